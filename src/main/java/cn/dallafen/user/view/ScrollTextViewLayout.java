/*
 * The view holds one full-size TextView per string, and ViewFlipper shows one child at a time.
 * Each flip slides the current line up and out while the next slides up from below. setTextArray
 * replaces all the children and decides whether flipping runs.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * One line of text at a time from setTextArray, rolling up to the next line every three seconds.
 */
public class ScrollTextViewLayout extends ViewFlipper {

    public ScrollTextViewLayout(Context context) {
        this(context, null);
    }

    public ScrollTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The time between flips is in milliseconds.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // The offsets are fractions of the view's own height. In goes from 1 (one height below) to
        // 0, and out goes from 0 to -1 (one height above).
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setTextArray(String[] texts) {
        // Flipping stops before the children are removed and is restarted only when there is
        // something to flip to.
        stopFlipping();
        removeAllViews();
        for (String text : texts) {
            TextView line = new TextView(getContext());
            line.setText(text);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            line.setTextColor(Color.parseColor("#666666"));
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one line or none nothing flips, so a single line stays put.
        if (texts.length > 1) {
            startFlipping();
        }
    }
}
