/*
 * Binds the tvSortLeft and view_type fields of a SortLeftAdapter from a view by id, and clears
 * them on unbind.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class SortLeftAdapter_ViewBinding implements Unbinder {
  private SortLeftAdapter target;

  @UiThread
  public SortLeftAdapter_ViewBinding(SortLeftAdapter target, View source) {
    this.target = target;

    // findRequiredView calls throw when the id is missing from the view, naming the field in the
    // message.
    target.tvSortLeft = Utils.findRequiredViewAsType(source, R.id.tvSortLeft, "field 'tvSortLeft'", TextView.class);
    target.view_type = Utils.findRequiredView(source, R.id.view_type, "field 'view_type'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SortLeftAdapter target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSortLeft = null;
    target.view_type = null;
  }
}
