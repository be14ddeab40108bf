/*
 * Connects ReturnGoodsAdapter3's view fields to the views of one row: the constructor looks up
 * each id in source and stores the view in the matching field, and unbind sets every field back to
 * null. ButterKnife.bind(this, itemView) in that adapter finds this class by the target's class
 * name plus "_ViewBinding" and runs the constructor for each row it binds.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dallafen.user.R;

public class ReturnGoodsAdapter3_ViewBinding implements Unbinder {
  private ReturnGoodsAdapter3 target;

  @UiThread
  public ReturnGoodsAdapter3_ViewBinding(ReturnGoodsAdapter3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, naming the field in the message.
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvColorSize = Utils.findRequiredViewAsType(source, R.id.tv_color_size, "field 'tvColorSize'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.tvSaleCount = Utils.findRequiredViewAsType(source, R.id.tvSaleCount, "field 'tvSaleCount'", TextView.class);
    target.countLay = Utils.findRequiredViewAsType(source, R.id.countLay, "field 'countLay'", LinearLayout.class);
    target.layJian = Utils.findRequiredViewAsType(source, R.id.layJian, "field 'layJian'", LinearLayout.class);
    target.layJia = Utils.findRequiredViewAsType(source, R.id.layJia, "field 'layJia'", LinearLayout.class);
    target.et_num1 = Utils.findRequiredViewAsType(source, R.id.et_num1, "field 'et_num1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnGoodsAdapter3 target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_num = null;
    target.checkBox = null;
    target.tvIntro = null;
    target.tvPrice = null;
    target.tvColorSize = null;
    target.tvWeight = null;
    target.tvColor = null;
    target.tvSaleCount = null;
    target.countLay = null;
    target.layJian = null;
    target.layJia = null;
    target.et_num1 = null;
  }
}
