package cn.dallafen.user.util;

import android.content.Context;
import android.content.Intent;

import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import io.rong.imlib.RongIMClient;

/**
 * 页面跳转与账号退出的公共入口。
 */
public class JumpTool {

    /** 打开店铺 shopId 的店面（BusinessWebActivity 读取 long 型 extra "shopId"）。 */
    public static void BusinessWeb(Context context, long shopId) {
        context.startActivity(new Intent(context, BusinessWebActivity.class).putExtra("shopId", shopId));
    }

    /** 同上，店铺 id 为文字。 */
    public static void BusinessWeb(Context context, String shopId) {
        BusinessWeb(context, StringUtils.StringConversionLong(shopId));
    }

    /** 退出融云 IM：关闭连接，不再收到该用户的推送。 */
    public static void RyLogout() {
        RongIMClient.getInstance().logout();
    }
}
