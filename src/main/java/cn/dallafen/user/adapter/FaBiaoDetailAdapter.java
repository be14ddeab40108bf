/*
 * Lists inquiry entries, each with a title, bid time, a remark shown in an EllipsizeText, and an
 * image. Rows read from the adapter's own list with the position shifted down by one rather than
 * from the item argument.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.InquiryPageBean;
import cn.dallafen.user.view.EllipsizeText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FaBiaoDetailAdapter extends BaseQuickAdapter<InquiryPageBean, BaseViewHolder> {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContent)
    EllipsizeText tvContent;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    /**
     * Same list passed to the superclass, indexed directly in convert.
     */
    List<InquiryPageBean> inquiryPageBeen;
    public FaBiaoDetailAdapter( List<InquiryPageBean> inquiryPageBeen) {
        super(R.layout.item_fabiao_detail,inquiryPageBeen);
        this.inquiryPageBeen=inquiryPageBeen;
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryPageBean item) {
        ButterKnife.bind(this, helper.itemView);
        // Adapter position minus one is the list index: the row at position 1 shows entry 0, and
        // position 2 shows entry 1.
        tvName.setText(inquiryPageBeen.get(helper.getAdapterPosition()-1).getTitle());
        tvTime.setText(inquiryPageBeen.get(helper.getAdapterPosition()-1).getBidTime());
        tvContent.setText(inquiryPageBeen.get(helper.getAdapterPosition()-1).getRemark());
        // The image loads through Glide, with good_default shown while it loads.
        Glide.with(mContext).load(inquiryPageBeen.get(helper.getAdapterPosition()-1).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imgUrl);
    }
}
