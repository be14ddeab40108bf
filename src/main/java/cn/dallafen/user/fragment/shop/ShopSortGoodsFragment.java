/*
 * Shows a shop's goods as a category list on the left and a paged product list on the right, with
 * pull-to-refresh and load-more. initView binds the views and builds both adapters. initData then
 * builds the categories from the "cateList" argument, selects the first one and requests page 1.
 * Every reload goes through intArgsData: a category tap, a search, a spec choice, a pull refresh
 * or an EventBus event. intArgsData resets type to 0 and page to 1, cancels any pending request
 * and calls loadGood. Load-more sets type 1 and advances page. The query is built from the shared
 * fields searchContent, cateId, resultSpec, shopId and page, and httpCallBack2 reads type to
 * decide whether to replace or append the results.
 */
package cn.dallafen.user.fragment.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.adapter.SortLeftAdapter;
import cn.dallafen.user.adapter.SortRightAdapter;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseLazyFragment;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.ProductBean;
import cn.dallafen.user.bean.jsonbean.ShopHomeBean;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.popwindow.GridSpecPopwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;

public class ShopSortGoodsFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerViewLeft)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.recyclerViewRight)
    RecyclerView recyclerViewRight;
    /**
     * Backing list of the right adapter; a page-one response clears it and refills it in place.
     */
    List<ProductBean> productBeen = new ArrayList<>();
    /**
     * Backing list of the left adapter, filled once in initData from the bundle argument.
     */
    List<SortBean> sortBeanList = new ArrayList<>();
    /**
     * Spec options of the selected category. It refers to the category's own list, so flag changes
     * made here also change the adapter data.
     */
    List<SortBean.SpecList> specListList = new ArrayList<>();

    SortLeftAdapter sortLeftAdapter;
    SortRightAdapter pullToRefreshAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Static, so one value is shared by every instance of this fragment; it holds the total from
     * the last successful response.
     */
    private static int TOTAL_COUNTER;
    /**
     * A first page shorter than this is taken as the only page, so load-more is switched off.
     */
    private static int PAGE_SIZE = 20;
    /**
     * Number of products loaded so far; compared with TOTAL_COUNTER to decide when load-more ends.
     */
    private int mCurrentCounter = 0;
    @BindView(R.id.layout_cart_empty)
    LinearLayout layout_cart_empty;

    int positionLeft;
    private String cateId;//商品类别ID
    //选中的属性id
    String resultSpec = "";
    int page = 1;
    /**
     * 0 means the next response replaces the list (refresh); 1 means it is appended (load-more).
     */
    int type = 0;
    /** The goods request in flight; a refresh cancels it, so an older page never lands as this one. */
    private Callback.Cancelable goodsRequest;
    private String searchContent;//查询的商品名称
    private long shopId;//商铺ID

    GridSpecPopwindow specPopwindow;

    /**
     * One callback object serves every product request, so it tells a refresh from a load-more
     * only through the current value of type.
     */
    HttpCallBack httpCallBack2 = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            // The spinner is stopped before parsing, so it stops on every successful response,
            // whatever its code.
            mSwipeRefreshLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<ProductBean>> productBeanBaseBean = ParserUtil.fromJsonBase(result,
                    new TypeToken<BaseBean<BaseListBean<ProductBean>>>() {
                    }.getType());
            // Code 0 is success. Any other code goes to onLoadMoreFailed, which acts only during a
            // load-more.
            if (productBeanBaseBean.getCode() == 0) {
                TOTAL_COUNTER = productBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = productBeanBaseBean.getData().getList().size();
                    productBeen.clear();
                    productBeen.addAll(productBeanBaseBean.getData().getList());
                    pullToRefreshAdapter.setNewData(productBeen);
                    // Example: a first page of 12 items gives 12 < 20, so load-more is disabled
                    // and the end footer shown; 20 items keeps it enabled.
                    if (mCurrentCounter < PAGE_SIZE) {
                        pullToRefreshAdapter.setEnableLoadMore(false);
                        pullToRefreshAdapter.loadMoreEnd(false);
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else if (type == 1) {
                    // The adapter size is checked before the new items are added. With fewer than
                    // 20 already shown, the end footer is shown and the response list is not
                    // added.
                    if (pullToRefreshAdapter.getData().size() < PAGE_SIZE) {
                        pullToRefreshAdapter.loadMoreEnd(true);
                    } else {
                        // Example: total 45 with 40 shown, so the 5 new items are appended and the
                        // counter becomes 45. On the next load-more, 45 >= 45 shows the end footer
                        // without adding.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            pullToRefreshAdapter.loadMoreEnd(false);
                        } else {
                            pullToRefreshAdapter.addData(productBeanBaseBean.getData().getList());
                            mCurrentCounter = pullToRefreshAdapter.getData().size();
                            pullToRefreshAdapter.loadMoreComplete();
                        }
                    }
                    // Pull-to-refresh was disabled in onLoadMoreRequested and comes back here on
                    // success.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                // An empty result hides the whole swipe layout behind the empty view; any item
                // brings the list back.
                if (pullToRefreshAdapter.getData().size() == 0) {
                    clearCart();
                } else {
                    fullCart();
                }
            } else {
                onLoadMoreFailed();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            mSwipeRefreshLayout.setRefreshing(false);
            // Network errors follow the same rollback path as a non-zero response code.
            onLoadMoreFailed();
        }
    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        // Only a load-more rolls page back, so the same page is asked for again; for example, a
        // failed page 3 returns page to 2, and the next load-more requests 3. Page-one reloads
        // leave page at 1.
        if (type == 1) {
            page--;
            pullToRefreshAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
    //以下是关于搜索框中内容被清除的接口和相关方法
    private ClearEditText clearEditInterface;

    public ClearEditText getClearEditInterface() {
        return clearEditInterface;
    }

    public void setClearEditInterface(ClearEditText clearEditInterface) {
        this.clearEditInterface = clearEditInterface;
    }

    public interface ClearEditText {
        void clear();
    }
    @BindView(R.id.imgSpec)
    ImageView imgSpec;
    @BindView(R.id.imgGouwu)
    ImageView imgGouwu;
    @BindView(R.id.layGuige)
    LinearLayout layGuige;
    @BindView(R.id.tvSpec)
    TextView tvSpec;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so each created view has one matching
        // registration.
        EventBus.getDefault().register(this);
        // Binding must come before the two init calls below, which use the bound views.
        ButterKnife.bind(this, getConvertView());
        initRecyclerViewLeft();
        initAdapterRight();
    }

    private void initRecyclerViewLeft() {
        sortLeftAdapter = new SortLeftAdapter(sortBeanList);
        sortLeftAdapter.openLoadAnimation(1);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewLeft.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerViewLeft.setAdapter(sortLeftAdapter);
        // A category tap drops the search text and spec filter, takes the new cateId and spec
        // list, resets the spec flags if there are any, and reloads page 1.
        recyclerViewLeft.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                positionLeft = position;
                sortLeftAdapter.changeSelected(position);
                searchContent = "";
                resultSpec = "";
                cateId = sortLeftAdapter.getData().get(positionLeft).getId() + "";
                specListList = sortLeftAdapter.getData().get(position).getSpecList();
                if (specListList != null && specListList.size() > 0) {
                    clearClick();
                }
                //初始化搜索框再加刷新
                if (clearEditInterface != null) {
                    clearEditInterface.clear();
                }
                onRefresh();
            }
        });
    }

    private void initAdapterRight() {
        // Pull-to-refresh goes to onRefresh, which calls intArgsData.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullToRefreshAdapter = new SortRightAdapter(productBeen, getActivity());
        // Attaching the load-more listener to recyclerViewRight lets the adapter call
        // onLoadMoreRequested when the list is scrolled near its end.
        pullToRefreshAdapter.setOnLoadMoreListener(this, recyclerViewRight);
        pullToRefreshAdapter.openLoadAnimation(1);
        recyclerViewRight.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerViewRight.setAdapter(pullToRefreshAdapter);
        // Seeds the counter from whatever the adapter holds at this point.
        mCurrentCounter = pullToRefreshAdapter.getData().size();
    }

    @Override
    public void onRefresh() {
        intArgsData();
    }

    @Override
    public void onRightTitleClick(View view) {

    }

    @Override
    protected void initDataAgain() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_sortgoods;
    }

    /**
     * An empty string returns to the first category with filters cleared. Any other text searches
     * the shop with cateId "" and selection -1, so no category is highlighted.
     */
    public void search(String s) {
        searchContent = s;
        if (TextUtils.isEmpty(searchContent)) {
            positionLeft = 0;
            sortLeftAdapter.changeSelected(positionLeft);
            // With no categories the method returns after the highlight change and loads nothing.
            if (sortLeftAdapter.getData() == null || sortLeftAdapter.getData().size() == 0) {
                return;
            }
            cateId = sortLeftAdapter.getData().get(positionLeft).getId() + "";
            resultSpec = "";
            specListList = sortLeftAdapter.getData().get(0).getSpecList();
            if (specListList != null && specListList.size() > 0) {
                clearClick();
            }
            //初始化搜索框再加刷新
            if (clearEditInterface != null) {
                clearEditInterface.clear();
            }
            onRefresh();
        } else {
            cateId = "";
            resultSpec = "";
            sortLeftAdapter.changeSelected(-1);
            onRefresh();
        }
    }

    @Override
    protected void initData() {
        searchContent = "";
        Bundle bundle = getArguments();
        // The bundle and its "cateList" must be present, because both are dereferenced without
        // checks.
        shopId = bundle.getLong("shopId");
        List<ShopHomeBean.SortBean> sortBeens = (List<ShopHomeBean.SortBean>) bundle.getSerializable("cateList");
        // Copies each category and its spec options into SortBean objects, keeping each option's
        // isselect flag; clearClick later resets those flags only for a category that gets
        // selected.
        for (ShopHomeBean.SortBean sortBean : sortBeens) {
            SortBean sortBean1 = new SortBean();
            sortBean1.setId(sortBean.getId());
            sortBean1.setName(sortBean.getName());
            List<SortBean.SpecList> specLists = new ArrayList<>();
            for (ShopHomeBean.SortBean.SpecList specList : sortBean.getSpecList()) {
                SortBean.SpecList specList1 = new SortBean.SpecList();
                specList1.setId(specList.getId());
                specList1.setName(specList.getName());
                specList1.setIsselect(specList.isselect());
                specLists.add(specList1);
            }
            sortBean1.setSpecList(specLists);
            sortBeanList.add(sortBean1);
        }
        // Picks the first category by cateId only; no changeSelected call is made here.
        if (sortBeanList.size() > 0) {
            cateId = sortBeanList.get(0).getId() + "";
            if (sortBeanList.get(0).getSpecList().size() > 0) {
                specListList = sortBeanList.get(0).getSpecList();
                clearClick();
            }
        }
        intArgsData();
    }

    /**
     * Cancelling the pending request keeps an older, slower response from landing after this one.
     * Swipe is re-enabled in case a load-more had disabled it.
     */
    public void intArgsData() {
        type = 0;
        page = 1;
        if (goodsRequest != null) {
            goodsRequest.cancel();
        }
        mSwipeRefreshLayout.setEnabled(true);
        loadGood();
    }

    /**
     * Builds a new popup over the current specListList, then unselects every option. The popup
     * holds the same list, so it shows the cleared flags.
     */
    private void clearClick() {
        specPopwindow = null;
        specPopwindow = new GridSpecPopwindow(getActivity(), specListList);
        for (int i = 0; i < specListList.size(); i++) {
            specListList.get(i).setIsselect(false);
        }
    }

    private void loadGood() {
        // Keeps the cancelable handle so intArgsData can stop this request; shopId is sent as a
        // string.
        goodsRequest = Api.httpProductList(searchContent, cateId, resultSpec, shopId + "", page, httpCallBack2);
    }

    //购物车空时的显示效果
    private void clearCart() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        layout_cart_empty.setVisibility(View.VISIBLE);
    }

    //购物车不空时的显示效果
    private void fullCart() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        layout_cart_empty.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {

    }

    @Override
    public void onLoadMoreRequested() {
        // type is set before the request so the callback appends. Swipe stays disabled until the
        // callback or onLoadMoreFailed re-enables it.
        type = 1;
        page++;
        mSwipeRefreshLayout.setEnabled(false);
        loadGood();
    }

    @OnClick(R.id.layGuige)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layGuige:
                // The popup opens only after clearClick built it for a category with specs. On
                // dismissal the chosen string becomes resultSpec, the arrow and text colour go
                // back to their closed state, and page 1 is reloaded.
                if (specPopwindow != null && specListList.size() > 0) {
                    specPopwindow.showSortPopwindow(view);
                    specPopwindow.setOnDissTroy(new GridSpecPopwindow.OnDissTroy() {
                        @Override
                        public void onDistroy(String s) {
                            resultSpec = s;
                            imgSpec.setImageResource(R.drawable.xia);
                            tvSpec.setTextColor(Color.parseColor("#666666"));
                            onRefresh();
                        }
                    });
                    // Arrow and text colour switch to the open state while the popup is showing.
                    imgSpec.setImageResource(R.drawable.shang_bule);
                    tvSpec.setTextColor(Color.parseColor("#019fe8"));
                }
                break;
        }
    }

    @OnClick(R.id.imgGouwu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgGouwu:
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
        }
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle typeBundle) {
        // Type 113 reloads page 1. Type 34065 carries an Integer position in getText, reloads, and
        // scrolls the right list there as soon as the request is sent, before the new data
        // arrives.
        switch (typeBundle.getType()) {
            case 113:
                intArgsData();
                break;
            case 34065:
                int position = (Integer) typeBundle.getText();
                intArgsData();
                recyclerViewRight.scrollToPosition(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
