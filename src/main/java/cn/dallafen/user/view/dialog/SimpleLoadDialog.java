/*
 * The dialog builds its view in code, a rounded translucent panel holding a spinner and a label,
 * on a transparent window. Touching outside never closes it. The back key does so only when
 * cancelable is true, and cancelling calls the listener.
 */
package cn.dallafen.user.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dallafen.user.http.ProgressCancelListener;

/**
 * The "loading" dialog shown while a request runs: a spinner and "加载中...". When cancelable,
 * the back key closes it and the ProgressCancelListener is told.
 */
public class SimpleLoadDialog extends Dialog {

    public SimpleLoadDialog(Context context, final ProgressCancelListener listener, boolean cancelable) {
        super(context);
        // This must come before setContentView, because the framework throws when a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 16 dp in px: 32 px at density 2.
        int pad = (int) (16 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // The alpha byte CC makes the black panel partly see-through.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        content.addView(text);
        setContentView(content);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded panel visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        // The listener runs on cancel, from the back key or cancel(), but not on a plain
        // dismiss(). A null listener is skipped.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancelProgress();
                }
            }
        });
    }
}
