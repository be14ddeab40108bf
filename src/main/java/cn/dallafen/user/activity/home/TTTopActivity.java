/*
 * Shows a list of articles with pull-to-refresh and paged loading, and opens a tapped article in a
 * web screen. Both refresh and load-more call Api.httpArticles with the one httpCallBack, which
 * reads type to decide whether to replace the list (0) or append a page (1). pageNo, type,
 * mCurrentCounter and TOTAL_COUNTER are the shared paging state. pageNo is raised before each
 * load-more request and lowered again by failLoadMore when that request fails.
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
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.adapter.TTTopAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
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

public class TTTopActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        initViews();
        initAdapter();
        // Runs after initAdapter, since onRefresh uses ttTopAdapter and swipeLayout.
        onRefresh();


    }

    @Override
    public int getLayout() {
        return R.layout.activity_tt_top;
    }

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    TTTopAdapter ttTopAdapter;
    List<HomeBean.Articles> articlesList = new ArrayList<>();
    int pageNo = 1;
    int type = 0;
    private static final int PAGE_SIZE = 20;
    private static int TOTAL_COUNTER;
    private int mCurrentCounter = 0;


    private void initViews() {
        pActionBar.setActionBarLeftVisible();

    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        swipeLayout.setRefreshing(true);
        ttTopAdapter = new TTTopAdapter(articlesList);
        ttTopAdapter.setOnLoadMoreListener(this, rvList);
        ttTopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Shown in place of rows while the list is empty, such as after a first page with no
        // articles.
        ttTopAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(ttTopAdapter);
        // The list is still empty here, so the counter starts at zero.
        mCurrentCounter = ttTopAdapter.getData().size();
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // position indexes articlesList, the same list the adapter was given, so it
                // matches the tapped row.
                startActivity(new Intent(TTTopActivity.this, WebActivity.class).putExtra("type", 1).putExtra("id", articlesList.get(position).getId()));
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Undoes the page increment from onLoadMoreRequested so the next attempt asks for the same
     * page. It also re-enables refresh and shows the adapter's failure footer.
     */
    private void failLoadMore() {
        pageNo--;
        swipeLayout.setEnabled(true);
        ttTopAdapter.loadMoreFail();
    }


    /**
     * http访问调用返回的数据
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<HomeBean.Articles>> articleBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<HomeBean.Articles>>>() {
            }.getType());
            if (articleBeanBaseBean.getCode() == 0) {
                // A first page shorter than PAGE_SIZE ends loading, and appends stop once
                // mCurrentCounter reaches TOTAL_COUNTER. For example, with a total of 45, pages of
                // 20 and 20 bring the counter to 40, the third page adds 5 to reach 45, and the
                // next request ends paging.
                TOTAL_COUNTER = articleBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = articleBeanBaseBean.getData().getList().size();
                    articlesList.clear();
                    articlesList.addAll(articleBeanBaseBean.getData().getList());
                    ttTopAdapter.setNewData(articlesList);

                    if (mCurrentCounter < PAGE_SIZE) {
                        ttTopAdapter.setEnableLoadMore(false);
                        ttTopAdapter.loadMoreEnd(false);
                    } else {
                        ttTopAdapter.setEnableLoadMore(true);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                    if (ttTopAdapter.getData().size() < PAGE_SIZE) {
                        ttTopAdapter.loadMoreEnd(true);
                    } else {
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            ttTopAdapter.loadMoreEnd(false);
                        } else {
                            ttTopAdapter.addData(articleBeanBaseBean.getData().getList());
                            mCurrentCounter = ttTopAdapter.getData().size();
                            ttTopAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else if (type == 1) {
                failLoadMore();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            if (type == 1) {
                failLoadMore();
            }
        }
    };


    @Override
    public void onRefresh() {
        // Resets to a replacing load of page one; load-more stays off until the response shows a
        // full page.
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        ttTopAdapter.setEnableLoadMore(false);
        Api.httpArticles(pageNo, httpCallBack);

    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        pageNo++;
        // Disabled so a pull-to-refresh cannot overlap the page request. It is re-enabled by
        // failLoadMore or after an append that passes the PAGE_SIZE check.
        swipeLayout.setEnabled(false);
        Api.httpArticles(pageNo, httpCallBack);
    }
}
