/*
 * Shows a pull-to-refresh, paged list of points records fetched with Api.httpPoints. onRefresh
 * asks for page 1 with type 0, and onLoadMoreRequested asks for the next page with type 1. Both
 * use the single httpCallBack, which reads type to decide whether to replace the list or append to
 * it. pageNo, type and mCurrentCounter carry state between a request and its reply.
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
import cn.dallafen.user.adapter.PointDetailAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.PointBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PointDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    PointDetailAdapter moneyDetailAdapter;
    List<PointBean> moneyBeanList = new ArrayList<>();
    int pageNo = 1;
    /**
     * 0 means refresh and 1 means load-more; set just before each request and read when the reply
     * arrives.
     */
    int type = 0;

    /**
     * Static, so every instance of this activity shares it; it holds the total from the most
     * recent successful reply.
     */
    private static int TOTAL_COUNTER;
    private static final int PAGE_SIZE = 20;
    /**
     * How many records the adapter holds, compared against TOTAL_COUNTER to decide whether more
     * pages exist.
     */
    private int mCurrentCounter = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        // Must come after initAdapter, because onRefresh dereferences moneyDetailAdapter; this
        // starts the first page load.
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bill_detail;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("钱包积分");
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(0x01, 0x9F, 0xE8));

        rvList.setLayoutManager(new LinearLayoutManager(this));
        moneyDetailAdapter = new PointDetailAdapter(moneyBeanList);
        moneyDetailAdapter.setOnLoadMoreListener(this, rvList);
        moneyDetailAdapter.openLoadAnimation(1);
        moneyDetailAdapter.setEmptyView(notDataView);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(moneyDetailAdapter);

        // The list is still empty here, so this is 0 until the first reply.
        mCurrentCounter = moneyDetailAdapter.getData().size();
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
        type = 1;
        // Advanced before the request and decremented again if the reply carries a non-zero code,
        // so a retry asks for the same page.
        ++pageNo;
        // Pull-to-refresh is off while a page is loading, so a refresh cannot reset pageNo
        // mid-request.
        swipeLayout.setEnabled(false);
        Api.httpPoints(pageNo, httpCallBack);
    }

    @Override
    public void onRefresh() {
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        // Load-more is off until the first page shows whether a full page came back.
        moneyDetailAdapter.setEnableLoadMore(false);
        Api.httpPoints(pageNo, httpCallBack);
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String JsonObject) {
            // Stops the spinner for both request kinds before parsing; a refresh that gets a
            // non-zero code only stops the spinner and keeps the old list.
            swipeLayout.setRefreshing(false);
            super.onSuccess(JsonObject);
            BaseBean<BaseListBean<PointBean>> iouListBeanBaseBean = ParserUtil.fromJsonBase(JsonObject, new TypeToken<BaseBean<BaseListBean<PointBean>>>() {
            }.getType());
            if (iouListBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = iouListBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    // E.g. a first page of 20 with PAGE_SIZE 20 enables load-more, while 12
                    // records ends it at once.
                    mCurrentCounter = iouListBeanBaseBean.getData().getList().size();
                    moneyBeanList.clear();
                    moneyBeanList.addAll(iouListBeanBaseBean.getData().getList());
                    moneyDetailAdapter.setNewData(moneyBeanList);
                    if (mCurrentCounter < PAGE_SIZE) {
                        //数据全部加载完毕
                        moneyDetailAdapter.setEnableLoadMore(false);
                        moneyDetailAdapter.loadMoreEnd(false);
                    } else {
                        //成功获取更多数据
                        moneyDetailAdapter.setEnableLoadMore(true);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                    // Compares the records already held, before this page is added: with fewer
                    // than 20 held, the list ends and the new page is not appended.
                    if (moneyDetailAdapter.getData().size() < PAGE_SIZE) {
                        moneyDetailAdapter.loadMoreEnd(true);
                    } else {
                        // E.g. with a total of 40 and 40 held, the list ends without appending;
                        // with 20 held, the page is added, giving 40.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            moneyDetailAdapter.loadMoreEnd(false);
                        } else {
                            moneyDetailAdapter.addData(iouListBeanBaseBean.getData().getList());
                            mCurrentCounter =
                                    moneyDetailAdapter.getData().size();
                            moneyDetailAdapter.loadMoreComplete();
                        }
                        // For a successful load-more, re-enabled only on this path. After loadMoreEnd(true) above,
                        // pull-to-refresh stays off.
                        swipeLayout.setEnabled(true);
                    }
                }
            } else if (type == 1) {
                // The failed load-more is marked in the adapter and pull-to-refresh is turned back
                // on.
                --pageNo;
                moneyDetailAdapter.loadMoreFail();
                swipeLayout.setEnabled(true);
            }
        }
    };
}
