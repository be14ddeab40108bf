/*
 * Lets the user pick a coupon for one shop's part of the cart. The intent supplies a ShopCartBean
 * and a position. The shop id and the comma-joined item ids are sent to Api.httpYouHuiQuanShop.
 * Each returned coupon is marked usable if the cart items it covers reach its minimum amount.
 * Tapping a usable coupon returns it with its list position as RESULT_OK, while the header's
 * cancel returns a zero-money coupon with position -1.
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
import cn.dallafen.user.adapter.ShopQuanAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.CouponBean;
import cn.dallafen.user.bean.jsonbean.ShopCartBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.ProductUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class YouHuiQuanSelectActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    ShopQuanAdapter quanAdapter;
    String shopId;
    String goodIds;
    /**
     * Taken from the intent (default 0) and passed to ShopQuanAdapter.
     */
    int position;
    ShopCartBean shopCartBean;

    View headView;
    TextView tvCancel;
    List<CouponBean> couponBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        // shopId and goodIds are filled in initViews, so this call must come after it.
        Api.httpYouHuiQuanShop(shopId, goodIds, httpCallBack);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_shop_yhq;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // The cart must be in the intent, because the id string and the later price checks both
        // read its items.
        shopCartBean = (ShopCartBean) getIntent().getSerializableExtra("ShopCartBean");
        StringBuilder goodIdsBuilder = new StringBuilder();
        // Joins item ids with commas and no trailing comma. For example, ids 7, 9 and 12 give
        // "7,9,12", and a cart with no items gives an empty string.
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
        position = getIntent().getIntExtra("position", 0);
        // Inflated here but attached only in initAdapter, so cancel is shown above the coupon
        // list.
        headView = Finder.inflate(this, R.layout.view_quan_head);
        tvCancel = (TextView) Finder.find(headView, R.id.tvCancel);
        tvCancel.setOnClickListener(this);
    }


    private void initAdapter() {
        quanAdapter = new ShopQuanAdapter(position, couponBeanList);
        quanAdapter.openLoadAnimation(1);
        quanAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(quanAdapter);


        quanAdapter.addHeaderView(headView);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A coupon not marked usable only shows a toast and keeps the screen open. A
                // usable one is returned with its position, and the activity closes.
                if (couponBeanList.get(position) != null) {
                    if (!couponBeanList.get(position).isCanBeUsed()) {
                        AppUtils.showToast(YouHuiQuanSelectActivity.this, "可使用优惠券的商品总价格未能达到使用条件");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("coupon", couponBeanList.get(position));
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<CouponBean>> listBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<CouponBean>>>() {
            }.getType());
            if (listBaseBean.getCode()==0) {
                couponBeanList.clear();
                List<CouponBean> couponBeanListT = listBaseBean.getData();
                if (couponBeanListT != null && couponBeanListT.size() > 0) {
                    for (int i = 0; i < couponBeanListT.size(); i++) {
                        CouponBean couponBean = couponBeanListT.get(i);
                        // An item counts toward this coupon when its id is one of the
                        // comma-separated entries of productIds. Each counted item adds its role
                        // price times its quantity.
                        String productIds = couponBean.getCoupon().getProductIds();
                        // sum the cart value of the products this coupon applies to
                        double totalMoney = 0;
                        for (int k = 0; k < shopCartBean.getItems().size(); k++) {
                            ShopCartBean.Items good = shopCartBean.getItems().get(k);
                            // Both strings are wrapped in commas so only whole entries match. For
                            // example, productIds "3, 12" becomes ",3,12,", which contains ",12,"
                            // for item 12 but not ",2," for item 2. Spaces are stripped first.
                            if (productIds != null && ("," + productIds.replace(" ", "") + ",").contains("," + good.getId() + ",")) {
                                ProductUtil productUtil = new ProductUtil();
                                // The role price is parsed from its string form and multiplied by
                                // the quantity. For example, price "9.5" and quantity 2 add 19.0.
                                totalMoney += (Double.parseDouble(productUtil.getRolePrice(productUtil.buildProduct(good))) * good.getNumber());
                            }
                        }
                        // The minimum is inclusive. A coupon whose minimum is 0 is usable even
                        // when no cart item matches, since the total then stays 0.
                        if (totalMoney >= couponBean.getCoupon().getMinMoney()) {
                            couponBean.setCanBeUsed(true);
                        } else {
                            couponBean.setCanBeUsed(false);
                        }
                    }

                }
                // Null data leaves the list cleared, so the empty view shows. Non-zero codes skip
                // the whole update.
                if (couponBeanListT != null) {
                    couponBeanList.addAll(couponBeanListT);
                }
                quanAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                Intent intent = new Intent();
                // A coupon with money 0 and position -1 tells the caller to clear the choice
                // rather than apply a real coupon.
                CouponBean bean = new CouponBean();
                CouponBean.Coupon coupon = new CouponBean.Coupon();
                coupon.setMoney(0);
                bean.setCoupon(coupon);
                intent.putExtra("coupon", bean);
                intent.putExtra("position", -1);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
