/*
 * Shows a list of coupons, each with amount, minimum spend, validity range, shop name and coupon
 * name, plus a use button styled by whether the coupon can be used. Each row reads its coupon from
 * the adapter's list at layout position minus one rather than from the item argument.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.CouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopQuanAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
  @BindView(R.id.imgxuan) ImageView imgxuan;
  @BindView(R.id.shopName) TextView shopName;
  @BindView(R.id.btnUse) Button btnUse;
  @BindView(R.id.tvMoney) TextView tvMoney;
  @BindView(R.id.tvMinMoney) TextView tvMinMoney;
  @BindView(R.id.tvName) TextView tvName;
  @BindView(R.id.tvDate) TextView tvDate;
  List<CouponBean> couponBeanList;
  int positon;
  public ShopQuanAdapter(int positon,List<CouponBean> couponBeanList) {
    super(R.layout.item_quan, couponBeanList);
    this.couponBeanList=couponBeanList;
    this.positon=positon;
  }

  @Override
  protected void convert(BaseViewHolder helper, CouponBean item) {
    ButterKnife.bind(this, helper.itemView);
    // Layout position 1 maps to list index 0, and the same offset is used for every field below.
    final CouponBean couponBean = couponBeanList.get(helper.getLayoutPosition()-1);
      btnUse.setVisibility(View.VISIBLE);
    // Usable coupons get the enabled style; a null entry or an unusable coupon gets the other
    // background, and the button stays visible either way.
    if(couponBean != null&&couponBean.isCanBeUsed()){
      btnUse.setBackgroundResource(R.drawable.shape_register);
    }else{
      btnUse.setBackgroundResource(R.drawable.shape_buy_limit_guang);
    }

    tvMoney.setText("" + couponBeanList.get(helper.getLayoutPosition()-1).getCoupon().getMoney());
    tvMinMoney.setText("满" + couponBeanList.get(helper.getLayoutPosition()-1).getCoupon().getMinMoney() + "元使用");
    // Start and end times keep only the text before the first space, so a value with a time part
    // shows just its leading part.
    tvDate.setText("有效期："+couponBeanList.get(helper.getLayoutPosition()-1).getCoupon().getStartTime().split(" ")[0]+" - " +couponBeanList.get(helper.getLayoutPosition()-1).getCoupon().getEndTime().split(" ")[0]);
    shopName.setText(couponBeanList.get(helper.getLayoutPosition()-1).getShopName());
    tvName.setText(couponBeanList.get(helper.getLayoutPosition()-1).getCoupon().getName());
  }
}
