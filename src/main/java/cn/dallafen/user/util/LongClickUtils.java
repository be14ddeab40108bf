/*
 * Turns touches into a long press of caller-chosen length: ACTION_DOWN posts a callback on the
 * given Handler after delayMillis, and moving past the touch slop, lifting or cancelling removes
 * it, so the listener runs only if the finger stays within slop for the whole delay.
 */
package cn.dallafen.user.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A long press of a chosen length: holding the view still for delayMillis calls back the listener.
 */
public class LongClickUtils {

    public static void setLongClick(final Handler handler, final View view, final long delayMillis,
                                    final View.OnLongClickListener listener) {
        final Runnable longPress = new Runnable() {
            @Override
            public void run() {
                listener.onLongClick(view);
            }
        };
        // Slop is in pixels; a drift up to this far from the down point still counts as holding
        // still.
        final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        handler.removeCallbacks(longPress);
                        handler.postDelayed(longPress, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                            handler.removeCallbacks(longPress);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(longPress);
                        break;
                }
                // Consuming ACTION_DOWN is what delivers the later MOVE and UP events here; since
                // every event is consumed, the view's own click handling doesn't see them.
                return true;
            }
        });
    }
}
