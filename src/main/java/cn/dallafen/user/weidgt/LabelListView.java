/*
 * Lays out tappable text labels left to right, starting a new row when the next label would pass
 * the right padding. setData builds one rounded TextView per GameLabel. onMeasure measures the
 * labels and calls place without laying out, to get the height. onLayout calls place again to
 * position them, so both passes must see the same width to produce the same rows.
 */
package cn.dallafen.user.weidgt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Labels laid out in rows, wrapping to the next row when one is full. Each label shows a
 * GameLabel's name in its colours (hex without '#': text, stroke, background); tapping one tells
 * the IOnItemClickListener its name and position.
 */
public class LabelListView extends ViewGroup {
    /**
     * An 8 dp gap, in px, used both between labels in a row and between rows.
     */
    private final int spacing;
    /**
     * Read only when setData builds the labels, so setSize must come before setData to affect
     * them.
     */
    private int textSize = 30;
    private IOnItemClickListener listener;

    public LabelListView(Context context) {
        this(context, null);
    }

    public LabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /** Text size of the labels, in px. */
    public void setSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Overloads View's setOnClickListener by parameter type; the listener is read at tap time, so
     * it may be set before or after setData.
     */
    public void setOnClickListener(IOnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<GameLabel> labels) {
        // Each call replaces all labels; an empty list leaves no children and a height of just the
        // padding.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < labels.size(); i++) {
            final GameLabel label = labels.get(i);
            final int position = i;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(14 * density);
            background.setColor(color(label.backgroudColor, Color.TRANSPARENT));
            background.setStroke((int) Math.max(1, density), color(label.strokeColor, Color.LTGRAY));
            TextView view = new TextView(getContext());
            view.setText(label.name);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setTextColor(color(label.textColor, Color.DKGRAY));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setBackground(background);
            view.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(label.name, position);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Adds the missing '#' before parsing; null or empty gives the fallback, and a string
     * Color.parseColor cannot read throws IllegalArgumentException out of setData.
     */
    private static int color(String hex, int fallback) {
        if (hex == null || hex.isEmpty()) {
            return fallback;
        }
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every label stays in one row.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int height = place(maxRight, false) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is normally the measured width, so layout rebuilds the rows onMeasure counted.
        place(r - l - getPaddingRight(), true);
    }

    /** Goes through the rows (laying the labels out when layout is true); returns the bottom. */
    private int place(int maxRight, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > paddingLeft test keeps the first label of a row in that row even when it
            // alone is wider than maxRight, so no row is empty. With no padding, spacing 16,
            // maxRight 300 and labels 120 wide: the first sits at 0, the second at 136 (ending at
            // 256), and the third would end at 392, so it starts the next row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // Each row is as tall as its tallest label; no spacing follows the last row.
        return y + rowHeight;
    }
}
