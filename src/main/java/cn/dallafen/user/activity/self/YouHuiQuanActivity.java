/*
 * Lists the user's coupons under three tabs. `state` is the tab index (0 tvWei, 1 tvUseed, 2
 * tvOutOfDate) and drives the tab highlight, the adapter's display state and the query sent to
 * Api.httpYouHuiquanUser. A single shared callback replaces the list contents on each successful
 * reply.
 */
package cn.dallafen.user.activity.self;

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
import cn.dallafen.user.adapter.QuanAdapter;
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

public class YouHuiQuanActivity extends BaseActivity {
    @BindView(R.id.tvWei)
    TextView tvWei;
    @BindView(R.id.tvUseed)
    TextView tvUseed;
    @BindView(R.id.tvOutOfDate)
    TextView tvOutOfDate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;


    QuanAdapter quanAdapter;

    /**
     * The order matters: changTab and `state` use the index in this list, so tvWei must be 0,
     * tvUseed 1 and tvOutOfDate 2.
     */
    List<TextView> textViewList = new ArrayList<>();
    List<CouponBean> couponBeanList = new ArrayList<>();

    int state = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        // Runs after initAdapter, so the callback already has an adapter to notify.
        Api.httpYouHuiquanUser(state, httpCallBack);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_yhq;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        textViewList.add(tvWei);
        textViewList.add(tvUseed);
        textViewList.add(tvOutOfDate);
        // The tabs must be added first, because changTab walks textViewList.
        changTab(state);
    }


    private void initAdapter() {
        // The adapter holds couponBeanList itself, so the callback's clear/addAll followed by
        // notifyDataSetChanged updates the list on screen.
        quanAdapter = new QuanAdapter(state, couponBeanList);
        quanAdapter.openLoadAnimation(1);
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
        // The highlight and the adapter state change at once. The list shows the new tab's coupons
        // only after the request answers.
        changTab(state);
        quanAdapter.setState(state);
        Api.httpYouHuiquanUser(state, httpCallBack);
    }

    void changTab(int position) {
        // The tab whose index equals position gets blue text and the underline drawable, and all
        // others get grey text on white. A position outside 0–2 leaves every tab unselected.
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
            // A non-zero code leaves the current list untouched. A zero code with null data clears
            // the list, so the empty view shows.
            if (listBaseBean.getCode() == 0) {
                couponBeanList.clear();
                if (listBaseBean.getData() != null) {
                    couponBeanList.addAll(listBaseBean.getData());
                }
                quanAdapter.notifyDataSetChanged();
            }
        }
    };
}
