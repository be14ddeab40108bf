/*
 * Assigns LiveListActivity's refreshLyt and rv_list by looking up their ids in a source view,
 * which defaults to the window's decor view. Each lookup carries the field's description for the
 * error report when a view is missing. unbind nulls both fields.
 */
package cn.dallafen.user.activity.newpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;
import cn.dallafen.user.view.XRefreshLayout;

public class LiveListActivity_ViewBinding implements Unbinder {
  private LiveListActivity target;

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveListActivity_ViewBinding(LiveListActivity target, View source) {
    this.target = target;

    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.refresh_lyt, "field 'refreshLyt'", XRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLyt = null;
    target.rv_list = null;
  }
}
