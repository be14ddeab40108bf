/*
 * Shows each province from the area data as a row with its name on a grey background. On every
 * convert call, the row's views are bound into the adapter's fields before anything is written to
 * them.
 */
package cn.dallafen.user.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.AreaDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<AreaDataBean.ProvincesBean, BaseViewHolder> {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ry_list)
    RecyclerView ry_list;

    public CityAdapter(List<AreaDataBean.ProvincesBean> cityList) {
        super(R.layout.item_city, cityList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaDataBean.ProvincesBean item) {
        ButterKnife.bind(this, helper.itemView);
        // The colour is reapplied on each bind, so recycled rows also show it.
        tvName.setBackgroundColor(Color.parseColor("#999999"));
        tvName.setText(item.getProvinceName());
    }
}
