/*
 * Lists the user's coupons for one of three tabs. The index held in state picks the highlighted
 * TextView in textViewList and is also sent to QuanAdapter and Api.httpTongYongQuanUser. One
 * shared callback refills couponBeanList in place and notifies the adapter. onCreate binds the
 * tabs, then builds the adapter, then makes the first request with state 0, so the callback always
 * finds quanAdapter created.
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

public class TongYongQuanActivity extends BaseActivity {


    /**
     * Tab index 0, 1 or 2. It matches the position of tvWei, tvUseed and tvOutOfDate in
     * textViewList and is the value sent to the server.
     */
    int state = 0;
    @BindView(R.id.tvWei)
    TextView tvWei;
    @BindView(R.id.tvUseed)
    TextView tvUseed;
    @BindView(R.id.tvOutOfDate)
    TextView tvOutOfDate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    
    /**
     * The add order in initViews fixes which index maps to which tab in changTab.
     */
    List<TextView> textViewList = new ArrayList<>();
    
    QuanAdapter quanAdapter;
    List<CouponBean> couponBeanList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        Api.httpTongYongQuanUser(state, httpCallBack);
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
        changTab(state);
    }


    private void initAdapter() {
        // The adapter receives the starting state and the same list object that httpCallBack later
        // refills.
        quanAdapter = new QuanAdapter(state,couponBeanList);
        quanAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The adapter shows notDataView whenever couponBeanList is empty, including before the
        // first response.
        quanAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(quanAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
    
    /**
     * One callback serves every tab request. On code 0 it replaces the whole list. On any other
     * code the previous tab's coupons stay on screen.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this,true,false,0){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<List<CouponBean>> listBaseBean = ParserUtil.fromJsonBase(result,new TypeToken<BaseBean<List<CouponBean>>>(){}.getType());
            if(listBaseBean.getCode() == 0){
                couponBeanList.clear();
                couponBeanList.addAll(listBaseBean.getData());
                quanAdapter.notifyDataSetChanged();
            }
        }
    };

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
                state =1;
                break;
            case R.id.tvOutOfDate:
                state = 2;
                break;
        }
        // Every tab click repaints the tabs, tells the adapter the new state, and fetches that
        // tab's coupons again, even if the tab was already selected.
        changTab(state);
        quanAdapter.setState(state);
        Api.httpTongYongQuanUser(state,httpCallBack);
    }


    /**
     * Highlights only the tab at position, e.g. 1 makes tvUseed blue with the lansexiahua
     * background and the other two grey on white. A value outside 0..2 leaves all three grey.
     */
    void changTab(int position){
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
}
