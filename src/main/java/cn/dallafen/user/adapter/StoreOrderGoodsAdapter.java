/*
 * Shows each product of a store order as a list row with its picture, name, price, size, sold
 * count and an optional earnings label, and lets the user change the quantity in the cart. Each
 * time a row is drawn, convert binds the row's views onto this adapter's shared fields through
 * ButterKnife and puts the row's product on those views as tags. Because the fields point at
 * whichever row was drawn last, the click listeners read the product back from the clicked view's
 * tag. The minus and plus buttons send the new count to the server, and only after a success code
 * do they update the local product and redraw the list.
 */
package cn.dallafen.user.adapter;

import android.content.Context;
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
import cn.dallafen.user.bean.jsonbean.StoreOrderProductBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.EllipsizeText;
import cn.dallafen.user.view.dialog.CountDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each convert call rebinds the fields below, so they only refer to the current row's views while
 * that row is being drawn.
 */
public class StoreOrderGoodsAdapter extends BaseQuickAdapter<StoreOrderProductBean, BaseViewHolder> {
    @BindView(R.id.goodsUrl)
    ImageView goodsUrl;
    @BindView(R.id.tvTitle)
    EllipsizeText tvTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvGuige)
    TextView tvGuige;
    @BindView(R.id.tvSaleCount)
    TextView tvSaleCount;
    @BindView(R.id.edtCount)
    public TextView edtCount;
    @BindView(R.id.layJian)
    public LinearLayout layJian;
    @BindView(R.id.layJia)
    public LinearLayout layJia;
    @BindView(R.id.tvBack)
    public TextView tvBack;
    /**
     * Read once in the constructor from shared preferences. If no user is stored it is 0, and that
     * 0 is sent with every cart request.
     */
    private int user_id;
    Context context;
    /**
     * Opens the product detail screen. The product id comes from the image's R.id.imageid tag,
     * which convert sets on every bind.
     */
    View.OnClickListener onClickListener3=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            context.startActivity(new Intent(context,GoodDetailActivity.class)
                    .putExtra("id",(int)v.getTag(R.id.imageid)));
        }
    };
    /**
     * Minus button. The quantity always drops by the product's minimum step, never by one. For
     * example, counts 5 with a minimum of 2 sends 3. If counts is below the step, nothing is sent
     * and no message is shown.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final StoreOrderProductBean.Product product = (StoreOrderProductBean.Product) view.getTag();
            if (product != null) {
                // Users who are not authenticated only get a toast, and no request is sent.
                if (!(boolean) Hawk.get("isAuth")) {
                    AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                } else {
                    final int minQuantity = ProductUtil.getMinQuantity(product.getMinQuantity());
                    if (product.getCounts() >= minQuantity) {
                        Api.httpAddCart(user_id, true, product.getId(), product.getCounts() - minQuantity, "",
                                new HttpCallBack(context, true, false, 0) {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                        // The local count changes only on code 0. The server's
                                        // message is shown as a toast whatever the code is.
                                        if (basetTwoBean.getCode() == 0) {
                                            int count = product.getCounts() - minQuantity;
                                            product.setCounts(count);
                                            notifyDataSetChanged();
                                        }
                                        AppUtils.showToast(context, basetTwoBean.getMsg());
                                    }
                                });
                    }
                }
            }
        }
    };
    /**
     * Plus button. The new quantity is counts plus the minimum step, and it must not exceed the
     * remaining stock. For example, counts 4, step 2 and remain 5 gives 6, which is more than 5,
     * so the out-of-stock toast is shown and nothing is sent.
     */
    View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final StoreOrderProductBean.Product product = (StoreOrderProductBean.Product) view.getTag();
            if (product != null) {
                if (!(boolean) Hawk.get("isAuth")) {
                    AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
                } else {
                    final int minQuantity = ProductUtil.getMinQuantity(product.getMinQuantity());
                    if (product.getCounts() + minQuantity <= product.getRemain()) {
                        Api.httpAddCart(user_id, true, product.getId(), product.getCounts() + minQuantity, "",
                                new HttpCallBack(context, true, false, 0) {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                        }.getType());
                                        if (basetTwoBean.getCode() == 0) {
                                            int count = product.getCounts() + minQuantity;
                                            product.setCounts(count);
                                            notifyDataSetChanged();

                                            // Only a successful increase posts event type 17 with
                                            // the clicked view. The minus button posts no event.
                                            EventBus.getDefault().post(new EventTypeBundle(17,view));
                                        }
                                        AppUtils.showToast(context, basetTwoBean.getMsg());
                                    }
                                });
                    } else {
                        AppUtils.showToast(context, "库存不足");
                    }
                }
            }
        }
    };
    /**
     * The same list that is passed to the base adapter. convert and MyClickListener index into it
     * directly instead of using the item argument.
     */
    List<StoreOrderProductBean> list;
    public StoreOrderGoodsAdapter(Context context, List<StoreOrderProductBean> list) {
        super(R.layout.item_store_order_good, list);
        this.context = context;
        this.list=list;
        user_id = (Integer) AppSharePreferenceMgr.get(context, "USER_ID", 0);
    }

    /**
     * Opens the quantity dialog for one row. convert creates a new instance for every bind, so the
     * stored position always matches the row that was just drawn.
     */
    private class MyClickListener implements View.OnClickListener {
        private int position;
        private CountDialog countDialog;

        /**
         * Must be called before onClick. It sets the list index and creates the dialog, and
         * onClick uses both.
         */
        public void updatePosition(int position) {
            this.position = position;
            countDialog = new CountDialog(context, R.style.dialog);
        }

        @Override
        public void onClick(View v) {
            if (!(boolean) Hawk.get("isAuth")) {
                AppUtils.showToast(context, "您还未认证，如已认证请退出重新登录");
            } else {

                StoreOrderProductBean.Product product = list.get(position).getProduct();
                countDialog.showCountDialog(product);
            }
        }
    }
    /**
     * The item parameter is not used. Data is read from list at the adjusted index, so layout
     * position 1 reads list index 0.
     */
    @Override
    protected void convert(BaseViewHolder helper, StoreOrderProductBean item) {
        ButterKnife.bind(this, helper.itemView);
        LogUtils.d("convert",helper.getLayoutPosition()+"-------getLayoutPosition");
        // layout position is offset by one from the list index
        int position = helper.getLayoutPosition()-1;
        StoreOrderProductBean.Product pb = list.get(position).getProduct();
        tvTitle.setText(pb.getName());
        edtCount.setText(pb.getCounts() + "");

        ProductUtil productUtil = new ProductUtil();
        // The role-specific price string is parsed as a double before formatting. A string that is
        // not numeric throws NumberFormatException here.
        String price = productUtil.getRolePrice(productUtil.buildProduct(pb));
        String validPrice = Utils.formatDouble(Double.parseDouble(price)) + "";

        tvPrice.setText("￥" + validPrice);
        tvGuige.setText("规格：" + pb.getSize());
        Glide.with(mContext)
                .load(pb.getPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.good_default)
                .into(goodsUrl);
        layJian.setOnClickListener(onClickListener);
        // Tags are reset on every bind so that a recycled row's buttons act on the product now
        // shown, not the one shown before.
        layJian.setTag(pb);//加减
        layJia.setOnClickListener(onClickListener2);
        layJia.setTag(pb);
        tvSaleCount.setText("已售：" + pb.getSaleCount() + pb.getUnit());
        // The label is shown only when a back value exists and its string form is not "0.0". For
        // example, 1.5 shows "赚1.5工钱", while 0.0 or null hides the label.
        if (pb.getProductBack() != null && pb.getProductBack().getBack() != null && !String.valueOf(pb.getProductBack().getBack()).equals("0.0")) {
            tvBack.setText("赚" + pb.getProductBack().getBack() + "工钱");
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }

        MyClickListener myClickListener = new MyClickListener();
        myClickListener.updatePosition(position);
        edtCount.setOnClickListener(myClickListener);
        goodsUrl.setOnClickListener(onClickListener3);
        goodsUrl.setTag(R.id.imageid,pb.getId());
    }
}
