/*
 * Looks up the six view fields of MoreGoodsActivity by id and assigns them, then clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the root. Each
 * lookup is required, so a layout missing one of these ids fails during binding, and the message
 * names the field.
 */
package cn.dallafen.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;
import cn.dallafen.user.view.XRefreshLayout;

public class MoreGoodsActivity_ViewBinding implements Unbinder {
  private MoreGoodsActivity target;

  @UiThread
  public MoreGoodsActivity_ViewBinding(MoreGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreGoodsActivity_ViewBinding(MoreGoodsActivity target, View source) {
    // target is kept so that unbind can later null the same fields.
    this.target = target;

    target.ib_left = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ib_left'", ImageButton.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", XRefreshLayout.class);
    target.recle_view = Utils.findRequiredViewAsType(source, R.id.recle_view, "field 'recle_view'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreGoodsActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_left = null;
    target.swipeLayout = null;
    target.recle_view = null;
    target.tvTitle = null;
    target.tv_label = null;
    target.tv_desc = null;
  }
}
