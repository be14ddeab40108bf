/*
 * Looks up the imgUrl ImageView in a view and stores it in the adapter's field, then sets that
 * field to null on unbind.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class GoodPicAdapter_ViewBinding implements Unbinder {
  private GoodPicAdapter target;

  @UiThread
  public GoodPicAdapter_ViewBinding(GoodPicAdapter target, View source) {
    this.target = target;

    target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPicAdapter target = this.target;
    // Unbinding twice throws here, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUrl = null;
  }
}
