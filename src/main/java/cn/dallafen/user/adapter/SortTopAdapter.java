/*
 * Shows a row of category names where exactly one position, mSelect, is drawn as selected.
 * changeSelected moves that highlight and redraws the list. convert binds the ButterKnife fields
 * to the row being drawn and styles it by comparing its position with mSelect.
 */
package cn.dallafen.user.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.SortBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SortTopAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {
    /**
     * These fields are rebound to each row in convert, so they point at whichever row was drawn
     * last.
     */
    @BindView(R.id.tvSortTop)
    TextView tvSortTop;

    @BindView(R.id.segSortTop)
    View segSortTop;

    /**
     * Starts at 0, so the first category is highlighted before any selection is made.
     */
    int mSelect = 0;
    List<SortBean>datas;

    public SortTopAdapter(List<SortBean> datas) {
        super(R.layout.item_sort_top,datas);
        this.datas = datas;
    }

    public void changeSelected(int positon)
    {
        // Selecting the current position again skips the redraw.
        if (positon != mSelect)
        {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }
    private int showType;
    public void setType(int type){
        showType=type;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, final SortBean item) {
        ButterKnife.bind(this,helper.itemView);
        tvSortTop.setText(item.getName());
        tvSortTop.getPaint();
        Log.e( "helper.getPosition()",helper.getPosition()+"");
        // Position 2 with mSelect 2 gets the selected background and white text; other rows get
        // none and grey.
        if (mSelect == helper.getAdapterPosition())
        {
            tvSortTop.setBackgroundResource(R.drawable.selected_sort);
            tvSortTop.setTextColor(Color.parseColor("#ffffff"));
        }else {
            // Resource 0 clears any selected background left on a recycled row.
            tvSortTop.setBackgroundResource(0);
            tvSortTop.setTextColor(Color.parseColor("#999999"));
        }

    }
}
