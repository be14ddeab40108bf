/*
 * Shows vendor rows: name, main business, address and service picture. On each bind, the row's
 * views are attached to the adapter fields with ButterKnife and filled from vendorsBeanList at the
 * row's layout position.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.VendorsBean;
import cn.dallafen.user.view.EllipsizeText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WujinAdapter extends BaseQuickAdapter<VendorsBean, BaseViewHolder> {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSell)
    TextView tvSell;
    @BindView(R.id.tvAddrsss)
    EllipsizeText tvAddrsss;
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    private List<VendorsBean> vendorsBeanList;
    public WujinAdapter(List<VendorsBean >vendorsBeanList) {
        super(R.layout.item_wujin, vendorsBeanList);
        this.vendorsBeanList=vendorsBeanList;
    }
    /**
     * Each getter reads the list at the layout position, and the item argument is ignored. The
     * business and address texts get the labels "主要经营：" and "地址：". The picture loads through Glide
     * with the default image as placeholder and the source cached on disk.
     */
    @Override
    protected void convert(BaseViewHolder helper, VendorsBean item) {
        ButterKnife.bind(this,helper.itemView);
        tvTitle.setText(vendorsBeanList.get(helper.getLayoutPosition()).getVenName());
        tvSell.setText("主要经营："+vendorsBeanList.get(helper.getLayoutPosition()).getIntro());
        tvAddrsss.setText("地址："+vendorsBeanList.get(helper.getLayoutPosition()).getAddress());
        Glide.with(mContext)
                .load(vendorsBeanList.get(helper.getLayoutPosition()).getServPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default)
                .into(imgUrl);
    }
}
