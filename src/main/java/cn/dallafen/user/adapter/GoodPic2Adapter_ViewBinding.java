/*
 * Fills the imgUrl ImageView field of a GoodPic2Adapter from a given view, and sets that field
 * back to null on unbind.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class GoodPic2Adapter_ViewBinding implements Unbinder {
  private GoodPic2Adapter target;

  @UiThread
  public GoodPic2Adapter_ViewBinding(GoodPic2Adapter target, View source) {
    this.target = target;

    // The lookup throws an exception naming the field when the view has no such id or the view has
    // another type.
    target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPic2Adapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUrl = null;
  }
}
