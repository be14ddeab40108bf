/*
 * Lets the user pick one general-purpose coupon for an order and sends the resulting discount back
 * to the calling activity. initViews reads the cart as JSON from the launching intent and asks
 * Api.getNormalQuan for the user's coupons; httpCallBack parses the reply, and initAdapter fills
 * the list. Tapping a coupon sums the eligible part of the cart into allPrice and checks it
 * against the coupon's minimum. If the minimum is met, it finishes with RESULT_OK, the amount
 * under "normalquan_monry" and the coupon id under "normalquan_id". The no-coupon button returns
 * id 0 instead. The cart is parsed in initViews, before any list exists to tap, because the tap
 * handler reads shopCartBeanlist.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.NormalQuanAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.jsonbean.NormalQuanBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ProductUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.CuteActionBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

public class MyNormalQuanActivity extends BaseActivity {

    @BindView(R.id.view_action_bar)
    CuteActionBar view_action_bar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_no_normal)
    Button btn_no_normal;

    private NormalQuanBean normalQuanBean;
    private NormalQuanAdapter normalQuanAdapter;

    /**
     * Cart groups decoded from the "orderGoodsList" extra; each group holds Items that the tap
     * handler walks to price the goods a coupon covers.
     */
    List<ShopCartBean> shopCartBeanlist;
    /**
     * Running total of the cart value the tapped coupon applies to; the tap handler fills it,
     * compares it with the coupon minimum and resets it to 0 only when the minimum is not reached.
     */
    double allPrice = 0;

    /**
     * Rebuilds a product from a cart item and reads its role price as a decimal string; used only
     * for items whose act is 0.
     */
    ProductUtil productUtil = new ProductUtil();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_normal_quan;
    }

    private void initViews() {
        ImageButton actionBarLeft = view_action_bar.getActionBarLeft();
        actionBarLeft.setImageResource(R.drawable.back);
        actionBarLeft.setVisibility(View.VISIBLE);
        view_action_bar.setActionBarTitleText("通用券");
        Intent intent = getIntent();
        // productIds is passed unchanged to the coupon query, while orderGoodsList is the cart as
        // a JSON array of ShopCartBean.
        String productIds = intent.getStringExtra("productIds");
        String orderGoodsList = intent.getStringExtra("orderGoodsList");
        Gson gson = new Gson();
        shopCartBeanlist = gson.fromJson(orderGoodsList, new TypeToken<List<ShopCartBean>>() {
        }.getType());
        // The user id comes from shared preferences with default 0 and is sent with the product
        // ids; the reply arrives in httpCallBack.
        int user_id = (Integer) AppSharePreferenceMgr.get(this, "USER_ID", 0);
        Api.getNormalQuan(user_id, productIds, httpCallBack);
        view_action_bar.setOnActionBarClickListener(new CuteActionBar.OnActionBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    /**
     * Handles the coupon query reply: on success it parses the body into NormalQuanBean and builds
     * the list, and on failure it shows the exception message in a toast.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            normalQuanBean = gson.fromJson(result, NormalQuanBean.class);
            initAdapter();
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            AppUtils.showToast(MyNormalQuanActivity.this, ex.getMessage());
        }
    };

    @OnClick({R.id.btn_no_normal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no_normal:
                // Returns id 0 to mean no coupon; the amount is the current allPrice, which a tap
                // that falls short of the minimum resets to 0.
                Intent intent = new Intent();
                intent.putExtra("normalquan_monry", allPrice);
                intent.putExtra("normalquan_id", 0);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Binds the coupon list to the RecyclerView and installs the tap handler that prices the cart
     * against the chosen coupon; the empty view shows when the data list is empty.
     */
    private void initAdapter() {
        final List<NormalQuanBean.DataBean> data = normalQuanBean.getData();
        normalQuanAdapter = new NormalQuanAdapter(data);
        normalQuanAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        normalQuanAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(normalQuanAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The coupon rules come from the tapped row; data is the same list handed to the
                // adapter, so position indexes it directly.
                NormalQuanBean.DataBean.CouponBean couponBean = data.get(position).getCoupon();
                //最小金额
                double minMoney = couponBean.getMinMoney();
                //品牌ids
                String brandIds = couponBean.getBrandIds();
                //类别ids
                String cateIds = couponBean.getCateIds();
                // The brand and category id lists are split on commas without trimming, so a cart
                // item matches only when its id's decimal text equals an entry exactly; for
                // example, brandIds "3,7" matches brand 7, but "3, 7" does not.
                String[] split = brandIds.split(",");
                List<String> brand_id = Arrays.asList(split);
                String[] split1 = cateIds.split(",");
                List<String> cate_id = Arrays.asList(split1);
                //产品限制
                boolean productIsAll = couponBean.isProductIsAll();
                //适用范围
                boolean applyTo = couponBean.isApplyTo();

                // The four branches cover every combination of the two flags, so exactly one runs
                // per tap, and each adds price times quantity of the matching items into allPrice.
                if (productIsAll & applyTo) {//产品限制：任意产品，适用范围：产品参与范围内

                    // Both act kinds need a matching brand and category. Act 0 items are priced
                    // through productUtil and act 1 items through getActMoney; for example, an act
                    // 0 item priced "12.5" with number 2 adds 25.
                    for (int i = 0; i < shopCartBeanlist.size(); i++) {
                        ShopCartBean shopCartBean = shopCartBeanlist.get(i);
                        for (int j = 0; j < shopCartBean.getItems().size(); j++) {
                            ShopCartBean.Items items = shopCartBean.getItems().get(j);
                            if (brand_id.contains(items.getBrandId()+"") && cate_id.contains(items.getCateId()+"")) {
                                if(items.getAct() == 0){
                                    allPrice += Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(items))) * items.getNumber();
                                }else if(items.getAct() == 1){
                                    allPrice += items.getActMoney()*items.getNumber();
                                }
                            }
                        }
                    }

                } else if (!productIsAll & applyTo) {//产品限制：指定产品，适用范围：产品参与范围内

                    // Act 0 items must be listed in the coupon's productIds, while act 1 items are
                    // matched by brand and category instead.
                    String productIds = couponBean.getProductIds();
                    String[] split2 = productIds.split(",");
                    List<String> product_id = Arrays.asList(split2);

                    for (int i = 0; i < shopCartBeanlist.size(); i++) {
                        ShopCartBean shopCartBean = shopCartBeanlist.get(i);
                        for (int j = 0; j < shopCartBean.getItems().size(); j++) {
                            ShopCartBean.Items items = shopCartBean.getItems().get(j);
                            if(items.getAct() == 0){
                                if (product_id.contains(items.getId()+"")) {
                                    allPrice += Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(items))) * items.getNumber();
                                }
                            }else if(items.getAct() == 1){
                                if (brand_id.contains(items.getBrandId()+"") && cate_id.contains(items.getCateId()+"")) {
                                  allPrice += items.getActMoney()*items.getNumber();
                                }
                            }

                        }
                    }

                } else if (productIsAll & !applyTo) {//产品限制：任意产品，适用范围：指定产品

                    // Act 0 items are matched by brand and category, while act 1 items count only
                    // when their id is listed in applyToProductIds.
                    String applyProductIds = couponBean.getApplyToProductIds();
                    if (applyProductIds != null) {
                        String[] split2 = applyProductIds.split(",");
                        List<String> applyTo_product_id = Arrays.asList(split2);
                        for (int i = 0; i < shopCartBeanlist.size(); i++) {
                            ShopCartBean shopCartBean = shopCartBeanlist.get(i);
                            for (int j = 0; j < shopCartBean.getItems().size(); j++) {
                                ShopCartBean.Items items = shopCartBean.getItems().get(j);
                                if (items.getAct() == 0) {
                                    if (brand_id.contains(items.getBrandId() + "") && cate_id.contains(items.getCateId() + "")) {
                                        allPrice += Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(items))) * items.getNumber();
                                    }
                                } else if (items.getAct() == 1) {
                                    if (applyTo_product_id.contains(items.getId() + "")) {
                                        allPrice += items.getActMoney() * items.getNumber();
                                    }
                                }
                            }
                        }


                    } else {
                        // Without applyToProductIds, only act 0 items with a matching brand and
                        // category count; act 1 items add nothing.
                        for (int i = 0; i < shopCartBeanlist.size(); i++) {
                            ShopCartBean shopCartBean = shopCartBeanlist.get(i);
                            for (int j = 0; j < shopCartBean.getItems().size(); j++) {
                                ShopCartBean.Items items = shopCartBean.getItems().get(j);
                                if(items.getAct() == 0){
                                    if (brand_id.contains(items.getBrandId() + "") && cate_id.contains(items.getCateId() + "")) {
                                        allPrice += Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(items))) * items.getNumber();
                                    }
                                }

                            }
                        }
                    }
                } else if (!productIsAll & !applyTo) {//产品限制：指定产品，适用范围：指定范围

                    // Act 0 items must be in productIds; act 1 items count only when
                    // applyToProductIds is non-empty and lists their id.
                    String productIds = couponBean.getProductIds();
                    String[] split2 = productIds.split(",");
                    List<String> product_id = Arrays.asList(split2);
                    String applyProductIds = couponBean.getApplyToProductIds();
                    List<String> applyTo_product_id = null;
                    if (!StringUtils.isEmpty(applyProductIds)) {
                        String[] split3 = applyProductIds.split(",");
                        applyTo_product_id = Arrays.asList(split3);
                    }

                    for (int i = 0; i < shopCartBeanlist.size(); i++) {
                        ShopCartBean shopCartBean = shopCartBeanlist.get(i);
                        for (int j = 0; j < shopCartBean.getItems().size(); j++) {
                            ShopCartBean.Items items = shopCartBean.getItems().get(j);
                            if(items.getAct() == 0){
                                if (product_id.contains(items.getId()+"")) {
                                    allPrice += Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(items))) * items.getNumber();
                                }
                            }else if(items.getAct() == 1){
                                if (applyTo_product_id != null) {
                                    if (applyTo_product_id.contains(items.getId() + "")) {
                                        allPrice += items.getActMoney() * items.getNumber();
                                    }
                                }
                            }

                        }
                    }

                }

                // Below the minimum, the total is cleared so the next tap starts from 0. Otherwise
                // the amount returned is the coupon value capped at the eligible total: a total of
                // 35 with minimum 30 and coupon 10 returns 10, while a total of 8 with minimum 0
                // and coupon 10 returns 8.
                if (minMoney > allPrice) {
                    AppUtils.showToast(MyNormalQuanActivity.this,"未达到使用金额！");
                    allPrice = 0;
                } else {
                    if(allPrice - couponBean.getMoney() >= 0){
                        Intent intent = new Intent();
                        intent.putExtra("normalquan_monry", couponBean.getMoney());
                        intent.putExtra("normalquan_id", data.get(position).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("normalquan_monry", allPrice);
                        intent.putExtra("normalquan_id", data.get(position).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }
}
