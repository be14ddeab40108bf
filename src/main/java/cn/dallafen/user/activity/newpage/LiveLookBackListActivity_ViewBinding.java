/*
 * Finds the refresh layout and recycler view that LiveLookBackListActivity needs, assigns them to
 * its fields, and nulls those fields on unbind. The one-argument constructor searches the decor
 * view. A view that is missing or of the wrong type makes findRequiredViewAsType throw while the
 * binding is constructed.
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

public class LiveLookBackListActivity_ViewBinding implements Unbinder {
  private LiveLookBackListActivity target;

  @UiThread
  public LiveLookBackListActivity_ViewBinding(LiveLookBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLookBackListActivity_ViewBinding(LiveLookBackListActivity target, View source) {
    this.target = target;

    target.refreshLyt = Utils.findRequiredViewAsType(source, R.id.refresh_lyt, "field 'refreshLyt'", XRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fields reachable after this.target is cleared, and clearing it first
    // makes a second unbind throw.
    LiveLookBackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLyt = null;
    target.rv_list = null;
  }
}
