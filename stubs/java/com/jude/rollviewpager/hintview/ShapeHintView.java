// Stand-in for RollViewPager (not served by any registry): a row of dots, one per page, the
// current one drawn with makeFocusDrawable and the others with makeNormalDrawable.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public abstract class ShapeHintView extends LinearLayout implements HintView {
    private ImageView[] dots = new ImageView[0];
    private int current;

    public ShapeHintView(Context context) {
        super(context);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // The gravity is applied here as a Gravity value; RollViewPager instead takes a code of 0,
        // 1 or 2 and maps it to left, centre or right.
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        dots = new ImageView[length];
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dots[i].setImageDrawable(i == 0 ? makeFocusDrawable() : makeNormalDrawable());
            addView(dots[i], lp);
        }
        current = 0;
    }

    @Override
    public void setCurrent(int position) {
        if (position < 0 || position >= dots.length || position == current) {
            return;
        }
        if (current < dots.length) {
            dots[current].setImageDrawable(makeNormalDrawable());
        }
        dots[position].setImageDrawable(makeFocusDrawable());
        current = position;
    }
}
