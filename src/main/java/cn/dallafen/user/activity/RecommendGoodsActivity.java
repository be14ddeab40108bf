/*
 * Shows a pull-to-refresh, paged list of recommended products fetched with Api.httpRecommend, one
 * page per request. The refresh and load-more handlers set the shared page and flag fields and
 * then call initData. The single httpCallback reads flag to decide whether to replace the list or
 * append to it, using mCurrentCounter and TOTAL_COUNTER to tell when the server has nothing more.
 * initViews must run before the first request, because the callback uses the adapter that
 * initViews creates.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.adapter.RecommendAdapter2;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.RecommendBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品
 */

public class RecommendGoodsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recle_view)
    RecyclerView  recle_view;
    RecommendAdapter2 hotGoodsAdapter2;
    @BindView(R.id.tv_action_title)
    TextView      tvTitle;
    @BindView(R.id.ib_left)
    ImageButton   ib_left;   // 返回按钮
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_label)
    TextView tv_label;
    /**
     * Number of items the adapter holds after the last handled response; compared with
     * TOTAL_COUNTER to stop paging.
     */
    private int     mCurrentCounter = 0;
    /**
     * Server-reported total, overwritten on every successful response.
     */
    private int     TOTAL_COUNTER   = 0;
    /**
     * A first page shorter than this means everything fit in one page, so load-more stays off.
     */
    private static  int PAGE_SIZE        = 20;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * 接口参数
     */
    int page =1;
    /**
     * Read by the shared callback to choose between replacing the list (0) and appending a page
     * (1).
     */
    int flag=0;// 0 刷新  1 加载更多
    private List<RecommendBean.Product> hotsBeans = new ArrayList<>();
    /**
     * 初始化
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.getInstance().addActivity(this);
        initViews();
        // The first load uses page 1 and flag 0, so it follows the refresh path in onSuccess.
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hot_goods;
    }

    /**
     * 网络请求数据
     */
    private void initData() {
        // 品牌活动商品
        Api.httpRecommend(page,httpCallback);
    }

    /**
     * 网络返回回调
     */
    private HttpCallBack httpCallback = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Runs for both refresh and load-more, so the spinner stops whichever path follows.
            swipeLayout.setRefreshing(false);

            BaseBean<RecommendBean> recListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<RecommendBean>>() {}.getType());
            TOTAL_COUNTER=recListBaseBean.getData().getTotal();
            if (flag == 0) {
                // Refresh path, where the new page replaces the whole list.
                mCurrentCounter = recListBaseBean.getData().getList().size();
                hotsBeans.clear();
                hotsBeans.addAll(recListBaseBean.getData().getList());
                hotGoodsAdapter2.setNewData(hotsBeans);
                // Example: a first page of 12 items is below 20, so load-more is switched off and
                // shown as ended.
                if (mCurrentCounter < PAGE_SIZE) {
                    hotGoodsAdapter2.setEnableLoadMore(false);
                    hotGoodsAdapter2.loadMoreEnd(false);
                }else {
                    hotGoodsAdapter2.setEnableLoadMore(true);
                }
            } else {
                // Load-more path; pull-to-refresh is disabled while a page is appended.
                swipeLayout.setEnabled(false);
                if (hotGoodsAdapter2.getData().size() < PAGE_SIZE) {
                    hotGoodsAdapter2.loadMoreEnd(true);
                }  else {
                    // The check uses the count from before this page is added. Example with a
                    // total of 45: after 20 items it appends page 2 (40), then page 3 (45), and
                    // the next response only ends load-more without appending.
                    if (mCurrentCounter >= TOTAL_COUNTER) {
                        hotGoodsAdapter2.loadMoreEnd(false);
                    } else {
                        hotGoodsAdapter2.addData(recListBaseBean.getData().getList());
                        mCurrentCounter = hotGoodsAdapter2.getData().size();
                        hotGoodsAdapter2.loadMoreComplete();
                    }
                    // Pull-to-refresh is re-enabled only on this branch; the branch with fewer
                    // than PAGE_SIZE items leaves it disabled.
                    swipeLayout.setEnabled(true);
                }

            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            if (flag == 1) {
                // Undoes the increment from onLoadMoreRequested, so a retry asks for the same page
                // again. A failed refresh leaves page at 1.
                page--;
                hotGoodsAdapter2.loadMoreFail();
            }
        }
    };

    /**
     * 初始化界面
     */
    private void initViews() {
        tvTitle.setText("品牌活动");
        tv_label.setText("名品汇聚 进店有礼");
        tv_desc.setText("品牌活动根据商家举办的活动进行更新");
        ib_left.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(0x01, 0x9F, 0xE8));

        recle_view.setLayoutManager(new LinearLayoutManager(this));
        hotGoodsAdapter2 = new RecommendAdapter2(hotsBeans);
        hotGoodsAdapter2.setOnLoadMoreListener(this, recle_view);

        hotGoodsAdapter2.openLoadAnimation(1);
        hotGoodsAdapter2.setEmptyView(notDataView);
        recle_view.setAdapter(hotGoodsAdapter2);
        // Starts at the size of hotsBeans, which is empty at this point.
        mCurrentCounter = hotGoodsAdapter2.getData().size();
        recle_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes hotsBeans, the list passed to the adapter in its constructor
                // and in setNewData.
                startActivity(new Intent(RecommendGoodsActivity.this, BusinessWebActivity.class).putExtra("shopId",hotsBeans.get(position).getShopId()));
            }
        });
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


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page =1;
        flag=0;
        swipeLayout.setEnabled(true);
        swipeLayout.setRefreshing(true);
        if (hotGoodsAdapter2 != null) {
            // Load-more is turned off during a refresh so a page-append request cannot start
            // alongside it; onSuccess turns it back on when the first page is full.
            hotGoodsAdapter2.setEnableLoadMore(false);
        }
        initData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        flag = 1;
        // Advanced before the request; onError rolls it back if the request fails.
        page++;
        swipeLayout.setEnabled(false);
        initData();
    }


}
