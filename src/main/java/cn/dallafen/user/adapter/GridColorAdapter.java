/*
 * Shows color options in a grid of text cells. The background of each cell is chosen from its
 * ColorBean's selection flag.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.base.CommonAdapter;
import cn.dallafen.user.base.CommonViewHolder;
import cn.dallafen.user.bean.ColorBean;

import java.util.List;

public class GridColorAdapter extends CommonAdapter<ColorBean> {
    int mSelect = 0; //选中项

    public GridColorAdapter(Context context, List<ColorBean> datas, int layoutId) {
        super(context, datas, R.layout.item_girdview_sort);

    }

    @Override
    public void convert(CommonViewHolder holder, ColorBean s, List<ColorBean> datas) {
        ButterKnife.bind(this, holder.getmConvertView());
        TextView tv = (TextView) holder.getView(R.id.textView);



        tv.setText(s.getColor());
        // Only the background follows the selection: btn_quanbu_h when isSelcet is true and
        // btn_quanbu_s otherwise. The text color stays as the layout sets it.
        if (s.isSelcet()) {
            tv.setBackgroundResource(R.drawable.btn_quanbu_h);

        } else {
            tv.setBackgroundResource(R.drawable.btn_quanbu_s);

        }

    }
}
