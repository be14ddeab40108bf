// Stand-in for ImmersionBar (not served by any registry): lays the Activity's content under a
// transparent status bar, with dark status-bar icons on request.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar transparent and lays the content under it, without the Android version
 * checks ImmersionBar itself makes first.
 */
public class ImmersionBar {
    private Activity activity;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void destroy() {
        activity = null;
    }
}
