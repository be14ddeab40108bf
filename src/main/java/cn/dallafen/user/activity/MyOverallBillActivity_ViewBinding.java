/*
 * Binds the views of a MyOverallBillActivity layout to that activity's fields, routes clicks on
 * four text views to its onViewClicked, and undoes all of this in unbind. The two-argument
 * constructor looks up each view by id under the given root view and stores it on the target. It
 * also keeps its own references to the four clickable views so that unbind can detach their
 * listeners after the target's fields are cleared. The one-argument constructor uses the window's
 * decor view as the root, so the activity's content must already be set. unbind works once; a
 * second call throws.
 */
package cn.dallafen.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class MyOverallBillActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind call is detected.
   */
  private MyOverallBillActivity target;

  /**
   * Held apart from the target's fields because unbind nulls those fields first and then still
   * needs these views to remove their click listeners.
   */
  private View viewTvXjing;
  private View viewTvBjed;
  private View viewTvQded;
  private View viewTvQsed;

  @UiThread
  public MyOverallBillActivity_ViewBinding(MyOverallBillActivity target) {
    // The decor view is the window's root, so every id is searched across the whole window. If the
    // layout is not yet inflated, the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOverallBillActivity_ViewBinding(final MyOverallBillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string is used in
    // that error message. The same view is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tvXjing, "field 'tvXjing' and method 'onViewClicked'");
    target.tvXjing = Utils.castView(view, R.id.tvXjing, "field 'tvXjing'", TextView.class);
    viewTvXjing = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so the
    // activity sees one onViewClicked per accepted tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBjed, "field 'tvBjed' and method 'onViewClicked'");
    target.tvBjed = Utils.castView(view, R.id.tvBjed, "field 'tvBjed'", TextView.class);
    viewTvBjed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQded, "field 'tvQded' and method 'onViewClicked'");
    target.tvQded = Utils.castView(view, R.id.tvQded, "field 'tvQded'", TextView.class);
    viewTvQded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQsed, "field 'tvQsed' and method 'onViewClicked'");
    target.tvQsed = Utils.castView(view, R.id.tvQsed, "field 'tvQsed'", TextView.class);
    viewTvQsed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four text views and the two list views get no listener, so unbind only needs to null
    // their target fields.
    target.ll_tvXjing = Utils.findRequiredViewAsType(source, R.id.ll_tvXjing, "field 'll_tvXjing'", TextView.class);
    target.ll_tvBjed = Utils.findRequiredViewAsType(source, R.id.ll_tvBjed, "field 'll_tvBjed'", TextView.class);
    target.ll_tvQded = Utils.findRequiredViewAsType(source, R.id.ll_tvQded, "field 'll_tvQded'", TextView.class);
    target.ll_tvQsed = Utils.findRequiredViewAsType(source, R.id.ll_tvQsed, "field 'll_tvQsed'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOverallBillActivity target = this.target;
    // The field is copied to a local and nulled straight away, so a second call fails here instead
    // of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXjing = null;
    target.tvBjed = null;
    target.tvQded = null;
    target.tvQsed = null;
    target.ll_tvXjing = null;
    target.ll_tvBjed = null;
    target.ll_tvQded = null;
    target.ll_tvQsed = null;
    target.swipeLayout = null;
    target.rvList = null;

    // Removing the listeners matters because each anonymous listener holds the target activity,
    // and a view kept alive elsewhere would otherwise keep the activity alive too.
    viewTvXjing.setOnClickListener(null);
    viewTvXjing = null;
    viewTvBjed.setOnClickListener(null);
    viewTvBjed = null;
    viewTvQded.setOnClickListener(null);
    viewTvQded = null;
    viewTvQsed.setOnClickListener(null);
    viewTvQsed = null;
  }
}
