package cn.dallafen.user.huanxin.db;

import android.content.Context;

/**
 * Access to the chat contacts kept for the signed-in user (环信 contacts), built by HxEaseuiHelper
 * on the application context.
 */
public class UserDao {

    private final Context context;

    public UserDao(Context context) {
        this.context = context;
    }
}
