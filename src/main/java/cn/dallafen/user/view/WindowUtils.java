package cn.dallafen.user.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * Screen helpers.
 */
public class WindowUtils {

    /** dp to px on this screen's density, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the activity window's alpha (1.0f opaque), e.g. to dim it under a pop-up. */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
