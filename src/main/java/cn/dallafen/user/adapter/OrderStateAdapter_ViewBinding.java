/*
 * Binds OrderStateAdapter's tvOrderStateTop field to the tvOrderStateTop2 view inside a source
 * view, and clears that field on unbind.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class OrderStateAdapter_ViewBinding implements Unbinder {
  private OrderStateAdapter target;

  @UiThread
  public OrderStateAdapter_ViewBinding(OrderStateAdapter target, View source) {
    this.target = target;

    // Throws if the source has no tvOrderStateTop2 view or that view is not a TextView.
    target.tvOrderStateTop = Utils.findRequiredViewAsType(source, R.id.tvOrderStateTop2, "field 'tvOrderStateTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStateAdapter target = this.target;
    // The target is cleared after the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderStateTop = null;
  }
}
