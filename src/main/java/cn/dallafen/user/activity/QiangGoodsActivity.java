/*
 * Paged list screen for goods loaded through Api.httpAppQiang, with pull-to-refresh and load-more
 * on scroll. onRefresh fetches page 1 and replaces the list. onLoadMoreRequested fetches the next
 * page, and the shared httpCallback appends it, using flag to tell the two cases apart.
 * loadingMore and refreshPending keep the two from overlapping: a refresh asked for during a page
 * load is deferred, and finishLoadMore runs it once that load returns, dropping the page. An
 * EventBus event of type 113 also triggers a refresh.
 */
package cn.dallafen.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.QiangGoodsAdapter;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.QiagnBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QiangGoodsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ib_left)
    ImageButton ib_left;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recle_view)
    RecyclerView recle_view;

    QiangGoodsAdapter commonGoodsAdapter;
    /**
     * Page number of the latest request; it goes up before each load-more and back down when that
     * load fails.
     */
    int page = 1;
    /*** 总条数*/
    private static int TOTAL_COUNTER = 0;
    /*** 每页条数*/
    private static int PAGE_SIZE = 20;
    /*** 当前已加载条数 */
    private static int mCurrentCounter = 0;
    int type = 1;
    /*** 是否是首次 0 首次 1 否 */
    int flag = 0;
    /**
     * True from onLoadMoreRequested until that request's success or error callback runs.
     */
    private boolean loadingMore = false;
    /**
     * Set when a refresh arrives while a page is still loading; finishLoadMore consumes it.
     */
    private boolean refreshPending = false;
    /**
     * Backing list given to the adapter; the refresh path clears and refills it.
     */
    private List<QiagnBean.Bean> hotsBeans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("tpye", 1);
        initViews();
        initAdapter();
        // Runs after initAdapter so the first load finds the adapter and can switch its load-more
        // off.
        onRefresh();
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        recle_view.setLayoutManager(new LinearLayoutManager(this));

        commonGoodsAdapter = new QiangGoodsAdapter(hotsBeans);
        commonGoodsAdapter.setOnLoadMoreListener(this, recle_view);
        commonGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commonGoodsAdapter.setEmptyView(notDataView);
        recle_view.setAdapter(commonGoodsAdapter);
        // The adapter starts empty, so this resets the counter to 0.
        mCurrentCounter = commonGoodsAdapter.getData().size();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qiang_goods;
    }

    private void initData() {
        Api.httpAppQiang(page, httpCallback);
    }


    private void initViews() {
        ib_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A page load is in flight, so the refresh is only marked pending and the spinner is left
        // alone; finishLoadMore replays it later.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        flag = 0;
        page = 1;
        swipeLayout.setRefreshing(true);
        //防止下拉刷新时调用上拉加载
        if (commonGoodsAdapter != null) {
            commonGoodsAdapter.setEnableLoadMore(false);
        }
        initData();
    }

    @Override
    public void onLoadMoreRequested() {

        // flag 1 tells the callback to append rather than replace.
        flag = 1;
        page++;
        loadingMore = true;
        // Pull-to-refresh is disabled while a page loads, so a refresh cannot interleave with
        // paging. The callback re-enables it on the append path or when the page fails.
        swipeLayout.setEnabled(false);
        initData();
    }

    /**
     * Returns true only when a load-more has just ended with a refresh queued. It then clears both
     * flags, re-enables the swipe layout and starts the refresh, and the caller discards the stale
     * page. A reply to a refresh, where loadingMore was false, returns false.
     */
    private boolean finishLoadMore() {
        boolean wasLoadingMore = loadingMore;
        loadingMore = false;
        if (wasLoadingMore && refreshPending) {
            refreshPending = false;
            swipeLayout.setEnabled(true);
            onRefresh();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * HttpCallBack 对象
     */
    private HttpCallBack httpCallback = new HttpCallBack(this, false, true, 0) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            if (finishLoadMore()) {
                return;
            }
            swipeLayout.setRefreshing(false);
            BaseBean<QiagnBean> recListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<QiagnBean>>() {
            }.getType());
            // TOTAL_COUNTER and mCurrentCounter are static, so every instance of this activity
            // shares their values.
            TOTAL_COUNTER = recListBaseBean.getData().getTotal();
            // Refresh path replaces the list; a first page under 20 items means nothing more, so
            // load-more is switched off and the end footer shown.
            if (flag == 0) {
                mCurrentCounter = recListBaseBean.getData().getList().size();
                hotsBeans.clear();
                hotsBeans.addAll(recListBaseBean.getData().getList());
                commonGoodsAdapter.setNewData(hotsBeans);
                if (mCurrentCounter < PAGE_SIZE) {
                    commonGoodsAdapter.setEnableLoadMore(false);
                    commonGoodsAdapter.loadMoreEnd(false);
                } else {
                    commonGoodsAdapter.setEnableLoadMore(true);
                }
            } else {
                swipeLayout.setEnabled(false);
                // With fewer than 20 items already shown, the list ends without appending this
                // page.
                if (commonGoodsAdapter.getData().size() < PAGE_SIZE) {
                    commonGoodsAdapter.loadMoreEnd(true);
                } else {

                    // Compares the count from before this page is added. With a total of 45 and
                    // pages of 20, 20 and 5, the pages are appended as the counter goes 20, 40,
                    // 45, and the end footer appears on the next request, when 45 >= 45.
                    if (mCurrentCounter >= TOTAL_COUNTER) {
                        commonGoodsAdapter.loadMoreEnd(false);
                    } else {
                        commonGoodsAdapter.addData(recListBaseBean.getData().getList());
                        mCurrentCounter = commonGoodsAdapter.getData().size();
                        commonGoodsAdapter.loadMoreComplete();
                    }
                    swipeLayout.setEnabled(true);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            if (finishLoadMore()) {
                return;
            }
            // Only a failed load-more is rolled back: page-- makes the retry ask for the same
            // page, while a failed refresh just stops the spinner.
            if (flag == 1) {
                page--;
                commonGoodsAdapter.loadMoreFail();
                swipeLayout.setEnabled(true);
            }
        }


    };


    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {

        switch (bundle.getType()) {
            // Event type 113 reloads from page 1; every other type is ignored.
            case 113:
                onRefresh();
                break;
            default:
                break;
        }
    }
}
