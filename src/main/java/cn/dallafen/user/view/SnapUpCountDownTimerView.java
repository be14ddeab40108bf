/*
 * The countdown is kept as a deadline on SystemClock.elapsedRealtime, and each tick recomputes the
 * seconds left from it, so late ticks do not drift. setTime, start and stop share secondsLeft:
 * stop saves what remains, and start turns it back into a deadline. The view builds its own boxes
 * as hours, colon, minutes, colon and seconds children. A reattached view picks up a running
 * countdown again.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown shown as hours : minutes : seconds in small boxes (days count into the hours).
 * setTime sets the time left, start() counts it down each second; when it reaches zero the
 * ResetListener is told (a start at zero tells nothing).
 */
public class SnapUpCountDownTimerView extends LinearLayout {

    public interface ResetListener {
        void onReset();
    }

    private final TextView hours;
    private final TextView minutes;
    private final TextView seconds;
    private final Handler handler = new Handler();
    private long secondsLeft;
    /**
     * This is the deadline in elapsedRealtime ms, valid only while running.
     */
    private long endAt;
    private boolean running;
    private ResetListener resetListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Adding 999 before dividing rounds up: 1500 ms left shows 2, 1 ms shows 1, and 0 or
            // less shows 0.
            long left = (endAt - SystemClock.elapsedRealtime() + 999) / 1000;
            // At zero the runnable is not reposted, so the listener is called once per run.
            if (left <= 0) {
                running = false;
                secondsLeft = 0;
                show(0);
                if (resetListener != null) {
                    resetListener.onReset();
                }
            } else {
                secondsLeft = left;
                show(left);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SnapUpCountDownTimerView(Context context) {
        this(context, null);
    }

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, Color.parseColor("#333333"), Color.WHITE, Color.parseColor("#333333"));
    }

    /** For the styled variants: box colour, digit colour, colour of the ':' between boxes. */
    protected SnapUpCountDownTimerView(Context context, AttributeSet attrs, int boxColor, int digitColor, int colonColor) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The children are added in display order, which places each colon between two boxes.
        hours = box(boxColor, digitColor);
        colon(colonColor);
        minutes = box(boxColor, digitColor);
        colon(colonColor);
        seconds = box(boxColor, digitColor);
        show(0);
    }

    private TextView box(int boxColor, int digitColor) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(boxColor);
        background.setCornerRadius(2 * density);
        TextView box = new TextView(getContext());
        box.setBackground(background);
        box.setTextColor(digitColor);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        box.setGravity(Gravity.CENTER);
        box.setPadding((int) (3 * density), (int) density, (int) (3 * density), (int) density);
        addView(box);
        return box;
    }

    private void colon(int color) {
        TextView colon = new TextView(getContext());
        colon.setText(":");
        colon.setTextColor(color);
        colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        colon.setPadding(4, 0, 4, 0);
        addView(colon);
    }

    private void show(long left) {
        // Hours are not capped at 24. For example, 90061 s (1 day, 1 h, 1 min, 1 s) shows "25",
        // "01" and "01", and hours of 100 or more show three digits.
        hours.setText(String.format(Locale.US, "%02d", left / 3600));
        minutes.setText(String.format(Locale.US, "%02d", left % 3600 / 60));
        seconds.setText(String.format(Locale.US, "%02d", left % 60));
    }

    /** The time left; stops a running countdown and shows the new time. */
    public void setTime(int day, int hour, int minute, int second) {
        stop();
        // Because of the 24L, the product is done in long arithmetic, so a large day count cannot
        // overflow an int. A negative total clamps to 0.
        secondsLeft = Math.max(0, ((day * 24L + hour) * 60 + minute) * 60 + second);
        show(secondsLeft);
    }

    public void start() {
        // Removing first keeps a second start from doubling the tick rate.
        handler.removeCallbacks(tick);
        // At zero it returns without posting, so the listener is not called.
        if (secondsLeft <= 0) {
            running = false;
            return;
        }
        // The deadline is rebuilt from secondsLeft, so start after stop resumes from the saved
        // time.
        endAt = SystemClock.elapsedRealtime() + secondsLeft * 1000;
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        if (running) {
            // The saved remainder is rounded up like the ticks, so the next start resumes from
            // what was shown.
            secondsLeft = Math.max(0, (endAt - SystemClock.elapsedRealtime() + 999) / 1000);
        }
        running = false;
        handler.removeCallbacks(tick);
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            // Detaching removed the tick while running stayed true, so the tick is posted at once.
            // The display catches up, or the listener fires if the deadline passed while detached.
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // running is left as it is, so onAttachedToWindow knows to restart.
        handler.removeCallbacks(tick);
    }
}
