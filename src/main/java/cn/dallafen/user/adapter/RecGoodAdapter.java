/*
 * Binds recommended-product beans into list rows. Each row shows the picture, the name, the
 * role-based price per unit, an optional earnings label, the spec, the colour and the units sold.
 * On every convert call, ButterKnife binds views into the adapter's own fields. Those fields
 * therefore point at the row currently being filled, and they are valid only inside convert.
 */
package cn.dallafen.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.RecGoodBean;
import cn.dallafen.user.util.ProductUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecGoodAdapter extends BaseQuickAdapter<RecGoodBean, BaseViewHolder> {

    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.tvGoodName)
    TextView tvGoodName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvSpec)
    TextView tvSpec;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.tvSaleCount)
    TextView tvSaleCount;

    public RecGoodAdapter(@Nullable List<RecGoodBean> data) {
        super(R.layout.item_command_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecGoodBean item) {

        // Must run before any field below is touched. Without it the fields would still refer to
        // the views of whichever row was bound last.
        ButterKnife.bind(this, helper.itemView);

        Glide.with(mContext).load(item.getPic()).placeholder(R.drawable.good_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgUrl);
        tvGoodName.setText(item.getName());

        ProductUtil productUtil = new ProductUtil();
        // ProductUtil turns the bean into a product and reads the price for the current role. For
        // example, price "12.5" with unit "箱" shows "￥12.5/箱".
        String price = productUtil.getRolePrice(productUtil.buildProduct(item));
        tvPrice.setText("￥" +price + "/" + item.getUnit());
        // The earnings label appears only when back is present and its string form is not exactly
        // "0.0", so a zero value hides it. GONE also removes the label's space from the layout.
        if (item.getProductBack() != null && item.getProductBack().getBack() != null && !String.valueOf(item.getProductBack().getBack()).equals("0.0")) {
            tvBack.setText("赚" + item.getProductBack().getBack() + "工钱");
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
        tvSpec.setText("规格：" + item.getSize());
        tvColor.setText("颜色：" + item.getColor());
        tvSaleCount.setText("已售：" + item.getSaleCount() + item.getUnit());


    }

}
