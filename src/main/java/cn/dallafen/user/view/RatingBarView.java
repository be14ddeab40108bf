/*
 * Each star is built as a ten-point path whose size comes from the view height minus the vertical
 * padding. Stars with index below starNum are gold and the rest grey. Touch is passed to View
 * unless mClickable is set. Once it is set, the lift position picks a star, the number goes
 * through setStar's clamp and a redraw, and only the clamped score is reported. Passing getTag()
 * with the score lets one listener serve many rows.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.dallafen.user.util.Util;

/**
 * A row of five stars, the first getStar() of them filled. Once setmClickable(true), tapping the
 * n-th star sets the score to n and tells the OnRatingListener (with the view's tag).
 */
public class RatingBarView extends View {
    private static final int STAR_COUNT = 5;

    public interface OnRatingListener {
        void onRating(Object bindObject, int RatingScore);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int gap;
    private int starNum;
    private boolean mClickable;
    private OnRatingListener onRatingListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(4);
    }

    private int dp(float dp) {
        return Util.dip2px(getContext(), dp);
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setStar(int star) {
        // Any out-of-range score is clamped: -2 becomes 0 and 9 becomes 5, so onDraw's i < starNum
        // test never sees a value outside 0..5.
        starNum = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public int getStar() {
        return starNum;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        onRatingListener = listener;
    }

    private int starSize() {
        // At least 1 px is returned, so a view not yet laid out still gives a positive divisor in
        // onTouchEvent.
        return Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the height is not exact, each star is dp(20). With 20 px stars, a 4 px gap and no
        // padding, the width is 5*20 + 4*4 = 116, and resolveSize then fits it to the parent's
        // spec.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() : dp(20);
        int width = STAR_COUNT * size + (STAR_COUNT - 1) * gap + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        float r = size / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            // The star centres step by size + gap. With size 20 and gap 4 they sit at x = 10, 34,
            // 58, 82 and 106.
            float cx = getPaddingLeft() + i * (size + gap) + r;
            float cy = getPaddingTop() + r;
            star.reset();
            for (int k = 0; k < 10; k++) {
                // The angle steps by 36° starting at -90° (straight up). Even k is an outer tip at
                // r and odd k an inner corner at 0.4r, which gives five points.
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float radius = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < starNum ? Color.parseColor("#FFB300") : Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not clickable, normal View touch handling applies and the score never changes from
        // touch.
        if (!mClickable) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The star index is the x offset divided by the star pitch, plus one. With size 20 and
            // gap 4, x = 50 gives 50/24 = 2.08, which becomes 2 + 1 = 3. A tap past the fifth star
            // clamps to 5. Because the cast truncates toward zero, x = -10 gives 1, and x = -30
            // gives -1 + 1 = 0.
            int n = (int) ((event.getX() - getPaddingLeft()) / (starSize() + gap)) + 1;
            setStar(n);
            performClick();
            if (onRatingListener != null) {
                onRatingListener.onRating(getTag(), starNum);
            }
        }
        // Returning true for ACTION_DOWN too is what makes the later ACTION_UP arrive here.
        return true;
    }
}
