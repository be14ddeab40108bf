/*
 * The view keeps the strings in its own list and a window start index, first. Each setter changes
 * one input and calls bind, which rebuilds every TextView from scratch. Rolling is driven only by
 * the handler runnable, which starts in resume and stops in onDetachedFromWindow. setRollingText
 * does not start it, so resume must follow a new list.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice board: shows pageSize lines of the rolling text, each after the left drawable, and
 * once resumed moves up by one line every three seconds, round the list. A pressed line takes
 * the click colour.
 */
public class RollingView extends LinearLayout {
    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler();
    private final List<String> texts = new ArrayList<>();
    private int pageSize = 1;
    private int first;
    private int clickColor = Color.GRAY;
    private int leftDrawable;
    /**
     * The runnable reposts itself on every run, even on an empty list. It keeps ticking until
     * removeCallbacks is called in resume or on detach.
     */
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                // The start moves forward one line and wraps: with 4 lines and first = 3, it
                // becomes 0.
                first = (first + 1) % texts.size();
                bind();
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public RollingView(Context context) {
        this(context, null);
    }

    public RollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPageSize(int pageSize) {
        // Anything below 1 is treated as 1.
        this.pageSize = Math.max(1, pageSize);
        bind();
    }

    public void setClickColor(int clickColor) {
        this.clickColor = clickColor;
        bind();
    }

    public void setLeftDrawable(int resId) {
        leftDrawable = resId;
        bind();
    }

    public void setRollingText(List<String> list) {
        texts.clear();
        texts.addAll(list);
        // A new list starts from its first line.
        first = 0;
        bind();
    }

    /** Starts (or restarts) the rolling; it only rolls when there are more lines than fit. */
    public void resume() {
        // Removing first keeps repeated resume calls from stacking runnables, which would make the
        // text roll faster.
        handler.removeCallbacks(roll);
        // With pageSize 2 and two lines everything already fits, so nothing is posted.
        if (texts.size() > pageSize) {
            handler.postDelayed(roll, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, rolling stays off until resume is called again.
        handler.removeCallbacks(roll);
    }

    private void bind() {
        removeAllViews();
        // Fewer lines are shown when the list is shorter than pageSize, and none on an empty list,
        // which also avoids the modulo by zero below.
        int lines = Math.min(pageSize, texts.size());
        // The pressed entry is listed first because the first matching state set wins. The empty
        // set matches every state, so it supplies the normal colour.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{clickColor, Color.parseColor("#333333")});
        for (int i = 0; i < lines; i++) {
            TextView line = new TextView(getContext());
            // The index wraps around the list: with first = 3, four texts and pageSize 2, the
            // lines shown are 3 and then 0.
            line.setText(texts.get((first + i) % texts.size()));
            line.setTextColor(colors);
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setClickable(true);
            line.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
            line.setCompoundDrawablePadding(8);
            // A height of 0 with weight 1 splits the view's height evenly among the lines.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
