package cn.dallafen.user.view;

import android.app.Activity;
import android.view.WindowManager;

import cn.dallafen.user.util.Util;

import org.xutils.x;

/**
 * Screen helpers.
 */
public class WindowUtils {

    /** dp to px on this screen's density, rounded. */
    public static int dp2px(float dp) {
        return Util.dip2px(x.app(), dp);
    }

    /** Sets the activity window's alpha (1.0f opaque), e.g. to dim it under a pop-up. */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
