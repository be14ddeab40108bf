/*
 * Binds coupon rows in item_normal_quan, showing the coupon's name, its minimum-spend text, its
 * money and its validity dates. ButterKnife rebinds the adapter's view fields to the current row
 * on every convert, so those fields only refer to the row being bound. Row data is read from the
 * constructor's list by layout position.
 */
package cn.dallafen.user.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.NormalQuanBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NormalQuanAdapter extends BaseQuickAdapter<NormalQuanBean.DataBean, BaseViewHolder> {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.imgxuan)
    ImageView imgxuan;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tv_limit)
    TextView tv_limit;

    private final List<NormalQuanBean.DataBean> dataBean;

    public NormalQuanAdapter(List<NormalQuanBean.DataBean> dataBean) {
        super(R.layout.item_normal_quan, dataBean);
        this.dataBean = dataBean;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, NormalQuanBean.DataBean item) {
        // Points the shared fields at this row's views. Their values are valid only until the next
        // convert call.
        ButterKnife.bind(this, helper.itemView);
        NormalQuanBean.DataBean dataBean1 = dataBean.get(helper.getLayoutPosition());
        tvName.setText(dataBean1.getCoupon().getName());
        shopName.setText("满" + dataBean1.getCoupon().getMinMoney() + "使用");
        tvMoney.setText(dataBean1.getCoupon().getMoney()+"");
        String start = dataBean1.getCoupon().getStartTime();
        String end = dataBean1.getCoupon().getEndTime();
        // Both times must be at least 11 characters long, otherwise substring throws
        // StringIndexOutOfBoundsException. The first 11 characters are shown.
        tvDate.setText("有效期："+start.substring(0,11)+" - "+end.substring(0,11));

    }
}
