package cn.dallafen.user.rongyun.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

import io.rong.imlib.RongIMClient;

/**
 * The app's access to the RongCloud IM service (the live rooms' chat).
 */
public class DataInterface {

    /**
     * RongCloud app key of the shop's account.
     */
    public static final String APP_KEY = "YOUR_RONGCLOUD_APP_KEY";

    public static void init(Context context) {
        RongIMClient.init(context, APP_KEY);
    }

    /**
     * Connects with the IM token the server gave (kept in Hawk under "token").
     */
    public static void connectIM(RongIMClient.ConnectCallback callback) {
        RongIMClient.connect((String) Hawk.get("token"), callback);
    }

}
