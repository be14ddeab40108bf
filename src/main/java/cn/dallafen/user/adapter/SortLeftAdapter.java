/*
 * Renders the left-hand category list, giving the selected row blue text and a visible indicator
 * view and greying out the rest.
 */
package cn.dallafen.user.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.SortBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SortLeftAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {
	@BindView(R.id.tvSortLeft) TextView tvSortLeft;
	@BindView(R.id.view_type)
	View view_type;
	/**
	 * Holds the selected adapter position; it starts at 0, so the first row is highlighted before
	 * any selection.
	 */
	int mSelect=0;


	public SortLeftAdapter(List<SortBean> brandLists) {
        super(R.layout.item_sort_left, brandLists);
    }

	public void changeSelected(int positon){
		// All rows are redrawn only when the selection actually changes; repeated taps on the same
		// row do nothing.
		if(positon!= mSelect){
			mSelect = positon;
			notifyDataSetChanged();
		}
	}

	@Override
    protected void convert(BaseViewHolder helper, SortBean item) {
        ButterKnife.bind(this, helper.itemView);
		tvSortLeft.setText(item.getName());
		if(mSelect==helper.getAdapterPosition()) {
			tvSortLeft.setTextColor(Color.parseColor("#019fe8"));
			view_type.setVisibility(View.VISIBLE);
		}else{
			tvSortLeft.setTextColor(Color.parseColor("#666666"));
			view_type.setVisibility(View.GONE);
		}
    }
}
