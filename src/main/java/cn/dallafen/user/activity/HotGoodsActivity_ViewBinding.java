/*
 * Connects the three views HotGoodsActivity declares with @BindView to the views in its layout, by
 * resource id, and clears them again in unbind. The one-argument constructor uses the activity's
 * decor view as the search root.
 */
package cn.dallafen.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class HotGoodsActivity_ViewBinding implements Unbinder {
  private HotGoodsActivity target;

  @UiThread
  public HotGoodsActivity_ViewBinding(HotGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotGoodsActivity_ViewBinding(HotGoodsActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type, failing at once if the
    // layout lacks that id or the type differs.
    target.ib_left = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ib_left'", ImageButton.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recle_view = Utils.findRequiredViewAsType(source, R.id.recle_view, "field 'recle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotGoodsActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_left = null;
    target.swipeLayout = null;
    target.recle_view = null;
  }
}
