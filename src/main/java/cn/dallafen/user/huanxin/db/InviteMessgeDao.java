package cn.dallafen.user.huanxin.db;

import android.content.Context;

/**
 * Access to the chat invitations received by the signed-in user (环信 invite messages), built by
 * HxEaseuiHelper on the application context.
 */
public class InviteMessgeDao {

    private final Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }
}
