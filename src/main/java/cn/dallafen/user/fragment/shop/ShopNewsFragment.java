/*
 * Shows a tabbed news list (activity, notice, knowledge) with pull-to-refresh, in one of two modes
 * chosen by the "sourceFromType" argument. In shop-page mode the tabs are filled from lists passed
 * in the arguments and no request is made. In home-page mode each load calls Api.httpShopNewsList,
 * and httpCallBack parses the JSON and fills the list, page by page through load-more. Tab clicks
 * and refresh set type 0 and page 1 before initDatas, load-more sets type 1 and advances page, and
 * the callback branches on type. Every item is converted to HomeBean.ShopNews for the one
 * GoodsAdapter, and the empty placeholder shows whenever the adapter ends up empty.
 */
package cn.dallafen.user.fragment.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.adapter.GoodsAdapter;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseFragment;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.bean.jsonbean.ShopHomeBean;
import cn.dallafen.user.bean.jsonbean.ShopNewsBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.ParserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShopNewsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size assumed by the paging checks: a page shorter than this means there are no further
     * pages.
     */
    private static int PAGE_SIZE = 20;
    /**
     * Total item count from the latest response; being static, it is shared by every instance of
     * this fragment.
     */
    private static int TOTAL_COUNTER = 0;
    //资讯列表
    @BindView(R.id.shopnewsList)
    RecyclerView shopnewsList;
    //空资讯
    @BindView(R.id.layout_cart_empty)
    LinearLayout layout_cart_empty;
    //刷新
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.activityTv)
    TextView activityTv;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.knowledgeTv)
    TextView knowledgeTv;

    private GoodsAdapter shopNewsAdapter;
    /**
     * Rows shown by shopNewsAdapter. Both sources are converted into this item type before
     * display.
     */
    List<HomeBean.ShopNews> productList = new ArrayList<>();
    /**
     * Per-tab lists for shop-page mode, chosen in initDatas: shopNews1 for activity, shopNews2 for
     * notice, shopNews3 for knowledge.
     */
    List<ShopHomeBean.ShopNews> shopNews1 = new ArrayList<>();
    List<ShopHomeBean.ShopNews> shopNews2 = new ArrayList<>();
    List<ShopHomeBean.ShopNews> shopNews3 = new ArrayList<>();

    /**
     * Holds only the most recent page parsed in home-page mode, which prepareData converts.
     */
    List<ShopNewsBean> shopNews = new ArrayList<>();
    /**
     * Defaults to shop-page mode when the fragment has no arguments.
     */
    private int pageSourceype = SOURCE_FROM_TYPE_SHOP_PAGE;
    public static final int SOURCE_FROM_TYPE_SHOP_PAGE = 0;//店铺首页业务
    public static final int SOURCE_FROM_TYPE_HOME_PAGE = 1;//首页业务
    int page = 1;
    int type = 0;//0下啦，1上拉
    /**
     * Number of items loaded so far in home-page mode, compared with TOTAL_COUNTER to decide
     * whether another page exists.
     */
    private int mCurrentCounter = 0;
    private int dataSourceType = DATA_SOURCE_TYPE_ACTIVITY;//1活动，2公告，3知识
    public static final int DATA_SOURCE_TYPE_ACTIVITY = 1;//活动
    public static final int DATA_SOURCE_TYPE_RECRUIT = 2;//公告
    public static final int DATA_SOURCE_TYPE_KNOWLEDGE = 3;//知识

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_news, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initArgs();
        initView();
        initDatas();
    }

    private void initArgs() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // getInt returns 0 for a missing key, which is SOURCE_FROM_TYPE_SHOP_PAGE.
            pageSourceype = bundle.getInt("sourceFromType");
            if (pageSourceype == SOURCE_FROM_TYPE_SHOP_PAGE) {
                // A missing key leaves the field null; convetData then adds nothing and the empty
                // view is shown.
                shopNews1 = (List<ShopHomeBean.ShopNews>) bundle.getSerializable("shopNews1");
                shopNews2 = (List<ShopHomeBean.ShopNews>) bundle.getSerializable("shopNews2");
                shopNews3 = (List<ShopHomeBean.ShopNews>) bundle.getSerializable("shopNews3");
            }
        }
    }

    private void initView() {
        dataSourceType = DATA_SOURCE_TYPE_ACTIVITY;
        type = 0;
        page = 1;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        shopnewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        shopNewsAdapter = new GoodsAdapter(productList);
        // Only home-page mode pages from the server, so load-more is registered only there;
        // shop-page mode shows whole lists at once.
        if (pageSourceype == SOURCE_FROM_TYPE_HOME_PAGE) {
            shopNewsAdapter.setOnLoadMoreListener(this);
        }
        shopNewsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        shopnewsList.setAdapter(shopNewsAdapter);
        // The clicked position indexes productList, and that item's id is passed with type 30 to
        // WebActivity.
        shopnewsList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("type", 30)
                        .putExtra("id", productList.get(position).getId()));
            }
        });
    }

    private void initDatas() {
        // The spinner is cleared by httpCallBack in home-page mode, or just below in shop-page
        // mode.
        mSwipeRefreshLayout.setRefreshing(true);
        if (pageSourceype == SOURCE_FROM_TYPE_HOME_PAGE) {
            // The result arrives in httpCallBack, which reads type to choose between replacing and
            // appending.
            Api.httpShopNewsList(httpCallBack, null, page, dataSourceType);
        } else {
            // Shop-page mode rebuilds the selected tab from scratch each time, so a refresh just
            // redisplays the same argument data.
            productList.clear();
            switch (dataSourceType) {
                case DATA_SOURCE_TYPE_ACTIVITY:
                    convetData(shopNews1);
                    break;
                case DATA_SOURCE_TYPE_RECRUIT:
                    convetData(shopNews2);
                    break;
                case DATA_SOURCE_TYPE_KNOWLEDGE:
                    convetData(shopNews3);
                    break;
            }
            mSwipeRefreshLayout.setRefreshing(false);
            if (shopNewsAdapter.getData().size() == 0) {
                clearCart();
            } else {
                fullCart();
            }
        }
    }

    /**
     * Appends converted copies of the given items to productList, then asks the adapter to redraw;
     * a null or empty list only triggers the redraw.
     */
    private void convetData(List<ShopHomeBean.ShopNews> shopNews2) {
        if (null != shopNews2 && shopNews2.size() > 0) {
            for (ShopHomeBean.ShopNews item : shopNews2) {
                productList.add(toShopNews(item));
            }
        }
        shopNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Handles home-page responses. The spinner always stops and the swipe gesture is re-enabled,
     * but a nonzero code leaves the list and placeholder as they were.
     */
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
            super.onSuccess(result);
            BaseBean<BaseListBean<ShopNewsBean>> productBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<ShopNewsBean>>>() {
            }.getType());
            if (productBeanBaseBean.getCode() == 0) {
                // Example with 45 items in total: the first page returns 20, so load-more is
                // enabled with mCurrentCounter 20. Two load-more calls append 20 and then 5,
                // raising mCurrentCounter to 40 and 45. The next call finds 45 >= 45 and ends
                // loading.
                TOTAL_COUNTER = productBeanBaseBean.getData().getTotal();
                if (type == 0) {
                    mCurrentCounter = productBeanBaseBean.getData().getList().size();
                    shopNews.clear();
                    shopNews.addAll(productBeanBaseBean.getData().getList());
                    prepareData(false);
                    // A first page with fewer than PAGE_SIZE items, such as 7, means there is
                    // nothing more, so load-more is turned off.
                    if (mCurrentCounter < PAGE_SIZE) {
                        shopNewsAdapter.setEnableLoadMore(false);
                        shopNewsAdapter.loadMoreEnd(false);
                    } else {
                        shopNewsAdapter.setEnableLoadMore(true);
                    }
                } else if (type == 1) {
                    // If the list holds fewer than PAGE_SIZE items, the end is signalled without
                    // appending the received page.
                    if (shopNewsAdapter.getData().size() < PAGE_SIZE) {
                        shopNewsAdapter.loadMoreEnd(true);
                    } else {
                        // mCurrentCounter is still the count from before this response; once it
                        // has reached the total, the newly received page is discarded.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            shopNewsAdapter.loadMoreEnd(false);
                        } else {
                            shopNews.clear();
                            shopNews.addAll(productBeanBaseBean.getData().getList());
                            prepareData(true);
                            // Re-read from the adapter so the counter includes the page just
                            // appended.
                            mCurrentCounter = shopNewsAdapter.getData().size();
                            shopNewsAdapter.loadMoreComplete();
                        }
                    }
                    // Re-enables the pull-to-refresh that onLoadMoreRequested disabled while the
                    // page loaded.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                if (shopNewsAdapter.getData().size() == 0) {
                    clearCart();
                } else {
                    fullCart();
                }
            }
        }
    };

    /**
     * Copies the same thirteen fields from either source type into a HomeBean.ShopNews. The mode
     * decides which type the item is expected to be.
     */
    private HomeBean.ShopNews toShopNews(Object item) {
        HomeBean.ShopNews item1 = new HomeBean.ShopNews();
        if (pageSourceype == SOURCE_FROM_TYPE_HOME_PAGE) {
            ShopNewsBean data = null;
            if (item instanceof ShopNewsBean) {
                data = (ShopNewsBean) item;
            }
            item1.setName(data.getName());
            item1.setTitle(data.getTitle());
            item1.setSubtitle(data.getSubtitle());
            item1.setCheckId(data.getCheckId());
            item1.setContent(data.getContent());
            item1.setCheckTime(data.getCheckTime());
            item1.setDel(data.isDel());
            item1.setCreateTime(data.getCreateTime());
            item1.setNewsType(data.getNewsType());
            item1.setId(data.getId());
            item1.setPic(data.getPic());
            item1.setShopId(data.getShopId());
            item1.setStatus(data.getStatus());
        } else {
            ShopHomeBean.ShopNews data = null;
            if (item instanceof ShopHomeBean.ShopNews) {
                data = (ShopHomeBean.ShopNews) item;
            }
            item1.setName(data.getName());
            item1.setTitle(data.getTitle());
            item1.setSubtitle(data.getSubtitle());
            item1.setCheckId(data.getCheckId());
            item1.setContent(data.getContent());
            item1.setCheckTime(data.getCheckTime());
            item1.setDel(data.isDel());
            item1.setCreateTime(data.getCreateTime());
            item1.setNewsType(data.getNewsType());
            item1.setId(data.getId());
            item1.setPic(data.getPic());
            item1.setShopId(data.getShopId());
            item1.setStatus(data.getStatus());
        }
        return item1;
    }

    /**
     * A page list is built from shopNews, the latest page only. When appending it is added after
     * the existing adapter data; otherwise it replaces that data.
     */
    private void prepareData(boolean appendData) {
        List<HomeBean.ShopNews> pageList = new ArrayList<>();
        if (null != shopNews && shopNews.size() > 0) {
            for (ShopNewsBean item : shopNews) {
                pageList.add(toShopNews(item));
            }
        }
        // Appending adds the page to the adapter. Otherwise productList is refilled and given to
        // the adapter as its new data.
        if (appendData) {
            shopNewsAdapter.addData(pageList);
        } else {
            productList.clear();
            productList.addAll(pageList);
            shopNewsAdapter.setNewData(productList);
        }
        shopNewsAdapter.notifyDataSetChanged();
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

    /**
     * The three branches differ only in which tab is highlighted and which data source type is
     * set. Each restarts at page 1 in replace mode.
     */
    @OnClick({R.id.activityTv, R.id.noticeTv, R.id.knowledgeTv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityTv:
                activityTv.setBackgroundResource(R.drawable.shape_blue_5dp_blue);
                activityTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                noticeTv.setBackgroundResource(R.drawable.shape_gray_5dp_gray);
                noticeTv.setTextColor(getResources().getColor(R.color.color_666666));
                knowledgeTv.setBackgroundResource(R.drawable.shape_gray_5dp_gray);
                knowledgeTv.setTextColor(getResources().getColor(R.color.color_666666));
                dataSourceType = DATA_SOURCE_TYPE_ACTIVITY;
                type = 0;
                page = 1;
                initDatas();
                break;
            case R.id.noticeTv:
                noticeTv.setBackgroundResource(R.drawable.shape_blue_5dp_blue);
                noticeTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                activityTv.setBackgroundResource(R.drawable.shape_gray_5dp_gray);
                activityTv.setTextColor(getResources().getColor(R.color.color_666666));
                knowledgeTv.setBackgroundResource(R.drawable.shape_gray_5dp_gray);
                knowledgeTv.setTextColor(getResources().getColor(R.color.color_666666));
                dataSourceType = DATA_SOURCE_TYPE_RECRUIT;
                type = 0;
                page = 1;
                initDatas();
                break;
            case R.id.knowledgeTv:
                knowledgeTv.setBackgroundResource(R.drawable.shape_blue_5dp_blue);
                knowledgeTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                noticeTv.setBackgroundResource(R.drawable.shape_gray_5dp_gray);
                noticeTv.setTextColor(getResources().getColor(R.color.color_666666));
                activityTv.setBackgroundResource(R.drawable.shape_gray_5dp_gray);
                activityTv.setTextColor(getResources().getColor(R.color.color_666666));
                dataSourceType = DATA_SOURCE_TYPE_KNOWLEDGE;
                type = 0;
                page = 1;
                initDatas();
                break;
        }
    }

    @Override
    public void onRefresh() {
        type = 0;
        page = 1;
        initDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        type = 1;
        page = page + 1;
        mSwipeRefreshLayout.setEnabled(false);
        initDatas();
    }

    //没有资讯
    private void clearCart() {
        shopnewsList.setVisibility(View.GONE);
        layout_cart_empty.setVisibility(View.VISIBLE);
    }

    //有资讯
    private void fullCart() {
        shopnewsList.setVisibility(View.VISIBLE);
        layout_cart_empty.setVisibility(View.GONE);
    }
}
