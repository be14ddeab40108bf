/*
 * A DialogFragment base whose subclass supplies a layout and binds it in convertView right after
 * inflation; the chained setters only store values, which onStart applies to the dialog's window
 * each time the fragment starts, so they must be set before show() (or before the next start) to
 * take effect.
 */
package cn.dallafen.user.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog (support DialogFragment) showing the layout intLayoutId(), filled by convertView.
 * Settings chain before show(): setMargin (dp left and right of a full-width dialog),
 * setShowBottom (sits at the bottom, full width), setOutCancel (back key and outside touch close
 * it), setDimAmount (how dark the screen behind gets).
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Side margin in dp; 0 means no margin rule.
     */
    private int margin;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(outCancel);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own shape and corners show instead of
        // the theme's frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        float density = getResources().getDisplayMetrics().density;
        if (margin > 0) {
            // Margin is in dp, rounded to pixels per side: a 1080 px wide screen at density 3 with
            // margin 15 gives 45 px each side and a width of 990 px.
            lp.width = getResources().getDisplayMetrics().widthPixels - 2 * (int) (margin * density + 0.5f);
        } else {
            // Without a margin, a bottom dialog spans the screen and a centred one wraps its
            // content.
            lp.width = showBottom ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The class name serves as the fragment tag.
        super.show(manager, getClass().getName());
        return this;
    }
}
