/*
 * Shows a paged list of inquiry records in a pull-to-refresh RecyclerView, fetched through one of
 * two Api calls chosen by the "type" intent extra (1 or 2, default 1). onCreate registers with
 * EventBus, then initAdapter reads that extra into classType and wires the adapter before initView
 * sends the first request, so those two calls must keep their order. Pull-to-refresh and load-more
 * both send their page through the one shared httpCallBack, and the type field (0 refresh, 1
 * load-more) tells it whether to replace the rows or append to them. A tap on a row opens
 * FaBiaoDetailActivity with that row's id, and the EventBus registration is undone in onDestroy.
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

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.FaBiaoAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.InquirysBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFaBiaoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * 1 or 2 from the intent; selects Api.httpInquirys or Api.httpInquirys2 and is passed on to
     * the adapter and the detail screen. Any other value sends no request at all.
     */
    int classType = 1;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on refresh, and row clicks
     * index into it by position.
     */
    List<InquirysBean> workBeanList = new ArrayList<>();
    /**
     * Page number sent with each request; reset to 1 by onRefresh, raised by onLoadMoreRequested
     * and lowered again by onLoadMoreFailed.
     */
    int pageNo = 1;
    /**
     * 0 while a refresh is in flight and 1 for a load-more; httpCallBack reads it to pick its
     * branch.
     */
    int type = 0;

    FaBiaoAdapter faBiaoAdapter;
    /**
     * A first page with fewer rows than this is treated as the whole list, and load-more is
     * switched off.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Rows shown so far; compared with TOTAL_COUNTER to decide whether a load-more has reached the
     * end.
     */
    private int mCurrentCounter = 0;
    /**
     * Total row count from the latest successful response. It is static, so every instance of this
     * screen shares it.
     */
    private static int TOTAL_COUNTER;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(MyFaBiaoActivity.this);
        initActionBar();
        initAdapter();
        initView();
    }

    @Override
    public int getLayout() {

        return R.layout.activity_fabiao;
    }

    private void initView() {
        pActionBar.setActionBarLeftVisible();
        swipeLayout.setRefreshing(true);
        if (classType == 2) {
            pActionBar.setActionBarRightTitleVisible();
            pActionBar.setActionBarRightText("发布");
            Api.httpInquirys2(pageNo, httpCallBack);
        } else if (classType == 1) {
            pActionBar.setActionBarTitleText("发标询价");
            Api.httpInquirys(pageNo, httpCallBack);
        }
    }

    private void initAdapter() {
        // Must run before initView, which branches on classType to choose the request and the
        // action bar.
        classType = getIntent().getIntExtra("type", 1);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        swipeLayout.setRefreshing(true);

        faBiaoAdapter = new FaBiaoAdapter(classType, workBeanList);
        faBiaoAdapter.setOnLoadMoreListener(this, rvList);
        faBiaoAdapter.openLoadAnimation(1);
        faBiaoAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(faBiaoAdapter);

        mCurrentCounter = faBiaoAdapter.getData().size();
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the same classType so that the detail screen loads the matching kind of
                // record.
                startActivity(new Intent(MyFaBiaoActivity.this, FaBiaoDetailActivity.class)
                        .putExtra("type", classType)
                        .putExtra("id", workBeanList.get(position).getId())
                );
            }
        });
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
        // An event of type 37 reloads the first page; any other type is ignored.
        switch (eventTypeBundle.getType()) {
            case 37:
                onRefresh();
                break;
        }
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<InquirysBean>> workListBeanBaseBean = ParserUtil.fromJsonBase(result,
                    new TypeToken<BaseBean<BaseListBean<InquirysBean>>>() {
                    }.getType());
            // Any code other than 0 is handled like a network error, so a failed load-more gives
            // its page back.
            if (workListBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = workListBeanBaseBean.getData().getTotal();
                // Refresh replaces the list. With 15 rows, 15 < 20, so load-more is turned off and
                // the end footer is shown; with 20 rows, load-more is turned on for page 2.
                if (type == 0) {
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    workBeanList.clear();
                    workBeanList.addAll(workListBeanBaseBean.getData().getList());
                    faBiaoAdapter.setNewData(workBeanList);
                    if (mCurrentCounter < PAGE_SIZE) {
                        faBiaoAdapter.setEnableLoadMore(false);
                        faBiaoAdapter.loadMoreEnd(false);
                    } else {
                        faBiaoAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // Pull-to-refresh stays disabled while a page is appended, and only the branch
                    // that compares counters turns it back on.
                    swipeLayout.setEnabled(false);
                    if (faBiaoAdapter.getData().size() < PAGE_SIZE) {
                        //第一页如果不够一页就不显示没有更多数据布局
                        faBiaoAdapter.loadMoreEnd(true);
                    } else {
                        // Example: with a total of 40, pages 1 and 2 bring mCurrentCounter to 40,
                        // so the next load-more shows the end footer instead of appending.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            faBiaoAdapter.loadMoreEnd(false);//true is gone,false is visible
                        } else {
                            faBiaoAdapter.addData(workListBeanBaseBean.getData().getList());
                            // Recounts from the adapter so the next comparison includes every
                            // appended row.
                            mCurrentCounter = faBiaoAdapter.getData().size();
                            faBiaoAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else {
                onLoadMoreFailed();
            }


        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            // A failed refresh only stops the spinner; onLoadMoreFailed acts only when type is 1.
            onLoadMoreFailed();
        }
    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        if (type == 1) {
            pageNo--;
            faBiaoAdapter.loadMoreFail();
            swipeLayout.setEnabled(true);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightTitleClick(View view) {
        startActivity(new Intent(this, FaBiaoSendActivity.class));
    }

    @Override
    public void onRefresh() {
        // Resetting type and pageNo before the request makes the callback replace the list with
        // page 1. Load-more stays off until that page arrives.
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        faBiaoAdapter.setEnableLoadMore(false);
        if (classType == 1) {
            Api.httpInquirys(pageNo, httpCallBack);
        } else if (classType == 2) {
            Api.httpInquirys2(pageNo, httpCallBack);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        // Raised before the request; if the page does not arrive, onLoadMoreFailed lowers it
        // again, so a retry asks for the same page.
        pageNo++;
        swipeLayout.setEnabled(false);
        if (classType == 1) {
            Api.httpInquirys(pageNo, httpCallBack);
        } else if (classType == 2) {
            Api.httpInquirys2(pageNo, httpCallBack);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that a destroyed screen receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
