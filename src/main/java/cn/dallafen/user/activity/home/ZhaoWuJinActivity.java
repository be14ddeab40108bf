/*
 * Shows a paged, pull-to-refresh list of vendors fetched with Api.httpAppVendors, 20 per page, and
 * opens a web page for a tapped vendor. Refresh and load-more both send their request through the
 * one shared httpCallBack. The type field tells that callback whether to replace the list (0) or
 * append to it (1). pageNo, mCurrentCounter and the static TOTAL_COUNTER carry paging state
 * between calls, and the swipe and load-more controls are each turned off while the other's
 * request runs.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.adapter.WujinAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.VendorsBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ZhaoWuJinActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.tvWujin)
    TextView tvWujin;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    WujinAdapter wujinAdapter;
    /**
     * Backs the adapter, and the item click handler also reads it to look up the tapped vendor by
     * position.
     */
    List<VendorsBean> workBeanList = new ArrayList<>();


    /**
     * Page number sent with the next request: reset to 1 on refresh, raised before each load-more,
     * and lowered again when that load-more fails.
     */
    int pageNo = 1;

    private static final int PAGE_SIZE = 20;
    /**
     * Total count reported by the server, overwritten by every successful response; being static,
     * it is shared by all instances of this activity.
     */
    private static int TOTAL_COUNTER;
    /**
     * 0 means the pending request is a refresh, 1 means a load-more; the shared callback branches
     * on it.
     */
    int type = 0;
    /**
     * Number of vendors shown so far, compared against TOTAL_COUNTER to decide when paging is
     * finished.
     */
    private int mCurrentCounter = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // Adapter setup must run before initViews, which sends the first request whose callback
        // uses wujinAdapter and swipeLayout's listeners.
        initAdapter();
        initViews();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_zhaowujin;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        tvAddress.setText(CommonParam.address);
        swipeLayout.setRefreshing(true);
        Api.httpAppVendors(pageNo, httpCallBack);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }


    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));// 下拉刷新进度条颜色
        swipeLayout.setRefreshing(true);// 开启刷新
        wujinAdapter = new WujinAdapter(workBeanList);
        wujinAdapter.setOnLoadMoreListener(this, rvList);
        wujinAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        wujinAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(wujinAdapter);
        // workBeanList is still empty here, so the counter starts at 0.
        mCurrentCounter = wujinAdapter.getData().size();
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ZhaoWuJinActivity.this, WebActivity.class)
                        .putExtra("type", 8)
                        .putExtra("id", workBeanList.get(position).getId()));
            }
        });

    }


    @OnClick({R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        // Load-more is off during a refresh so it cannot raise pageNo or set type to 1 while the
        // page-1 request is pending.
        wujinAdapter.setEnableLoadMore(false);
        Api.httpAppVendors(pageNo, httpCallBack);
    }

    HttpCallBack httpCallBack = new HttpCallBack(ZhaoWuJinActivity.this, false, true, 0) {
        @Override
        public void onSuccess(String result) {

            // Stopped before the code check so the spinner ends even when the server reports an
            // error.
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<VendorsBean>> workListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<VendorsBean>>>() {
            }.getType());
            if (workListBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = workListBeanBaseBean.getData().getTotal();
                //局部刷新请求成功
                if (type == 0) {
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    workBeanList.clear();
                    workBeanList.addAll(workListBeanBaseBean.getData().getList());
                    wujinAdapter.setNewData(workBeanList);
                    // A first page shorter than PAGE_SIZE means no more pages exist; for example,
                    // 12 items returned ends paging at once.
                    if (mCurrentCounter < PAGE_SIZE) {
                        wujinAdapter.setEnableLoadMore(false);
                        wujinAdapter.loadMoreEnd(false);
                    } else {
                        wujinAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // Pull-to-refresh stays off while the appended page is handled.
                    swipeLayout.setEnabled(false);
                    if (wujinAdapter.getData().size() < PAGE_SIZE) {
                        wujinAdapter.loadMoreEnd(true);
                    } else {
                        // Example with a total of 45: after two pages the count is 40, so page 3
                        // appends 5 and the count becomes 45; the next request then finds 45 >= 45
                        // and ends loading without adding its result.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            wujinAdapter.loadMoreEnd(false);
                        } else {
                            wujinAdapter.addData(workListBeanBaseBean.getData().getList());
                            mCurrentCounter = wujinAdapter.getData().size();
                            wujinAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else {
                // A non-zero response code is handled the same way as a network failure.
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
        // A failed refresh needs no rollback, because pageNo is already 1.
        if (type == 1) {
            pageNo--;
            wujinAdapter.loadMoreFail();
            swipeLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        pageNo++;
        // Blocks pull-to-refresh so it cannot reset type and pageNo while this page is pending.
        swipeLayout.setEnabled(false);
        Api.httpAppVendors(pageNo, httpCallBack);
    }
}
