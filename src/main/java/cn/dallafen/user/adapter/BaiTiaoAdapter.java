/*
 * Lists MineBean.LousList entries in item_baitiao rows, showing the shop nickname, the remaining
 * money and a status text chosen from the entry's state.
 */
package cn.dallafen.user.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.MineBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaiTiaoAdapter extends BaseQuickAdapter<MineBean.LousList, BaseViewHolder> {


    @BindView(R.id.tvBiankuang)
    TextView tvBiankuang;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvMoney)
    TextView tvMoney;


    public BaiTiaoAdapter(List<MineBean.LousList> data) {
        super(R.layout.item_baitiao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean.LousList item) {

        ButterKnife.bind(this, helper.itemView);
        // getShop() is dereferenced without a check, so every entry needs a shop.
        tvBiankuang.setText(item.getShop().getNickname());
        // The ￥ sign is prefixed to the string form of getRemainMoney.
        tvMoney.setText("￥"+item.getRemainMoney());
        // States 1 and 3 share one text, while 0 and 2 each get their own; any other state leaves
        // tvDetail as the recycled row had it.
        if(item.getState() ==1 || item.getState() == 3){
            tvDetail.setText("查看详情");
        }else if(item.getState() == 0){
            tvDetail.setText("申请中");
        }else if(item.getState() == 2){
            tvDetail.setText("申请失败");
        }
    }

}
