/*
 * Shows invoice rows in a list, filled at construction with six sample entries from DataProvider
 * instead of with data the caller passes in. On each bind, ButterKnife attaches the annotated view
 * fields to the current row's view. The bean's name, way, state, time and money strings are then
 * copied into those fields.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.DataProvider;
import cn.dallafen.user.bean.InVoiceList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InvoiceListAdapter extends BaseQuickAdapter<InVoiceList, BaseViewHolder> {

    public InvoiceListAdapter() {
        // The adapter's data is the list from DataProvider.getInVoiceList(6), because this
        // constructor takes no data argument.
        super(R.layout.item_invoice_list, DataProvider.getInVoiceList(6));
    }

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvWay)
    TextView tvWay;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvtime)
    TextView tvtime;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.layout)
    View layout;

    @Override
    protected void convert(BaseViewHolder helper, InVoiceList item) {
        ButterKnife.bind(this, helper.itemView);

       // The first row (position 0) hides the view with id layout, and every later row shows it.
       // Both branches set visibility because row views are reused for other positions.
       if(helper.getAdapterPosition()==0){
           layout.setVisibility(View.GONE);
       }else{
           layout.setVisibility(View.VISIBLE);
       }
        tvName.setText(item.getName());
        tvWay.setText(item.getWay());
        tvState.setText(item.getState());
        tvtime.setText(item.getTime());
        tvMoney.setText(item.getMoney());


    }
}
