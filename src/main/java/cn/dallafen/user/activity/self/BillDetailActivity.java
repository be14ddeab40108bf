/*
 * Shows a paged, pull-to-refresh list of bill entries for the iouId from the intent. onRefresh
 * loads page 1 with type 0, and onLoadMoreRequested loads the next page with type 1. Both use the
 * same httpCallBack, which reads type to decide whether to replace the list or append to it. Each
 * mode switches off the other while its request runs: refresh disables load-more, and load-more
 * disables the swipe gesture. onCreate must run initAdapter before onRefresh, because onRefresh
 * uses the adapter.
 */
package cn.dallafen.user.activity.self;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.BillDetailAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.IouBillBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细
 */
public class BillDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    int iouId;
    List<IouBillBean> workBeanList = new ArrayList<>();
    BillDetailAdapter pullToRefreshAdapter;
    /**
     * Rows per page; a first page shorter than this means there is nothing more to load.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Static, so every instance shares it; each successful response overwrites it with the
     * server's total.
     */
    private static int TOTAL_COUNTER = 0;
    int pageNo = 1;
    // 0：刷新，1：加载更多
    int type = 0;

    /**
     * Number of rows the adapter holds, compared against TOTAL_COUNTER to stop paging.
     */
    private int mCurrentCounter = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bill_detail;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("账单明细");
        iouId = getIntent().getIntExtra("iouId", 0);

    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshAdapter = new BillDetailAdapter(workBeanList);
        pullToRefreshAdapter.setOnLoadMoreListener(this, rvList);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        pullToRefreshAdapter.setEmptyView(notDataView);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        rvList.setAdapter(pullToRefreshAdapter);
        mCurrentCounter = pullToRefreshAdapter.getData().size();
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
    public void onLoadMoreRequested() {
        this.type = 1;
        pageNo++;
        // Blocks a pull-to-refresh from resetting pageNo while a next-page request is still in
        // flight.
        swipeLayout.setEnabled(false);
        Api.httpBaiTiaoBill(pageNo, iouId, httpCallBack);
    }

    @Override
    public void onRefresh() {
        this.type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        // Stops a load-more from starting while page 1 is being fetched.
        pullToRefreshAdapter.setEnableLoadMore(false);
        Api.httpBaiTiaoBill(pageNo, iouId, httpCallBack);
    }


    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {

        @Override
        public void onSuccess(String result) {
            // The spinner stops before parsing, so it stops even when the response code is
            // non-zero.
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<IouBillBean>> iouListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<IouBillBean>>>() {
            }.getType());
            if (iouListBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = iouListBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = iouListBeanBaseBean.getData().getList().size();
                    workBeanList.clear();
                    workBeanList.addAll(iouListBeanBaseBean.getData().getList());
                    pullToRefreshAdapter.setNewData(workBeanList);

                    // For example, 12 rows gives 12 < 20, so load-more is switched off and the end
                    // footer is shown; exactly 20 rows leaves load-more on.
                    if (mCurrentCounter < PAGE_SIZE) {
                        //数量过少不开启加载更多
                        pullToRefreshAdapter.setEnableLoadMore(false);
                        pullToRefreshAdapter.loadMoreEnd(false);
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                    // A list shorter than one page is ended here without appending the new rows.
                    if (pullToRefreshAdapter.getData().size() < PAGE_SIZE) {
                        pullToRefreshAdapter.loadMoreEnd(true);
                    } else {
                        // Trace with a total of 45: refresh leaves 20 rows; page 2 sees 20 < 45
                        // and grows the list to 40; page 3 grows it to 45; the next request sees
                        // 45 >= 45 and ends without appending.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            pullToRefreshAdapter.loadMoreEnd(false);
                        } else {
                            pullToRefreshAdapter.addData(iouListBeanBaseBean.getData().getList());
                            mCurrentCounter = pullToRefreshAdapter.getData().size();
                            pullToRefreshAdapter.loadMoreComplete();
                        }
                        // Swipe is re-enabled only on this path; after loadMoreEnd(true) above it
                        // stays disabled.
                        swipeLayout.setEnabled(true);
                    }
                }
            }
        }
    };
}
