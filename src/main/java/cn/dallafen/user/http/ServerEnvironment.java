/*
 * Chooses the base address for server requests once, when the class loads, so changing
 * serverEnvironment later leaves URL_BASE as it was.
 */
package cn.dallafen.user.http;

/**
 * desc :设置服务器
 */
public class ServerEnvironment {

    /**
     * 模拟服务器,测试时使用
     */
    public static final int SERVER_SIMULATE = 1;
    /**
     * 正式服务器
     */
    public static final int SERVER_RELASE = 2;

    /**
     * 接服务器环境
     */
    public static int serverEnvironment = SERVER_RELASE;
    /**
     * 接口地址
     */
    public static String URL_BASE;

    static {
        if (serverEnvironment == SERVER_SIMULATE) {//测试服务器
            URL_BASE = "http://203.0.113.10:51234/";
        } else {//正式服务器
            // Uses the server.url system property when it is set, and the default shown otherwise.
            URL_BASE = System.getProperty("server.url", "http://app.shop.example");
        }
    }

}
