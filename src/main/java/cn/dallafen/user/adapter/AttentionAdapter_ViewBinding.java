/*
 * Binds AttentionAdapter's four view fields to views found by id under the given row view, and
 * nulls them in unbind. Each lookup throws if the id is missing or the view has another type. A
 * second unbind throws because the first call clears target.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class AttentionAdapter_ViewBinding implements Unbinder {
  private AttentionAdapter target;

  @UiThread
  public AttentionAdapter_ViewBinding(AttentionAdapter target, View source) {
    // Kept only so that unbind can reach the adapter's fields.
    this.target = target;

    target.cbChecked = Utils.findRequiredViewAsType(source, R.id.cbChecked, "field 'cbChecked'", ImageView.class);
    target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvIntoStore = Utils.findRequiredViewAsType(source, R.id.tvIntoStore, "field 'tvIntoStore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbChecked = null;
    target.imgUrl = null;
    target.tvName = null;
    target.tvIntoStore = null;
  }
}
