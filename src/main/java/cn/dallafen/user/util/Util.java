/*
 * Converts dp to whole pixels; adding 0.5 before the cast rounds to nearest.
 */
package cn.dallafen.user.util;

import android.content.Context;

public class Util {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (Utils.convertDpToPixel(dp, context) + 0.5f);
    }
}
