/*
 * Shows a top category bar in which one entry at a time is highlighted. changeSelected stores the
 * chosen position and redraws, and convert compares each row's adapter position with it. boo,
 * fixed at construction, adds the item count to each label.
 */
package cn.dallafen.user.adapter;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.FirstCateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FirstCateAdapter extends BaseQuickAdapter<FirstCateBean, BaseViewHolder> {

    @BindView(R.id.tvSortTop)
    TextView tvSortTop;

    public FirstCateAdapter(boolean boo, List<FirstCateBean> datas) {
        super(R.layout.item_sort_top, datas);
        this.boo = boo;
    }

    /**
     * Skips the redraw when the same position is chosen again.
     */
    public void changeSelected(int positon) {
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    /**
     * Starts at 0, so the first entry is highlighted before any selection call.
     */
    int mSelect = 0;
    boolean boo;

    @Override
    protected void convert(BaseViewHolder helper, FirstCateBean item) {
        ButterKnife.bind(this, helper.itemView);
        if (boo) {
            // With boo true, a category named Fruit with count 5 shows as Fruit(5个).
            tvSortTop.setText(item.getName() + "(" + item.getCount() + "个)");
        } else {
            tvSortTop.setText(item.getName());
        }

        // The selected row gets blue text on the lansexiahua drawable; other rows get grey text on
        // plain white.
        if (mSelect == helper.getAdapterPosition()) {
            tvSortTop.setTextColor(Color.parseColor("#4a97d8"));
            tvSortTop.setBackgroundResource(R.drawable.lansexiahua);
        } else {
            tvSortTop.setTextColor(Color.parseColor("#666666"));
            tvSortTop.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }


}
