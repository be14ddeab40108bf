/*
 * Connects StoreHomeAdapter's banner image and nested list fields to the views in a row. The
 * constructor requires both views to exist with the expected types; unbind nulls both fields and
 * the target, and a second unbind throws.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class StoreHomeAdapter_ViewBinding implements Unbinder {
  private StoreHomeAdapter target;

  @UiThread
  public StoreHomeAdapter_ViewBinding(StoreHomeAdapter target, View source) {
    this.target = target;

    // Requires the row to contain a RecyclerView with id rv_list2.
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.imgTop, "field 'imgTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeAdapter target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList2 = null;
    target.imgTop = null;
  }
}
