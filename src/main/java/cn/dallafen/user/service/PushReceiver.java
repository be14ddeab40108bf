package cn.dallafen.user.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dallafen.user.activity.HomeActivity;

/**
 * Receives JPush's broadcasts. A tapped notification opens the home screen with the
 * notification's extras, where HomeActivity reads "cn.jpush.android.EXTRA" and opens its page.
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
