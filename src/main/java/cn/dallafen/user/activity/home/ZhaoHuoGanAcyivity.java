/*
 * Lists WorkBean rows page by page under three filter tabs, fetched with Api.httpAppWorks: a tab
 * tap or pull-to-refresh loads page 1 and replaces the list, and the adapter's load-more appends
 * later pages. Both request kinds go through the one httpCallBack, and the type field (0 refresh,
 * 1 load-more), set just before each call, tells it which handling to apply. pageNo,
 * mCurrentCounter and TOTAL_COUNTER hold the paging state between calls. Pull-to-refresh is
 * disabled while a load-more runs, which also blocks tab taps, and load-more is disabled during a
 * refresh. Tapping a row opens WebActivity with type 6 and that row's id.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.adapter.ZhaoHuoAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.WorkBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ZhaoHuoGanAcyivity extends BaseActivity implements  BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvGongZhang)
    TextView tvGongZhang;
    @BindView(R.id.tvGongsi)
    TextView tvGongsi;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Built on workBeanList, and setNewData is later given that same list, so row positions in the
     * click listener index the rows on screen.
     */
    ZhaoHuoAdapter zhaoHuoAdapter;
    /**
     * Tabs in index order 0..2; this order must match the topType each click case sets and the
     * index changTab highlights.
     */
    List<TextView> textViewList = new ArrayList<>();
    List<WorkBean> workBeanList = new ArrayList<>();
    int pageNo = 1;
    /**
     * 0 for a pending refresh, 1 for a pending load-more; httpCallBack reads it to choose replace
     * or append.
     */
    int type = 0;
    private static final int PAGE_SIZE = 20;
    /**
     * Rows shown after the last applied page, compared with TOTAL_COUNTER before each append.
     */
    private int mCurrentCounter = 0;
    /**
     * Server-reported total. Being static, it is shared across instances of this class and
     * overwritten by every successful response.
     */
    private  static int TOTAL_COUNTER;
    /**
     * Selected tab index sent with each request; only 0 goes with the flag set to true.
     */
    int topType = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        initAdapter();
        // The adapter is created first, so the request started in initViews has somewhere to
        // deliver its rows.
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_zhaohuogan;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        textViewList.add(tvAll);
        textViewList.add(tvGongZhang);
        textViewList.add(tvGongsi);
        changTab(topType);
        swipeLayout.setRefreshing(true);
        // First page for the all tab; type is 0, so the response replaces the list.
        Api.httpAppWorks(pageNo,topType,true,httpCallBack);
    }

    private void initAdapter() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));

        swipeLayout.setRefreshing(true);
        zhaoHuoAdapter = new ZhaoHuoAdapter(workBeanList);
        zhaoHuoAdapter.setOnLoadMoreListener(this, rvList);
        zhaoHuoAdapter.openLoadAnimation(1);
        zhaoHuoAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(zhaoHuoAdapter);
        // This is 0 because workBeanList starts empty.
        mCurrentCounter = zhaoHuoAdapter.getData().size();

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ZhaoHuoGanAcyivity.this,WebActivity.class)
                        .putExtra("type",6).putExtra("id",workBeanList.get(position).getId()));
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.tvAll, R.id.tvGongZhang, R.id.tvGongsi})
    public void onViewClicked(View view) {
        // Ignored while a load-more page is pending, as pull-to-refresh is.
        if (!swipeLayout.isEnabled()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvAll:
                topType = 0;
                break;
            case R.id.tvGongZhang:
                topType = 1;
                break;
            case R.id.tvGongsi:
                topType = 2;
                break;
        }
        // Re-tapping the current tab still reloads page 1.
        changTab(topType);
        onRefresh();


    }

    /**
     * Blue text and the underline drawable for the tab at position, grey on white for the rest; a
     * position outside 0..2 highlights none.
     */
    void changTab(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (position == i) {
                textViewList.get(position).setTextColor(Color.parseColor("#4a97d8"));
                textViewList.get(position).setBackgroundResource(R.drawable.lansexiahua);

            } else {
                textViewList.get(i).setTextColor(Color.parseColor("#666666"));
                textViewList.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }


    @Override
    public void onRefresh() {
        // Load-more is turned off until the callback sees a full page, so a scroll to the bottom
        // can't flip type or advance pageNo while page 1 is pending.
        type=0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        zhaoHuoAdapter.setEnableLoadMore(false);
        if (topType==0){
            Api.httpAppWorks(pageNo,topType,true,httpCallBack);
        }else {
            Api.httpAppWorks(pageNo,topType,false,httpCallBack);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and swipe is disabled, which also blocks tab
        // taps, until the callback or onLoadMoreFailed turns swipe back on.
        type = 1;
        pageNo++;
        swipeLayout.setEnabled(false);
        if (topType==0){
            Api.httpAppWorks(pageNo,topType,true,httpCallBack);
        }else {
            Api.httpAppWorks(pageNo,topType,false,httpCallBack);
        }

    }




    /**
     * Shared by refresh and load-more; as a field initializer it exists before onCreate.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, false, true,0) {
        @Override
        public void onSuccess(String result) {
            // The spinner stops before the code is checked, so a non-zero code also clears it.
            swipeLayout.setRefreshing(false);
            super.onSuccess(result);

            BaseBean<BaseListBean<WorkBean>> workListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<WorkBean>>>() {
            }.getType());
            if (workListBeanBaseBean.getCode()==0){

                TOTAL_COUNTER = workListBeanBaseBean.getData().getTotal();
                if (type==0){
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    workBeanList.clear();
                    workBeanList.addAll(workListBeanBaseBean.getData().getList());
                    zhaoHuoAdapter.setNewData(workBeanList);
                    // Example: 7 rows on page 1 is under 20, so load-more is closed with the end
                    // state; a full 20 rows keeps load-more open for page 2.
                    if (mCurrentCounter < PAGE_SIZE) {
                        zhaoHuoAdapter.setEnableLoadMore(false);
                        zhaoHuoAdapter.loadMoreEnd(false);
                    } else {
                        zhaoHuoAdapter.setEnableLoadMore(true);
                    }

                }else {
                swipeLayout.setEnabled(false);
                // Fewer than 20 rows in the adapter means page 1 was short; this response is
                // dropped, the end is marked without the no-more view, and swipe comes back on.
                if (zhaoHuoAdapter.getData().size() < PAGE_SIZE) {
                    //第一页如果不够一页就不显示没有更多数据布局
                    zhaoHuoAdapter.loadMoreEnd(true);
                    swipeLayout.setEnabled(true);

                } else {

                    // Compared before adding: with a total of 30, page 2 passes because 20 < 30
                    // and brings 30 rows; the next load-more finds 30 >= 30 and ends without
                    // adding its response.
                    if (mCurrentCounter >= TOTAL_COUNTER) {
                        zhaoHuoAdapter.loadMoreEnd(false);
                    } else {
                        zhaoHuoAdapter.addData(workListBeanBaseBean.getData().getList());
                        mCurrentCounter = zhaoHuoAdapter.getData().size();
                        zhaoHuoAdapter.loadMoreComplete();
                    }
                    swipeLayout.setEnabled(true);
                }
                }
            } else {
                // A non-zero code goes the same way as a network error.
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
        // A failed refresh skips this block; pageNo is already 1, and load-more stays off as
        // onRefresh left it.
        if (type == 1) {
            pageNo--;
            zhaoHuoAdapter.loadMoreFail();
            swipeLayout.setEnabled(true);
        }
    }
}
