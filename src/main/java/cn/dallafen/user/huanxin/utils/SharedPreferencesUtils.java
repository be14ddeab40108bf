package cn.dallafen.user.huanxin.utils;

import android.content.Context;

import cn.dallafen.user.util.AppSharePreferenceMgr;

/**
 * Plain values kept in the app's shared preferences: the same store as AppSharePreferenceMgr.
 */
public class SharedPreferencesUtils {

    public static void setParam(Context context, String key, Object object) {
        AppSharePreferenceMgr.put(context, key, object);
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return AppSharePreferenceMgr.get(context, key, defaultObject);
    }
}
