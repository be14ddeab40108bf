/*
 * Shows a paged list of WorkerBean rows filtered by five tabs: a tab tap or pull-to-refresh loads
 * page 1 and replaces the list, and the adapter's load-more appends the next page, all through
 * Api.httpAppWorkers. Both request kinds share one callback, so the type field (0 for refresh, 1
 * for load-more) tells it whether a response replaces the list or extends it. pageNo,
 * mCurrentCounter and TOTAL_COUNTER carry the paging state between calls. Each path turns the
 * other off while its request runs, and the callback decides when they come back. Tapping a row
 * opens WebActivity with type 7 and that row's id.
 */
package cn.dallafen.user.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.adapter.ZhaoGongRenAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.WorkerBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ZhaoGongRenActivity extends BaseActivity implements BaseQuickAdapter
        .RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvShuiDian)
    TextView tvShuiDian;
    @BindView(R.id.tvYouQi)
    TextView tvYouQi;
    @BindView(R.id.tvWaGong)
    TextView tvWaGong;
    @BindView(R.id.tvMuGong)
    TextView tvMuGong;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Built on workBeanList, and setNewData is later handed that same list, so the item-click
     * lookup by position reads the rows on screen.
     */
    ZhaoGongRenAdapter zhaoHuoAdapter;
    /**
     * Tabs in index order 0..4; this order must match the topType each click case sets and the
     * index changTab highlights.
     */
    List<TextView> textViewList = new ArrayList<>();
    List<WorkerBean> workBeanList = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1; a refresh resets it and a load-more
     * increments it.
     */
    int pageNo = 1;
    /**
     * 0 when the pending request is a refresh, 1 when it is a load-more; httpCallBack reads it to
     * choose how to apply the response.
     */
    int type = 0;
    private static final int PAGE_SIZE = 20;
    /**
     * Rows shown after the last applied page; the load-more branch compares it with TOTAL_COUNTER.
     */
    private int mCurrentCounter = 0;
    /**
     * Total reported by the server. Being static, it is shared by every instance of this class,
     * and each successful response overwrites it.
     */
    private static int TOTAL_COUNTER;
    /**
     * Selected tab index, sent with each request; only 0 is sent with the flag set to true.
     */
    int topType = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        // initAdapter runs first so the adapter exists before initViews starts the first request,
        // whose callback writes to it.
        initAdapter();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_zhaogongren;
    }


    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        textViewList.add(tvAll);
        textViewList.add(tvShuiDian);
        textViewList.add(tvYouQi);
        textViewList.add(tvWaGong);
        textViewList.add(tvMuGong);
        changTab(topType);
        swipeLayout.setRefreshing(true);
        // First page for the all tab; type is still 0, so the callback treats this as a refresh.
        Api.httpAppWorkers(pageNo, topType, true, httpCallBack);
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));

        swipeLayout.setRefreshing(true);
        zhaoHuoAdapter = new ZhaoGongRenAdapter(workBeanList);
        zhaoHuoAdapter.setOnLoadMoreListener(this, rvList);
        zhaoHuoAdapter.openLoadAnimation(1);
        zhaoHuoAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(zhaoHuoAdapter);
        // This is 0 here because workBeanList is still empty.
        mCurrentCounter = zhaoHuoAdapter.getData().size();

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ZhaoGongRenActivity.this, WebActivity.class)
                        .putExtra("type", 7).putExtra("id", workBeanList.get(position).getId()));
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Highlights the tab at position with blue text and the underline drawable, and resets every
     * other tab to grey on white; a position outside 0..4 leaves no tab highlighted.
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

    @OnClick({R.id.tvAll, R.id.tvShuiDian, R.id.tvYouQi, R.id.tvWaGong, R.id.tvMuGong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAll:
                topType = 0;
                break;
            case R.id.tvShuiDian:
                topType = 1;
                break;
            case R.id.tvYouQi:
                topType = 2;
                break;
            case R.id.tvWaGong:
                topType = 3;
                break;
            case R.id.tvMuGong:
                topType = 4;
                break;
        }

        // Every tab tap reloads page 1, even a tap on the tab already selected.
        changTab(topType);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so that reaching the bottom can't change type and pageNo
        // before this response arrives; the callback switches it back on only when a full page of
        // 20 comes back.
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        zhaoHuoAdapter.setEnableLoadMore(false);
        if (topType == 0) {
            Api.httpAppWorkers(pageNo, topType, true, httpCallBack);
        } else {
            Api.httpAppWorkers(pageNo, topType, false, httpCallBack);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo moves ahead before the request, and swipe is disabled so a refresh can't reset
        // type and pageNo while this page is pending; a failure rolls pageNo back through
        // onLoadMoreFailed.
        type = 1;
        pageNo++;
        swipeLayout.setEnabled(false);
        if (topType == 0) {
            Api.httpAppWorkers(pageNo, topType, true, httpCallBack);
        } else {
            Api.httpAppWorkers(pageNo, topType, false, httpCallBack);
        }

    }


    /**
     * One callback serves both request kinds; as a field initializer it exists before onCreate
     * runs.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            // The spinner stops before any branch, so it also stops when the code is non-zero.
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);

            BaseBean<BaseListBean<WorkerBean>> workListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<WorkerBean>>>() {
            }.getType());
            if (workListBeanBaseBean.getCode() == 0) {

                TOTAL_COUNTER = workListBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    workBeanList.clear();
                    workBeanList.addAll(workListBeanBaseBean.getData().getList());
                    zhaoHuoAdapter.setNewData(workBeanList);
                    // Example: a first page of 12 rows is under PAGE_SIZE (20), so load-more is
                    // shut and the end state shown; exactly 20 rows leaves load-more on for page
                    // 2.
                    if (mCurrentCounter < PAGE_SIZE) {
                        zhaoHuoAdapter.setEnableLoadMore(false);
                        zhaoHuoAdapter.loadMoreEnd(false);
                    } else {
                        zhaoHuoAdapter.setEnableLoadMore(true);
                    }

                } else {
                    swipeLayout.setEnabled(false);
                    // The adapter holds fewer than 20 rows here only if page 1 was short; the
                    // fetched rows are then not added.
                    if (zhaoHuoAdapter.getData().size() < PAGE_SIZE) {
                        //第一页如果不够一页就不显示没有更多数据布局
                        zhaoHuoAdapter.loadMoreEnd(true);

                    } else {

                        // This uses the count from before the current page. With a total of 45,
                        // page 3 still passes because 40 < 45 and brings the count to 45; the next
                        // load-more finds 45 >= 45 and ends without adding that response.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            zhaoHuoAdapter.loadMoreEnd(false);
                        } else {
                            zhaoHuoAdapter.addData(workListBeanBaseBean.getData().getList());
                            mCurrentCounter = zhaoHuoAdapter.getData().size();
                            zhaoHuoAdapter.loadMoreComplete();
                        }
                        // On success, swipe is turned back on only in this branch.
                        swipeLayout.setEnabled(true);
                    }
                }
            } else {
                // A non-zero code is treated like a network error: a load-more is rolled back, and
                // a refresh leaves the current list as it is.
                onLoadMoreFailed();
            }


        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            onLoadMoreFailed();
        }


    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        // A failed refresh (type 0) skips this block: pageNo is already 1, and after onRefresh
        // load-more stays off until a later success.
        if (type == 1) {
            pageNo--;
            zhaoHuoAdapter.loadMoreFail();
            swipeLayout.setEnabled(true);
        }
    }
}
