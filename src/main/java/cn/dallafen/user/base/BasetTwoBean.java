package cn.dallafen.user.base;

import java.io.Serializable;

/**
 * 只读 code 和 msg 的服务端返回（添加、删除、保存等操作的结果）。
 */
public class BasetTwoBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
