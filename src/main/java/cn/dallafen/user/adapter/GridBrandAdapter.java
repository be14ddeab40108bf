/*
 * Shows brand options in a grid with one text cell per brand. Each cell's look comes from the
 * selection flag stored on its brand bean. Each cell is drawn in convert, using the TextView found
 * through the common holder.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.base.CommonAdapter;
import cn.dallafen.user.base.CommonViewHolder;
import cn.dallafen.user.bean.jsonbean.SortBean;

import java.util.List;

public class GridBrandAdapter extends CommonAdapter<SortBean.BrandList> {
    int mSelect = 0; //选中项


    public GridBrandAdapter(Context context, List<SortBean.BrandList> datas, int layoutId) {
        super(context, datas, R.layout.item_girdview_sort);

    }

    @Override
    public void convert(CommonViewHolder holder, SortBean.BrandList s, List<SortBean.BrandList> datas) {
        ButterKnife.bind(this, holder.getmConvertView());
        TextView tv = (TextView) holder.getView(R.id.textView);

        tv.setText(s.getName());

        // Both branches set the background and the text color, so a cell's look depends only on
        // the current flag. A selected cell is white text on select_ziti; an unselected one is
        // #999999 grey text on select_ziti_unsel.
        if (s.isselcet()) {
            tv.setBackgroundResource(R.drawable.select_ziti);
            tv.setTextColor(Color.parseColor("#ffffff"));

        } else {
            tv.setBackgroundResource(R.drawable.select_ziti_unsel);
            tv.setTextColor(Color.parseColor("#999999"));

        }
    }
}
