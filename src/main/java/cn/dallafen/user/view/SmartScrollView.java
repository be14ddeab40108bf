package cn.dallafen.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 每次滚到内容顶部或底部时通知监听器的 ScrollView。
 */
public class SmartScrollView extends ScrollView {

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    private ISmartScrollChangedListener listener;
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
        boolean bottom = getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight();
        if (listener != null) {
            if (top && !atTop) {
                listener.onScrolledToTop();
            }
            if (bottom && !atBottom) {
                listener.onScrolledToBottom();
            }
        }
        atTop = top;
        atBottom = bottom;
    }
}
