/*
 * Shows coupon rows in R.layout.item_quan: amount, minimum spend, validity dates, coupon name and
 * an optional shop name, with the use button and selection image hidden on every bind.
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
import cn.dallafen.user.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuanAdapter extends BaseQuickAdapter<CouponBean,BaseViewHolder> {
    private int state;

    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.imgxuan)
    ImageView imgxuan;
    @BindView(R.id.tvMinMoney)
    TextView tvMinMoney;
    @BindView(R.id.btnUse)
    Button btnUse;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Same list the base adapter holds; convert reads rows from it by layout position.
     */
    List<CouponBean> couponBeanList;

    public QuanAdapter(int state, List<CouponBean> couponBeanList) {
        super(R.layout.item_quan,couponBeanList);
        this.state = state;
        this.couponBeanList = couponBeanList;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        ButterKnife.bind(this,helper.itemView);
        // Both are hidden on each bind, so a recycled row never shows them.
        btnUse.setVisibility(View.GONE);

        imgxuan.setVisibility(View.GONE);
        tvMoney.setText(""+couponBeanList.get(helper.getLayoutPosition()).getCoupon().getMoney());
        tvMinMoney.setText("满"+couponBeanList.get(helper.getLayoutPosition()).getCoupon().getMinMoney()+"元使用");
        // Only the part of each time before the first space is shown, so a value like "D T"
        // becomes "D"; a time without a space is shown whole.
        tvDate.setText("有效期：" + couponBeanList.get(helper.getLayoutPosition()).getCoupon().getStartTime().split(" ")[0] + " - " + couponBeanList.get(helper.getLayoutPosition()).getCoupon().getEndTime().split(" ")[0]);
        // An empty shop name, as StringUtils.isEmpty judges it, hides the view; otherwise the view
        // is made visible again, since a recycled row may have hidden it.
        if (StringUtils.isEmpty(couponBeanList.get(helper.getLayoutPosition()).getShopName()))
            shopName.setVisibility(View.GONE);
        else {
            shopName.setVisibility(View.VISIBLE);
            shopName.setText(couponBeanList.get(helper.getLayoutPosition()).getShopName());
        }
        tvName.setText(couponBeanList.get(helper.getLayoutPosition()).getCoupon().getName());

    }
}
