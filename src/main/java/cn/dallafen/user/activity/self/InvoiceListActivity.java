/*
 * Shows a swipe-to-refresh, paged invoice list fed by DataProvider.getInVoiceList after a fixed
 * delay. Pull-to-refresh and load-more switch each other off while running: onRefresh disables
 * load-more until the delayed reload finishes, and onLoadMoreRequested disables the refresh
 * gesture until it has decided. mCurrentCounter, isErr and the adapter's data are shared by both
 * paths, and the empty view appears when the adapter has no items.
 */
package cn.dallafen.user.activity.self;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.InvoiceListAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.DataProvider;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class InvoiceListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Items requested per refresh or page; also the size below which load-more ends at once.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Once mCurrentCounter reaches this, load-more ends; after a refresh the counter is 20, which
     * already meets it.
     */
    private static final int TOTAL_COUNTER = 18;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Delay in milliseconds before a refresh swaps in new data.
     */
    private int delayMillis = 1000;
    private int mCurrentCounter = 0;
    /**
     * Alternates load-more results: a request with it false fails and sets it, and the next one
     * appends a page.
     */
    private boolean isErr;
    private boolean mLoadMoreEndGone = false;

    InvoiceListAdapter invoiceListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        initAdapter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invoice_list;
    }

    private void initView() {
        pActionBar.setActionBarLeftVisible();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x1, 0x9f, 0xe8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initAdapter() {
        invoiceListAdapter = new InvoiceListAdapter();
        invoiceListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        invoiceListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        invoiceListAdapter.setEmptyView(notDataView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(invoiceListAdapter);
        // Seeds the counter from whatever the adapter already holds before any refresh.
        mCurrentCounter = invoiceListAdapter.getData().size();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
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
    public void onRefresh() {
        invoiceListAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // After the delay the list is replaced rather than appended, the counter reset to one page
        // and isErr cleared, and only then is load-more turned back on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                invoiceListAdapter.setNewData(DataProvider.getInVoiceList(PAGE_SIZE));
                isErr = false;
                mCurrentCounter = PAGE_SIZE;
                mSwipeRefreshLayout.setRefreshing(false);
                invoiceListAdapter.setEnableLoadMore(true);
            }
        }, delayMillis);
    }

    /**
     * load more
     */
    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled while loading more and re-enabled once the request is handled.
        mSwipeRefreshLayout.setEnabled(false);
        // Example: with 5 items the list is shorter than one page, so load-more ends and its
        // footer is hidden.
        if (invoiceListAdapter.getData().size() < PAGE_SIZE) {
            invoiceListAdapter.loadMoreEnd(true);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            if (mCurrentCounter >= TOTAL_COUNTER) {
                // mLoadMoreEndGone is false here, so the end footer stays visible.
                invoiceListAdapter.loadMoreEnd(mLoadMoreEndGone);//true is gone,false is visible
            } else {
                if (isErr) {
                    invoiceListAdapter.addData(DataProvider.getInVoiceList(PAGE_SIZE));
                    // The counter tracks the real item count after appending, not a page multiple.
                    mCurrentCounter = invoiceListAdapter.getData().size();
                    invoiceListAdapter.loadMoreComplete();
                } else {
                    isErr = true;
                    invoiceListAdapter.loadMoreFail();
                }
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
