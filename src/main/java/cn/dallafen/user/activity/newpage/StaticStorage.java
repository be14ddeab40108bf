/*
 * Serializable holder for one int flag, DisplayPop, read and written through a plain getter and
 * setter.
 */
package cn.dallafen.user.activity.newpage;

import java.io.Serializable;

/**
 * 其它静态存储器
 */

public class StaticStorage implements Serializable {

    /**
     * 是否显示弹窗
     */
    private int DisplayPop;

    public int getDisplayPop() {
        return DisplayPop;
    }

    public void setDisplayPop(int DisplayPop_) {
        DisplayPop = DisplayPop_;

    }

}
