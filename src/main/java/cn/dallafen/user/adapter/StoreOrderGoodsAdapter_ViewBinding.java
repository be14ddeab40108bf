/*
 * Fills the view fields of StoreOrderGoodsAdapter from one row's view and clears them again. The
 * constructor looks up each view by id, and unbind sets every field to null and drops the target
 * reference.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;
import cn.dallafen.user.view.EllipsizeText;

public class StoreOrderGoodsAdapter_ViewBinding implements Unbinder {
  private StoreOrderGoodsAdapter target;

  /**
   * Each lookup is required and cast to the field's type, so a layout without one of these ids, or
   * with the wrong view class under it, fails here instead of leaving a field null.
   */
  @UiThread
  public StoreOrderGoodsAdapter_ViewBinding(StoreOrderGoodsAdapter target, View source) {
    this.target = target;

    target.goodsUrl = Utils.findRequiredViewAsType(source, R.id.goodsUrl, "field 'goodsUrl'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", EllipsizeText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tvGuige, "field 'tvGuige'", TextView.class);
    target.tvSaleCount = Utils.findRequiredViewAsType(source, R.id.tvSaleCount, "field 'tvSaleCount'", TextView.class);
    target.edtCount = Utils.findRequiredViewAsType(source, R.id.edtCount, "field 'edtCount'", TextView.class);
    target.layJian = Utils.findRequiredViewAsType(source, R.id.layJian, "field 'layJian'", LinearLayout.class);
    target.layJia = Utils.findRequiredViewAsType(source, R.id.layJia, "field 'layJia'", LinearLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
  }

  /**
   * Can run only once. The target reference is cleared first, so a second call finds null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoreOrderGoodsAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsUrl = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvGuige = null;
    target.tvSaleCount = null;
    target.edtCount = null;
    target.layJian = null;
    target.layJia = null;
    target.tvBack = null;
  }
}
