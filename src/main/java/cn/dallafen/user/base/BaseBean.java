package cn.dallafen.user.base;

import java.io.Serializable;

/**
 * A server reply: code (0 success, 99 login needed), msg, and data of the type the caller names.
 */
public class BaseBean<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
