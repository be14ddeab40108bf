/*
 * Lists BackReasonItem reasons in item_back_reason rows, each with a checkbox that mirrors the
 * item's selected flag.
 */
package cn.dallafen.user.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.entity.BackReasonItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BackReasonAdapter extends BaseQuickAdapter<BackReasonItem, BaseViewHolder> {

    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.check_box)
    CheckBox checkBox;

    List<BackReasonItem> reasons;

    public BackReasonAdapter(List<BackReasonItem> data) {
        super(R.layout.item_back_reason, data);
        this.reasons = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BackReasonItem item) {
        ButterKnife.bind(this, helper.itemView);

        tvReason.setText(item.getReason());
        // The box is set from isSelected on every bind, so recycled rows never keep an old check
        // state; no listener is attached here, so the box only shows the data.
        checkBox.setChecked(item.isSelected());
        
    }


}
