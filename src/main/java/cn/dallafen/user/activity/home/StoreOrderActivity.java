/*
 * Shows a product list filtered by category and brand, with pull-to-refresh and paged loading. On
 * create it asks the server for categories. The first callback turns them into a grid of tabs,
 * selects the first category with all its brands, and then requests the first product page. The
 * second callback puts that page into the list. Category taps, brand choices arriving on the event
 * bus, refreshes and load-more requests all change cateId, brandIds, pageNo or type and then call
 * initContentData, so these fields are the state shared by each request and its callback.
 */
package cn.dallafen.user.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.adapter.SortTopAdapter;
import cn.dallafen.user.adapter.StoreOrderGoodsAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.SelectBrandResult;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.bean.jsonbean.StoreOrderBean;
import cn.dallafen.user.bean.jsonbean.StoreOrderProductBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.dialog.EditGoodCountData;
import cn.dallafen.user.view.popwindow.GridBrandPopwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoreOrderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Receives bus events posted elsewhere; only the two case values below are handled and any
     * other type is ignored. It runs only while the activity is registered, between onCreate and
     * onDestroy.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
        switch (eventTypeBundle.getType()) {

            case 113:// 商品数量变更
                EditGoodCountData data = (EditGoodCountData) eventTypeBundle.getText();
                if (data != null) {
                    // Type 1 only redraws the current rows; any other type drops them and reloads
                    // from page one through onRefresh.
                    if (data.getType() == 1) {
                        newGoodsAdapter.notifyDataSetChanged();
                    } else {
                        onRefresh();
                    }
                }
                break;
            case 121:// 选择了品牌

                SelectBrandResult selectBrandResult = (SelectBrandResult) eventTypeBundle.getText();
                if (selectBrandResult != null) {
                    selectedBrands.setText(selectBrandResult.getNames());
                    // The chosen ids replace the filter built by prepareBrand, so the reload below
                    // asks only for those brands.
                    brandIds = selectBrandResult.getIds();
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // initView must run before initData, because the data callbacks write into the adapters
        // and the swipe layout that initView sets up.
        initView();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_store_order;
    }

    private void initView() {
        ButterKnife.bind(this);
        initActionBar();
        pActionBar.setActionBarLeftVisible();
        // Must come before initTopView, which adds its header to newGoodsAdapter and would fail on
        // a null adapter.
        initContentView();
        initTopView();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
    }

    private void initTopView() {
        View view = Finder.inflate(StoreOrderActivity.this, R.layout.view_store_order_head);
        RecyclerView recyclerView = Finder.find(view, R.id.recyclerView);
        // Category tabs are laid out six per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        sortTopAdapter = new SortTopAdapter(sortBeanList);
        sortTopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setAdapter(sortTopAdapter);
        // Switching category resets the brand filter to all brands of that category and reloads
        // from page one as a fresh list (type 0).
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                sortTopAdapter.changeSelected(position);
                cateId = sortBeanList.get(position).getId();
                brands = cates.get(position).getBrandList();
                prepareBrand(position);
                type = 0;
                pageNo = 1;
                initContentData();
            }
        });
        selectBrand = Finder.find(view, R.id.selectBrand);
        selectBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only once prepareBrand has run, so taps before the categories
                // arrive, or while the category has no brands, do nothing.
                if (brandPopwindow != null && brands.size() > 0) {
                    brandPopwindow.showSortPopwindow(v);
                }
            }
        });
        selectedBrands = Finder.find(view, R.id.selectedBrands);
        // The head view scrolls as the first row of the product list rather than sitting fixed
        // above it.
        newGoodsAdapter.addHeaderView(view);
    }

    private void initContentView() {
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        newGoodsAdapter = new StoreOrderGoodsAdapter(this, newGoodsBeens);
        newGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        newGoodsAdapter.setOnLoadMoreListener(this, recyclerView2);
        recyclerView2.setAdapter(newGoodsAdapter);
    }

    private void initData() {
        // The spinner stays on until the category request answers in httpCallBack.
        mSwipeRefreshLayout.setRefreshing(true);
        initTopData();
    }

    private void initTopData() {
        Api.quickOrder(httpCallBack);
    }

    /**
     * Rebuilds the brand popup for the current category with nothing marked, and sets brandIds to
     * every brand id joined by commas. For example, ids 3, 7 and 9 give 3,7,9 with no trailing
     * comma. brands must already hold the list for the same position before the call.
     */
    private void prepareBrand(int positon) {
        //初始化品牌列表
        List<SortBean.BrandList> brandLists = new ArrayList<>();
        brandIds = new String();
        for (int i = 0; i < brands.size(); i++) {
            StoreOrderBean.Cate.Brand brand = brands.get(i);
            SortBean.BrandList brandList = new SortBean.BrandList();
            brandList.setId(brand.getId());
            brandList.setName(brand.getName());
            brandList.setIsselcet(false);
            brandLists.add(brandList);
            if (i == brands.size() - 1) {
                brandIds = brandIds + brand.getId();
            } else {
                brandIds = brandIds + brand.getId() + ",";
            }

        }
        brandPopwindow = new GridBrandPopwindow(this, brandLists);
        brandPopwindow.setType(1);
        sortTopAdapter.notifyDataSetChanged();
        // On the first load this is the only place cateId is set, because httpCallBack calls
        // prepareBrand(0) without setting it.
        cateId = sortBeanList.get(positon).getId();
    }

    private void initContentData() {
        // Loads one page of products; httpCallBack2 reads type to decide whether to replace the
        // list or append to it.
        Api.collectSelect(httpCallBack2, cateId, brandIds, pageNo);
    }

    /**
     * Handles the category response. Categories are rebuilt from scratch each time, and if the
     * list is null or empty, no product request is made and the product list stays as it was.
     */
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("quickOrderss", result);
            mSwipeRefreshLayout.setRefreshing(false);
            BaseBean<StoreOrderBean> storeOrderBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<StoreOrderBean>>() {
            }.getType());
            if (storeOrderBeanBaseBean.getCode() == 0) {
                cates = storeOrderBeanBaseBean.getData().getCateList();
                sortBeanList.clear();

                if (cates != null && cates.size() > 0) {

                    for (StoreOrderBean.Cate cate : cates) {
                        SortBean sortBean = new SortBean();
                        sortBean.setId(cate.getId());
                        sortBean.setName(cate.getName());
                        sortBeanList.add(sortBean);
                    }
                    // The first category starts selected, with all its brands as the filter.
                    brands = storeOrderBeanBaseBean.getData().getCateList().get(0).getBrandList();
                    prepareBrand(0);
                    mSwipeRefreshLayout.setRefreshing(true);
                    initContentData();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Handles a product page: with type 0 the page replaces the list, and with type 1 it is
     * appended.
     */
    HttpCallBack httpCallBack2 = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            mSwipeRefreshLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<StoreOrderProductBean>> productListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<StoreOrderProductBean>>>() {
            }.getType());
            if (productListBaseBean.getCode() == 0) {
                TOTAL_COUNTER = productListBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = productListBaseBean.getData().getList().size();
                    newGoodsBeens.clear();
                    newGoodsBeens.addAll(productListBaseBean.getData().getList());
                    newGoodsAdapter.setNewData(newGoodsBeens);
                    // A first page shorter than PAGE_SIZE means there is nothing more, so loading
                    // more is switched off and the end footer is shown.
                    if (mCurrentCounter < PAGE_SIZE) {
                        newGoodsAdapter.setEnableLoadMore(false);
                        newGoodsAdapter.loadMoreEnd(false);
                    } else {
                        newGoodsAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // For appends, a list holding fewer than PAGE_SIZE items means the first page
                    // was already the last. Otherwise mCurrentCounter, the count before this page,
                    // is compared with the server total. With a total of 35, page 2 arrives while
                    // the counter is 20, so its 15 items are added and the counter becomes 35. The
                    // next request finds 35 >= 35 and ends paging without adding its result.
                    mSwipeRefreshLayout.setEnabled(false);
                    if (newGoodsAdapter.getData().size() < PAGE_SIZE) {
                        newGoodsAdapter.loadMoreEnd(true);
                    } else {

                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            newGoodsAdapter.loadMoreEnd(false);
                        } else {
                            newGoodsAdapter.addData(productListBaseBean.getData().getList());
                            mCurrentCounter = newGoodsAdapter.getData().size();
                            newGoodsAdapter.loadMoreComplete();
                        }
                        mSwipeRefreshLayout.setEnabled(true);

                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            mSwipeRefreshLayout.setRefreshing(false);
            if (type == 1) {
                // pageNo was raised before the request, so lowering it makes a retry ask for the
                // same page again.
                pageNo--;
                newGoodsAdapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
            }
        }
    };

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @BindView(R.id.imgGouwu)
    ImageView imgGouwu;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    SortTopAdapter sortTopAdapter;
    StoreOrderGoodsAdapter newGoodsAdapter;
    LinearLayout selectBrand;
    List<SortBean> sortBeanList = new ArrayList<>();
    List<StoreOrderProductBean> newGoodsBeens = new ArrayList<>();
    TextView selectedBrands;
    /**
     * Brands of the currently selected category, taken from the category response.
     */
    private List<StoreOrderBean.Cate.Brand> brands;
    private int cateId;
    /**
     * Comma-joined brand ids sent as the filter; set by prepareBrand or by a brand choice on the
     * bus.
     */
    private String brandIds;
    private List<StoreOrderBean.Cate> cates;
    private GridBrandPopwindow brandPopwindow;// 品牌分类GridView的弹出框

    @Override
    public void onRefresh() {
        // Restarts from page one as a replacing load; load-more stays off until the response
        // decides whether more pages exist.
        type = 0;
        pageNo = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        newGoodsAdapter.setEnableLoadMore(false);
        initContentData();
    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        pageNo++;
        // Pull-to-refresh is disabled while a page loads, so a refresh cannot start at the same
        // time. It is re-enabled on failure or after an append that passes the PAGE_SIZE check.
        mSwipeRefreshLayout.setEnabled(false);
        initContentData();
    }

    private static final int PAGE_SIZE = 20;
    int pageNo = 1;
    /**
     * 0 means the next product response replaces the list; 1 means it is appended.
     */
    int type = 0;
    /**
     * Total product count from the last response; being static, it is shared by all instances of
     * this activity.
     */
    private static int TOTAL_COUNTER;
    /**
     * Number of products shown after the last response that changed the list; compared with
     * TOTAL_COUNTER to end paging.
     */
    private int mCurrentCounter = 0;

    @OnClick(R.id.imgGouwu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgGouwu:
                // Opens HomeActivity, passing these extras for it to read.
                startActivity(new Intent(StoreOrderActivity.this, HomeActivity.class).putExtra("backVisibility", true).putExtra("bottomVisibility", false).putExtra("pageFlagFromOut", 2));
                break;
        }
    }
}
