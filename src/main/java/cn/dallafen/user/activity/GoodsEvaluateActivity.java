/*
 * Shows a paged list of reviews for one product, with pull-to-refresh and load-more. onCreate sets
 * up the adapter, then reads the product id from the intent and requests page 1. onRefresh and
 * onLoadMoreRequested set type (0 to replace, 1 to append) and pageNo before sending the same
 * request. The shared httpCallBack reads type to decide whether to replace or extend the list.
 * While a load-more request is pending, pull-to-refresh is disabled; while a refresh is pending,
 * load-more is disabled.
 */
package cn.dallafen.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.EvaluateAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place on a
     * refresh.
     */
    List<GoodsDetailBean.Reviews> reviewsList = new ArrayList<GoodsDetailBean.Reviews>();
    EvaluateAdapter evaluateAdapter;

    int productId;
    int pageNo = 1;
    /**
     * 0 means the next response replaces the list (first load or refresh), 1 means it is appended
     * as the next page.
     */
    int type = 0;
    /**
     * A refresh that returns fewer than 20 items is treated as the whole list, so load-more is
     * switched off.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Static, so every instance shares it; each successful response overwrites it with the
     * server's total.
     */
    private static int TOTAL_COUNTER; //总条目数
    private int mCurrentCounter = 0;//当前已展示的item

    @Override
    public int getLayout() {
        return R.layout.activity_goods_evaluate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initAdapter();
        initViews();
    }

    private void initViews(){
    pActionBar.setActionBarLeftVisible();
    // If the intent has no productId extra, 0 is used and still sent in the request.
    productId=getIntent().getIntExtra("productId",0);
    Api.httpGoodsReviews(productId,pageNo,httpCallBack);
    }

    private void initAdapter(){
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(0x01, 0x9F, 0xE8));
        // The spinner is shown from the start because initViews fires the first request right
        // away; onSuccess turns it off.
        swipeLayout.setRefreshing(true);
        evaluateAdapter=new EvaluateAdapter(reviewsList);
        // Passing rvList lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        evaluateAdapter.setOnLoadMoreListener(GoodsEvaluateActivity.this, rvList);
        evaluateAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        evaluateAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(evaluateAdapter);
        mCurrentCounter = evaluateAdapter.getData().size();
    }


    @Override
    public void onLeftClick(View v) {
    finish();
    }

    @Override
    public void onRefresh() {
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        evaluateAdapter.setEnableLoadMore(false);
        Api.httpGoodsReviews(productId,pageNo,httpCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        // pageNo is advanced before the request; if the response carries a non-zero code, the
        // callback decrements it again, so the next try asks for the same page.
        pageNo++;
        swipeLayout.setEnabled(false);
        Api.httpGoodsReviews(productId,pageNo,httpCallBack);
    }

    HttpCallBack httpCallBack = new HttpCallBack(GoodsEvaluateActivity.this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            // The spinner stops before parsing, so it also stops when the code is non-zero.
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<GoodsDetailBean.Reviews>> workListBeanBaseBean = (BaseBean<BaseListBean<GoodsDetailBean.Reviews>>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<GoodsDetailBean.Reviews>>>() {
            }.getType());
            if (workListBeanBaseBean.getCode() == 0) {

                TOTAL_COUNTER = workListBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    reviewsList.clear();
                    reviewsList.addAll(workListBeanBaseBean.getData().getList());
                    evaluateAdapter.setNewData(reviewsList);
                    // Example: a refresh returning 12 reviews gives mCurrentCounter 12 < 20, so
                    // load-more is disabled and the end-of-list footer is shown.
                    if (mCurrentCounter < PAGE_SIZE) {
                        evaluateAdapter.setEnableLoadMore(false);
                        evaluateAdapter.loadMoreEnd(false);
                    } else {
                        evaluateAdapter.setEnableLoadMore(true);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                    if (evaluateAdapter.getData().size() < PAGE_SIZE) {
                        evaluateAdapter.loadMoreEnd(true);
                    } else {
                        // Example: with 20 items shown and TOTAL_COUNTER 45, 20 < 45, so the new
                        // page is appended, mCurrentCounter becomes 40, and pull-to-refresh is
                        // enabled again.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            evaluateAdapter.loadMoreEnd(false);
                        } else {
                            evaluateAdapter.addData(workListBeanBaseBean.getData().getList());
                            mCurrentCounter = evaluateAdapter.getData().size();
                            evaluateAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else if (type == 1) {
                pageNo--;
                evaluateAdapter.loadMoreFail();
                swipeLayout.setEnabled(true);
            }
        }
    };
}
