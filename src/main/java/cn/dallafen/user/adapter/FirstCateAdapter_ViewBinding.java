/*
 * Connects the adapter's tvSortTop field to its TextView inside a given view, and clears that
 * field again on unbind.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class FirstCateAdapter_ViewBinding implements Unbinder {
  private FirstCateAdapter target;

  @UiThread
  public FirstCateAdapter_ViewBinding(FirstCateAdapter target, View source) {
    this.target = target;

    target.tvSortTop = Utils.findRequiredViewAsType(source, R.id.tvSortTop, "field 'tvSortTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCateAdapter target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSortTop = null;
  }
}
