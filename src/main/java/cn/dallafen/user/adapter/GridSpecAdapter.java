/*
 * Shows specification options in a grid of text cells, each styled from the selection flag on its
 * SpecList bean, in the same way as the brand grid.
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

public class GridSpecAdapter extends CommonAdapter<SortBean.SpecList> {
    int mSelect = 0; //选中项


    public GridSpecAdapter(Context context, List<SortBean.SpecList> datas, int layoutId) {
        super(context, datas, R.layout.item_girdview_sort);

    }

    @Override
    public void convert(CommonViewHolder holder, SortBean.SpecList specListBean, List<SortBean.SpecList> datas) {
        ButterKnife.bind(this, holder.getmConvertView());
        TextView tv = (TextView) holder.getView(R.id.textView);


        tv.setText(specListBean.getName());
        // Selected cells get select_ziti with white text and other cells get select_ziti_unsel
        // with #999999 grey text. Setting both properties in each branch keeps a cell from
        // carrying an earlier style.
        if (specListBean.isselect()) {
            tv.setBackgroundResource(R.drawable.select_ziti);
            tv.setTextColor(Color.parseColor("#ffffff"));

        } else {
            tv.setBackgroundResource(R.drawable.select_ziti_unsel);
            tv.setTextColor(Color.parseColor("#999999"));

        }


    }

}
