/*
 * Shows a five-column grid of top-level categories above a paged, pull-to-refresh product list for
 * the selected one, and swaps in an empty layout when there is nothing to show. initData binds
 * both adapters and requests the categories; their callback keeps the level-1 entries, fills the
 * grid and calls onRefresh, which asks for page 1. Load-more raises page and shares the same list
 * callback, which reads type (0 refresh, 1 load-more) to replace or append rows. The arrow trims
 * the grid to at most five categories, and EventBus events reload the list (113) or the categories
 * (34368).
 */
package cn.dallafen.user.fragment.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.home.StoreOrderActivity;
import cn.dallafen.user.activity.self.PhotoOrderActivity;
import cn.dallafen.user.adapter.SortRightAdapter;
import cn.dallafen.user.adapter.SortTopAdapter;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseLazyFragment;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.SelectAreaEvent;
import cn.dallafen.user.bean.jsonbean.ProductBean;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.util.aspectCode.annotation.BehaviorTrace;
import cn.dallafen.user.view.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

public class FastOrderFragment extends BaseLazyFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    @BindView(R.id.recyclerView_top)
    RecyclerView recyclerView_top;
    @BindView(R.id.iv_fragment_second_xl)
    ImageView iv_fragment_second_xl;
    @BindView(R.id.ib_paizhao)
    ImageView ib_paizhao;
    @BindView(R.id.ib_shoucang)
    ImageView ib_shoucang;
    private boolean SHOUQI = true;//首页分类展开收起标记  true表示当前全部展开
    private SortTopAdapter sortTopAdapter;
    List<SortBean> sortTopList = new ArrayList<>();
    /**
     * All level-1 categories from the last category response; sortTopList is either all of them or
     * their first five.
     */
    List<SortBean> sortBeanListShort = new ArrayList<>();
    List<ProductBean> productBeen = new ArrayList<>();
    private int type;//分页类型  0为刷新  1为加载
    private int page;//分页页数
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SortRightAdapter pullToRefreshAdapter;
    /**
     * Static, so totalCounter holds one value for the whole class and the latest response from any
     * instance sets it.
     */
    private static int pageSize = 20;
    private static int totalCounter;
    /**
     * Rows the product adapter currently holds, compared with totalCounter to decide whether
     * another page exists.
     */
    private int mCurrentCounter = 0;
    /**
     * Index into sortTopList. Collapsing keeps a prefix of the full list, so an index below five
     * names the same category in both states.
     */
    private int selectPosition = 0;
    /** The goods request in flight; a refresh cancels it, so an older page never lands as this one. */
    private Callback.Cancelable listRequest;
    /**
     * Read once in initView from shared preferences, with 0 when no USER_ID is stored.
     */
    private int user_id;
    @BindView(R.id.layout_cart_empty)
    LinearLayout layout_cart_empty;

    public FastOrderFragment() {
    }

    @Override
    public void onRefresh() {
        // Both values must be set before the request goes out: the callback picks its branch from
        // type when the answer arrives, and load-more counts up from this page.
        type = 0;
        page = 1;
        if (listRequest != null) {
            listRequest.cancel();
        }
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(true);
        // Load-more is turned off while a refresh runs, because a load-more call would set type to
        // 1 and the refresh answer would then be handled as an appended page.
        if (pullToRefreshAdapter != null) {
            pullToRefreshAdapter.setEnableLoadMore(false);
        }
        // With no categories there is nothing to request. The empty layout is shown and the
        // spinner stopped. A selection that a collapse or a shorter reload left past the list
        // goes back to the first category.
        if (sortTopList.size() != 0) {
            if (selectPosition >= sortTopList.size()) {
                selectPosition = 0;
                sortTopAdapter.changeSelected(0);
            }
            // The grid's id at selectPosition chooses the category; the returned handle lets the
            // next refresh cancel this request.
            listRequest = Api.httpProductUseList(user_id, sortTopList.get(selectPosition).getId(), page, httpCallBackUselist);
        } else {
            clearCart();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void initDataAgain() {

    }

    /**
     * Hides the list and shows the empty layout; fullCart below does the reverse.
     */
    private void clearCart() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        layout_cart_empty.setVisibility(View.VISIBLE);
    }

    private void fullCart() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        layout_cart_empty.setVisibility(View.GONE);
    }

    /**
     * Shared by refresh and load-more; it reads the type in force when the answer arrives, not the
     * one at request time.
     */
    HttpCallBack httpCallBackUselist = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mSwipeRefreshLayout.setRefreshing(false);
            Log.e("httpCallBackUselist", result);
            BaseBean<BaseListBean<ProductBean>> productBeanBaseBean =
                    ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<ProductBean>>>() {
                    }.getType());
            // On a non-zero code the spinner is already stopped and the list is left unchanged; a
            // failed load-more gives its page back and can be tried again.
            if (productBeanBaseBean.getCode() == 0) {
                // Total rows the server reports for this category, across all pages.
                totalCounter = productBeanBaseBean.getData().getTotal();
                // Refresh: the page replaces every row. For example 12 rows, fewer than pageSize
                // 20, turn load-more off and show its end; a full 20 turn it on for the next page.
                if (type == 0) {
                    mCurrentCounter = productBeanBaseBean.getData().getList().size();
                    productBeen.clear();
                    productBeen.addAll(productBeanBaseBean.getData().getList());
                    pullToRefreshAdapter.setNewData(productBeen);
                    if (mCurrentCounter < pageSize) {
                        pullToRefreshAdapter.setEnableLoadMore(false);
                        pullToRefreshAdapter.loadMoreEnd(false);
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else if (type == 1) {
                    // Load-more: a list still shorter than one page ends loading without the end
                    // view (loadMoreEnd(true)). Otherwise, with total 45 and 20 rows held, the
                    // page is appended and the counter becomes 40; with 40 of 40 held, the page is
                    // not added and the end view shows.
                    if (pullToRefreshAdapter.getData().size() < pageSize) {
                        pullToRefreshAdapter.loadMoreEnd(true);
                    } else {
                        if (mCurrentCounter >= totalCounter) {
                            pullToRefreshAdapter.loadMoreEnd(false);
                        } else {
                            pullToRefreshAdapter.addData(productBeanBaseBean.getData().getList());
                            mCurrentCounter = pullToRefreshAdapter.getData().size();
                            pullToRefreshAdapter.loadMoreComplete();
                        }
                    }
                    // Undoes the pull-to-refresh lock that onLoadMoreRequested set.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                // Runs after either branch, so the empty layout follows whatever the adapter holds
                // once this answer is handled.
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
            onLoadMoreFailed();
        }
    };

    /** A load-more that failed or was refused gives its page back and can be tried again. */
    private void onLoadMoreFailed() {
        if (type == 1) {
            // Undoes the page++ of onLoadMoreRequested, so a retry asks for the same page again.
            page--;
            pullToRefreshAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
    private List<SortBean> sortBeanList;

    /**
     * Handles the category list; a non-zero code leaves the grid as it was.
     */
    HttpCallBack httpCallBacks = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpProductInitFO", result);
            BaseBean<List<SortBean>> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<SortBean>>>() {
            }.getType());
            if (sortBeanBaseBean.getCode() == 0) {
                // Empties the previous response's list and the level-1 list before the new data
                // replaces them, so categories from an older load do not pile up.
                if (sortBeanList != null) {
                    sortBeanList.clear();
                }
                if (sortBeanListShort != null) {
                    sortBeanListShort.clear();
                }
                sortBeanList = sortBeanBaseBean.getData();
                if (sortBeanList.size() != 0) {
                    for (int i = 0; i < sortBeanList.size(); i++) {//构造首页分类需要数据
                        // Only level-1 entries go into the grid; other levels are kept only in
                        // sortBeanList.
                        if (sortBeanList.get(i).getLevel() == 1) {
                            sortBeanListShort.add(sortBeanList.get(i));
                        }
                    }
                    // The grid is refilled with every level-1 category, then the product list
                    // reloads for the selected index.
                    sortTopList.clear();
                    sortTopList.addAll(sortBeanListShort);
                    sortTopAdapter.notifyDataSetChanged();
                    onRefresh();
                } else {
                    // With no categories the grid is emptied, and onRefresh takes its empty
                    // branch, showing the empty layout without a request.
                    sortTopList.clear();
                    sortTopAdapter.notifyDataSetChanged();
                    onRefresh();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fast_order;
    }

    @Override
    protected void initView() {
        // Views must be bound before initListeners and the rest of this fragment touch them.
        ButterKnife.bind(this, getConvertView());
        initListeners();
        // The stored value comes back as Object and is cast to int; when the key is missing the
        // default 0 is used.
        user_id = (int) AppSharePreferenceMgr.get(getActivity(), "USER_ID", 0);
    }

    //设置点击监听
    private void initListeners() {
        ib_paizhao.setOnClickListener(this);
        ib_shoucang.setOnClickListener(this);
        iv_fragment_second_xl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 1, 0, 0);
        // A one-pixel top margin sits between the empty layout and the views above it.
        layout_cart_empty.setLayoutParams(params);
        // Both adapters are created before the category request, because its callback updates the
        // grid adapter and onRefresh uses the product adapter.
        initRecyclerView();//初始化RecyclerView  分类View
        initAdapter();
        Api.httpProductInitFO(httpCallBacks);//初始化首页分类请求网络
    }

    //初始化商品列表
    private void initAdapter() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullToRefreshAdapter = new SortRightAdapter(productBeen, getActivity());
        // Ties load-more to mRecyclerView, so scrolling to the end calls onLoadMoreRequested.
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        mCurrentCounter = pullToRefreshAdapter.getData().size();
    }

    //  分类View 初始化
    private void initRecyclerView() {
        //首页分类
        sortTopAdapter = new SortTopAdapter(sortTopList);
        sortTopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Five columns, so a collapsed grid of five categories fills exactly one row.
        recyclerView_top.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView_top.setAdapter(sortTopAdapter);
        recyclerView_top.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                topClick(position);
            }
        });
    }


    @Override
    public void onLeftClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onRightTitleClick(View view) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the answer as an appended page and locks pull-to-refresh so a refresh cannot
        // change type or page while this request runs.
        type = 1;
        page++;
        mSwipeRefreshLayout.setEnabled(false);
        if (sortTopList.size() != 0) {
            listRequest = Api.httpProductUseList(user_id, sortTopList.get(selectPosition).getId(), page, httpCallBackUselist);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_shoucang:
                startActivity(new Intent(getActivity(), StoreOrderActivity.class));
                break;
            case R.id.ib_paizhao:
                startActivity(new Intent(getActivity(), PhotoOrderActivity.class));
                break;
            case R.id.iv_fragment_second_xl:
                // Collapse: with 8 categories only the first 5 stay, with 3 all 3 stay.
                if (SHOUQI) {
                    sortTopList.clear();
                    if (sortBeanListShort.size() < 5) {
                        sortTopList.addAll(sortBeanListShort);
                    } else {
                        sortTopList.addAll(sortBeanListShort.subList(0, 5));
                    }
                    SHOUQI = false;
                    sortTopAdapter.notifyDataSetChanged();
                    iv_fragment_second_xl.setImageResource(R.drawable.xiala_icon_sorts);
                    // If the selection was, say, index 6 and the grid now holds 5, onRefresh
                    // resets it to 0 and reloads that category.
                    if (selectPosition >= sortTopList.size()) {
                        onRefresh();
                    }
                } else {
                    // Expand: the collapsed grid was a prefix of this list, so the selected index
                    // still names the same category and no reload is needed.
                    sortTopList.clear();
                    sortTopList.addAll(sortBeanListShort);
                    SHOUQI = true;
                    sortTopAdapter.notifyDataSetChanged();
                    iv_fragment_second_xl.setImageResource(R.drawable.xiala_icon_sort);
                }
                break;
        }
    }

    /**
     * 点击顶部分类
     *
     * @param position
     */
    @BehaviorTrace("顶部分类点击事件")
    private void topClick(int position) {
        // The highlight and selectPosition change together before the reload, because onRefresh
        // reads the category at selectPosition.
        sortTopAdapter.changeSelected(position);//改变颜色
        selectPosition = position;
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the list each time the fragment becomes visible, once its views are bound (the
        // first load comes with them).
        if (isVisibleToUser && mSwipeRefreshLayout != null) {
            onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. An event with a city name posts 34368, which the subscriber
     * below receives to reload the categories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSubscriber(SelectAreaEvent event) {
        String cityName = event.getCityName();
        if (!StringUtils.isEmpty(cityName)) {
            EventBus.getDefault().post(new EventTypeBundle(34368));//通知重新加载首页分类
        }
    }

    /**
     * No thread mode is given, so EventBus uses its default and delivers on the posting thread;
     * onRefresh and the category request change views, so these types have to be posted from the
     * main thread.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 113:
                onRefresh();
                break;
            case 34368:
                Api.httpProductInitFO(httpCallBacks);//初始化首页分类请求网络
                break;
        }
    }
}
