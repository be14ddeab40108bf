/*
 * Lists overall-bill entries, showing each entry's order number and order name in the
 * item_my_overall layout. convert attaches the two ButterKnife fields to the current row. It then
 * reads the bean from the stored list at the layout position; this is the same list the superclass
 * received.
 */
package cn.dallafen.user.adapter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.MyOverallBillBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyOverallBillAdapter extends BaseQuickAdapter<MyOverallBillBean.MyOverallBillData.MyOverallBean, BaseViewHolder> {

    @BindView(R.id.tv_item_myoverall_no)
    TextView tvNo;
    @BindView(R.id.tv_item_myoverall_name)
    TextView tvName;

    private List<MyOverallBillBean.MyOverallBillData.MyOverallBean> myOverallBeanList;

    public MyOverallBillAdapter(List<MyOverallBillBean.MyOverallBillData.MyOverallBean> myOverallBeanList) {
        super(R.layout.item_my_overall, myOverallBeanList);
        this.myOverallBeanList = myOverallBeanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOverallBillBean.MyOverallBillData.MyOverallBean item) {
        ButterKnife.bind(this,helper.itemView);
        // Reads by layout position instead of using item. Both give the same bean while the stored
        // list is still the adapter's data.
        tvNo.setText(myOverallBeanList.get(helper.getLayoutPosition()).getOrderNum());
        tvName.setText(myOverallBeanList.get(helper.getLayoutPosition()).getOrderName());
    }
}
