/*
 * Shows at most the first two products of the given list, using the item_common_goods layout. Each
 * convert binds the ButterKnife fields to the current row and fills name, spec, sold and sellable
 * counts, role price and earn label. It also wires the count, minus, plus and row taps. Minus and
 * plus write the new count into the row at once and send it to Api.httpAddCart as an absolute
 * count, storing it on the product only when the reply code is 0.
 */
package cn.dallafen.user.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.view.dialog.CountDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class CommonGoodsAdapter extends BaseQuickAdapter<HomeBean.Product, BaseViewHolder> {
    /**
     * These views are adapter fields that ButterKnife rebinds to each row in convert, so outside
     * convert they refer to the most recently bound row.
     */
    @BindView(R.id.layJia)
    LinearLayout layJia;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_color_unit)
    TextView tvColorUnit;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_earn)
    TextView tvEarn;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.itemLayout)
    LinearLayout itemLayout;
    private List<HomeBean.Product> hotGoodsBeens;

    /**
     * A list of five becomes a two-item subList view, while a list of two or fewer is used as is.
     */
    public CommonGoodsAdapter(List<HomeBean.Product> hotGoodsBeens) {
        super(R.layout.item_common_goods, hotGoodsBeens.size() > 2 ? hotGoodsBeens.subList(0, 2) : hotGoodsBeens);
        this.hotGoodsBeens = hotGoodsBeens;
        // Both super and this field are limited to the first two items, and rows are read from
        // this field.
        if (this.hotGoodsBeens.size() > 2) {
            this.hotGoodsBeens = this.hotGoodsBeens.subList(0, 2);
        }
    }

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edtCount)
    TextView editText;
    @BindView(R.id.layJian)
    LinearLayout layJian;
    /**
     * Replaced on every convert; each row's count tap reads this field when clicked, so it uses
     * whichever dialog was created last.
     */
    private CountDialog countDialog;
    /**
     * Re-read from shared preferences on every convert, 0 when absent.
     */
    private int user_id;

    @Override
    protected void convert(final BaseViewHolder helper, final HomeBean.Product item) {
        ButterKnife.bind(this, helper.itemView);
        // The product is read from hotGoodsBeens by layout position rather than from item; the
        // count dialog below builds its data from item instead.
        final HomeBean.Product product = hotGoodsBeens.get(helper.getLayoutPosition());
        user_id = (int) AppSharePreferenceMgr.get(mContext, "USER_ID", 0);
        Glide.with(mContext).load(product.getPic()).placeholder(R.drawable.good_default).into(imgLogo);
        countDialog = new CountDialog(mContext, R.style.dialog);
        tvName.setText(product.getName());
        tvSize.setText("规格：" + product.getSize());
        tvColorUnit.setText("颜色：" + product.getColor() + "  单位：" + product.getUnit());
        tvCount.setText("已售：" + product.getSaleCount());
        if((Hawk.get("type")!= null && (int)Hawk.get("type") == 5) || (Hawk.get("type")!= null && (int)Hawk.get("type") == 8)){
            tvCount1.setText("可售："+product.getCenterRemain());
        }else{
            tvCount1.setText("可售："+product.getRemain());
        }

        ProductUtil productUtil = new ProductUtil();
        String price = productUtil.getRolePrice(productUtil.buildProduct(product));
        tvPrice.setText("￥" + price);
        editText.requestFocus();
        itemLayout.setTag(product.getId());
        // The earn label is hidden when there is no productBack or when its value prints as "0.0";
        // otherwise the raw value is shown.
        if (product.getProductBack() == null || String.valueOf(product.getProductBack().getBack()).equals("0.0")) {
            tvEarn.setVisibility(View.GONE);
        } else {
            tvEarn.setVisibility(View.VISIBLE);
            tvEarn.setText("赚"+product.getProductBack().getBack() + "工钱");
        }
        // The dialog receives a new GoodsDetailBean.Product holding only id, count, minimum
        // quantity and remain taken from item.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailBean.Product product = new GoodsDetailBean.Product();
                product.setId(item.getId());
                product.setCounts(item.getCounts());
                product.setMinQuantity(item.getMinQuantity());
                product.setRemain(item.getRemain());
                countDialog.showCountDialog(product, 0);
            }
        });
        // A positive count shows minus, the count and plus; otherwise only plus stays visible and
        // the other two are GONE.
        if (product.getCounts() > 0) {
            layJian.setVisibility(View.VISIBLE);
            layJia.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            editText.setText(product.getCounts() + "");
        } else {
            layJian.setVisibility(View.GONE);
            layJia.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
        }
        itemLayout.setOnClickListener(onClickListener3);
        // The product comes from the tag set after this listener. Count 5 with step 2 writes 3
        // into the row at once and sends 3, while count 1 with step 2 does nothing. The product
        // keeps its old count unless the reply code is 0.
        layJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HomeBean.Product sortRight = (HomeBean.Product) view.getTag();
                if (sortRight != null) {
                    final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                    if (sortRight.getCounts() < minQuantity) {
                        return;
                    }
                    int count = sortRight.getCounts() - minQuantity;
                    helper.setText(R.id.edtCount, count + "");
                    Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() - minQuantity, "", new HttpCallBack(mContext, true, false, 0) {
                        @Override
                        public void onSuccess(String json) {
                            super.onSuccess(json);
                            BasetTwoBean baseBean = ParserUtil.fromJson(json, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            if (baseBean.getCode() == 0) {
                                int count = sortRight.getCounts() - minQuantity;
                                sortRight.setCounts(count);
                                notifyDataSetChanged();
                            }
                            AppUtils.showToast(mContext, baseBean.getMsg());
                        }
                    });
                }
            }
        });
        layJian.setTag(product);
        layJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                HomeBean.Product sortRight = (HomeBean.Product) view.getTag();
                if (sortRight != null) {
                    final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                    // The new total must stay within the shown stock (centerRemain for types 5 and
                    // 8). For example, count 4, step 3 and remain 6 give 7, which is refused.
                    if (sortRight.getCounts() + minQuantity <= (Hawk.get("type", 0) == 5 || Hawk.get("type", 0) == 8 ? sortRight.getCenterRemain() : sortRight.getRemain())) {
                        int count = sortRight.getCounts() + minQuantity;
                        // As with minus, the row text changes before the reply, and the stored
                        // count changes only on code 0.
                        helper.setText(R.id.edtCount, count + "");
                        Api.httpAddCart(user_id, true, sortRight.getId(), sortRight.getCounts() + minQuantity, "", new HttpCallBack(mContext, true, false, 0) {
                            @Override
                            public void onSuccess(String json) {
                                super.onSuccess(json);
                                BasetTwoBean baseBean = ParserUtil.fromJson(json, new TypeToken<BasetTwoBean>() {
                                }.getType());
                                if (baseBean.getCode() == 0) {
                                    int count = sortRight.getCounts() + minQuantity;
                                    sortRight.setCounts(count);
                                    notifyDataSetChanged();
                                }
                                AppUtils.showToast(mContext, baseBean.getMsg());
                            }
                        });
                    } else {
                        AppUtils.showToast(mContext, "库存不足");
                    }
                }
            }
        });
        layJia.setTag(product);
    }

    /**
     * Reads the product id from the plain tag that convert sets on itemLayout.
     */
    View.OnClickListener onClickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mContext.startActivity(new Intent(mContext,
                    GoodDetailActivity.class).putExtra("id",
                    (Integer) v.getTag()));
        }
    };
}
