package cn.dallafen.user.rongyun.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import io.rong.imlib.RongIMClient;

/**
 * 融云 IM 服务（直播间聊天）的入口。
 */
public class DataInterface {

    /**
     * 商城账号的融云 app key。
     */
    public static final String APP_KEY = "YOUR_RONGCLOUD_APP_KEY";

    public static void init(Context context) {
        RongIMClient.init(context, APP_KEY);
    }

    /**
     * 用服务端给的 IM token（存在 Hawk 的 "token"）连接。
     */
    public static void connectIM(RongIMClient.ConnectCallback callback) {
        RongIMClient.connect((String) Hawk.get("token"), callback);
    }

}
