/*
 * Looks up four views by id under a root view and stores them into the activity's fields; unbind
 * sets those fields back to null.
 */
package cn.dallafen.user.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class TTTopMessageActivity_ViewBinding implements Unbinder {
  private TTTopMessageActivity target;

  @UiThread
  public TTTopMessageActivity_ViewBinding(TTTopMessageActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TTTopMessageActivity_ViewBinding(TTTopMessageActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tab_tttt = Utils.findRequiredViewAsType(source, R.id.tab_tttt, "field 'tab_tttt'", TabLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTTopMessageActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tab_tttt = null;
    target.rvList = null;
    target.swipeLayout = null;
  }
}
