/*
 * Shows products in one layout per row: name, a price chosen by ProductUtil, size, sales count
 * with unit, an optional earnings label and the picture. Each bind first rebinds the ButterKnife
 * fields to the current row's view, so during that bind the fields point at the row being filled.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.view.EllipsizeText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewGoodsAdapter extends BaseQuickAdapter<HomeBean.Product, BaseViewHolder> {
    /**
     * These view fields belong to the adapter, not to a row; they are valid only after the bind in
     * convert and keep pointing at the last bound row afterwards.
     */
    @BindView(R.id.goodsUrl)
    ImageView goodsUrl;
    @BindView(R.id.tvTitle)
    EllipsizeText tvTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvGuige)
    TextView tvGuige;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.layDetail)
    TextView layDetail;
    @BindView(R.id.tvBack)
    TextView tvBack;
    List<HomeBean.Product> list;
    /**
     * The row picture is set to half of this width, e.g. 720 gives a 360 pixel wide picture.
     */
    private final int width;

    public NewGoodsAdapter(List<HomeBean.Product> list, int width) {
        super(R.layout.item_new_goods, list);
        this.list = list;
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.Product item) {
        ButterKnife.bind(this, helper.itemView);
        LogUtils.d("convert",helper.getLayoutPosition() + "-------getLayoutPosition");
        // The item passed for this row is used, so header rows do not shift the data.
        HomeBean.Product pb = item;
        tvTitle.setText(pb.getName());
        ProductUtil productUtil = new ProductUtil();
        // getRolePrice picks the shown price from a product that ProductUtil builds from this
        // bean.
        String price = productUtil.getRolePrice(productUtil.buildProduct(pb));
        tvPrice.setText("￥" + price);
        tvGuige.setText("规格：" + pb.getSize());
        tvCount.setText("已售" + pb.getSaleCount() + pb.getUnit());
        // The label shows only when a back value exists and its text is not "0.0"; a value of 2.5
        // shows 赚2.5工钱, while zero hides it, and visibility is set both ways because rows are
        // reused.
        if (pb.getProductBack() != null && pb.getProductBack().getBack() != null && !String.valueOf(pb.getProductBack().getBack()).equals("0.0")) {
            tvBack.setText("赚" + pb.getProductBack().getBack() + "工钱");
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(pb.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(goodsUrl);
        ViewGroup.LayoutParams layoutParams = goodsUrl.getLayoutParams();
        // Set on every bind because a recycled row keeps its last layout params.
        layoutParams.width=width/2;
        goodsUrl.setLayoutParams(layoutParams);
    }
}
