/*
 * Casts findViewById results to whatever type the caller assigns them to, so a wrong type fails
 * with ClassCastException at run time.
 */
package cn.dallafen.user.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View lookup without findViewById's cast.
 */
public class Finder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** Inflates layoutId without a parent. */
    public static View inflate(Context context, int layoutId) {
        // With no parent, the layout's root layout parameters are not applied until the view is
        // added somewhere.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
