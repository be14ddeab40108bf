package cn.dallafen.user.base;

import java.io.Serializable;

/**
 * A server reply read only for its code and msg (the answer to an action: add, delete, save ...).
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
