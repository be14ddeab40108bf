/*
 * ButterKnife binding for QiangGoodsActivity that finds the back button, swipe layout and
 * RecyclerView under a root view and assigns them to the activity's fields; unbind sets them back
 * to null. No click listeners are attached here, since the activity sets its own on ib_left.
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

public class QiangGoodsActivity_ViewBinding implements Unbinder {
  private QiangGoodsActivity target;

  @UiThread
  public QiangGoodsActivity_ViewBinding(QiangGoodsActivity target) {
    // Searches from the window's decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiangGoodsActivity_ViewBinding(QiangGoodsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type.
    target.ib_left = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ib_left'", ImageButton.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recle_view = Utils.findRequiredViewAsType(source, R.id.recle_view, "field 'recle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QiangGoodsActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_left = null;
    target.swipeLayout = null;
    target.recle_view = null;
  }
}
