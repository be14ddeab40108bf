/*
 * Binds CityChangeActivity's three RecyclerView fields by id, using the window's decor view as the
 * search root when no source view is given. unbind nulls all three fields and drops the target, so
 * a second unbind throws IllegalStateException.
 */
package cn.dallafen.user.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class CityChangeActivity_ViewBinding implements Unbinder {
  private CityChangeActivity target;

  @UiThread
  public CityChangeActivity_ViewBinding(CityChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChangeActivity_ViewBinding(CityChangeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is not in the layout or the view is not a RecyclerView, so the
    // layout must contain all three lists.
    target.rv_tuijianlist = Utils.findRequiredViewAsType(source, R.id.rv_tuijianlist, "field 'rv_tuijianlist'", RecyclerView.class);
    target.rv_kaitonglist = Utils.findRequiredViewAsType(source, R.id.rv_kaitonglist, "field 'rv_kaitonglist'", RecyclerView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tuijianlist = null;
    target.rv_kaitonglist = null;
    target.rv_list = null;
  }
}
