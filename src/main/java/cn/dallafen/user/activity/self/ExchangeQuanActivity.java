/*
 * Lists the user's exchange coupons under three tabs and keeps a running total for the first tab.
 * Each tab click sets state, restyles the tabs through changTab and asks Api.httpExchangeQuanUser
 * for that state's coupons. The shared httpCallBack then refills couponBeanList in place and
 * refreshes the adapter that wraps the same list. While state is 0, it also sums the returned
 * coupon amounts into money, which the right-hand title hands to ExchangeQuanQuotaActivity.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.ExchangeQuanAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.CouponBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ExchangeQuanActivity extends BaseActivity {

    @BindView(R.id.tvWei)
    TextView tvWei;
    @BindView(R.id.tvUseed)
    TextView tvUseed;
    @BindView(R.id.tvOutOfDate)
    TextView tvOutOfDate;


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    ExchangeQuanAdapter quanAdapter;

    /**
     * Tab views kept in the same index order as the state values, so changTab can pick the
     * highlighted tab by state; initViews fills it before the first changTab call.
     */
    List<TextView> textViewList = new ArrayList<>();

    /**
     * Shared with quanAdapter. The callback clears and refills it rather than replacing it, so the
     * adapter keeps seeing the same list object.
     */
    List<CouponBean> couponBeanList = new ArrayList<>();
    // 0 - 未使用 1- 已使用 2- 已过期
    int state = 0;
    /**
     * Sum of amounts from the last non-empty response that arrived while state was 0. It starts at
     * 0 and is left as it was when another tab loads or an empty list comes back.
     */
    double money = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        // The adapter must exist before the request below, because the callback calls
        // quanAdapter.notifyDataSetChanged when the response arrives.
        initAdapter();

        Api.httpExchangeQuanUser(state, httpCallBack);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_yhq;
    }


    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarRightTitleVisible();
        pActionBar.setActionBarRightText("剩余额度");

        textViewList.add(tvWei);
        textViewList.add(tvUseed);
        textViewList.add(tvOutOfDate);
        changTab(state);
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
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightTitleClick(View view) {
        // Passes whatever total the last qualifying response produced, or 0 if none has arrived
        // yet.
        startActivity(new Intent(ExchangeQuanActivity.this, ExchangeQuanQuotaActivity.class)
                .putExtra("money", money));

    }

    @OnClick({R.id.tvWei, R.id.tvUseed, R.id.tvOutOfDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvWei:
                state = 0;
                break;
            case R.id.tvUseed:
                state = 1;
                break;
            case R.id.tvOutOfDate:
                state = 2;
                break;
        }
        changTab(state);
        // Every click sends a new request, even on the tab already shown. The callback reads state
        // when the response arrives, so the money total follows the tab selected at that moment.
        Api.httpExchangeQuanUser(state, httpCallBack);
    }

    /**
     * Gives the tab at this index the blue text and the lansexiahua background, and resets every
     * other tab to grey text on white. A position outside 0..2 leaves every tab unhighlighted.
     */
    void changTab(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (position == i) {
                textViewList.get(position).setTextColor(Color.parseColor("#4a97d8"));
                textViewList.get(position).setBackgroundResource(R.drawable.lansexiahua);
            } else {
                textViewList.get(i).setTextColor(Color.parseColor("#666666"));
                textViewList.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<CouponBean>> listBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<CouponBean>>>() {
            }.getType());

            // A non-zero code leaves the list, the adapter and money untouched.
            if (listBaseBean.getCode() == 0) {
                couponBeanList.clear();
                couponBeanList.addAll(listBaseBean.getData());


                quanAdapter.notifyDataSetChanged();
                //计算未使用的总金额
                if (state == 0
                        && couponBeanList != null
                        && couponBeanList.size() > 0) {
                    // Example: amounts 10.0 and 25.5 give money = 35.5.
                    double tempMoney = 0;
                    for (CouponBean couponBean : couponBeanList) {
                        tempMoney = tempMoney + couponBean.getAmount();
                    }
                    money = tempMoney;
                }

            }


        }
    };

}
