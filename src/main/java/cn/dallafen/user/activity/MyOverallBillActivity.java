/*
 * Shows a paged list of the user's bills under four status tabs, with pull-to-refresh and
 * load-more. changTab and onRefresh reset to page 1 and call Api.httpInquiryMyList for the current
 * positionStatus, while onLoadMoreRequested asks for the next page. Every request shares
 * httpCallMyListBack, which reads the type flag to decide whether to replace the rows (0) or
 * append them (1). It uses pageNo, mCurrentCounter and TOTAL_COUNTER to decide when paging stops.
 * Tapping a row opens MyOverallDetailActivity with that row's id under "overallId".
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.MyOverallBillAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.MyOverallBillBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyOverallBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_lists)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tvXjing)
    TextView tvXjing;
    @BindView(R.id.tvBjed)
    TextView tvBjed;
    @BindView(R.id.tvQded)
    TextView tvQded;
    @BindView(R.id.tvQsed)
    TextView tvQsed;
    @BindView(R.id.ll_tvXjing)
    TextView ll_tvXjing;
    @BindView(R.id.ll_tvBjed)
    TextView ll_tvBjed;
    @BindView(R.id.ll_tvQded)
    TextView ll_tvQded;
    @BindView(R.id.ll_tvQsed)
    TextView ll_tvQsed;


    private MyOverallBillAdapter myOverallBillAdapter;
    /**
     * Tab labels and their indicator views are kept in the same order, so index i in both lists
     * belongs to tab i.
     */
    List<TextView> tvNameList = new ArrayList<>();
    List<TextView> tvIndicaList = new ArrayList<>();


    /**
     * Status value sent with each request; changTab maps tab index 0-3 to status 1-4.
     */
    private int positionStatus = 1;
    int pageNo = 1;
    /**
     * 0 means the next reply replaces the list and 1 means it is appended as a further page; the
     * method that sends the request sets it.
     */
    int type = 0;

    /**
     * Rows shown so far, compared with TOTAL_COUNTER from the last reply to decide when paging
     * ends; PAGE_SIZE is the row count that signals another page may exist.
     */
    private int mCurrentCounter = 0;
    private static final int PAGE_SIZE = 20;
    private static int TOTAL_COUNTER ;
    private List<MyOverallBillBean.MyOverallBillData.MyOverallBean> myFocousOrderList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_myoverall_bill;
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        initViews();
        // onRefresh calls setEnableLoadMore on the adapter that initViews creates, so initViews
        // must run first.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        type = 0;
        pageNo = 1;//每次刷新都从第一页开始
        swipeLayout.setRefreshing(true);
        myOverallBillAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        Api.httpInquiryMyList(positionStatus,pageNo,httpCallMyListBack);
    }

    private void initViews() {


        tvNameList.add(tvXjing);
        tvNameList.add(tvBjed);
        tvNameList.add(tvQded);
        tvNameList.add(tvQsed);

        tvIndicaList.add(ll_tvXjing);
        tvIndicaList.add(ll_tvBjed);
        tvIndicaList.add(ll_tvQded);
        tvIndicaList.add(ll_tvQsed);
        changTab(0);
        pActionBar.setActionBarLeftVisible();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        swipeLayout.setRefreshing(true);

        // The adapter starts with myFocousOrderList and is registered for load-more on rvList;
        // replies later update it through getData and addData.
        myOverallBillAdapter = new MyOverallBillAdapter(myFocousOrderList);
        myOverallBillAdapter.setOnLoadMoreListener(this, rvList);
        myOverallBillAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        myOverallBillAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvList.setAdapter(myOverallBillAdapter);

        /** Item 点击事件 */
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MyOverallBillActivity.this, MyOverallDetailActivity.class).
                        putExtra("overallId", myOverallBillAdapter.getData().get(position).getId()));
            }
        });
    }

    /**
     * Highlights the chosen tab, shows only its indicator, sets positionStatus and requests the
     * first page of the list, replacing the rows shown.
     */
    private void changTab(int position) {
        for (int i = 0; i < tvNameList.size(); i++) {
            if (position == i) {
                tvNameList.get(position).setTextColor(Color.parseColor("#FF8A00"));
            } else {
                tvNameList.get(i).setTextColor(Color.parseColor("#333333"));
            }
        }
        // Each case shows only the chosen tab's indicator; an index outside 0-3 leaves the
        // indicators and positionStatus unchanged but still requests page 1.
        switch (position) {
            case 0:
                ll_tvXjing.setVisibility(View.VISIBLE);
                ll_tvBjed.setVisibility(View.GONE);
                ll_tvQded.setVisibility(View.GONE);
                ll_tvQsed.setVisibility(View.GONE);
                positionStatus=1;
                break;
            case 1:
                ll_tvXjing.setVisibility(View.GONE);
                ll_tvBjed.setVisibility(View.VISIBLE);
                ll_tvQded.setVisibility(View.GONE);
                ll_tvQsed.setVisibility(View.GONE);
                positionStatus=2;
                break;
            case 2:
                ll_tvXjing.setVisibility(View.GONE);
                ll_tvBjed.setVisibility(View.GONE);
                ll_tvQded.setVisibility(View.VISIBLE);
                ll_tvQsed.setVisibility(View.GONE);
                positionStatus=3;
                break;
            case 3:
                ll_tvXjing.setVisibility(View.GONE);
                ll_tvBjed.setVisibility(View.GONE);
                ll_tvQded.setVisibility(View.GONE);
                ll_tvQsed.setVisibility(View.VISIBLE);
                positionStatus=4;
                break;
            default:
                break;
        }
        type = 0;
        pageNo = 1;
        Api.httpInquiryMyList(positionStatus, pageNo, httpCallMyListBack);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @OnClick({R.id.tvXjing, R.id.tvBjed, R.id.tvQded, R.id.tvQsed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvXjing:
                changTab(0);
                positionStatus=1;
                break;
            case R.id.tvBjed:
                changTab(1);
                positionStatus=2;
                break;
            case R.id.tvQded:
                changTab(2);
                positionStatus=3;
                break;
            case R.id.tvQsed:
                changTab(3);
                positionStatus=4;
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        type = 1;
        // pageNo is advanced before the request, and a reply with a non-zero code steps it back,
        // so the same page is requested again next time.
        pageNo ++;
        swipeLayout.setEnabled(false);//上拉加载的时候下拉刷新不可用哦
        Api.httpInquiryMyList(positionStatus,pageNo,httpCallMyListBack);
    }
    HttpCallBack httpCallMyListBack = new HttpCallBack(MyOverallBillActivity.this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpCallMyListBack", result);

            // The spinner is stopped before parsing, so it also stops when the reply code is
            // non-zero.
            swipeLayout.setRefreshing(false);
            MyOverallBillBean myOverallBillBean = (MyOverallBillBean) ParserUtil.fromJsonBase(result, new TypeToken<MyOverallBillBean>() {
            }.getType());
            if (myOverallBillBean.getCode() == 0) {
                TOTAL_COUNTER = myOverallBillBean.getData().getTotal();
                // A first page replaces the rows, and fewer than PAGE_SIZE rows means there are no
                // more pages; for example, 12 rows ends paging, while 20 rows enables load-more.
                if(type == 0){
                    myOverallBillAdapter.getData().clear();
                    mCurrentCounter = myOverallBillBean.getData().getList().size();
                    myFocousOrderList.clear();
                    myFocousOrderList = myOverallBillBean.getData().getList();
                    myOverallBillAdapter.addData(myFocousOrderList);
                    if (mCurrentCounter < PAGE_SIZE) {
                        myOverallBillAdapter.setEnableLoadMore(false);
                        myOverallBillAdapter.loadMoreEnd(false);
                    } else {
                        myOverallBillAdapter.setEnableLoadMore(true);
                    }

                }else{
                    swipeLayout.setEnabled(false);
                    // When appending, paging ends at once if fewer than PAGE_SIZE rows are shown;
                    // otherwise the check against TOTAL_COUNTER uses the count from before this
                    // page. With a total of 45 and pages of 20, 20 and 5, the count goes 20, 40,
                    // 45, and the next load-more ends paging without adding rows.
                    if (myOverallBillAdapter.getData().size() < PAGE_SIZE) {
                        myOverallBillAdapter.loadMoreEnd(true);
                    } else {
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            myOverallBillAdapter.loadMoreEnd(false);
                        } else {
                            myFocousOrderList = myOverallBillBean.getData().getList();
                            myOverallBillAdapter.addData(myFocousOrderList);
                            mCurrentCounter = myOverallBillAdapter.getData().size();
                            myOverallBillAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);//上拉加载完成之后，可以下拉刷新
                    }
                }

            } else if (type == 1) {
                pageNo--;
                myOverallBillAdapter.loadMoreFail();
                swipeLayout.setEnabled(true);
            }
        }
    };
}
