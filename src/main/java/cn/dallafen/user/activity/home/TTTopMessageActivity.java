/*
 * Shows a tabbed, paged list of articles, with one tab per article type loaded from the server.
 * onCreate wires the back button, builds the adapter and requests the type list; that reply adds
 * the tabs and calls onRefresh. A tab selection, a pull-to-refresh or the first load fetches page
 * 1 with type 0, and each scroll to the end fetches the next page with type 1. Both kinds of
 * request share httpCallBack, which reads the type field to choose between replacing and appending
 * items. pageNo, mCurrentCounter, TOTAL_COUNTER and articlesList carry the paging state between
 * these calls.
 */
package cn.dallafen.user.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.adapter.TTTopMessageAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.TTTopTypeListBean;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Implements both listener interfaces so that the adapter's scroll-to-end and the swipe layout's
 * pull gesture call back into this activity.
 */
public class TTTopMessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tab_tttt)
    TabLayout tab_tttt;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    TTTopMessageAdapter ttTopMessageAdapter;
    /**
     * Set by httpCallBackTypeList; onRefresh and onLoadMoreRequested index its list by
     * typePosition, so they need it loaded first.
     */
    private TTTopTypeListBean ttTopTypeListBean;

    /**
     * The list given to the adapter; the item click handler indexes it by adapter position.
     */
    List<HomeBean.Articles> articlesList = new ArrayList<>();
    /**
     * Overwritten with the server's total from every successful list reply; the load-more branch
     * compares mCurrentCounter against it.
     */
    private static int TOTAL_COUNTER ;
    /**
     * A first page holding fewer than this many items means there are no further pages.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Set to 1 by a refresh, incremented by each load-more, and decremented again when a load-more
     * fails.
     */
    int pageNo = 1;
    /**
     * 0 while a refresh reply is expected, 1 while a load-more reply is expected; httpCallBack
     * branches on it.
     */
    int type = 0;
    /**
     * Number of items shown so far; it is compared with TOTAL_COUNTER to detect the last page.
     */
    private int mCurrentCounter = 0;
    /**
     * Index of the selected tab, which is also the index into the type list because tabs are added
     * in list order.
     */
    private int typePosition = 0;
    /** The list request in flight; a refresh cancels it, so a reply for another tab never lands. */
    private Callback.Cancelable listRequest;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initTabLayout();
    }

    private void initTabLayout() {
        // The adapter and swipe listener must exist before the type-list request, because its
        // reply calls onRefresh, which uses both.
        initAdapter();
        Api.httpArtTypeList(httpCallBackTypeList);
        tab_tttt.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("onTabSelected", tab.getPosition()+"");
                // Remember the tab, then reload page 1 of that type.
                typePosition = tab.getPosition();
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_tt_top_mess;
    }

    private void initViews() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(0x01, 0x9f, 0xe8));
        // Shows the spinner right away; it stays until the first list reply or error arrives.
        swipeLayout.setRefreshing(true);
        ttTopMessageAdapter = new TTTopMessageAdapter(articlesList);
        // Scrolling to the end of rvList calls onLoadMoreRequested.
        ttTopMessageAdapter.setOnLoadMoreListener(this, rvList);
        ttTopMessageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        ttTopMessageAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(ttTopMessageAdapter);
        // The list is still empty here, so the counter starts at 0.
        mCurrentCounter = ttTopMessageAdapter.getData().size();
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens WebActivity with type 1 and the tapped article's id.
                startActivity(new Intent(TTTopMessageActivity.this, WebActivity.class)
                .putExtra("type", 1)
                .putExtra("id", articlesList.get(position).getId()));
            }
        });
    }


    /**
     * Handles replies to both refresh and load-more requests; the type field decides which branch
     * runs.
     */
    HttpCallBack httpCallBack = new HttpCallBack(TTTopMessageActivity.this, false, false,0) {
        @Override
        public void onSuccess(String result) {
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            Log.e("httpCallBackList", result);
            BaseBean<BaseListBean<HomeBean.Articles>> articleBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<HomeBean.Articles>>>() {
            }.getType());
            // Code 0 means success; any other code is treated like a failed request.
            if (articleBeanBaseBean.getCode() == 0) {

                TOTAL_COUNTER = articleBeanBaseBean.getData().getTotal();

                // Refresh: replace the items. For example, a first page of 12 items (less than 20)
                // ends loading; a full page of 20 turns load-more on.
                if (type == 0) {
                    mCurrentCounter = articleBeanBaseBean.getData().getList().size();
                    articlesList.clear();
                    articlesList.addAll(articleBeanBaseBean.getData().getList());
                    ttTopMessageAdapter.setNewData(articlesList);
                    if (mCurrentCounter < PAGE_SIZE) {
                        ttTopMessageAdapter.setEnableLoadMore(false);
                        // Passing false keeps the adapter's end-of-list footer visible.
                        ttTopMessageAdapter.loadMoreEnd(false);
                    } else {
                        ttTopMessageAdapter.setEnableLoadMore(true);
                    }

                } else {
                    // Disables pull-to-refresh while the next page is merged in.
                    swipeLayout.setEnabled(false);
                    // Checks the size before the new page is appended: fewer than 20 items means
                    // page 1 was already the last one, so the footer is hidden.
                    if (ttTopMessageAdapter.getData().size() < PAGE_SIZE) {
                        // the end
                        ttTopMessageAdapter.loadMoreEnd(true);
                    } else {
                        // Example with a total of 45: page 2 takes the counter from 20 to 40, page
                        // 3 to 45, and the next request lands here and ends without appending.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            //加载完成
                            ttTopMessageAdapter.loadMoreEnd(false);
                        } else {

                            ttTopMessageAdapter.addData(articleBeanBaseBean.getData().getList());
                            mCurrentCounter = ttTopMessageAdapter.getData().size();
                            ttTopMessageAdapter.loadMoreComplete();

                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else {
                onLoadMoreFailed();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network errors stop the spinner and, for a load-more, roll back the page number.
            super.onError(ex, isOnCallback);
            swipeLayout.setRefreshing(false);
            onLoadMoreFailed();
        }
    };

    /**
     * Acts only on load-more failures: it restores pageNo so a retry asks for the same page,
     * re-enables pull-to-refresh and shows the adapter's retry state.
     */
    private void onLoadMoreFailed() {
        if (type == 1) {
            pageNo--;
            swipeLayout.setEnabled(true);
            ttTopMessageAdapter.loadMoreFail();
        }
    }


    HttpCallBack httpCallBackTypeList = new HttpCallBack(TTTopMessageActivity.this, false, false,0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpCallBackTypeList", result);
            ttTopTypeListBean = ParserUtil.fromJson(result, new TypeToken<TTTopTypeListBean>() {
            }.getType());
            if (ttTopTypeListBean.getCode() == 0) {
                // One tab per type, in list order, so a tab's position matches its list index.
                for(int i=0;i<ttTopTypeListBean.getData().getList().size();i++){
                    tab_tttt.addTab(tab_tttt.newTab().setText(ttTopTypeListBean.getData().getList().get(i).getTypeName()));
                }
                // Loads the list for the current typePosition once the tabs exist.
                onRefresh();
            }
        }
    };

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Reset to the first page in refresh mode before sending.
        type = 0;
        pageNo = 1;
        if (listRequest != null) {
            listRequest.cancel();
        }
        // Undoes the disable set by onLoadMoreRequested, so a refresh can follow a load-more.
        swipeLayout.setEnabled(true);
        swipeLayout.setRefreshing(true);
        // Keeps load-more off until the page 1 reply decides whether more pages exist.
        ttTopMessageAdapter.setEnableLoadMore(false);
        // With no types there is nothing to request, and indexing the list by typePosition would
        // fail.
        if (ttTopTypeListBean.getData().getList().isEmpty()) {
            swipeLayout.setRefreshing(false);
            return;
        }
        listRequest = Api.httpArticleList(ttTopTypeListBean.getData().getList().get(typePosition).getType(),pageNo, httpCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        // Switches the shared callback to append mode and asks for the following page.
        type = 1;
        pageNo++;
        // Blocks pull-to-refresh while the page loads; the reply or onLoadMoreFailed enables it
        // again.
        swipeLayout.setEnabled(false);
        listRequest = Api.httpArticleList(ttTopTypeListBean.getData().getList().get(typePosition).getType(),pageNo, httpCallBack);
    }
}
