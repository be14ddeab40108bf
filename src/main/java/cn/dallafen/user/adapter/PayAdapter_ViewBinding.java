/*
 * Holds the view lookup that ButterKnife.bind uses for a PayAdapter: the constructor sets tvPay
 * from the row view, and unbind clears it.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class PayAdapter_ViewBinding implements Unbinder {
  private PayAdapter target;

  @UiThread
  public PayAdapter_ViewBinding(PayAdapter target, View source) {
    this.target = target;

    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdapter target = this.target;
    // A second unbind fails here, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPay = null;
  }
}
