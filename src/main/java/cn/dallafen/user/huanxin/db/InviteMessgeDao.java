package cn.dallafen.user.huanxin.db;

import android.content.Context;

/**
 * 当前用户收到的环信邀请消息，由 HxEaseuiHelper 以 application context 创建。
 */
public class InviteMessgeDao {

    private final Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }
}
