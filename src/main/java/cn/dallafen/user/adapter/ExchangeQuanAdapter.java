/*
 * Lists coupons the user can exchange, each with amount, validity range, shop, name and a tick
 * when selected. The selected flag lives on the CouponBean items, so whatever changes it must
 * redraw the list to move the tick.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.CouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExchangeQuanAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    List<CouponBean> couponBeanList;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.imgxuan)
    ImageView imgxuan;
    public ExchangeQuanAdapter(List<CouponBean> couponBeanList) {
        super(R.layout.item_exchange_quan, couponBeanList);
        this.couponBeanList = couponBeanList;

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        ButterKnife.bind(this, helper.itemView);
        // Reads the coupon from its own list by layout position instead of using item; that list
        // is the same one handed to the superclass.
        CouponBean couponBean = couponBeanList.get(helper.getLayoutPosition());
        tvMoney.setText(couponBean.getAmount() + "");
        // Keeps only the text before the first space of each time value, so a date-and-time string
        // shows just its date.
        tvDate.setText("有效期：" + couponBean.getCoupon().getStartTime().split(" ")[0] + " - " + couponBean.getCoupon().getEndTime().split(" ")[0]);
        shopName.setText(couponBean.getShopName());
        tvName.setText(couponBean.getCoupon().getName());
        if (couponBean.isSelected()) {
            imgxuan.setVisibility(View.VISIBLE);
        } else {
            imgxuan.setVisibility(View.GONE);
        }

    }
}
