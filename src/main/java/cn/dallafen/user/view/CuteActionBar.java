/*
 * Builds its four children in code, sized in dp through Util.dip2px, and routes every child's
 * click through one onClick that tells them apart by identity before forwarding to the single
 * OnActionBarClickListener. Callers reveal the hidden buttons and set their text, icon or title
 * through the setters; the constructor reads no attributes of its own beyond what RelativeLayout
 * reads.
 */
package cn.dallafen.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.util.Util;

/**
 * The screens' title bar: a back button on the left, the title in the middle, and on the right
 * either a text button or an icon button. The buttons start hidden; the title starts as the
 * screen's own label (android:label of the activity), if it has one.
 */
public class CuteActionBar extends RelativeLayout implements View.OnClickListener {

    public interface OnActionBarClickListener {
        void onLeftClick(View view);

        void onRightTitleClick(View view);

        void onRightClick(View view);
    }

    private final ImageButton left;
    private final TextView title;
    private final TextView rightTitle;
    private final ImageButton right;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnActionBarClickListener listener;

    public CuteActionBar(Context context) {
        this(context, null);
    }

    public CuteActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps a background set in the layout XML; only a bar without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int pad = dp(12);

        left = new ImageButton(context);
        left.setImageResource(R.drawable.back_black);
        left.setBackgroundColor(Color.TRANSPARENT);
        // 12dp padding on both sides widens the back button's touch area beyond its icon.
        left.setPadding(pad, 0, pad, 0);
        left.setVisibility(GONE);
        left.setOnClickListener(this);
        // Full parent height makes the whole height of the bar a touch target for the back button.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Capping the width at the screen minus 120dp keeps a long centred title clear of the side
        // buttons (about 60dp each side) and lets it end in an ellipsis.
        title.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(120));
        title.setText(screenLabel(context));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);

        rightTitle = new TextView(context);
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTitle.setTextColor(Color.parseColor("#333333"));
        rightTitle.setGravity(Gravity.CENTER);
        rightTitle.setPadding(pad, 0, pad, 0);
        rightTitle.setVisibility(GONE);
        rightTitle.setOnClickListener(this);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTitle, lp);

        right = new ImageButton(context);
        right.setVisibility(GONE);
        right.setOnClickListener(this);
        // The icon button is a fixed 24dp square, centred vertically, 12dp from the right edge;
        // its image comes from setActionBarRightBackground.
        lp = new LayoutParams(dp(24), dp(24));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = pad;
        addView(right, lp);
    }

    /** The activity's label when it has its own (not just the app's name), else "". */
    private static CharSequence screenLabel(Context context) {
        // Unwraps ContextWrapper layers (such as a theme wrapper) until an Activity turns up or
        // the chain ends; a non-activity context yields an empty title.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            CharSequence label = ((Activity) context).getTitle();
            // Activity.getTitle falls back to the application label when the activity has none, so
            // a title equal to the app's name is treated as no own label.
            CharSequence app = context.getApplicationInfo().loadLabel(context.getPackageManager());
            if (label != null && !TextUtils.equals(label, app)) {
                return label;
            }
        }
        return "";
    }

    private int dp(float dp) {
        return Util.dip2px(getContext(), dp);
    }

    /** The bar is 48dp high unless its layout gives it an exact height (wrap_content would let its full-height buttons fill the screen). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // AT_MOST or UNSPECIFIED heights become exactly 48dp, e.g. 144 px at density 3.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnActionBarClickListener(OnActionBarClickListener listener) {
        this.listener = listener;
    }

    public ImageButton getActionBarLeft() {
        return left;
    }

    public void setActionBarLeftVisible() {
        left.setVisibility(VISIBLE);
    }

    public void setActionBarLeftGone() {
        left.setVisibility(GONE);
    }

    public void setActionBarTitleText(String text) {
        title.setText(text);
    }

    public void setActionBarRightTitleVisible() {
        rightTitle.setVisibility(VISIBLE);
    }

    /**
     * Sets the text only; setActionBarRightTitleVisible must still be called to show it.
     */
    public void setActionBarRightText(String text) {
        rightTitle.setText(text);
    }

    public void setActionBarRightVisible() {
        right.setVisibility(VISIBLE);
    }

    /**
     * Sets the view background, not the ImageButton's image, so the drawable is stretched to the
     * 24dp square.
     */
    public void setActionBarRightBackground(int resId) {
        right.setBackgroundResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Matched by identity against the three children, so only their clicks reach the listener.
        if (v == left) {
            listener.onLeftClick(v);
        } else if (v == rightTitle) {
            listener.onRightTitleClick(v);
        } else if (v == right) {
            listener.onRightClick(v);
        }
    }
}
