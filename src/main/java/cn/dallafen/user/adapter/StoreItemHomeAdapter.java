/*
 * Draws one product cell for a store section's horizontal list. For each item it binds the row
 * views, loads the product picture, and shows name, size, color and a unit price worked out by
 * ProductUtil.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.StoreHomeBean;
import cn.dallafen.user.util.ProductUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreItemHomeAdapter extends BaseQuickAdapter<StoreHomeBean.Plists.Items, BaseViewHolder> {
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvGuige)
    TextView tvGuige;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.tvPrice)
    TextView tvPrice;


    public StoreItemHomeAdapter(@Nullable List<StoreHomeBean.Plists.Items> data) {
        super(R.layout.item_item_store_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreHomeBean.Plists.Items item) {
        // Binding this adapter to the current row repoints every annotated field at that row's
        // views.
        ButterKnife.bind(this,helper.itemView);
        Glide.with(mContext).load(item.getProduct().getPic()).placeholder(R.drawable.banner_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgUrl);
        tvName.setText(item.getProduct().getName());
        tvGuige.setText("规格："+item.getProduct().getSize());
        tvColor.setText("颜色："+item.getProduct().getColor());
        ProductUtil productUtil = new ProductUtil();
        // Uses the same ProductUtil price as the category list, so both screens show the same
        // price for a product.
        String price = productUtil.getRolePrice(productUtil.buildProduct(item.getProduct()));
        // A price of 12 with unit 箱 reads 单价：￥12/箱.
        tvPrice.setText("单价：￥" + price+"/"+item.getProduct().getUnit());
    }
}
