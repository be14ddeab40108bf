/*
 * Ties MyOverallBillAdapter's tvNo and tvName fields to the matching TextViews inside a source
 * view. The constructor throws if either id is absent or is not a TextView. unbind nulls both
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class MyOverallBillAdapter_ViewBinding implements Unbinder {
  private MyOverallBillAdapter target;

  @UiThread
  public MyOverallBillAdapter_ViewBinding(MyOverallBillAdapter target, View source) {
    this.target = target;

    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_item_myoverall_no, "field 'tvNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_myoverall_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOverallBillAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.tvName = null;
  }
}
