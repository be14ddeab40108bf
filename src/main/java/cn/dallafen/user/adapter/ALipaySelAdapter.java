/*
 * Fills rows the same way as ALipayAdapter but with the item_alipay_sel layout: each
 * ALipayBean.Ali shows its realname and cardnum.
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

public class ALipaySelAdapter extends BaseQuickAdapter<ALipayBean.Ali, BaseViewHolder> {


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;

    public ALipaySelAdapter(@Nullable List<ALipayBean.Ali> data) {
        super(R.layout.item_alipay_sel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ALipayBean.Ali item) {
        // Rebinding on each row aims tvName and tvMobile at this row before the texts are set;
        // afterwards the fields keep pointing at the last row bound.
        ButterKnife.bind(this, helper.itemView);
        tvName.setText(item.getRealname());
        tvMobile.setText(item.getCardnum());
    }
}
