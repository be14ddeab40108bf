/*
 * Shows a paged list of presale activities with pull-to-refresh and load-more, and opens the cart
 * or the user's own purchases from the title bar. onCreate sets up the views, then onRefresh and
 * onLoadMoreRequested each send Api.httpCollectMore for one page. The shared httpCallBack parses
 * the reply, flattens it with getDataList, and either replaces or extends the adapter's rows. The
 * type field tells the callback which of the two requests is in flight. pageNo, mCurrentCounter
 * and TOTAL_COUNTER carry paging state from one call to the next.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.self.MyCollectGoodsActivity;
import cn.dallafen.user.adapter.CollectZoneAdapter;
import cn.dallafen.user.adapter.MultiCollItemEntity;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.bean.CollectGoodZoneBean;
import cn.dallafen.user.bean.jsonbean.HomePageUpBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.DateUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh, load-more and click listener, and initViews registers it for
 * each of these callbacks.
 */
public class CollectGoodZoneActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ib_left)
    ImageButton ib_left;
    @BindView(R.id.tv_action_title)
    TextView tv_action_title;
    @BindView(R.id.tv_right_titles)
    TextView tv_right_titles;
    @BindView(R.id.imgGouwu)
    ImageView cartImg;
    CollectZoneAdapter collectZoneAdapter;
    /**
     * Read once in initViews, sent with every page request, and passed on to the purchases screen.
     */
    private int user_id;
    /**
     * Only used as a threshold against counts to judge whether more pages may exist; it is never
     * sent with the request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Reset to 1 by onRefresh and incremented before each load-more request.
     */
    int pageNo = 1;
    int type = 0; // type==0 ,正常获取数据 ,type==1,加载更多；
    /**
     * Total from the latest successful reply; being static, it is shared by every instance of this
     * activity.
     */
    private static int TOTAL_COUNTER;
    /**
     * After a refresh this holds the number of activities in the first page. After a load-more it
     * holds the adapter's row count, which also counts image and time rows.
     */
    private int mCurrentCounter = 0;
    /**
     * The list handed to the adapter; it is reassigned to each newly built page.
     */
    private List<Object> focousActivityList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.collect_good_zone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onRefresh, which uses the adapter and swipeLayout that initViews sets
        // up.
        initViews();
        onRefresh();
        setStatusBarFullTransparent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page every time the activity comes to the front, including right after
        // onCreate. A fresh start therefore sends the first-page request twice, and paging
        // restarts whenever the user returns.
        onRefresh();
    }

    private void initViews() {
        // 0 is passed as the fallback for a missing user id.
        user_id = (int) AppSharePreferenceMgr.get(this, "USER_ID", 0);
        tv_action_title.setText("集采预售");
        tv_right_titles.setText("我的集采");
        ib_left.setOnClickListener(this);
        tv_right_titles.setOnClickListener(this);
        cartImg.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        swipeLayout.setRefreshing(true);

        // The adapter starts on the field's empty list; setNewData and addData later replace or
        // extend its rows.
        collectZoneAdapter = new CollectZoneAdapter(this, focousActivityList);
        collectZoneAdapter.setOnLoadMoreListener(this, rvList);
        collectZoneAdapter.openLoadAnimation(1);
        collectZoneAdapter.setEmptyView(notDataView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvList.setAdapter(collectZoneAdapter);
        // The list is still empty here, so the counter starts at 0.
        mCurrentCounter = collectZoneAdapter.getData().size();
    }

    @Override
    public void onRefresh() {
        // Marks the request as a refresh, so the callback replaces rows instead of appending.
        type = 0;
        pageNo = 1;
        swipeLayout.setRefreshing(true);
        // Load-more stays off while the first page loads; the callback turns it back on only for a
        // full page.
        collectZoneAdapter.setEnableLoadMore(false);
        Api.httpCollectMore(user_id, pageNo, httpCallBack);
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo advances before the request and is not stepped back when the reply code is not 0.
        type = 1;
        pageNo++;
        swipeLayout.setRefreshing(true);
        Api.httpCollectMore(user_id, pageNo, httpCallBack);
    }

    /**
     * A field initializer runs when the activity is constructed, before onCreate, so the callback
     * already exists when onRefresh first uses it.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpCollectMore", result);
            // The spinner stops for any parsed reply, even one whose code leaves the rows
            // unchanged.
            swipeLayout.setRefreshing(false);
            CollectGoodZoneBean collectGoodZoneBean = (CollectGoodZoneBean) ParserUtil.fromJsonBase(result, new TypeToken<CollectGoodZoneBean>() {
            }.getType());
            // Only code 0 changes the list; any other code keeps the current rows and load-more
            // state.
            if (collectGoodZoneBean.getCode() == 0) {
                TOTAL_COUNTER = collectGoodZoneBean.getData().getTotal();
                MultiCollItemEntity item = new MultiCollItemEntity();
                item.type = 1;
                MultiCollItemEntity item2 = new MultiCollItemEntity();
                item2.type = 2;
                MultiCollItemEntity item3 = new MultiCollItemEntity();
                item3.type = 3;
                if (type == 0) {
                    // This counts activities, not rows. With 12 activities, 12 < 20, so load-more
                    // is ended; with 20 or more, it is switched on.
                    mCurrentCounter = collectGoodZoneBean.getData().getList().size();
                    focousActivityList = getDataList(collectGoodZoneBean);
                    collectZoneAdapter.setNewData(focousActivityList);
                    if (mCurrentCounter < PAGE_SIZE) {
                        collectZoneAdapter.setEnableLoadMore(false);
                        collectZoneAdapter.loadMoreEnd(false);
                    } else {
                        collectZoneAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // Pull-to-refresh is off while a page is appended, and it is switched back on
                    // below only when the adapter already holds at least PAGE_SIZE rows.
                    swipeLayout.setEnabled(false);
                    // This compares flattened rows. For example, 5 activities with 2 products each
                    // give 5 × (1 + 1 + 2) = 20 rows, which is not below 20, so the page goes on
                    // to be appended.
                    if (collectZoneAdapter.getData().size() < PAGE_SIZE) {
                        collectZoneAdapter.loadMoreEnd(true);
                    } else {
                        // Compares rows shown against the reply's total. For example, 40 rows with
                        // a total of 30 ends load-more without appending this page.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            collectZoneAdapter.loadMoreEnd(false);
                        } else {
                            focousActivityList = getDataList(collectGoodZoneBean);
                            collectZoneAdapter.addData(focousActivityList);
                            // Stores the new row count for the next comparison against
                            // TOTAL_COUNTER.
                            mCurrentCounter = collectZoneAdapter.getData().size();
                            collectZoneAdapter.loadMoreComplete();
                        }
                        swipeLayout.setEnabled(true);
                    }
                }
            }
        }
    };

    @Override
    protected void setStatusBarFullTransparent() {
        // On API 21 and above the window draws its own status bar background in a fixed colour. On
        // 19 and 20 only the translucent flag is set, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FF0000"));
            // setSystemUiVisibility replaces the earlier flags rather than adding to them, so the
            // final flags are LAYOUT_FULLSCREEN | LIGHT_STATUS_BAR without LAYOUT_STABLE.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.imgGouwu:
                startActivity(new Intent(CollectGoodZoneActivity.this, ShoppingCartActivity.class));
                break;
            case R.id.tv_right_titles: //我的集采
                // Passes the same user_id under the extra key "user_id".
                startActivity(new Intent(CollectGoodZoneActivity.this, MyCollectGoodsActivity.class).putExtra("user_id", user_id));
                break;
            default:
                break;
        }
    }

    /**
     * These hold the current activity's times while its products are built. They are static
     * because getDataList is static, so every call overwrites them.
     */
    private static String startTime, endTime;

    /**
     * Builds one flat list with, for each activity, an image row, a time row, then one product row
     * per item. For example, 2 activities with 3 and 1 items give 5 + 3 = 8 rows.
     */
    public static List<Object> getDataList(CollectGoodZoneBean collectGoodZoneBean) {
        List<Object> dataList = new ArrayList<>();
        List<HomePageUpBean.HomeData.FocusActivityList> focousActivityList = collectGoodZoneBean.getData()
                .getList();
        for (HomePageUpBean.HomeData.FocusActivityList focousListBean : focousActivityList) { // 焦点图
            String image = focousListBean.getImage();
            CollectImageBean collectImageBean = new CollectImageBean();
            collectImageBean.setImage(image);
            dataList.add(collectImageBean);
            CollectTimeBean collectTimeBean = new CollectTimeBean();
            collectTimeBean.setStartTime(focousListBean.getStartTime());
            collectTimeBean.setEndTime(focousListBean.getEndTime());
            collectTimeBean.setName(focousListBean.getActivityName());
            startTime = focousListBean.getStartTime();
            endTime = focousListBean.getEndTime();
            dataList.add(collectTimeBean);
            // Starts at 1 but is always set again by the branches below.
            int tag = 1;
            // Tag rule: 2 when millisUntil(start) >= 0; otherwise 3 when millisUntil(end) > 0,
            // else 1. Every product of an activity shares its tag.
            if (DateUtils.millisUntil(startTime) < 0L) {
                if (DateUtils.millisUntil(endTime) > 0L) {
                    tag = 3;
                } else {
                    tag = 1;
                }
            } else {
                tag = 2;
            }

            List<HomePageUpBean.HomeData.FocusActivityList.FocusActivityItemList> focusActivityItemLists = focousListBean
                    .getFocusActivityItemList();
            // Each product row copies the item's price fields plus the activity's times and tag,
            // so it can be shown without its activity row.
            for (HomePageUpBean.HomeData.FocusActivityList.FocusActivityItemList itemlistBean : focusActivityItemLists) {
                CollectHomeProductBean collectHomeProductBean = new CollectHomeProductBean();
                collectHomeProductBean.setMaxNumber(itemlistBean.getMaxNumber());
                collectHomeProductBean.setAdvanceRatio(itemlistBean.getAdvanceRatio());
                collectHomeProductBean.setOldCurPrice(itemlistBean.getOldCurPrice());
                collectHomeProductBean.setOldCusPrice(itemlistBean.getOldCusPrice());
                collectHomeProductBean.setOldMemberPrice(itemlistBean.getOldMemberPrice());
                collectHomeProductBean.setOldTradePrice(itemlistBean.getOldTradePrice());
                collectHomeProductBean.setComposeNo(itemlistBean.getComposeNo());
                collectHomeProductBean.setStartTime(startTime);
                collectHomeProductBean.setEndTime(endTime);
                collectHomeProductBean.setTag(tag);

                CollectHomeProductBean.CollectProductsBean collectProductsBean = new CollectHomeProductBean.CollectProductsBean();
                collectProductsBean.setBind(itemlistBean.getProduct().getBind());
                collectProductsBean.setId(itemlistBean.getProduct().getId());
                collectProductsBean.setShopId(itemlistBean.getProduct().getShopId());
                collectProductsBean.setName(itemlistBean.getProduct().getName());
                collectProductsBean.setPic(itemlistBean.getProduct().getPic());
                collectProductsBean.setColor(itemlistBean.getProduct().getColor());
                collectProductsBean.setSize(itemlistBean.getProduct().getSize());
                collectProductsBean.setUnit(itemlistBean.getProduct().getUnit());
                collectProductsBean.setCusPrice(itemlistBean.getProduct().getCusPrice());
                collectProductsBean.setCurPrice(itemlistBean.getProduct().getCurPrice());
                collectProductsBean.setMemberPrice(itemlistBean.getProduct().getMemberPrice());
                collectProductsBean.setTradePrice(itemlistBean.getProduct().getTradePrice());
                collectProductsBean.setCenterRemain(itemlistBean.getProduct().getCenterRemain());
                collectProductsBean.setRemain(itemlistBean.getProduct().getRemain());
                collectProductsBean.setCounts(itemlistBean.getProduct().getCounts());
                collectProductsBean.setMinQuantity(itemlistBean.getProduct().getMinQuantity());
                // surplusNumber comes from the activity item, not from its product.
                collectProductsBean.setSurplusNumber(itemlistBean.getSurplusNumber());
                collectHomeProductBean.setCollectProductsBean(collectProductsBean);
                dataList.add(collectHomeProductBean);
            }

        }
        return dataList;
    }
}
