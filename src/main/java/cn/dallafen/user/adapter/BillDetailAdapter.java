/*
 * Lists IouBillBean entries in item_bill_detail rows, showing the order number, creation time and
 * money. The null check uses the bound item, while the texts are read again from iouBillBeanList
 * at the row's adapter position.
 */
package cn.dallafen.user.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.IouBillBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BillDetailAdapter extends BaseQuickAdapter<IouBillBean, BaseViewHolder> {


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    List<IouBillBean> iouBillBeanList;

    public BillDetailAdapter(List<IouBillBean> data) {
        super(R.layout.item_bill_detail, data);
        iouBillBeanList = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, IouBillBean item) {
        // Rebinding points tvName, tvDate and tvPrice at this row before they are filled.
        ButterKnife.bind(this, helper.itemView);
        // The order number is set only when an order exists; otherwise the row's order text is
        // cleared.
        if(item.getOrder()!=null){
            tvName.setText(iouBillBeanList.get(helper.getAdapterPosition()).getOrder().getOrderNum());
        } else {
            tvName.setText("");
        }
        // The date and price are read from the list by adapter position; in the next line,
        // appending "" gives setText the money's string form.
        tvDate.setText(iouBillBeanList.get(helper.getAdapterPosition()).getCreateTime());
        tvPrice.setText(iouBillBeanList.get(helper.getAdapterPosition()).getMoney()+"");
    }
}
