package cn.dallafen.user.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dallafen.user.activity.HomeActivity;

/**
 * 接收极光推送广播。点击通知时带上通知的 extras 打开首页，
 * HomeActivity 读取 "cn.jpush.android.EXTRA" 并打开对应页面。
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent home = new Intent(context, HomeActivity.class);
            home.putExtras(intent);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(home);
        }
    }
}
