/*
 * Every scroll recomputes whether the content is at the top or the bottom and compares that with
 * the last result. The listener is called only when a state switches on, so resting at an edge
 * does not repeat the call.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time a scroll reaches the top or the bottom of the
 * content.
 */
public class SmartScrollView extends ScrollView {

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    private ISmartScrollChangedListener listener;
    /**
     * This starts true, so the first scroll does not report the top until the view has left it and
     * come back.
     */
    private boolean atTop = true;
    private boolean atBottom;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean top = t <= 0;
        // At the bottom, the scroll offset plus the view height covers the child. With a 2000 px
        // child, an 800 px view and t = 1200, the result is true.
        boolean bottom = getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight();
        if (listener != null) {
            if (top && !atTop) {
                listener.onScrolledToTop();
            }
            if (bottom && !atBottom) {
                listener.onScrolledToBottom();
            }
        }
        // Both states are kept current even without a listener, so a listener set later is only
        // told of new transitions.
        atTop = top;
        atBottom = bottom;
    }
}
