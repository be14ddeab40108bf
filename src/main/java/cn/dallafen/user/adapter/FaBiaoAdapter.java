/*
 * Lists a user's posted inquiries with content, reply count and time. The type given at
 * construction decides for every row whether the asdd layout shows: type 1 hides it and any other
 * value shows it.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.InquirysBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FaBiaoAdapter extends BaseQuickAdapter<InquirysBean, BaseViewHolder> {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.asdd)
    RelativeLayout asdd;
    List<InquirysBean> inquirysBeanList;
    int type;
    public FaBiaoAdapter(int type, List<InquirysBean> inquirysBeanList) {
        super(R.layout.item_fabiao,inquirysBeanList);
        this.type=type;

    }

    @Override
    protected void convert(BaseViewHolder helper, InquirysBean item) {
        ButterKnife.bind(this, helper.itemView);
       if (type==1){
           asdd.setVisibility(View.GONE);
       }else {
           asdd.setVisibility(View.VISIBLE);
       }
        tvName.setText(item.getContent());
        // Appending an empty string turns the count into text, because an int passed to setText
        // would be taken as a resource id.
        tvCount.setText(item.getCounts() + "");
        tvTime.setText(item.getCreateTime());

    }
}
