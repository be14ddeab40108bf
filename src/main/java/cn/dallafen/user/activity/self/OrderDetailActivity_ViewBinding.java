/*
 * Connects an OrderDetailActivity to its layout. The constructor looks up each required view by id
 * and stores it in the matching activity field. It also attaches click listeners to imgChat and
 * tv_copy, and both listeners route to onViewClicked. unbind reverses all of this: it nulls every
 * field the constructor set and detaches both listeners, so it runs once, after binding and while
 * the activity is being torn down.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the flag that rejects a second unbind call.
     */
    private OrderDetailActivity target;

    /**
     * The chat and copy views are kept here only so unbind can remove their click listeners. The
     * activity fields hold the same objects but are nulled first.
     */
    private View imgChatView;
    private View tvCopyView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Activity form: binds against the window's decor view, so the activity's content view
        // must already be set when this runs or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        // If the id is absent from source, findRequiredView throws an exception whose message uses
        // the quoted description. A layout change that drops imgChat therefore fails here instead
        // of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.imgChat, "field 'imgChat' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and fails with the same kind of
        // message if it is not.
        target.imgChat = Utils.castView(view, R.id.imgChat, "field 'imgChat'", ImageView.class);
        imgChatView = view;
        // Debounced listener: a burst of clicks delivered in quick succession calls onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
        target.tvSendDate = Utils.findRequiredViewAsType(source, R.id.tvSendDate, "field 'tvSendDate'", TextView.class);
        target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
        target.tvIsIouPay = Utils.findRequiredViewAsType(source, R.id.tvIsIouPay, "field 'tvIsIouPay'", TextView.class);
        target.tvIouPay = Utils.findRequiredViewAsType(source, R.id.tvIouPay, "field 'tvIouPay'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        target.tvCarryFee = Utils.findRequiredViewAsType(source, R.id.tvCarryFee, "field 'tvCarryFee'", TextView.class);
        target.tvBanyunNum = Utils.findRequiredViewAsType(source, R.id.tvBanyunNum, "field 'tvBanyunNum'", TextView.class);
        target.tvBanYunFei = Utils.findRequiredViewAsType(source, R.id.tvBanYunFei, "field 'tvBanYunFei'", TextView.class);
        target.tvConponPay = Utils.findRequiredViewAsType(source, R.id.tvConponPay, "field 'tvConponPay'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvAddress_title = Utils.findRequiredViewAsType(source, R.id.tvAddress_title, "field 'tvAddress_title'", TextView.class);
        target.llyt_Address_noti = Utils.findRequiredViewAsType(source, R.id.llyt_Address_noti, "field 'llyt_Address_noti'", LinearLayout.class);
        // Reuses the local view variable. tv_copy shares onViewClicked with imgChat, so the
        // activity must tell the two apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onViewClicked'");
        target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the field can be cleared before the activity's fields are
        // nulled through the local.
        OrderDetailActivity target = this.target;
        if (target == null) {
            // A second call to unbind lands here, because the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound field is nulled so the activity stops holding views after unbind. Any later
        // use of them in the activity sees null.
        target.tvState = null;
        target.imgChat = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvAddress = null;
        target.rvList = null;
        target.tvOrderNum = null;
        target.tvOrderTime = null;
        target.tvPayType = null;
        target.tvSendDate = null;
        target.tvSendTime = null;
        target.tvIsIouPay = null;
        target.tvIouPay = null;
        target.tvTotalPrice = null;
        target.tvCarryFee = null;
        target.tvBanyunNum = null;
        target.tvBanYunFei = null;
        target.tvConponPay = null;
        target.tvMoney = null;
        target.tvAddress_title = null;
        target.llyt_Address_noti = null;
        target.tv_copy = null;

        // Removing the listeners drops their references to the activity, which each anonymous
        // listener captured as the final target.
        imgChatView.setOnClickListener(null);
        imgChatView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
