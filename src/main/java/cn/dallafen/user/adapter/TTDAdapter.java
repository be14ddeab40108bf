/*
 * Shows one row per TTDBean: the amount, a name, the payment way, the number of periods, the
 * monthly pay day and the percentage rate. Labels are built by adding fixed Chinese text to the
 * raw values.
 */
package cn.dallafen.user.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.TTDBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TTDAdapter extends BaseQuickAdapter<TTDBean, BaseViewHolder> {
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvCycle)
    TextView tvCycle;
    @BindView(R.id.tvDayRate)
    TextView tvDayRate;

    List<TTDBean> ttdBeanList;
    public TTDAdapter(List<TTDBean> ttdBeanList) {
        super(R.layout.item_ttd, ttdBeanList);
        this.ttdBeanList=ttdBeanList;
    }
    /**
     * Data is taken from ttdBeanList at the adapter position, not from the item argument. For
     * example, cycle 12 shows "12期", pay day 5 shows "每月5号", and percent 0.5 shows "0.5%".
     */
    @Override
    protected void convert(BaseViewHolder helper, TTDBean item) {
        ButterKnife.bind(this,helper.itemView);
        tvMoney.setText(ttdBeanList.get(helper.getAdapterPosition()).getMoney()+"");
        tvState.setText(ttdBeanList.get(helper.getAdapterPosition()).getRealname());
        tvType.setText(ttdBeanList.get(helper.getAdapterPosition()).getPayway()+"");
        tvCycle.setText(ttdBeanList.get(helper.getAdapterPosition()).getCycle()+"期");
        tvMonth.setText("每月"+ttdBeanList.get(helper.getAdapterPosition()).getPayDay()+"号");
        tvDayRate.setText(ttdBeanList.get(helper.getAdapterPosition()).getPercent()+"%");
    }
}
