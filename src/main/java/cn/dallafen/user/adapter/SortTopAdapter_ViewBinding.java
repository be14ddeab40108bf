/*
 * Connects SortTopAdapter's two annotated fields to views inside a row. The constructor looks both
 * views up in source and assigns them to the target; unbind sets both fields and the stored target
 * to null, and a second unbind throws.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class SortTopAdapter_ViewBinding implements Unbinder {
  private SortTopAdapter target;

  @UiThread
  public SortTopAdapter_ViewBinding(SortTopAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the row has no view with this id or it is not a TextView.
    target.tvSortTop = Utils.findRequiredViewAsType(source, R.id.tvSortTop, "field 'tvSortTop'", TextView.class);
    target.segSortTop = Utils.findRequiredView(source, R.id.segSortTop, "field 'segSortTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SortTopAdapter target = this.target;
    // Clearing the target first makes a repeated unbind fail here instead of touching the adapter
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSortTop = null;
    target.segSortTop = null;
  }
}
