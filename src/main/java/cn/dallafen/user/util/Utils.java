/*
 * Static helpers that share no state; convertDpToPixel also serves Util.dip2px, and the dot
 * animation adds a temporary view to the window that its own end listener removes.
 */
package cn.dallafen.user.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.math.BigDecimal;

/**
 * Common helpers: money to two decimals, size conversion, list height, the fly-to-cart animation.
 */
public class Utils {

    /** d rounded half-up to two decimals, e.g. 12.345 gives 12.35. */
    public static double formatDouble(double d) {
        // Going through Double.toString gives the BigDecimal the short decimal text of d rather
        // than its exact binary value, whose tiny error could tip a half-way case such as 12.345
        // the wrong way.
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** A price never shows below zero. */
    public static double MinimumPrice(double price) {
        return price < 0 ? 0 : price;
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Text of an HTML fragment: tags dropped, &amp;nbsp; as spaces. */
    public static String StripHT(String html) {
        // Removes every run from < to the next >; entities other than the non-breaking space are
        // left as they are.
        return html.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").trim();
    }

    /** Gives a ListView inside a scrolling parent the height of all its rows. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, without a recycled view, and measured with no size limits
            // to get its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 50 px with a 1 px divider give 150 + 2 = 152.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** A red dot falls in a curve from the centre of startView to the centre of endView (the cart). */
    public static void NXHooldeViewAnim(Activity activity, View startView, View endView) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int size = (int) convertDpToPixel(14, activity);
        int[] start = new int[2];
        int[] end = new int[2];
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        // Top-left corner for the dot so its centre sits on startView's centre; locations are in
        // window coordinates, the same frame the decor view lays out in.
        final float x0 = start[0] + startView.getWidth() / 2f - size / 2f;
        final float y0 = start[1] + startView.getHeight() / 2f - size / 2f;
        final float dx = end[0] + endView.getWidth() / 2f - size / 2f - x0;
        final float dy = end[1] + endView.getHeight() / 2f - size / 2f - y0;

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        final ImageView ball = new ImageView(activity);
        ball.setImageDrawable(dot);
        root.addView(ball, new FrameLayout.LayoutParams(size, size));
        ball.setX(x0);
        ball.setY(y0);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                ball.setX(x0 + dx * t);
                // x moves linearly while y grows with t squared, so the dot starts almost flat and
                // drops faster near the end, tracing a curve; at t = 0.5 it is halfway across but
                // only a quarter of the way down.
                ball.setY(y0 + dy * t * t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot at the end keeps the decor view from collecting one per
                // animation.
                root.removeView(ball);
            }
        });
        animator.start();
    }
}
