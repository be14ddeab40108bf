/*
 * Fills rows of R.layout.item_pay with one string each, set into the tv_pay view from
 * CommonAdapter's convert callback.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.base.CommonAdapter;
import cn.dallafen.user.base.CommonViewHolder;

import java.util.List;

public class PayAdapter extends CommonAdapter<String>{
    @BindView(R.id.tv_pay)
    TextView tvPay;
    public PayAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, R.layout.item_pay);
    }

    @Override
    public void convert(CommonViewHolder holder, String s, List<String> datas) {
        // Binding on each call points the shared tvPay field at this row's view before it is
        // written.
        ButterKnife.bind(this,holder.getmConvertView());
        tvPay.setText(s);
    }
}
