/*
 * Wires the return icon in LiveLookBackActivity so a click calls the activity's onViewClicked, and
 * removes that wiring on unbind. The one-argument constructor searches the activity's decor view
 * for the icon. unbind may run only once, because it nulls the target it checks.
 */
package cn.dallafen.user.activity.newpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class LiveLookBackActivity_ViewBinding implements Unbinder {
  private LiveLookBackActivity target;

  private View view2131231200;

  @UiThread
  public LiveLookBackActivity_ViewBinding(LiveLookBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLookBackActivity_ViewBinding(final LiveLookBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    view2131231200 = view;
    // DebouncingOnClickListener calls doClick only for clicks it does not drop as too close
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the click callback, which captured the activity as a final
    // parameter.
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
  }
}
