/*
 * Shows search results as a list of product rows with picture, name, size, colour and unit, sold
 * and sellable counts, a price chosen by ProductUtil.getRolePrice and an optional earnings label.
 * Minus and plus change the cart quantity by the product's minimum-quantity step. They show the
 * new count at once and send it through Api.httpAddCart, but they store it on the product and
 * refresh the list only when the reply code is 0. Tapping the count opens a CountDialog, and
 * tapping the row opens GoodDetailActivity with the product id. The Hawk "type" value picks the
 * stock figure: 5 or 8 use centerRemain, anything else uses remain.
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
import cn.dallafen.user.bean.jsonbean.ProductBean;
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

public class SearchGoodsAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_color_unit)
    TextView tvColorUnit;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_earn)
    TextView tvEarn;
    @BindView(R.id.layJia)
    LinearLayout layJia;
    /**
     * Replaced by a new CountDialog on every bind; the count-view handler uses whichever instance
     * is current when it is tapped.
     */
    private CountDialog countDialog;
    @BindView(R.id.layJian)
    LinearLayout layJian;
    @BindView(R.id.edtCount)
    TextView editText;
    @BindView(R.id.itemLayout)
    LinearLayout itemLayout;
    /**
     * Refreshed from shared preferences on each bind with a default of 0, and read by the cart
     * requests at click time.
     */
    private int user_id;
    /**
     * Holds only the last bound row's stock; the plus check reads stock from the product itself.
     */
    private int remainCount;
    private List<ProductBean> productBeanList;

    public SearchGoodsAdapter(List<ProductBean> productBeans) {
        super(R.layout.item_common_goods, productBeans);
        this.productBeanList = productBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductBean product) {
        ButterKnife.bind(this, helper.itemView);
        // the bound fields move on with every row; keep this row's count view for its click handlers
        final TextView countView = editText;
        user_id = (int) AppSharePreferenceMgr.get(mContext, "USER_ID", 0);
        Glide.with(mContext).load(product.getPic()).placeholder(R.drawable.good_default).into(imgLogo);
        countDialog = new CountDialog(mContext, R.style.dialog);
        tvName.setText(product.getName());
        tvSize.setText("规格：" + product.getSize());
        tvColorUnit.setText("颜色：" + product.getColor() + "  单位：" + product.getUnit());
        // The null checks come first because unboxing a missing Hawk value would throw
        // NullPointerException.
        if ((Hawk.get("type") != null && (Integer) Hawk.get("type") == 5) || (Hawk.get("type") != null && (Integer) Hawk.get("type") == 8)) {
            remainCount = product.getCenterRemain();
        } else {
            remainCount = product.getRemain();
        }
        tvCount.setText("已售：" + product.getSaleCount() + "  可售：" + remainCount);
        ProductUtil productUtil = new ProductUtil();
        String price = productUtil.getRolePrice(productUtil.buildProduct(product));
        tvPrice.setText("￥" + price);
        // The row tag is the product id, which onClickListener3 unboxes to open the detail screen.
        itemLayout.setTag(product.getId());
        // Hidden when there is no ProductBack or its back value prints as "0.0"; a back of 2.5
        // shows 赚2.5工钱.
        if (null != product.getProductBack() && !String.valueOf(product.getProductBack().getBack()).equals("0.0")) {
            tvEarn.setVisibility(View.VISIBLE);
            tvEarn.setText("赚" + product.getProductBack().getBack() + "工钱");
        } else {
            tvEarn.setVisibility(View.GONE);
        }
        // With a count of zero or less only the plus button shows, so the first step is always an
        // increase.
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
        // The dialog receives a GoodsDetailBean.Product holding this product's id, counts, minimum
        // quantity and remain, with 0 as its second argument.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailBean.Product product1 = new GoodsDetailBean.Product();
                product1.setId(product.getId());
                product1.setCounts(product.getCounts());
                product1.setMinQuantity(product.getMinQuantity());
                product1.setRemain(product.getRemain());
                countDialog.showCountDialog(product1, 0);
            }
        });
        layJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product comes from the view tag set below, so a recycled row acts on the
                // product it now shows.
                final ProductBean sortRight = (ProductBean) view.getTag();
                if (sortRight != null) {
                    final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                    // Steps down only when the count covers a full step. Example: count 6 with
                    // step 3 shows 3 at once and sends 3 to the cart. The model count changes only
                    // on reply code 0, so on any other code the next bind shows 6 again. The
                    // server message is shown as a toast either way.
                    if (sortRight.getCounts() >= minQuantity) {
                        int count = sortRight.getCounts() - minQuantity;
                        countView.setText(count + "");
                        Api.httpAddCart(user_id, true, sortRight.getId(),
                                sortRight.getCounts() - minQuantity, "", new HttpCallBack(mContext, true, false, 0) {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                        if (basetTwoBean.getCode() == 0) {
                                            // Recomputed from the model when the reply arrives, so
                                            // the stored count is the count current at that moment
                                            // minus one step.
                                            int count = sortRight.getCounts() - minQuantity;
                                            sortRight.setCounts(count);
                                            notifyDataSetChanged();
                                        }
                                        AppUtils.showToast(mContext, basetTwoBean.getMsg());
                                    }
                                });
                    }
                }
            }
        });
        // Set after the listener is attached, which works because the handler reads the tag only
        // on click.
        layJian.setTag(product);

        layJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProductBean sortRight = (ProductBean) view.getTag();
                if (sortRight != null) {
                    final int minQuantity = ProductUtil.getMinQuantity(sortRight.getMinQuantity());
                    // Checked against the shown stock (centerRemain for types 5 and 8). Example:
                    // remain 10, count 8, step 3 gives 11, which is over 10, so the stock toast shows.
                    if (sortRight.getCounts() + minQuantity <= (Hawk.get("type", 0) == 5 || Hawk.get("type", 0) == 8 ? sortRight.getCenterRemain() : sortRight.getRemain())) {
                        int count = sortRight.getCounts() + minQuantity;
                        countView.setText(count + "");
                        Api.httpAddCart(user_id, true, sortRight.getId(),
                                sortRight.getCounts() + minQuantity, "", new HttpCallBack(mContext, true, false, 0) {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                        if (basetTwoBean.getCode() == 0) {
                                            int count = sortRight.getCounts() + minQuantity;
                                            sortRight.setCounts(count);
                                            notifyDataSetChanged();
                                        }
                                        AppUtils.showToast(mContext, basetTwoBean.getMsg());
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

    View.OnClickListener onClickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unboxes the Integer id that convert set as the row tag.
            mContext.startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("id", (int) (view.getTag())));
        }
    };
}
