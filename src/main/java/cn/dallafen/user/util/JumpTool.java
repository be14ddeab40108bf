package cn.dallafen.user.util;

import android.content.Context;
import android.content.Intent;

import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import io.rong.imlib.RongIMClient;

/**
 * Common entry for opening screens and signing out.
 */
public class JumpTool {

    /** Opens the storefront of shop shopId (BusinessWebActivity reads the long extra "shopId"). */
    public static void BusinessWeb(Context context, long shopId) {
        context.startActivity(new Intent(context, BusinessWebActivity.class).putExtra("shopId", shopId));
    }

    /** Same, for a shop id held as text. */
    public static void BusinessWeb(Context context, String shopId) {
        BusinessWeb(context, StringUtils.StringConversionLong(shopId));
    }

    /** Logs out of RongCloud IM: the connection is closed and no more pushes arrive for this user. */
    public static void RyLogout() {
        RongIMClient.getInstance().logout();
    }
}
