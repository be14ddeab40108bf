/*
 * Because onDraw never calls super, the EditText's own text, hint and cursor are never painted.
 * Only the frame, the dividers and one dot per character appear, while the real text still holds
 * the digits. The length filter, the end-only selection and the post on the sixth digit together
 * keep the text at most six characters, edited only at its end.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import cn.dallafen.user.http.EventTypeBundle;

/**
 * The 6-digit pay password box: six boxes, a dot in each digit typed (the digits are never shown).
 * When the sixth digit is typed the password is posted as EventTypeBundle(65, password), which
 * the paying screens answer.
 */
public class RectangleBoxEditText extends EditText {
    private static final int LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RectangleBoxEditText(Context context) {
        this(context, null);
    }

    public RectangleBoxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A seventh character is rejected, so the dot loop never draws past the sixth box.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Removing the EditText background drops its underline, leaving only the drawn boxes.
        setBackground(null);
        setCursorVisible(false);
        // With no long press there is no selection or paste menu, so text cannot be pasted in the
        // middle.
        setLongClickable(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is inset by half the stroke so the outer edge of the line is not clipped.
        float half = boxPaint.getStrokeWidth() / 2f;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // For example, a 300 px wide view with no padding at density 2 has stroke 2 and half 1, so
        // left = 1, right = 299 and each box = 298/6 ≈ 49.7 px.
        float box = (right - left) / LENGTH;
        rect.set(left, top, right, bottom);
        // The corner radius is 4 × half, which is twice the stroke width.
        canvas.drawRoundRect(rect, 4 * half, 4 * half, boxPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(left + i * box, top, left + i * box, bottom, boxPaint);
        }
        // The dot radius is an eighth of the smaller of box width and box height, so dots shrink
        // with whichever is tighter.
        float radius = Math.min(box, bottom - top) / 8f;
        int typed = length();
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(left + (i + 0.5f) * box, (top + bottom) / 2f, radius, dotPaint);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Digits are only ever added or removed at the end.
        if (selStart != length() || selEnd != length()) {
            // setSelection calls back into this method with both ends at length(), and the check
            // then stops the repeat.
            setSelection(length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // The event fires only when the text grows to six characters, for example when the sixth
        // digit is typed (lengthBefore 0, lengthAfter 1). Replacing six characters with six
        // (lengthBefore 6, lengthAfter 6) posts nothing.
        if (text.length() == LENGTH && lengthAfter > lengthBefore) {
            EventBus.getDefault().post(new EventTypeBundle(65, text.toString()));
        }
    }
}
