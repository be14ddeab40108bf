/*
 * Lists ALipayBean.Ali entries in item_alipay rows, showing each entry's realname and cardnum.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.ALipayBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ALipayAdapter extends BaseQuickAdapter<ALipayBean.Ali, BaseViewHolder> {


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;

    public ALipayAdapter(@Nullable List<ALipayBean.Ali> data) {
        super(R.layout.item_alipay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ALipayBean.Ali item) {
        // Binding on every call points the adapter's shared fields at this row's views, so the two
        // texts land in the row being filled.
        ButterKnife.bind(this, helper.itemView);
        tvName.setText(item.getRealname());
        tvMobile.setText(item.getCardnum());
    }
}
