/*
 * Lists invite records, showing each invitee's phone number in masked form together with the
 * creation time. For each row, ButterKnife binds the row's views into the adapter's fields before
 * they are filled.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.base.CommonAdapter;
import cn.dallafen.user.base.CommonViewHolder;
import cn.dallafen.user.bean.jsonbean.InviteBean;

import java.util.List;

public class RequestAdapter extends CommonAdapter<InviteBean> {

    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvDate)
    TextView tvDate;

    public RequestAdapter(Context context, List<InviteBean> datas, int layoutId) {
        super(context, datas, R.layout.item_request);
    }

    @Override
    public void convert(CommonViewHolder holder, InviteBean request, List<InviteBean> datas) {

        ButterKnife.bind(this, holder.getmConvertView());

        // Only an 11-character number is masked. Characters 0–2 and 7–10 are kept and characters
        // 3–6 become "****", so "abcdefghijk" shows as "abc****hijk". Numbers of any other length
        // are shown unchanged.
        if (request.getPhone().length() == 11) {
            tvMobile.setText(request.getPhone().substring(0, 3) + "****" + request.getPhone().substring(7, 11));
        } else {
            tvMobile.setText(request.getPhone());
        }
        tvDate.setText(request.getCreateTime());
    }
}
