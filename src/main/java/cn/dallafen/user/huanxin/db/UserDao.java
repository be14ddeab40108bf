package cn.dallafen.user.huanxin.db;

import android.content.Context;

/**
 * 当前用户的环信联系人，由 HxEaseuiHelper 以 application context 创建。
 */
public class UserDao {

    private final Context context;

    public UserDao(Context context) {
        this.context = context;
    }
}
