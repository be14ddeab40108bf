/*
 * One stroke paint is reused for both arcs, with only its colour changed between them. The
 * circle's centre sits on the bottom edge of the content, so only its upper half is drawn. The
 * radius fits whichever is tighter: half the width or the full height.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle gauge: a grey arc from left to right over the top, the first progress percent of
 * it drawn in red.
 */
public class SemicircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public SemicircleProgressBar(Context context) {
        this(context, null);
    }

    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
    }

    /** progress in percent, kept within 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, width 200, height 80 and stroke 10 give min(100, 80) - 5 = 75.
        float radius = Math.min(width / 2f, height) - stroke / 2f;
        // When padding or the stroke leave no room, nothing is drawn.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        // The centre is raised by half the stroke so the round caps at the arc's ends stay inside
        // the view.
        float cy = getPaddingTop() + height - stroke / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(Color.parseColor("#EEEEEE"));
        // The arc starts at 180° (the left) and sweeps 180° clockwise over the top to the right.
        canvas.drawArc(oval, 180, 180, false, paint);
        if (progress > 0) {
            paint.setColor(Color.parseColor("#E53935"));
            // The float division keeps partial degrees: progress 40 gives 180 × 40 / 100 = 72°.
            canvas.drawArc(oval, 180, 180 * progress / 100f, false, paint);
        }
    }
}
