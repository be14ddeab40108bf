/*
 * ButterKnife binding that fills the four view fields of LimitGoodDetailActivity from a root view
 * and clears them on unbind.
 */
package cn.dallafen.user.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class LimitGoodDetailActivity_ViewBinding implements Unbinder {
  private LimitGoodDetailActivity target;

  @UiThread
  public LimitGoodDetailActivity_ViewBinding(LimitGoodDetailActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitGoodDetailActivity_ViewBinding(LimitGoodDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type, and its message names
    // the field.
    target.tvXie = Utils.findRequiredViewAsType(source, R.id.tvXie, "field 'tvXie'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.layoutNoLimit = Utils.findRequiredViewAsType(source, R.id.layoutNoLimit, "field 'layoutNoLimit'", LinearLayout.class);
    target.layoutLimit = Utils.findRequiredViewAsType(source, R.id.layoutLimit, "field 'layoutLimit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitGoodDetailActivity target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXie = null;
    target.rvList = null;
    target.layoutNoLimit = null;
    target.layoutLimit = null;
  }
}
