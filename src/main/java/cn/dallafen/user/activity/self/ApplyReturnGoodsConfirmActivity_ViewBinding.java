/*
 * Looks up each view field of `ApplyReturnGoodsConfirmActivity` by id and assigns it into the
 * activity. A click on `tvPay` is routed to `onViewClicked` through a debouncing listener.
 * `unbind` reverses this by nulling the fields and removing the listener.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class ApplyReturnGoodsConfirmActivity_ViewBinding implements Unbinder {
  private ApplyReturnGoodsConfirmActivity target;

  private View tvPayView;

  @UiThread
  public ApplyReturnGoodsConfirmActivity_ViewBinding(ApplyReturnGoodsConfirmActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyReturnGoodsConfirmActivity_ViewBinding(final ApplyReturnGoodsConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvTotal1 = Utils.findRequiredViewAsType(source, R.id.tvTotal1, "field 'tvTotal1'", TextView.class);
    // The view is fetched untyped, then cast, so the same instance is kept in `tvPayView` for
    // detaching the listener in `unbind`.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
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
    ApplyReturnGoodsConfirmActivity target = this.target;
    // A second `unbind` call throws, because `target` is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tvOrderNum = null;
    target.tvPayType = null;
    target.tvTotal = null;
    target.tvTotal1 = null;
    target.tvPay = null;

    // Removes the listener, whose anonymous class holds `target`, so the view no longer points
    // back at the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
