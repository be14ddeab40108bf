/*
 * Binds and clears the view fields of CouponListAdapter; ButterKnife.bind in its convert builds
 * one of these for each row it binds. The constructor looks up each view by id in the row, and
 * unbind nulls the same fields.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;
import cn.dallafen.user.view.SemicircleProgressBar;

public class CouponListAdapter_ViewBinding implements Unbinder {
  private CouponListAdapter target;

  @UiThread
  public CouponListAdapter_ViewBinding(CouponListAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type; the quoted field name goes into that error message.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
    target.tv_type_money = Utils.findRequiredViewAsType(source, R.id.tv_type_money, "field 'tv_type_money'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_draw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tv_draw'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.semicircleProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'semicircleProgressBar'", SemicircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAdapter target = this.target;
    // A second unbind fails instead of passing silently, and clearing target first makes every
    // later call take this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.tv_type_money = null;
    target.tv2 = null;
    target.tv_desc = null;
    target.tv_draw = null;
    target.tv_progress = null;
    target.semicircleProgressBar = null;
  }
}
