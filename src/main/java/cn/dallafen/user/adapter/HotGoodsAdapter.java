/*
 * Shows best-selling products as cards. Each card has a picture, a brand logo, the name, a spec
 * line, sold and remaining counts, a role price and an optional earnings tag. With type 1 the list
 * is cut to its first four entries. Each convert call binds the annotated fields to the current
 * row and reads that row's product by layout position. The remaining count shown depends on the
 * stored user type.
 */
package cn.dallafen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.bean.jsonbean.HomePageDownBean;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.StringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 爆款适配器
 */

public class HotGoodsAdapter extends BaseQuickAdapter<HomePageDownBean.HomePageDowmData.NewProducts, BaseViewHolder> {

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_reman)
    TextView tv_reman;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_color_unit)
    TextView tvColorUnit;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tv_earn)
    TextView tvEarn;
    @BindView(R.id.itemLayout)
    LinearLayout itemLayout;

  
    private List<HomePageDownBean.HomePageDowmData.NewProducts> hotGoodsBeens;

    /**
     * With type 1 and more than four products, rows read from subList(0, 4). That is a view backed
     * by the caller's list, so structural changes to the list invalidate it. The base adapter
     * receives the same list that rows are read from.
     */
    public HotGoodsAdapter(List<HomePageDownBean.HomePageDowmData.NewProducts> hotGoodsBeens, int type) {
        super(R.layout.item_hot_goods, type == 1 && hotGoodsBeens.size() > 4 ? hotGoodsBeens.subList(0, 4) : hotGoodsBeens);
        this.hotGoodsBeens = hotGoodsBeens;
        if (type == 1 && hotGoodsBeens.size() > 4) {
            this.hotGoodsBeens = hotGoodsBeens.subList(0, 4);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDownBean.HomePageDowmData.NewProducts item) {
        ButterKnife.bind(this, helper.itemView);
        // With no header rows, the layout position indexes the same list the base adapter
        // received, so this is the entry that item holds.
        HomePageDownBean.HomePageDowmData.NewProducts newProducts = hotGoodsBeens.get(helper.getLayoutPosition());
        Glide.with(mContext).load(newProducts.getPic()).placeholder(R.drawable.good_default).into(imgLogo);
        // A null brand throws inside this block, and the catch then hides the logo.
        try{
            // The logo is made visible first, so a recycled row that was hidden for an earlier
            // product shows it again.
            iv_logo.setVisibility(View.VISIBLE);
            if(StringUtils.isEmpty(newProducts.getBrand().getMinLogo())){
                iv_logo.setVisibility(View.GONE);
            }
            Glide.with(mContext).load(newProducts.getBrand().getMinLogo()).placeholder(R.drawable.good_default).into(iv_logo);
        }catch (Exception e){
            e.printStackTrace();
            iv_logo.setVisibility(View.GONE);
        }
        // Positions 0 and 1 use product_item_1, and every later row uses product_item_2.
        if (helper.getLayoutPosition() == 0 || helper.getLayoutPosition() == 1) {
            itemLayout.setBackgroundResource(R.drawable.product_item_1);
        } else {
            itemLayout.setBackgroundResource(R.drawable.product_item_2);
        }
        tvName.setText(newProducts.getName());
        // For size 10, color red and unit box, the text reads "规格：10  /red/box".
        tvSize.setText("规格："+newProducts.getSize()+"  /"+newProducts.getColor()+"/"+newProducts.getUnit());
        tvCount.setText("已售：" + newProducts.getSaleCount());
        // The stored type is unboxed to int. When it is 5 or 8 the center stock is shown,
        // otherwise the plain remaining stock; a missing type counts as neither.
        if((Hawk.get("type") != null && (int)Hawk.get("type") == 5) || (Hawk.get("type") != null && (int)Hawk.get("type") == 8) ) {
            tv_reman.setText("可售：" + newProducts.getCenterRemain());
        } else {
            tv_reman.setText("可售：" + newProducts.getRemain());
        }
        ProductUtil productUtil = new ProductUtil();
        // The price text comes from getRolePrice, applied to the product that buildProduct makes
        // from this row.
        String s = productUtil.getRolePrice(productUtil.buildProduct(newProducts));
        tvPrice.setText("￥"+s);
        // The tag is hidden when there is no product back object.
        if(newProducts.getProductBack() == null || newProducts.getProductBack().equals("0.0")){
            tvEarn.setVisibility(View.GONE);
        } else {
            // The tag is shown with the back amount, then hidden again if that amount is null or
            // prints as "0.0". For an amount of 12.5 it reads "赚12.5工钱".
            tvEarn.setVisibility(View.VISIBLE);
            tvEarn.setText("赚" + newProducts.getProductBack().getBack() +"工钱");
            try {
                if (newProducts.getProductBack().getBack() == null || String.valueOf(newProducts.getProductBack().getBack()).equals("0.0")) {
                    tvEarn.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                tvEarn.setVisibility(View.GONE);
            }
        }
    }
}
