/*
 * Renders order details as shop header rows (OrderDetailBean.Shop) and goods rows
 * (OrderDetailBean.Items) from one flat list. Each item's type selects both the layout and the
 * cast used in convert, and layouts are registered only for types 1 and 2.
 */
package cn.dallafen.user.adapter;

import android.widget.ImageView;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.OrderDetailBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Entities must return these values from getItemType. convert casts by type, so a mismatched
     * bean throws ClassCastException.
     */
    public static final int ORDER_SHOP_TOP = 1;
    public static final int ORDER_GOODS = 2;
    public static final int ORDER_GOODS_FEE1 = 3;
    public static final int ORDER_GOODS_FEE2 = 4;
    List<MultiItemEntity> data;

    public OrderDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        this.data = data;
        addItemType(ORDER_SHOP_TOP, R.layout.item_order_shop);
        addItemType(ORDER_GOODS, R.layout.item_order_goods2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ORDER_SHOP_TOP:
                OrderDetailBean.Shop shop = (OrderDetailBean.Shop) item;
                helper.setText(R.id.tvStoreName, shop.getName());
                break;
            case ORDER_GOODS:
                OrderDetailBean.Items items = (OrderDetailBean.Items) item;
                ImageView imgUrl = helper.getView(R.id.imgUrl);
                // Every goods field is read through getProduct(), so each item needs a product.
                Glide.with(mContext).load(items.getProduct().getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(imgUrl);
                helper.setText(R.id.tvTitle, items.getProduct().getName());
                helper.setText(R.id.tvFormat, "规格：" + items.getProduct().getSize());
                helper.setText(R.id.tvColor, "颜色：" + items.getProduct().getColor());
                helper.setText(R.id.tvWeight, "重量：" + items.getProduct().getWeight());
                // The price shown is the order item's singlePrice per product unit, taken as
                // stored rather than recomputed as in NewOrderGoodAdapter.
                helper.setText(R.id.tvPrice, "￥" + items.getSinglePrice() + "/" + items.getProduct().getUnit());
                helper.setText(R.id.tvCount, "X" + items.getNumber());
                break;
        }
    }
}
