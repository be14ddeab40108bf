/*
 * Lets the user pick exchange coupons for one shop's cart and returns the chosen coupons to the
 * caller. initViews reads the serialized ShopCartBean and builds shopId and a comma-joined goodIds
 * string, which feed Api.httpExchangeQuanShop. On a response, each coupon's working remainder is
 * reset to its amount, and each good's remaining money to its role price times quantity. Item
 * clicks toggle a coupon, moving money between its remainder and the matching chosen goods and
 * recording each deduction on the good. btnSure returns the selected coupons under
 * SelectCouponBeans.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.ExchangeQuanAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.CouponBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ExchangeQuanSelectActivity extends BaseActivity implements View.OnClickListener {

    ExchangeQuanAdapter quanAdapter;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    TextView tvCancel;
    List<CouponBean> couponBeanList = new ArrayList<>();
    @BindView(R.id.btnSure)
    TextView btnSure;

    String shopId;
    String goodIds;
    /**
     * Cart from the caller's extra. Coupon selection changes its goods' remaining money and
     * deduction lists in place.
     */
    ShopCartBean shopCartBean;

    /**
     * Set only when a successful response holds no coupons; once set, btnSure refuses to return a
     * result.
     */
    private boolean hasNoDataTag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();

        Api.httpExchangeQuanShop(shopId, goodIds, httpCallBack);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shop_yhq;
    }

    private void initViews() {
        btnSure.setVisibility(View.VISIBLE);
        btnSure.setOnClickListener(this);

        pActionBar.setActionBarLeftVisible();
        // Requires the caller to put a ShopCartBean with non-null items under this key, since the
        // loop below dereferences both.
        shopCartBean = (ShopCartBean) getIntent().getSerializableExtra("ShopCartBean");

        // Joins item ids with commas and no trailing comma. For example, ids 12, 7 and 30 give
        // "12,7,30", and an empty cart gives an empty string.
        StringBuilder goodIdsBuilder = new StringBuilder();
        for (int k = 0; k < shopCartBean.getItems().size(); k++) {
            ShopCartBean.Items good = shopCartBean.getItems().get(k);
            if (k == shopCartBean.getItems().size() - 1) {
                goodIdsBuilder.append(good.getId());
            } else {
                goodIdsBuilder.append(good.getId() + ",");
            }
        }
        shopId = shopCartBean.getId();
        goodIds = goodIdsBuilder.toString();
    }

    private void initAdapter() {
        quanAdapter = new ExchangeQuanAdapter(couponBeanList);
        quanAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        quanAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(quanAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isDataChanged = false;
                CouponBean couponBean = couponBeanList.get(position);
                if (couponBean == null) {
                    return;
                }
                if (!couponBean.isSelected()) {
                    // Deduct the coupon's remaining amount from the chosen goods it applies to
                    List<String> productIdsList = Arrays.asList(couponBean.getCoupon().getProductIds().split(","));
                    // One coupon can be spread over several goods in cart order: whatever is left
                    // of the coupon after one good carries on to the next matching good.
                    for (int k = 0; k < shopCartBean.getItems().size(); k++) {
                        ShopCartBean.Items good = shopCartBean.getItems().get(k);
                        if (good.isChoosed() && productIdsList != null && productIdsList.size() > 0
                                && good.getId() != 0 && productIdsList.contains(good.getId() + "")) {
                            // A matching chosen good with nothing left is skipped, and the scan
                            // goes on to the remaining goods.
                            if (good.getCaculateRemainMoney() == 0) {
                                continue;
                            }
                            // The coupon is marked selected only if at least one matching chosen
                            // good still has money left; otherwise isDataChanged stays false and
                            // the toast below is shown.
                            couponBean.setSelected(true);
                            isDataChanged = true;

                            double goodRemainMoney = good.getCaculateRemainMoney();
                            double couponBeanMoney = couponBean.getCaculatedRemain();
                            List<ShopCartBean.Items.CouponBeanProduct> couponBeanProducts;
                            if (null == good.getCouponBeanProducts()) {
                                couponBeanProducts = new ArrayList<>();
                                good.setCouponBeanProducts(couponBeanProducts);
                            } else {
                                couponBeanProducts = good.getCouponBeanProducts();
                            }
                            ShopCartBean.Items.CouponBeanProduct couponBeanProduct = new ShopCartBean.Items.CouponBeanProduct();
                            couponBeanProduct.setCouponId(couponBean.getId());

                            // Takes the smaller of the two remainders off both sides. Example: a
                            // coupon with 30 on a good with 50 left leaves the good 20, the coupon
                            // 0 and records 30. A coupon with 80 on that good leaves the coupon
                            // 30, the good 0 and records 50.
                            if (couponBeanMoney < goodRemainMoney) {
                                couponBean.setCaculatedRemain(0);
                                good.setCaculateRemainMoney(goodRemainMoney - couponBeanMoney);
                                couponBeanProduct.setDecoutmoney(couponBeanMoney);
                            } else if (couponBeanMoney == goodRemainMoney) {
                                couponBean.setCaculatedRemain(0);
                                good.setCaculateRemainMoney(0);
                                couponBeanProduct.setDecoutmoney(couponBeanMoney);

                            } else {
                                couponBean.setCaculatedRemain(couponBeanMoney - goodRemainMoney);
                                good.setCaculateRemainMoney(0);
                                couponBeanProduct.setDecoutmoney(goodRemainMoney);
                            }
                            // Recording the deduction under the coupon id lets deselection hand
                            // back exactly this amount.
                            couponBeanProducts.add(couponBeanProduct);
                        }


                    }

                } else {
                    // Give back every amount this coupon deducted from the goods
                    isDataChanged = true;
                    couponBean.setSelected(false);
                    String productIds = couponBean.getCoupon().getProductIds();
                    // Matches goods by the same rules as selection, without the remaining-money
                    // check, and only acts on goods that already have a deduction list.
                    for (int k = 0; k < shopCartBean.getItems().size(); k++) {
                        ShopCartBean.Items good = shopCartBean.getItems().get(k);
                        if (good.isChoosed() && productIds != null
                                && good.getId() != 0 && Arrays.asList(productIds.split(",")).contains(good.getId() + "")
                                && good.getCouponBeanProducts() != null) {
                            List<ShopCartBean.Items.CouponBeanProduct> couponBeanProducts = good.getCouponBeanProducts();
                            for (Iterator<ShopCartBean.Items.CouponBeanProduct> iterator = couponBeanProducts.iterator(); iterator.hasNext(); ) {
                                ShopCartBean.Items.CouponBeanProduct couponBeanProduct = iterator.next();
                                // Each entry for this coupon adds its amount back to both the good
                                // and the coupon, then is removed through the iterator so the list
                                // can be changed during the loop.
                                if (couponBeanProduct.getCouponId() == couponBean.getId()) {
                                    good.setCaculateRemainMoney(good.getCaculateRemainMoney() + couponBeanProduct.getDecoutmoney());
                                    couponBean.setCaculatedRemain(couponBean.getCaculatedRemain() + couponBeanProduct.getDecoutmoney());
                                    iterator.remove();
                                }
                            }
                        }


                    }
                }
                // Only the selection branch can leave this false, and only when no matching chosen
                // good had money left.
                if (!isDataChanged) {
                    AppUtils.showToast(ExchangeQuanSelectActivity.this, "商品已被抵扣完");
                } else {
                    quanAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:

                // Returns a coupon whose money is 0, together with position -1, as an OK result.
                Intent intent = new Intent();
                CouponBean bean = new CouponBean();
                CouponBean.Coupon coupon = new CouponBean.Coupon();
                coupon.setMoney(0);
                bean.setCoupon(coupon);
                intent.putExtra("coupon", bean);
                intent.putExtra("position", -1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btnSure:

                if (hasNoDataTag) {//   没有请求数据    过滤
                    AppUtils.showToast(this, "暂无合适的兑换券可用");
                    return;
                }

                // Catches an empty list when no empty response has set hasNoDataTag, for example
                // before the first response arrives.
                if (couponBeanList == null || couponBeanList.size() == 0) {
                    AppUtils.showToast(this, "使用的兑换券金额不能超过可以使用兑换券商品的总金额");
                    return;
                }
                // Only coupons toggled on are returned; if none are selected, an empty list is
                // still returned with RESULT_OK.
                List<CouponBean> selectCouponBeans = new ArrayList<>();
                for (CouponBean couponBean : couponBeanList) {
                    if (couponBean.isSelected()) {
                        selectCouponBeans.add(couponBean);
                    }
                }

                Intent intentSure = new Intent();
                intentSure.putExtra("SelectCouponBeans", (Serializable) selectCouponBeans);
                setResult(RESULT_OK, intentSure);
                finish();
                break;
        }
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<CouponBean>> listBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<CouponBean>>>() {
            }.getType());

            if (listBaseBean.getCode() == 0) {
                couponBeanList.clear();
                couponBeanList.addAll(listBaseBean.getData());

                if (couponBeanList.size() == 0) {
                    hasNoDataTag = true;
                }

                // Each response resets the working amounts that both the coupons and the goods
                // start from before any selection.
                for (int k = 0; k < couponBeanList.size(); k++) {
                    CouponBean couponBean = couponBeanList.get(k);
                    couponBean.setCaculatedRemain(couponBean.getAmount());
                }

                for (int k = 0; k < shopCartBean.getItems().size(); k++) {
                    ShopCartBean.Items good = shopCartBean.getItems().get(k);
                    ProductUtil productUtil = new ProductUtil();
                    // Example: a role price string of "12.5" and quantity 3 leave 37.5 to deduct
                    // from. A price string that Double.parseDouble cannot read throws
                    // NumberFormatException here.
                    good.setCaculateRemainMoney(Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(good))) * good.getNumber());
                }


                quanAdapter.notifyDataSetChanged();

            }


        }
    };

}
