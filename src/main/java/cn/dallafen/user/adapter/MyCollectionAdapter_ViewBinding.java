/*
 * Ties MyCollectionAdapter's ivStore and iconLay fields to views found inside a source view, and
 * clears them on unbind. The constructor looks up each id and checks its type, so a missing or
 * mismatched view throws with the field name in the message. unbind works once; a second call
 * throws IllegalStateException.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class MyCollectionAdapter_ViewBinding implements Unbinder {
  private MyCollectionAdapter target;

  @UiThread
  public MyCollectionAdapter_ViewBinding(MyCollectionAdapter target, View source) {
    this.target = target;

    target.ivStore = Utils.findRequiredViewAsType(source, R.id.ivStore, "field 'ivStore'", ImageView.class);
    target.iconLay = Utils.findRequiredViewAsType(source, R.id.iconLay, "field 'iconLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.ivStore = null;
    target.iconLay = null;
  }
}
