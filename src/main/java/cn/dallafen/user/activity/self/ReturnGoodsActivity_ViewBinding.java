/*
 * Binds the views of ReturnGoodsActivity by resource id and sends clicks on tvPay and tvReason to
 * its onViewClicked through debouncing listeners. Either constructor fills the target's fields,
 * and the one-argument form uses the window's decor view as the root. unbind clears every bound
 * field and removes both click listeners, so it can run only once per binding.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class ReturnGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private ReturnGoodsActivity target;

    /**
     * Kept separately from the target's fields so that unbind can remove the click listeners after
     * it has set those fields to null.
     */
    private View tvPayView;
    private View tvReasonView;

    @UiThread
    public ReturnGoodsActivity_ViewBinding(ReturnGoodsActivity target) {
        // Uses the decor view as the root, so every id must be found somewhere in the activity's
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnGoodsActivity_ViewBinding(final ReturnGoodsActivity target, View source) {

        this.target = target;

            // findRequiredViewAsType throws when the id is missing or the view has another type,
            // so a layout that lacks any of these views fails here rather than later.
            target.layoutContent1 = Utils.findRequiredViewAsType(source, R.id.layoutContent1, "field 'layoutContent1'", LinearLayout.class);
            target.layoutContent2 = Utils.findRequiredViewAsType(source, R.id.layoutContent2, "field 'layoutContent2'", LinearLayout.class);
            target.rbPeisongStyle1 = Utils.findRequiredViewAsType(source, R.id.rbPeisongStyle1, "field 'rbPeisongStyle1'", RadioButton.class);
            target.rbPeisongStyle2 = Utils.findRequiredViewAsType(source, R.id.rbPeisongStyle2, "field 'rbPeisongStyle2'", RadioButton.class);
        target.rgPeisongStyle = Utils.findRequiredViewAsType
                (source, R.id.rgPeisongStyle,
                        "field 'rgPeisongStyle'",
                        RadioGroup.class);
        target.tvTotal = Utils.findRequiredViewAsType
                (source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        View view;
        // Views that also take a click are looked up first and then cast, so the one view both
        // fills the field and gets the listener.
        view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
        tvPayView = view;
        // DebouncingOnClickListener ignores a second click that comes before the first has been
        // handled, which stops a double tap from starting two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReason, "field 'tvReason' and method 'onViewClicked'");
        target.tvReason = Utils.castView(view, R.id.tvReason, "field 'tvReason'", TextView.class);
        tvReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtReason = Utils.findRequiredViewAsType
                (source, R.id.edtReason, "field 'edtReason'", EditText.class);
        target.rv_list = Utils.findRequiredViewAsType
                (source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

                                @Override
                                @CallSuper
                                public void unbind() {
                                    ReturnGoodsActivity target = this.target;
                                    // A second call throws here instead of clearing an already
                                    // released target.
                                    if (target == null) throw new IllegalStateException("Bindings already cleared.");
                                    this.target = null;

                                    target.layoutContent1 = null;
                                    target.layoutContent2 = null;
                                    target.rbPeisongStyle1 = null;
                                    target.rbPeisongStyle2 = null;
                                    target.rgPeisongStyle = null;
                                    target.tvTotal = null;
                                    target.tvPay = null;
                                    target.tvReason = null;
                                    target.edtReason = null;
                                    target.rv_list = null;

                                    // Listeners are removed from the stored views, because the
                                    // target's fields were set to null just above.
                                    tvPayView.setOnClickListener(null);
                                    tvPayView = null;
                                    tvReasonView.setOnClickListener(null);
                                    tvReasonView = null;
                                }
                            }
