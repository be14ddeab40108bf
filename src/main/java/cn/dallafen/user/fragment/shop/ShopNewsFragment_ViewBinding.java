/*
 * Binds ShopNewsFragment's view fields to views found under the source view, and routes clicks on
 * the three tab views to the fragment's onClick; unbind undoes both. Each click goes through a
 * DebouncingOnClickListener. The tab views are also kept in this object's own fields, so unbind
 * can detach their listeners after the fragment's fields are cleared. A second unbind finds target
 * null and throws IllegalStateException.
 */
package cn.dallafen.user.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class ShopNewsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ShopNewsFragment target;

    private View activityTvView;
    private View noticeTvView;
    private View knowledgeTvView;

    @UiThread
    public ShopNewsFragment_ViewBinding(final ShopNewsFragment target, View source) {
        this.target = target;

        // The string names the field, and the method where one is bound, for the error raised when
        // the view is missing from the layout.
        target.shopnewsList = Utils.findRequiredViewAsType(source, R.id.shopnewsList, "field 'shopnewsList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.activityTv, "field 'activityTv' and method 'onClick'");
        target.activityTv = Utils.castView(view, R.id.activityTv, "field 'activityTv'", TextView.class);
        activityTvView = view;
        // The debouncing listener ignores a click that arrives too soon after an accepted one,
        // then forwards it to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.noticeTv, "field 'noticeTv' and method 'onClick'");
        target.noticeTv = Utils.castView(view, R.id.noticeTv, "field 'noticeTv'", TextView.class);
        noticeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.knowledgeTv, "field 'knowledgeTv' and method 'onClick'");
        target.knowledgeTv = Utils.castView(view, R.id.knowledgeTv, "field 'knowledgeTv'", TextView.class);
        knowledgeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.layout_cart_empty = Utils.findRequiredViewAsType(source, R.id.layout_cart_empty, "field 'layout_cart_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any field is touched, so any later call fails at the check above.
        this.target = null;

        target.shopnewsList = null;
        target.activityTv = null;
        target.noticeTv = null;
        target.knowledgeTv = null;
        target.mSwipeRefreshLayout = null;
        target.layout_cart_empty = null;

        // Listeners are removed through the saved views, because the fragment's own references
        // were just set to null.
        activityTvView.setOnClickListener(null);
        activityTvView = null;
        noticeTvView.setOnClickListener(null);
        noticeTvView = null;
        knowledgeTvView.setOnClickListener(null);
        knowledgeTvView = null;
    }
}
