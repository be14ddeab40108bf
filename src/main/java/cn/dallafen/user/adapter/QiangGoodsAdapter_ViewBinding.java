/*
 * Binds the sixteen view fields of a QiangGoodsAdapter to views found in a row when
 * ButterKnife.bind is called on the adapter, and unbind sets them all back to null. Each lookup
 * goes through Utils.findRequiredViewAsType, so a row lacking any of these ids, or holding one of
 * another type, fails the bind with an exception naming the field.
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

public class QiangGoodsAdapter_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private QiangGoodsAdapter target;

  /**
   * Each call replaces all sixteen fields, so the adapter's fields hold the views of the last row
   * bound.
   */
  @UiThread
  public QiangGoodsAdapter_ViewBinding(QiangGoodsAdapter target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvColorUnit = Utils.findRequiredViewAsType(source, R.id.tv_color_unit, "field 'tvColorUnit'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
    target.tv_yprice = Utils.findRequiredViewAsType(source, R.id.tv_yprice, "field 'tv_yprice'", TextView.class);
    target.layJian = Utils.findRequiredViewAsType(source, R.id.layJian, "field 'layJian'", LinearLayout.class);
    target.layJia = Utils.findRequiredViewAsType(source, R.id.layJia, "field 'layJia'", LinearLayout.class);
    // The edtCount view is looked up as a TextView and stored in the field named editText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edtCount, "field 'editText'", TextView.class);
    target.tv_start_endtime = Utils.findRequiredViewAsType(source, R.id.tv_start_endtime, "field 'tv_start_endtime'", TextView.class);
    target.tv_h = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tv_h'", TextView.class);
    target.tv_m = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tv_m'", TextView.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tv_s'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QiangGoodsAdapter target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the adapter drop its references to the last bound row's views.
    target.imgLogo = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvColorUnit = null;
    target.tvSize = null;
    target.tvCount = null;
    target.tvCount1 = null;
    target.tv_yprice = null;
    target.layJian = null;
    target.layJia = null;
    target.editText = null;
    target.tv_start_endtime = null;
    target.tv_h = null;
    target.tv_m = null;
    target.tv_s = null;
    target.itemLayout = null;
  }
}
