/*
 * Binds the widgets of the MyNewOrderActivity screen to its fields and sends taps on tvJieSun to
 * its onViewClicked method. Teardown reverses this. The constructor looks up each id under the
 * given root view and fails if a view is missing or has the wrong type. unbind may run only once,
 * because a second call throws.
 */
package cn.dallafen.user.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class MyNewOrderActivity_ViewBinding implements Unbinder {
  private MyNewOrderActivity target;

  /**
   * Kept apart from the target's field so that unbind can still detach the listener after the
   * target's fields are cleared.
   */
  private View tvJieSunView;

  @UiThread
  public MyNewOrderActivity_ViewBinding(MyNewOrderActivity target) {
    // Given only the activity, the window's decor view becomes the root that every id is searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewOrderActivity_ViewBinding(final MyNewOrderActivity target, View source) {
    this.target = target;

    target.rv_list_top = Utils.findRequiredViewAsType(source, R.id.rv_list_top, "field 'rv_list_top'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvJieSun, "field 'tvJieSun' and method 'onViewClicked'");
    target.tvJieSun = Utils.castView(view, R.id.tvJieSun, "field 'tvJieSun'", TextView.class);
    tvJieSunView = view;
    // The debouncing listener ignores a tap that arrives while another is still being handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDaiZhifuTip = Utils.findRequiredViewAsType(source, R.id.tvDaiZhifuTip, "field 'tvDaiZhifuTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent, so a repeated unbind hits the exception
    // above.
    this.target = null;

    target.rv_list_top = null;
    target.rvList = null;
    target.swipeLayout = null;
    target.tvJieSun = null;
    target.tvDaiZhifuTip = null;

    // Removing the listener drops the anonymous class's hold on target, so the activity can be
    // released.
    tvJieSunView.setOnClickListener(null);
    tvJieSunView = null;
  }
}
