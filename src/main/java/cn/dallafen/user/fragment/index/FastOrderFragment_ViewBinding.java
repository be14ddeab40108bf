/*
 * Finds seven views inside a root view and stores them in fields of a FastOrderFragment, then
 * clears those fields again when unbind is called. The constructor runs once with the inflated
 * layout, before the fragment reads the fields. Unbind may be called only once per instance. No
 * click listeners are attached, so unbind has nothing to detach and only drops references.
 */
package cn.dallafen.user.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class FastOrderFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private FastOrderFragment target;

  @UiThread
  public FastOrderFragment_ViewBinding(FastOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, so a layout mismatch fails at bind time instead of as a later null field.
    target.layout_cart_empty = Utils.findRequiredViewAsType(source, R.id.layout_cart_empty, "field 'layout_cart_empty'", LinearLayout.class);
    target.recyclerView_top = Utils.findRequiredViewAsType(source, R.id.recyclerView_top, "field 'recyclerView_top'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.ib_paizhao = Utils.findRequiredViewAsType(source, R.id.ib_paizhao, "field 'ib_paizhao'", ImageView.class);
    target.ib_shoucang = Utils.findRequiredViewAsType(source, R.id.ib_shoucang, "field 'ib_shoucang'", ImageView.class);
    target.iv_fragment_second_xl = Utils.findRequiredViewAsType(source, R.id.iv_fragment_second_xl, "field 'iv_fragment_second_xl'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastOrderFragment target = this.target;
    // A second unbind call ends here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_cart_empty = null;
    target.recyclerView_top = null;
    target.mRecyclerView = null;
    target.ib_paizhao = null;
    target.ib_shoucang = null;
    target.iv_fragment_second_xl = null;
    target.mSwipeRefreshLayout = null;
  }
}
