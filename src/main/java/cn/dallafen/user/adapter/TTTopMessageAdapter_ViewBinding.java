/*
 * Fills and clears the four view fields of TTTopMessageAdapter. The constructor finds each
 * required view by id in the row's view, and unbind sets each field to null once.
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

public class TTTopMessageAdapter_ViewBinding implements Unbinder {
  private TTTopMessageAdapter target;

  /**
   * Any id that is missing or has the wrong view class fails during this lookup, before a field is
   * assigned.
   */
  @UiThread
  public TTTopMessageAdapter_ViewBinding(TTTopMessageAdapter target, View source) {
    this.target = target;

    target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_readcount = Utils.findRequiredViewAsType(source, R.id.tv_readcount, "field 'tv_readcount'", TextView.class);
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException instead of failing
   * silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    TTTopMessageAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUrl = null;
    target.tvTitle = null;
    target.tv_author = null;
    target.tv_readcount = null;
  }
}
