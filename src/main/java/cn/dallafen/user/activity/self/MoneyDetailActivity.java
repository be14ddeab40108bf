/*
 * Lists fund-detail records page by page with pull-to-refresh and load-more, and opens a detail
 * screen for withdrawal entries. onCreate sets up the action bar and adapter, then calls onRefresh
 * to load page 1. onRefresh and onLoadMoreRequested set type and pageNo and share one
 * httpCallBack, which reads type to decide between replacing the list and appending to it.
 * moneyBeanList is handed to the adapter and is also read by the item click handler.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.MoneyDetailAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.MoneyBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * moneyBeanList is passed into the adapter, so clearing and refilling it changes what the
     * adapter shows.
     */
    MoneyDetailAdapter moneyDetailAdapter;
    List<MoneyBean> moneyBeanList = new ArrayList<>();
    int pageNo = 1;
    /**
     * 0 while a refresh is in flight, 1 while a load-more is in flight; the shared callback
     * branches on it.
     */
    int type = 0;

    private static final int PAGE_SIZE = 20;
    /**
     * Number of records loaded so far, compared with TOTAL_COUNTER to decide when paging ends.
     */
    private int mCurrentCounter = 0;

    /**
     * Static, so it is shared by every instance of this screen; each successful response
     * overwrites it with the server's total.
     */
    private static int TOTAL_COUNTER;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initAdapter();
        // Called last because it uses the adapter that initAdapter creates.
        onRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bill_detail;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    private void initAdapter(){
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(0x01, 0x9f, 0xe8));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        moneyDetailAdapter = new MoneyDetailAdapter(moneyBeanList);
        moneyDetailAdapter.setOnLoadMoreListener(this,rvList);
        moneyDetailAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        moneyDetailAdapter.setEmptyView(notDataView);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(moneyDetailAdapter);
        // Always 0 here, since the list is still empty.
        mCurrentCounter = moneyDetailAdapter.getData().size();
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes moneyBeanList, the same list the adapter displays.
                MoneyBean moneyBean = moneyBeanList.get(position);
                // Only a record whose remark equals that literal opens ZhangdanDetailActivity,
                // passing its businessId.
                if (!TextUtils.isEmpty(moneyBean.getRemark()) && moneyBean.getRemark().equals("提现")){
                    startActivity(new Intent(MoneyDetailActivity.this,ZhangdanDetailActivity.class).putExtra("businessId",moneyBean.getBusinessId()));
                }
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page and disables pull-to-refresh while the next page loads.
        type = 1;
        pageNo += 1;
        swipeLayout.setEnabled(false);
        Api.httpFundetails(pageNo,httpCallBack);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and turns load-more off until the response decides whether more pages
        // exist.
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        moneyDetailAdapter.setEnableLoadMore(false);
        Api.httpFundetails(pageNo,httpCallBack);
    }

    HttpCallBack httpCallBack = new HttpCallBack<String>(this,false,false,0) {
        @Override
        public void onSuccess(String result) {
            // The refresh spinner stops on every successful callback, before the code is checked.
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<MoneyBean>> iouListBeanBaseBean = ParserUtil.fromJsonBase(result,new TypeToken<BaseBean<BaseListBean<MoneyBean>>>(){}.getType());
            if (iouListBeanBaseBean.getCode() == 0){
                TOTAL_COUNTER = iouListBeanBaseBean.getData().getTotal();
                if (type == 0){
                    // For the first page, fewer than PAGE_SIZE rows, e.g. 7, turn load-more off
                    // and show the end; exactly 20 turn it on.
                    mCurrentCounter = iouListBeanBaseBean.getData().getList().size();
                    moneyBeanList.clear();
                    moneyBeanList.addAll(iouListBeanBaseBean.getData().getList());
                    moneyDetailAdapter.setNewData(moneyBeanList);
                    if (mCurrentCounter < PAGE_SIZE) {
                        moneyDetailAdapter.setEnableLoadMore(false);
                        moneyDetailAdapter.loadMoreEnd(false);
                    } else {
                        moneyDetailAdapter.setEnableLoadMore(true);
                    }
                }else {
                    // For a load-more, fewer than 20 rows in the adapter show the end at once;
                    // otherwise 40 loaded of a total of 40 shows the end, and 20 of 45 appends the
                    // new page and updates the counter. Pull-to-refresh is re-enabled only in that
                    // second branch.
                    swipeLayout.setEnabled(false);
                    if (moneyDetailAdapter.getData().size() < PAGE_SIZE) {
                        moneyDetailAdapter.loadMoreEnd(true);
                    } else {
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            moneyDetailAdapter.loadMoreEnd(false);
                        } else {
                            moneyDetailAdapter.addData(iouListBeanBaseBean.getData().getList());
                            mCurrentCounter = moneyDetailAdapter.getData().size();
                            moneyDetailAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            } else if (type == 1) {
                // A non-zero code during load-more steps pageNo back so a retry asks for the same
                // page; a non-zero code during refresh changes nothing.
                pageNo -= 1;
                swipeLayout.setEnabled(true);
                moneyDetailAdapter.loadMoreFail();
            }
        }
    };
}
