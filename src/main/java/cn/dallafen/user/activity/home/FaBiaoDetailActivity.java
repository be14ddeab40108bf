/*
 * Shows one inquiry as a header (title, content, image) above a list of entries that loads twenty
 * rows per page, with pull-to-refresh and load-more. onCreate builds the adapter, adds the header
 * and requests the inquiry detail. Any successful detail response then calls onRefresh, which
 * loads page 1. Refresh and load-more share one callback, httpCallBack, which uses the type field
 * to tell them apart and keeps pageNo, mCurrentCounter and TOTAL_COUNTER in step. An EventBus
 * event of type 37 reloads the list, and an intent "type" of 1 adds a right-hand action that opens
 * FaBiaoSendActivity for this inquiry.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.FaBiaoDetailAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.InquiryPageBean;
import cn.dallafen.user.bean.jsonbean.InquirysBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 询价单详情
 */

public class FaBiaoDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list for the adapter; a refresh clears and refills it, while load-more appends
     * through adapter.addData instead.
     */
    List<InquiryPageBean> workBeanList = new ArrayList<>();//列表集合
    FaBiaoDetailAdapter faBiaoDetailAdapter;
    /**
     * 1-based page number sent with each list request; raised before a load-more and lowered again
     * by onLoadMoreFailed.
     */
    int pageNo = 1;
    /**
     * Mode of the request in flight, 0 for refresh and 1 for load-more; httpCallBack and
     * onLoadMoreFailed read it, so it is set before each request.
     */
    int type = 0;
    private static final int PAGE_SIZE = 20;   //接口每页条数
    /**
     * Total row count reported by the last successful list response; it is static.
     */
    private static int TOTAL_COUNTER = 0;  //总记录数
    /**
     * Rows the adapter held after the last refresh or appended page, compared with TOTAL_COUNTER
     * before appending more.
     */
    private int mCurrentCounter = 0;//加载更多计数
    /**
     * Read from the intent's "type"; 1 shows the right-hand action and is forwarded to
     * FaBiaoSendActivity.
     */
    int classType = 0;
    /**
     * Inquiry id from the intent, default 0, used for the detail and list requests and forwarded
     * when sending.
     */
    int id = 0;

    TextView tvTitle, tvContent;
    ImageView imgUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the type-37 event reaches
        // eventSubscriber only while this screen exists.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
        initAdapter();
        // addHeadView needs the adapter that initAdapter creates, and http needs the id that
        // initViews reads, so these calls keep this order.
        addHeadView();
        http();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fabiao_detail;
    }

    private void addHeadView() {
        View view = Finder.inflate(this, R.layout.view_fabiao_detail_head);
        tvTitle = Finder.find(view, R.id.tvTitle);
        tvContent = Finder.find(view, R.id.tvContent);
        tvTitle = Finder.find(view, R.id.tvTitle);
        imgUrl = Finder.find(view, R.id.imgUrl);
        faBiaoDetailAdapter.addHeaderView(view);
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        classType = getIntent().getIntExtra("type", classType);
        id = getIntent().getIntExtra("id", 0);

        if (classType == 1) {
            pActionBar.setActionBarRightTitleVisible();
            pActionBar.setActionBarRightText("报价");
        }
    }

    private void http() {
        // The spinner shows during the detail request; either callback hides it, and onRefresh
        // turns it on again for the list.
        mSwipeRefreshLayout.setRefreshing(true);
        Api.httpInquiryDetail(id, new HttpCallBack(this, false, false, 0) {
            @Override
            public void onSuccess(String result) {
                mSwipeRefreshLayout.setRefreshing(false);
                super.onSuccess(result);
                BaseBean<InquirysBean> inquirysBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<InquirysBean>>() {
                }.getType());
                // Header fields are filled only for code 0; otherwise they keep their layout
                // defaults, but the list below still loads.
                if (inquirysBeanBaseBean.getCode() == 0) {
                    tvTitle.setText(inquirysBeanBaseBean.getData().getTitle());
                    tvContent.setText(inquirysBeanBaseBean.getData().getContent());
                    Glide.with(FaBiaoDetailActivity.this).load(inquirysBeanBaseBean.getData().getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.banner_default).into(imgUrl);
                }
                // Runs for any parsed response, whatever its code, so page 1 is always requested
                // after the detail.
                onRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isCanCancel) {
                super.onError(ex, isCanCancel);
                // After an error the list is not requested here; pulling to refresh still reaches
                // onRefresh.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void initAdapter() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        faBiaoDetailAdapter = new FaBiaoDetailAdapter(workBeanList);
        // Registers onLoadMoreRequested, which the adapter calls when the list is scrolled to its
        // end.
        faBiaoDetailAdapter.setOnLoadMoreListener(this, mRecyclerView);
        faBiaoDetailAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        faBiaoDetailAdapter.setEmptyView(notDataView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(faBiaoDetailAdapter);
        // The adapter wraps an empty list at this point, so the counter starts at 0.
        mCurrentCounter = faBiaoDetailAdapter.getData().size();
        //点击
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
            }
        });

    }

    /**
     * Callback shared by onRefresh and onLoadMoreRequested for every list page.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            mSwipeRefreshLayout.setRefreshing(false);
            super.onSuccess(result);

            BaseBean<BaseListBean<InquiryPageBean>> workListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<InquiryPageBean>>>() {
            }.getType());
            if (workListBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = workListBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    workBeanList.clear();
                    workBeanList.addAll(workListBeanBaseBean.getData().getList());
                    faBiaoDetailAdapter.setNewData(workBeanList);
                    // A first page shorter than PAGE_SIZE, say 12 rows, means nothing more exists,
                    // so load-more is switched off and the end shown; a full page of 20 leaves it
                    // on.
                    if (mCurrentCounter < PAGE_SIZE) {
                        faBiaoDetailAdapter.setEnableLoadMore(false);
                        faBiaoDetailAdapter.loadMoreEnd(false);
                    } else {
                        faBiaoDetailAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // If fewer than PAGE_SIZE rows are already shown, load-more ends and the rows
                    // in this response are not added.
                    if (faBiaoDetailAdapter.getData().size() < PAGE_SIZE) {
                        faBiaoDetailAdapter.loadMoreEnd(true);
                    } else {
                        // Compares rows held before this page with the total. With a total of 45:
                        // page 2 at 20 adds 20 (40), page 3 adds 5 (45), and the next request
                        // finds 45 ≥ 45, ends, and drops what it received.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            faBiaoDetailAdapter.loadMoreEnd(false);
                        } else {
                            faBiaoDetailAdapter.addData(workListBeanBaseBean.getData().getList());
                            mCurrentCounter = faBiaoDetailAdapter.getData().size();
                            faBiaoDetailAdapter.loadMoreComplete();
                        }
                    }
                    // Turns back on the swipe that onLoadMoreRequested disabled.
                    mSwipeRefreshLayout.setEnabled(true);
                }
            } else {
                // A nonzero code is treated like a network error.
                onLoadMoreFailed();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            mSwipeRefreshLayout.setRefreshing(false);
            onLoadMoreFailed();
        }
    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        // Only a load-more is rolled back; a failed refresh leaves pageNo at 1.
        if (type == 1) {
            pageNo--;
            faBiaoDetailAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // FaBiaoSendActivity posts this after a successful submit, so the new entry appears in
            // this list.
            case 37:
                onRefresh();
                break;
        }

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightTitleClick(View v) {
        // Passes classType and id on; FaBiaoSendActivity with type 1 submits a bid against this
        // id.
        startActivity(new Intent(this, FaBiaoSendActivity.class).putExtra("type", classType).putExtra("id", id));
    }

    @Override
    public void onRefresh() {
        // Resetting type and pageNo first makes the shared callback treat the response as page 1
        // and replace the list.
        type = 0;
        pageNo = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        // Load-more stays off during a refresh; the response turns it back on only when the first
        // page is full.
        faBiaoDetailAdapter.setEnableLoadMore(false);
        Api.httpInquiryPage(pageNo, id, httpCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        // The page is raised before the request, and onLoadMoreFailed takes it back if the request
        // fails.
        pageNo++;
        // Swipe is off while a page loads; the response or error turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        Api.httpInquiryPage(pageNo, id, httpCallBack);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
