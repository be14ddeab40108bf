/*
 * Shows a list of order-state labels and highlights the label at position mSelect. changeSelected
 * moves the highlight and redraws the whole list.
 */
package cn.dallafen.user.adapter;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderStateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    @BindView(R.id.tvOrderStateTop2)
    TextView tvOrderStateTop;

    //当前选中的Item
    int mSelect = 0;   //默认为0

    public OrderStateAdapter(List<String> datas) {
        super(R.layout.item_order_state_top2, datas);
    }

    /**
     * 切换选中项并刷新列表
     */
    public void changeSelected(int positon) {
        // Selecting the current position again is ignored. Otherwise the full refresh rebinds both
        // the old and the new selected row.
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Points tvOrderStateTop at this row's text view before it is styled.
        ButterKnife.bind(this, helper.itemView);
        tvOrderStateTop.setText(item);
        // The selected row gets #4a97d8 text on the huadong drawable; every other row gets #666666
        // text on white.
        if (mSelect == helper.getAdapterPosition()) {
            tvOrderStateTop.setTextColor(Color.parseColor("#4a97d8"));
            tvOrderStateTop.setBackgroundResource(R.drawable.huadong);
        } else {
            tvOrderStateTop.setTextColor(Color.parseColor("#666666"));
            tvOrderStateTop.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
