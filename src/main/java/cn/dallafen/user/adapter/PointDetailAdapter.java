/*
 * Lists PointBean records in R.layout.item_bill_detail rows, writing source, creation time and
 * number into three text views each time the base adapter converts a row.
 */
package cn.dallafen.user.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.PointBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointDetailAdapter extends BaseQuickAdapter<PointBean,BaseViewHolder> {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    List<PointBean> iouBillBeanList;

    public PointDetailAdapter(List<PointBean> iouBillBeanList) {
        super(R.layout.item_bill_detail,iouBillBeanList);
        this.iouBillBeanList = iouBillBeanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointBean item) {
        // The view fields are shared by all rows, so each bind repoints them at the row being
        // converted.
        ButterKnife.bind(this,helper.itemView);
        // Reads from the stored list, the same one given to the base adapter, at the holder's
        // adapter position instead of using item.
        tvName.setText(iouBillBeanList.get(helper.getAdapterPosition()).getSource());
        tvDate.setText(iouBillBeanList.get(helper.getAdapterPosition()).getCreateTime());
        tvPrice.setText(""+iouBillBeanList.get(helper.getAdapterPosition()).getNumber());
    }
}
