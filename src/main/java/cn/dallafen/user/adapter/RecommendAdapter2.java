/*
 * Shows one logo image per recommended product in a quick-adapter list. Each product's image URL
 * is loaded with Glide, with a default placeholder while it loads.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.RecommendBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendAdapter2 extends BaseQuickAdapter<RecommendBean.Product, BaseViewHolder> {


    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    /**
     * Keeps the list handed to the base adapter. convert indexes into it by layout position rather
     * than using its item argument.
     */
    private List<RecommendBean.Product> hotGoodsBeens;

    public RecommendAdapter2(List<RecommendBean.Product> hotGoodsBeens) {
        super(R.layout.item_recommend, hotGoodsBeens);
        this.hotGoodsBeens = hotGoodsBeens;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean.Product item) {

        // Rebinds imgLogo to this row's view, so the image is loaded into the row being filled and
        // not into a previously bound one.
        ButterKnife.bind(this, helper.itemView);

        RecommendBean.Product product = hotGoodsBeens.get(helper.getLayoutPosition());
        Glide.with(mContext).load(product.getImageUrl()).placeholder(R.drawable.good_default).into(imgLogo);
    }


}
