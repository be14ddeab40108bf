/*
 * Binds the activity's annotated view fields by looking each id up under a root view and casting
 * it to the field's type. unbind clears the same fields, and it can run only once per binding.
 */
package cn.dallafen.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class CollectGoodZoneActivity_ViewBinding implements Unbinder {
  private CollectGoodZoneActivity target;

  @UiThread
  public CollectGoodZoneActivity_ViewBinding(CollectGoodZoneActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectGoodZoneActivity_ViewBinding(CollectGoodZoneActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, and the quoted field name appears in that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ib_left = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ib_left'", ImageButton.class);
    target.tv_action_title = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tv_action_title'", TextView.class);
    target.tv_right_titles = Utils.findRequiredViewAsType(source, R.id.tv_right_titles, "field 'tv_right_titles'", TextView.class);
    target.cartImg = Utils.findRequiredViewAsType(source, R.id.imgGouwu, "field 'cartImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectGoodZoneActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer refers to
    // the activity.
    this.target = null;

    target.swipeLayout = null;
    target.rvList = null;
    target.ib_left = null;
    target.tv_action_title = null;
    target.tv_right_titles = null;
    target.cartImg = null;
  }
}
