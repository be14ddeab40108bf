/*
 * Lists money records, one row per MoneyBean, in the item_bill_detail layout. On each bind, the
 * ButterKnife fields are attached to the row and the bean is read from the stored list by adapter
 * position. The row shows the bean's remark, creation time and signed amount, with a right arrow
 * only on withdrawal rows.
 */
package cn.dallafen.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.MoneyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MoneyDetailAdapter extends BaseQuickAdapter<MoneyBean, BaseViewHolder> {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.arrowRight)
    ImageView arrowRight;

    /**
     * This is the same list object handed to the superclass, so convert can index it by adapter
     * position.
     */
    List<MoneyBean> iouBillBeanList;


    public MoneyDetailAdapter(List<MoneyBean> iouBillBeanList) {
        super(R.layout.item_bill_detail, iouBillBeanList);
        this.iouBillBeanList = iouBillBeanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyBean item) {
        ButterKnife.bind(this, helper.itemView);

        // The bean comes from the stored list at the adapter position, not from the item argument.
        // Both give the same bean while that list is still the adapter's data list.
        MoneyBean data = iouBillBeanList.get(helper.getAdapterPosition());
        if (data != null) {
            tvName.setText(data.getRemark());
            tvDate.setText(data.getCreateTime());
            // isPlus only picks the sign. Money of 12.5 shows as "+12.5" when true and "-12.5"
            // when false, and the value itself is printed unchanged.
            if (data.isPlus()) {
                tvPrice.setText("+" + data.getMoney());
            } else {
                tvPrice.setText("-" + data.getMoney());
            }
            // The arrow shows only when the remark equals "提现" (withdrawal). INVISIBLE keeps the
            // arrow's space in the row, unlike GONE.
            if (!TextUtils.isEmpty(data.getRemark()) && data.getRemark().equals("提现")) {
                arrowRight.setVisibility(View.VISIBLE);
            } else {
                arrowRight.setVisibility(View.INVISIBLE);
            }
        }
    }
}
