/*
 * Lists the user's refunds page by page, with pull-to-refresh and load-more. onRefresh and
 * onLoadMoreRequested both set the shared fields type and pageNo and send the same request through
 * one shared callback. That callback reads type to decide whether to replace the rows (0) or
 * append them (1). Each refund becomes several adapter rows, while mCurrentCounter counts refunds
 * and is compared with the server total to stop paging. An event of type 116 on the event bus
 * forces a reload; the bus registration lasts from onCreate to onDestroy.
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
import cn.dallafen.user.adapter.RefundsAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.RefundBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyReturnGoodsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    RefundsAdapter refundsAdapter;
    /**
     * Rows given to the adapter. A refresh clears and refills it. A load-more replaces it with a
     * new list holding only that page's rows.
     */
    List<MultiItemEntity> refundBeanList = new ArrayList<>();
    /**
     * Page to request, starting at 1. It is raised before a load-more and lowered again if that
     * load fails.
     */
    int pageNo = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Counts refunds loaded so far, not adapter rows.
     */
    private int mCurrentCounter = 0;
    /**
     * 0 while a refresh is in flight, 1 while a load-more is. The shared callback reads it to pick
     * its branch.
     */
    int type = 0;
    /**
     * Total refund count from the latest successful response.
     */
    private static int TOTAL_COUNTER = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
        // Sends the first page request. initViews must run first because onRefresh uses
        // swipeLayout and refundsAdapter.
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_return_goods;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        swipeLayout.setRefreshing(true);
        refundsAdapter = new RefundsAdapter(refundBeanList);
        // Passing rvList lets the adapter notice when the end of the list is reached and call
        // onLoadMoreRequested.
        refundsAdapter.setOnLoadMoreListener(this, rvList);
        refundsAdapter.openLoadAnimation(1);
        refundsAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(refundsAdapter);
        mCurrentCounter = refundsAdapter.getData().size();
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String responseInfo) {
            // Stops the spinner before parsing, so it also stops when the response code is not 0.
            swipeLayout.setRefreshing(false);
            super.onSuccess(responseInfo);
            BaseBean<BaseListBean<RefundBean>> reBeanBaseBean = (BaseBean<BaseListBean<RefundBean>>) ParserUtil.fromJsonBase(responseInfo, new TypeToken<BaseBean<BaseListBean<RefundBean>>>() {
            }.getType());
            if (reBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = reBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    // On refresh the counter restarts at page 1's refund count. For example, 20
                    // refunds with 3 items each give 20 here but 20 × (1 + 1 + 3 + 1) = 120 rows,
                    // plus one more row per refund with state 2 and type 1.
                    mCurrentCounter = reBeanBaseBean.getData().getList().size();
                    refundBeanList.clear();
                    // Each refund is flattened into header, order, item, footer and optional action rows
                    for (int i = 0; i < reBeanBaseBean.getData().getList().size(); i++) {
                        refundBeanList.add(new RefundBean(reBeanBaseBean.getData().getList().get(i).getRefundNum(), reBeanBaseBean.getData().getList().get(i).getState()));
                        refundBeanList.add(new RefundBean(reBeanBaseBean.getData().getList().get(i).getOrder(), reBeanBaseBean.getData().getList().get(i).getState()));
                        for (int k = 0; k < reBeanBaseBean.getData().getList().get(i).getItems().size(); k++) {
                            refundBeanList.add(reBeanBaseBean.getData().getList().get(i).getItems().get(k));
                        }
                        refundBeanList.add(new RefundBean(reBeanBaseBean.getData().getList().get(i).getState(), reBeanBaseBean.getData().getList().get(i).getFreight(), reBeanBaseBean.getData().getList().get(i).getTotalMoney(), reBeanBaseBean.getData().getList().get(i).getItems()));
                        // Only refunds with state 2 and type 1 get the extra row built from their
                        // id.
                        if (reBeanBaseBean.getData().getList().get(i).getState() == 2 && reBeanBaseBean.getData().getList().get(i).getType() == 1)
                            refundBeanList.add(new RefundBean(reBeanBaseBean.getData().getList().get(i).getId()));
                    }
                    refundsAdapter.setNewData(refundBeanList);
                    // A first page with fewer than 20 refunds is the whole list, so load-more is
                    // switched off and marked as ended.
                    if (mCurrentCounter < PAGE_SIZE) {
                        refundsAdapter.setEnableLoadMore(false);
                        refundsAdapter.loadMoreEnd(false);
                    } else {
                        refundsAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // Keeps pull-to-refresh off while the appended page is handled, so a refresh
                    // cannot switch type back to 0 partway through.
                    swipeLayout.setEnabled(false);
                    // Compares the adapter's row count, not refunds, with PAGE_SIZE. With fewer
                    // than 20 rows shown, paging ends and this page's data is not added; passing
                    // true asks for the end footer to be hidden.
                    if (refundsAdapter.getData().size() < PAGE_SIZE) {
                        refundsAdapter.loadMoreEnd(true);
                    } else {
                        // Once the refunds loaded reach the server total, for example 40 of 40,
                        // paging ends and this page is not added.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            refundsAdapter.loadMoreEnd(false);//default visible
                        } else {
                            // A new list is built rather than reusing the one setNewData gave the
                            // adapter, so addData appends only this page's rows instead of the
                            // list to itself.
                            refundBeanList = new ArrayList<>();
                            for (int i = 0; i < reBeanBaseBean.getData().getList().size(); i++) {
                                refundBeanList.add(new RefundBean(reBeanBaseBean.getData().getList().get(i).getRefundNum(), reBeanBaseBean.getData().getList().get(i).getState()));
                                refundBeanList.add(new RefundBean(reBeanBaseBean.getData().getList().get(i).getOrder(), reBeanBaseBean.getData().getList().get(i).getState()));
                                for (int k = 0; k < reBeanBaseBean.getData().getList().get(i).getItems().size(); k++) {
                                    refundBeanList.add(reBeanBaseBean.getData().getList().get(i).getItems().get(k));
                                }
                                refundBeanList.add(new RefundBean(reBeanBaseBean.getData().getList().get(i).getState(), reBeanBaseBean.getData().getList().get(i).getFreight(), reBeanBaseBean.getData().getList().get(i).getTotalMoney(), reBeanBaseBean.getData().getList().get(i).getItems()));
                                if (reBeanBaseBean.getData().getList().get(i).getState() == 2 && reBeanBaseBean.getData().getList().get(i).getType() == 1)
                                    refundBeanList.add(new RefundBean(reBeanBaseBean.getData().getList().get(i).getId()));
                            }
                            refundsAdapter.addData(refundBeanList);
                            // The counter keeps counting refunds, not adapter rows.
                            mCurrentCounter += reBeanBaseBean.getData().getList().size();
                            // Marks this load as finished so the next scroll to the end can
                            // trigger another.
                            refundsAdapter.loadMoreComplete();
                        }
                        // Re-enabled after either outcome of the total check. The row-count branch
                        // above does not reach this line.
                        swipeLayout.setEnabled(true);
                    }
                }
            } else {
                // A code other than 0 takes the failure path, which only acts during a load-more.
                onLoadMoreFailed();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            // Network errors take the same path as a failed code, giving back pageNo only for a
            // load-more.
            onLoadMoreFailed();
        }
    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        if (type == 1) {
            // For example, a load-more that moved pageNo from 2 to 3 sets it back to 2, so the
            // retry asks for page 3 again.
            pageNo--;
            refundsAdapter.loadMoreFail();
            swipeLayout.setEnabled(true);
        }
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // Event type 116 reloads from page 1. Other types are ignored.
            case 116:
                onRefresh();
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Setting type before the request makes the shared callback replace the rows rather than
        // append them.
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        // Load-more is off during a refresh so that a scroll cannot start a second request that
        // would change type and pageNo meanwhile.
        refundsAdapter.setEnableLoadMore(false);
        Api.httpRefunds(pageNo, httpCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        // type 1 and the raised pageNo tell the callback to append. onLoadMoreFailed undoes both
        // the page raise and the disabled refresh on failure.
        type = 1;
        pageNo++;
        // Pull-to-refresh stays off until the callback turns it back on.
        swipeLayout.setEnabled(false);
        Api.httpRefunds(pageNo, httpCallBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops calling eventSubscriber on
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
