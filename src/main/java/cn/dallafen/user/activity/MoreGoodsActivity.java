/*
 * Shows a paged product list for one of seven categories chosen by the intent extra "type", whose
 * value also picks the title, label and description texts. Refresh and LoadMoreRequested set the
 * shared flag and page, then initData asks Api.httpMore for that page. The single httpCallback
 * reads flag to decide whether the reply replaces the list (flag 0) or is appended to it (flag 1).
 * Pull-to-refresh, the adapter's load-more trigger and an EventBus event all lead into these two
 * methods.
 */
package cn.dallafen.user.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.CommonGoodsAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.bean.jsonbean.HotsBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.XRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreGoodsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_left)
    ImageButton ib_left;
    @BindView(R.id.swipeLayout)
    XRefreshLayout swipeLayout;
    @BindView(R.id.recle_view)
    RecyclerView recle_view;
    @BindView(R.id.tv_action_title)
    TextView tvTitle;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    CommonGoodsAdapter commonGoodsAdapter;

    /**
     * Page length that replies are measured against: fewer items than this is taken to mean no
     * further page exists.
     */
    private static int PAGE_SIZE = 20;
    int page = 1;
    int type = 1; //1：热销商品  2：新品首发 3: 工具汇 4:热门商品  5：精品优选  6:特惠活动  7：临期特卖
    /**
     * Static, so these counts are shared by every instance of this activity; mCurrentCounter holds
     * the number of items shown and TOTAL_COUNTER the total reported by the last reply.
     */
    private static int mCurrentCounter;
    private static int TOTAL_COUNTER;
    /**
     * 0 while the first page loads and 1 while a further page loads; set by Refresh and
     * LoadMoreRequested and read in both callback methods.
     */
    int flag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // type is read before setTitle, which indexes the text arrays with it, and initAdapter
        // runs before Refresh because the reply that Refresh requests is written into the adapter.
        type = getIntent().getIntExtra("type", 1);
        initViews();
        setTitle();
        initAdapter();
        Refresh();
        setStatusBarFullTransparent();
    }

    @Override
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The second setSystemUiVisibility call below replaces these flags, keeping
            // LAYOUT_FULLSCREEN and adding LIGHT_STATUS_BAR but not LAYOUT_STABLE.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            //23 状态栏字体更改
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //4.4  实现半透明效果
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void setTitle() {
        // type is 1-based, so type 3 reads index 2 of each array; a type outside 1..7 throws
        // ArrayIndexOutOfBoundsException here.
        tvTitle.setText(titles[type - 1]);
        tv_label.setText(labels[type - 1]);
        tv_desc.setText(descs[type - 1]);
    }

    /**
     * The three arrays run in parallel, one entry per type, and are filled by field initialisers
     * before onCreate runs.
     */
    private String[] titles = {"热销商品", "新品首发", "工具汇", "热门商品", "精品优选", "特惠活动", "临期特卖"};
    private String[] labels = {"优选精品 店家热推", "新品上架 店铺正品", "天天直营 好货不断", "爆款商品 火热畅销", "精品荟萃 优质生活",
            "优质好货 物美价廉", "临期大促 清仓甩卖"};
    private String[] descs = {"优选商品定时更新，根据商品销量和热度进行排序",
            "新款产品定时更新，根据商品上架时间排序",
            "工具汇精品汇集，根据商品销量排序",
            "爆款实时更新，根据天天开工推荐", "一站全定制，自由随心选，根据商品热度排序",
            "特惠精品定时更新，根据商品热度排序",
            "降降降降，降到最低价！根据商品热度排序"};


    private void initAdapter() {
        recle_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on hotsBeans, the same list that a first-page reply clears and
        // refills.
        commonGoodsAdapter = new CommonGoodsAdapter(hotsBeans);
        commonGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commonGoodsAdapter.setEmptyView(notDataView);
        recle_view.setAdapter(commonGoodsAdapter);
        mCurrentCounter = commonGoodsAdapter.getData().size();
        // Passing recle_view lets the adapter call LoadMoreRequested when the list is scrolled to
        // its end while load-more is enabled.
        commonGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LoadMoreRequested();
            }
        }, recle_view);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hot_goods;
    }

    private List<HomeBean.Product> hotsBeans = new ArrayList<>();

    /**
     * Serves both kinds of request and tells them apart only by flag, so it relies on flag still
     * holding the value set when the request was sent.
     */
    private HttpCallBack httpCallback = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            swipeLayout.setRefreshing(false);
            BaseBean<HotsBean> recListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<HotsBean>>() {
            }.getType());
            // TOTAL_COUNTER is updated from every reply, first page or not.
            TOTAL_COUNTER = recListBaseBean.getData().getTotal();
            if (flag == 0) {
                mCurrentCounter = recListBaseBean.getData().getList().size();
                hotsBeans.clear();
                hotsBeans.addAll(recListBaseBean.getData().getList());
                commonGoodsAdapter.setNewData(hotsBeans);
                // With a page size of 20, a first page of 12 items turns load-more off at once,
                // while exactly 20 keeps it on even if the total is 20.
                if (mCurrentCounter < PAGE_SIZE) {
                    //第一页如果不够一页就不显示没有更多数据布局
                    commonGoodsAdapter.setEnableLoadMore(false);
                    commonGoodsAdapter.loadMoreEnd(false);
                } else {
                    commonGoodsAdapter.setEnableLoadMore(true);
                }
            } else {
                //不是第一页不允许下拉刷新
                swipeLayout.setEnabled(false);
                if (commonGoodsAdapter.getData().size() < PAGE_SIZE) {
                    //不够一页就不显示没有更多数据布局
                    commonGoodsAdapter.loadMoreEnd(true);
                } else {
                    // The count compared is the one from before this page is added, so with a
                    // total of 45 the shown count goes 20, 40, 45, and a fourth request is what
                    // reaches this end state, its items not being added.
                    if (mCurrentCounter >= TOTAL_COUNTER) {
                        //数据全部加载完毕
                        commonGoodsAdapter.loadMoreEnd(false);
                    } else {
                        commonGoodsAdapter.addData(recListBaseBean.getData().getList());
                        mCurrentCounter = commonGoodsAdapter.getData().size();
                        commonGoodsAdapter.loadMoreComplete();
                    }
                    // Pull-to-refresh is turned back on only in this branch; after
                    // loadMoreEnd(true) above it stays off.
                    swipeLayout.setEnabled(true);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
            if (flag != 0) {
                // Undoes the page++ from LoadMoreRequested so a retry asks for the same page; a
                // first-page failure leaves page at 1.
                page--;
                commonGoodsAdapter.loadMoreFail();
            }
        }
    };


    private void initData() {
        // Sends the category and the current page; the reply arrives in httpCallback.
        Api.httpMore(type, page, httpCallback);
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
        }
    }

    private void Refresh() {
        flag = 0;
        page = 1;
        swipeLayout.setRefreshing(true);
        // Load-more is switched off while page 1 loads so a scroll to the end cannot start a
        // second request at the same time; onSuccess turns it back on when the first page is full.
        // The null check covers a call made before initAdapter has built the adapter.
        if (commonGoodsAdapter != null) commonGoodsAdapter.setEnableLoadMore(false);
        initData();
    }

    private void LoadMoreRequested() {
        flag = 1;
        page++;
        // Pull-to-refresh is off during a page load so a refresh cannot reset flag and page before
        // this reply arrives.
        swipeLayout.setEnabled(false);
        initData();
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        // Only an event of type 113 reloads from page 1; any other type is ignored.
        switch (bundle.getType()) {
            case 113:
                Refresh();
                break;
        }
    }
}
