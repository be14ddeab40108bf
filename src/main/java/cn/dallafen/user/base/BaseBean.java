package cn.dallafen.user.base;

import java.io.Serializable;

/**
 * 服务端返回：code（0 成功，99 需登录）、msg 和调用方指定类型的 data。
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
