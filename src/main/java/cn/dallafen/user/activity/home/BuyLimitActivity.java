/*
 * Shows a paged list of limited-time goods under an auto-playing banner, with pull-to-refresh and
 * load-more. At startup it first fetches the banners, and only on a zero code does it build the
 * adapter, add the banner header and run onRefresh for page 1. onRefresh and onLoadMoreRequested
 * both send httpRushPage to the same callback. The type field, 0 for refresh and 1 for load-more,
 * tells that callback whether to replace the list or append to it. pageNo, mCurrentCounter and
 * TOTAL_COUNTER carry the paging state between these calls. Tapping a good opens its detail page
 * unless its end time has passed.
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
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.adapter.BuyLimitAdapter;
import cn.dallafen.user.adapter.LimitBannerAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.LimitBannerBean;
import cn.dallafen.user.bean.jsonbean.LimitGoodBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.DateUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.SnapUpCountDownTimerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

public class BuyLimitActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    /**
     * Page length that the callback compares against. A first page under 20 items means there is
     * nothing more to load.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Total reported by the server, overwritten by every zero-code page response. Because it is
     * static, all instances of this activity share it.
     */
    private static int TOTAL_COUNTER;
    /**
     * Count of items shown. It is compared with TOTAL_COUNTER to decide when load-more ends.
     */
    private int mCurrentCounter = 0;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    BuyLimitAdapter buyLimitAdapter;
    List<LimitGoodBean> workBeanList = new ArrayList<>();
    int pageNo = 1;
    /**
     * 0 while a refresh is in flight and 1 while a load-more is. The shared callback and
     * onLoadMoreFailed branch on it.
     */
    int type = 0;
    SnapUpCountDownTimerView snapUpCountDownTimerView;

    /**
     * 可不可以购买
     */
    boolean canBuy = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_buy_limit;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x01,0x9f,0xe8));
        mSwipeRefreshLayout.setRefreshing(true);
        // Creating the adapter, adding the banner header and loading page 1 all wait for this
        // request. A non-zero code or an error leaves the list without an adapter until a pull to
        // refresh creates it.
        Api.httpRushRec(new HttpCallBack(this, false, false, 0) {
            @Override
            public void onSuccess(String result) {
                mSwipeRefreshLayout.setRefreshing(false);
                super.onSuccess(result);
                BaseBean<List<LimitBannerBean>> limListBaseBean=ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<LimitBannerBean>>>() {
                }.getType());
                if (limListBaseBean.getCode()==0) {
                    initAdapter();
                    addHeadViews(limListBaseBean.getData());
                    // initAdapter runs first so the banner header is added before onRefresh loads
                    // page 1.
                    onRefresh();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isCanCancel) {
                super.onError(ex, isCanCancel);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initAdapter() {
        // The adapter holds workBeanList, so the item-click handler that reads workBeanList sees
        // the same rows.
        buyLimitAdapter = new BuyLimitAdapter(canBuy, workBeanList);
        buyLimitAdapter.setOnLoadMoreListener(this, mRecyclerView);
        buyLimitAdapter.openLoadAnimation(1);
        buyLimitAdapter.setEmptyView(notDataView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(buyLimitAdapter);
        // Zero on first creation, since workBeanList starts empty.
        mCurrentCounter = buyLimitAdapter.getData().size();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                LimitGoodBean limitGoodBean = workBeanList.get(position);
                // A time left of zero or less means the sale is over, so only a toast is shown.
                if (DateUtils.millisUntil(limitGoodBean.getEndTime())<=0) {
                    AppUtils.showToast(BuyLimitActivity.this,"活动已经结束");
                }else {
                    String startTime ="";
                    String endTime ="";

                    startTime=limitGoodBean.getStartTime();
                    endTime=limitGoodBean.getEndTime();
                    // Passes type 1, the start and end times, and the good's id to the detail
                    // page.
                    startActivity(new Intent(BuyLimitActivity.this,GoodDetailActivity.class)
                            .putExtra("type",1)
                            .putExtra("startTime",startTime)
                            .putExtra("endTime",endTime)
                            .putExtra("id",limitGoodBean.getId()));
                }
            }
        });

    }

    private void addHeadViews(List<LimitBannerBean> bannerBeen) {
        RollPagerView header = new RollPagerView(this);
        //设置图片圆点指示器
        header.setHintView(new ColorPointHintView(this, Color.parseColor("#019fe8"), Color.GRAY));
        // Gives the dot indicator 8 dp of bottom padding, converted to pixels for this device.
        header.setHintPadding(0,0,0, (int) Utils.convertDpToPixel(8,this));
        // The banner advances every 3000 ms.
        header.setPlayDelay(3000);
        // Full width with a fixed 168 dp height. These are RecyclerView layout params because the
        // banner is added as an adapter header.
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) Utils.convertDpToPixel(168,this)));
        header.setAdapter(new LimitBannerAdapter(this,bannerBeen,canBuy));
        buyLimitAdapter.addHeaderView(header);
        buyLimitAdapter.setCanbuy(canBuy);

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        type = 0;
        pageNo = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        // Covers the case where the banner request failed or was refused, so a manual pull still
        // creates the adapter.
        if (buyLimitAdapter == null) {
            initAdapter();
        }
        // Load-more stays off until the page 1 response decides whether more pages exist.
        buyLimitAdapter.setEnableLoadMore(false);
        Api.httpRushPage(pageNo,httpCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        // Incremented before the request. onLoadMoreFailed decrements it again if the request
        // fails or is refused.
        pageNo++;
        // Pull-to-refresh is off during load-more. The callback turns it back on when the
        // load-more request ends.
        mSwipeRefreshLayout.setEnabled(false);
        Api.httpRushPage(pageNo,httpCallBack);
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            // The spinner stops on every response, including those with non-zero codes.
            mSwipeRefreshLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<LimitGoodBean>> workListBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<LimitGoodBean>>>() {
            }.getType());
            if (workListBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER=workListBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    // For example, a first page of 12 items sets the counter to 12, which is under
                    // PAGE_SIZE, so load-more is turned off and the end view is shown. A page of
                    // 20 items turns load-more on.
                    mCurrentCounter = workListBeanBaseBean.getData().getList().size();
                    workBeanList.clear();
                    workBeanList.addAll(workListBeanBaseBean.getData().getList());
                    // workBeanList was refilled in place and is passed again, so the adapter
                    // resets with the new rows.
                    buyLimitAdapter.setNewData(workBeanList);

                    if (mCurrentCounter < PAGE_SIZE) {
                        buyLimitAdapter.setEnableLoadMore(false);
                        buyLimitAdapter.loadMoreEnd(false);
                    } else {
                        buyLimitAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // The page just received is not appended in this branch.
                    if (buyLimitAdapter.getData().size() < PAGE_SIZE) {
                        //第一页如果不够一页就不显示没有更多数据布局
                        buyLimitAdapter.loadMoreEnd(true);
                    } else {
                        // This check runs before appending and uses the count from earlier pages.
                        // With a total of 45, page 2 brings the count to 40 and page 3 is appended
                        // to reach 45. The response after that ends loading without adding its
                        // items.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            buyLimitAdapter.loadMoreEnd(false);//true is gone,false is visible
                        } else {
                            buyLimitAdapter.addData(workListBeanBaseBean.getData().getList());
                            mCurrentCounter = buyLimitAdapter.getData().size();
                            buyLimitAdapter.loadMoreComplete();
                        }

                    }
                    // Pull-to-refresh was turned off in onLoadMoreRequested and comes back once a
                    // zero-code load-more response is handled.
                    mSwipeRefreshLayout.setEnabled(true);
                }

            } else {
                // For a refresh this does nothing beyond the spinner already stopped, and
                // load-more stays off.
                onLoadMoreFailed();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            mSwipeRefreshLayout.setRefreshing(false);
            // Runs for both refresh and load-more errors, but only a load-more is rolled back.
            onLoadMoreFailed();
        }
    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        // A refresh needs no rollback because onRefresh sets pageNo to 1 itself on its next run.
        if (type == 1) {
            pageNo--;
            buyLimitAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

}
