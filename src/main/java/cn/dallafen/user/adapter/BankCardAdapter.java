/*
 * Lists bank cards in item_bank_card rows with name and card number, and marks one row as
 * selected. mSelect holds the selected adapter position and starts at 0, so the first row is
 * marked until changeSelected moves it and redraws every row.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.BankCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {


    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvType)
    TextView tvType;
    List<BankCardBean> bankCardBeen;
    @BindView(R.id.cbCheck)
    ImageView cbCheck;

    int mSelect = 0;

    public void changeSelected(int positon) {
        // Choosing the position that is already selected skips the full redraw. For example, with
        // mSelect at 0, changeSelected(2) hides row 0's mark and shows row 2's.
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    public BankCardAdapter(List<BankCardBean> data) {
        super(R.layout.item_bank_card, data);
        bankCardBeen = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {

        ButterKnife.bind(this, helper.itemView);
        tvName.setText(item.getName());
        tvNumber.setText(item.getCardnum());

        // Visibility is set in both branches so a recycled row drops a stale mark.
        if (mSelect == helper.getAdapterPosition()) {
            cbCheck.setVisibility(View.VISIBLE);
        } else {
            cbCheck.setVisibility(View.GONE);
        }


    }
}
