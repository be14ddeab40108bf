/*
 * Shows a product catalogue screen with three parts: a grid of first-level categories on top, a
 * list of second-level categories on the left, and a paged, pull-to-refresh product list.
 * httpCallBack receives the category tree, splits it into level-1 and level-2 lists, then either
 * selects a pending category or calls onRefresh. onRefresh and onLoadMoreRequested pick a request
 * from the search mode, the selected positions and an optional shop, and httpCallBack2 replaces or
 * extends the product list. Clicks, the search box and EventBus events all set search,
 * positionLeft, positonTop and the filter strings before calling onRefresh, so those fields must
 * be set first.
 */
package cn.dallafen.user.fragment.index;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.SortLeftAdapter;
import cn.dallafen.user.adapter.SortRightAdapter;
import cn.dallafen.user.adapter.SortTopAdapter;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseLazyFragment;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.bean.jsonbean.ProductBean;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.bean.jsonbean.StoreHomeBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.aspectCode.annotation.BehaviorTrace;
import cn.dallafen.user.view.DividerItemDecoration;
import cn.dallafen.user.view.dialog.EditGoodCountData;
import cn.dallafen.user.view.popwindow.GridBrandPopwindow;
import cn.dallafen.user.view.popwindow.GridSpecPopwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 第二个页面
 *
 */
public class SortFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so it is shared by every instance. Each successful product response overwrites it
     * with the server's total, and load-more compares it with mCurrentCounter to decide whether
     * another page exists.
     */
    private static int TOTAL_COUNTER = 0;
    /**
     * On refresh, a first page with fewer items than this is treated as the only page. Nothing in
     * this code changes it.
     */
    private static int PAGE_SIZE = 20;
    /**
     * Number of products shown. A refresh sets it to the size of the first page; an appended page
     * sets it to the adapter's new total size.
     */
    private int mCurrentCounter = 0;
    /**
     * All categories from the last category response. The parsed list replaces this reference
     * rather than being copied into it.
     */
    List<SortBean> sortBeanList = new ArrayList<>();
    /**
     * Level-1 categories only, rebuilt from sortBeanList on each category response.
     */
    List<SortBean> sortBeanListShort = new ArrayList<>();
    /**
     * Backing list of sortTopAdapter. It must be changed in place (clear/addAll) and then
     * notified, never reassigned. It holds either all of sortBeanListShort or its first five
     * entries.
     */
    List<SortBean> sortBeanListShortOld = new ArrayList<>();
    /**
     * Spec and brand options of the selected category. clearClick builds the popups from these
     * lists and unselects every entry.
     */
    List<SortBean.BrandList> brandListList = new ArrayList<>();
    List<SortBean.SpecList> specListList = new ArrayList<>();
    /**
     * Reset to 1 by onRefresh and incremented before each load-more request.
     */
    int page = 1;
    /**
     * Backing list of pullToRefreshAdapter, cleared and refilled on each refresh response.
     */
    List<ProductBean> productBeen = new ArrayList<>();
    /**
     * resultSpec and resultBrand come from events 21 and 22. They are sent only when search is 1
     * or 2 and the left list has items, and event 105 clears them.
     */
    String resultSpec = "";
    String resultBrand = "";
    int type = 0; //0刷新1上拉加载
    /**
     * Values 11 and 12 are also used: events 98 and 104 set them so that a category response still
     * to arrive selects a top category by name or by shop instead of refreshing.
     */
    int search = 0;//0正常搜索 1规格 2品牌 3分类 9关键字搜索 10 促销搜索
    /**
     * Keyword sent when search is 9, taken from the search box or from event 132.
     */
    String name = "";
    /**
     * Top-category name from event 98, matched against each top item's getName.
     */
    String sortName = "";
    GridSpecPopwindow specPopwindow;
    GridBrandPopwindow brandPopwindow;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Receives both refresh and load-more callbacks; initAdapter registers this fragment as its
     * load-more listener.
     */
    SortRightAdapter pullToRefreshAdapter;

    /**
     * True means the top grid shows every level-1 category; false means only the first five. The
     * arrow button toggles it and showAllTop forces it back to true.
     */
    private boolean SHOUQI = true;
    private boolean CUXIAOTAG = true;//true:未选中促销  false:选中促销
    /**
     * positionLeft and positonTop index into the current data of sortLeftAdapter and
     * sortTopAdapter. The request builders read them directly, so they must stay within those
     * lists' sizes.
     */
    int positionLeft;
    int positonTop;

    @BindView(R.id.layPinpai)
    LinearLayout layPinpai;
    @BindView(R.id.layGuige)
    LinearLayout layGuige;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.tvSpec)
    TextView tvSpec;
    @BindView(R.id.imgBrand)
    ImageView imgBrand;
    @BindView(R.id.imgSpec)
    ImageView imgSpec;
    @BindView(R.id.tv_cuxiao)
    TextView tv_cuxiao;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    SortTopAdapter sortTopAdapter;
    SortLeftAdapter sortLeftAdapter;
    @BindView(R.id.iv_fragment_second_xl)
    ImageView iv_fragment_second_xl;
    @BindView(R.id.layout_cart_empty)
    LinearLayout layout_cart_empty;
    private EditText edtSearch;
    @BindView(R.id.ll_searchs)
    LinearLayout ll_searchs;

    /**
     * First category id taken from the clicked shop's getCates string.
     */
    private String cateId;

    /**
     * When shop or shop3 is non-null, its id is sent as the shop parameter of every category
     * request; shop is checked before shop3.
     */
    StoreHomeBean.Shop shop;
    GoodsDetailBean.Shop shop3;

    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound below.
        return R.layout.fragment_second;
    }

    @Override
    protected void initView() {
        // The subscription lasts until onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, getConvertView());
        // edtSearch is looked up by hand rather than bound, and initListeners needs it, so this
        // lookup must run first.
        edtSearch = (EditText) findView(R.id.edtSearch);
        initListeners();

    }

    @Override
    protected void initData() {
        // Makes the empty-list view fill its parent with a 1-pixel top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 1, 0, 0);
        layout_cart_empty.setLayoutParams(layoutParams);
        // Both category adapters must exist before the category request, because httpCallBack
        // writes into them.
        initRecyclerView();
        initRecyclerView2();
        initAdapter();
        Api.httpProductInit(httpCallBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first product page using the current search mode and
        // selections.
        onRefresh();
    }

    private void initListeners() {
        // A non-empty submit switches to keyword mode 9, clears both category highlights with -1
        // and reloads. An empty submit only shows a toast. Returning true consumes the action
        // either way.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TextUtils.isEmpty(v.getText().toString())) {
                    KeyUtils.hideKeyboard(getActivity());
                    name = v.getText().toString();
                    search = 9;
                    sortTopAdapter.changeSelected(-1);
                    sortLeftAdapter.changeSelected(-1);
                    onRefresh();
                } else {
                    AppUtils.showToast(getActivity(), "输入内容不能为空");
                }
                return true;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The ll_searchs block is visible only while the search box is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    ll_searchs.setVisibility(View.VISIBLE);
                } else {
                    ll_searchs.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initDataAgain() {

    }

    private void initRecyclerView() {
        // The top adapter wraps sortBeanListShortOld directly, so later changes to that list need
        // notifyDataSetChanged.
        sortTopAdapter = new SortTopAdapter(sortBeanListShortOld);
        sortTopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //添加LayoutManager
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(sortTopAdapter);
        // A tap on a top category goes through topClick, which rebuilds the left list and reloads
        // products.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                topClick(position);
            }
        });
        iv_fragment_second_xl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with 8 level-1 categories: the first tap keeps entries 0–4 and sets
                // SHOUQI false, and the next tap restores all 8. With 3 categories, collapsing
                // still shows all 3.
                if (SHOUQI) {
                    sortBeanListShortOld.clear();
                    if (sortBeanListShort.size() >= 5) {
                        sortBeanListShortOld.addAll(sortBeanListShort.subList(0, 5));
                    } else {
                        sortBeanListShortOld.addAll(sortBeanListShort);
                    }
                    SHOUQI = false;
                    sortTopAdapter.notifyDataSetChanged();
                    iv_fragment_second_xl.setImageResource(R.drawable.xiala_icon_sorts);
                } else {
                    sortBeanListShortOld.clear();
                    sortBeanListShortOld.addAll(sortBeanListShort);
                    SHOUQI = true;
                    sortTopAdapter.notifyDataSetChanged();
                    iv_fragment_second_xl.setImageResource(R.drawable.xiala_icon_sort);
                }
            }
        });
    }

    @BehaviorTrace("顶部分类点击事件")
    private void topClick(int position) {
        // Clears the left adapter's data in place, then adds every level-2 category whose parent
        // equals the tapped top category's id. The index refers to the grid as currently shown,
        // which may be the collapsed five.
        sortLeftAdapter.getData().clear();
        for (int i = 0; i < sortBeanList.size(); i++) {
            if (sortBeanList.get(i).getLevel() == 2 && sortBeanList.get(i).getParent() == sortTopAdapter.getData().get(position).getId()) {
                sortLeftAdapter.addData(sortBeanList.get(i));
            }
        }
        // The first child is selected. If any child exists, the popups are rebuilt from that
        // child's options with all entries unselected. Otherwise they are rebuilt from the top
        // category's own options, leaving their flags unchanged.
        sortTopAdapter.changeSelected(position);
        sortLeftAdapter.changeSelected(0);
        positionLeft = 0;
        positonTop = position;
        if (sortLeftAdapter.getData().size() > 0) {
            specListList = sortLeftAdapter.getData().get(0).getSpecList();
            brandListList = sortLeftAdapter.getData().get(0).getBrandList();
            clearClick();
        } else {
            if (sortTopAdapter.getData().size() > 0) {
                specListList = sortTopAdapter.getData().get(position).getSpecList();
                specPopwindow = new GridSpecPopwindow(getActivity(), specListList);
                brandListList = sortTopAdapter.getData().get(position).getBrandList();
                brandPopwindow = new GridBrandPopwindow(getActivity(), brandListList);
            }
        }
        // Mode 3 makes onRefresh query left item 0, or the top category at positonTop when the
        // left list is empty.
        search = 3;
        onRefresh();
        // Grey marks the promotion label as not selected.
        tv_cuxiao.setTextColor(Color.parseColor("#666666"));
    }

    private void initRecyclerView2() {
        // BaseQuickAdapter swaps a null list for an empty one, so getData() can be used before any
        // category arrives.
        sortLeftAdapter = new SortLeftAdapter(null);
        sortLeftAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView2.setAdapter(sortLeftAdapter);
        // Selecting a left category resets the filters from that category and reloads in normal
        // mode 0, which reads positionLeft.
        recyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                positionLeft = position;
                sortLeftAdapter.changeSelected(position);
                // In promotion mode, or keyword mode with top categories present, only the top
                // highlight moves to item 0; positonTop itself is unchanged.
                if (search == 10 || (search == 9 && sortTopAdapter.getData().size() > 0)) {
                    sortTopAdapter.changeSelected(0);
                }
                specListList = sortLeftAdapter.getData().get(position).getSpecList();
                brandListList = sortLeftAdapter.getData().get(position).getBrandList();
                clearClick();
                search = 0;
                onRefresh();
                tv_cuxiao.setTextColor(Color.parseColor("#666666"));
            }
        });
    }

    private void initAdapter() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Colour of the refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullToRefreshAdapter = new SortRightAdapter(productBeen, getActivity());
        // Scrolling to the end of mRecyclerView calls onLoadMoreRequested.
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // Starts the counter at the size of productBeen as it is at this point.
        mCurrentCounter = pullToRefreshAdapter.getData().size();
    }

    /**
     * Drops the old popups, builds new ones from specListList and brandListList, and then
     * unselects every entry in those lists.
     */
    private void clearClick() {
        specPopwindow = null;
        brandPopwindow = null;
        specPopwindow = new GridSpecPopwindow(getActivity(), specListList);
        brandPopwindow = new GridBrandPopwindow(getActivity(), brandListList);
        for (int i = 0; i < specListList.size(); i++) {
            specListList.get(i).setIsselect(false);
        }
        for (int i = 0; i < brandListList.size(); i++) {
            brandListList.get(i).setIsselcet(false);
        }
    }

    @OnClick({R.id.layGuige, R.id.layPinpai, R.id.tv_cuxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layGuige:
                // The spec popup opens only when it has been built and has options. The arrow and
                // text are highlighted here and set back to the down arrow and grey when event 21
                // arrives.
                if (specPopwindow != null && specListList.size() > 0) {
                    specPopwindow.showSortPopwindow(view);
                    imgSpec.setImageResource(R.drawable.shang_bule);
                    tvSpec.setTextColor(Color.parseColor("#019fe8"));
                }
                break;
            case R.id.tv_cuxiao: {
                // The promotion toggle does not change search itself. It posts an event that this
                // registered fragment also receives: 34067 sets search to 10 and 34070 sets it to
                // 0, each followed by a refresh.
                if (CUXIAOTAG) {
                    CUXIAOTAG = false;
                    tv_cuxiao.setTextColor(Color.parseColor("#019fe8"));
                    EventBus.getDefault().post(new EventTypeBundle(34067));
                } else {
                    CUXIAOTAG = true;
                    tv_cuxiao.setTextColor(Color.parseColor("#666666"));
                    EventBus.getDefault().post(new EventTypeBundle(34070));
                }
                break;
            }
            case R.id.layPinpai:
                // The brand popup opens only while shop3 is null, and only if it has been built
                // and has options.
                if (shop3 == null) {//查询的时候不显示品牌
                    if (brandPopwindow != null && brandListList.size() > 0) {
                        brandPopwindow.showSortPopwindow(view);
                        imgBrand.setImageResource(R.drawable.shang_bule);
                        tvBrand.setTextColor(Color.parseColor("#019fe8"));
                    }
                }
                break;
        }
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 21: {//规格选择
                // Mode 1 sends the selected spec string together with whatever resultBrand
                // currently holds, for the left item at positionLeft.
                search = 1;
                resultSpec = (String) bundle.getText();
                imgSpec.setImageResource(R.drawable.xia);
                tvSpec.setTextColor(Color.parseColor("#666666"));
                tv_cuxiao.setTextColor(Color.parseColor("#666666"));
                onRefresh();
                break;
            }
            case 22: {//品牌选择
                search = 2;
                resultBrand = (String) bundle.getText();
                imgBrand.setImageResource(R.drawable.xia);
                tvBrand.setTextColor(Color.parseColor("#666666"));
                tv_cuxiao.setTextColor(Color.parseColor("#666666"));
                onRefresh();
                break;
            }
            // Types 32 and 38 only reload with the current state.
            case 32:
            case 38:
                onRefresh();
                break;
            case 56: {//关键字查找
                // Uses the name already stored in the field; the bundle text is not read.
                search = 9;
                sortTopAdapter.changeSelected(-1);
                sortLeftAdapter.changeSelected(-1);
                onRefresh();
                break;
            }
            case 132: {//关键字点击查找
                // The local name shadows the field, which is set through this.name. Setting the
                // search box text fires afterTextChanged, which hides ll_searchs.
                String name = (String) bundle.getText();
                if (!TextUtils.isEmpty(name)) {
                    edtSearch.setText(name);
                    KeyUtils.hideKeyboard(getActivity());
                    this.name = name;
                    search = 9;
                    sortTopAdapter.changeSelected(-1);
                    sortLeftAdapter.changeSelected(-1);
                    onRefresh();
                } else {
                    AppUtils.showToast(getActivity(), "输入内容不能为空");
                }
                break;
            }
            case 98: {
                // Mode 11 stays set when categories have not loaded yet, so httpCallBack can do
                // the name match later. Once loaded, the grid is expanded so each index matches
                // the full level-1 list, and topClick switches the mode to 3.
                search = 11;
                sortName = (String) bundle.getText();
                if (sortBeanList.size() != 0) {
                    showAllTop();
                    for (int i = 0; i < sortTopAdapter.getData().size(); i++) {
                        if (sortName.equals(sortTopAdapter.getData().get(i).getName())) {
                            topClick(i);
                            break;
                        }
                    }
                }
                break;
            }
            case 112: {//重新加载分类
                // topClick(0) runs at once on the categories already loaded, before the new
                // response arrives, so at least one top category must be present. The response
                // then rebuilds the lists.
                Api.httpProductInit(httpCallBack);
                topClick(0);
                break;
            }
            case 104: {//商店分类
                // Mode 12 is set even if the text is not a StoreHomeBean.Shop; in that case shop
                // keeps its old value and nothing is selected.
                search = 12;
                if (bundle.getText() instanceof StoreHomeBean.Shop) {
                    shop = (StoreHomeBean.Shop) bundle.getText();
                    resetDataByShop();
                }
                break;
            }
            case 105: {//商店分类--重置
                // Resets the shop and filters without reloading. The next refresh uses mode 0 with
                // index 0 of whatever left or top list is currently loaded.
                shop = null;
                shop3=null;
                search = 0;
                positonTop = 0;
                positionLeft = 0;
                resultBrand = "";
                resultSpec = "";
                break;
            }
            case 34067: {
                // Promotion mode, reached through the label toggle.
                search = 10;
                onRefresh();
                break;

            }
            case 34070: {
                search = 0;
                onRefresh();
                break;

            }
            case 113: {//分类接收商品修改
                // The cast requires the bundle text to be an EditGoodCountData. Only the reload
                // follows.
                EditGoodCountData editGoodCountData = (EditGoodCountData) bundle.getText();
                onRefresh();
                break;
            }
        }

    }

    private void showAllTop() {
        // Expands the top grid so that indices into sortTopAdapter's data cover every level-1
        // category before a search by name or id.
        if (!SHOUQI) {
            sortBeanListShortOld.clear();
            sortBeanListShortOld.addAll(sortBeanListShort);
            SHOUQI = true;
            sortTopAdapter.notifyDataSetChanged();
            iv_fragment_second_xl.setImageResource(R.drawable.xiala_icon_sort);
        }
    }

    //点击商店
    private void resetDataByShop() {
        // cateId is assigned inside the condition. A value such as "12,40" is cut to "12" and
        // compared with String.valueOf of each top id. If categories are not loaded yet, nothing
        // happens here; search stays 12 and httpCallBack calls this again.
        if (shop != null && (cateId = shop.getCates()) != null) {
            if (cateId.contains(",")) {
                cateId = cateId.split(",")[0];
            }
            if (sortBeanList.size() != 0) {
                showAllTop();
                for (int i = 0; i < sortTopAdapter.getData().size(); i++) {
                    if (cateId.equals(String.valueOf(sortTopAdapter.getData().get(i).getId()))) {
                        topClick(i);
                        break;
                    }
                }
            }
        }
    }

    //分类获取
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        // Category response handler. It runs only when the parsed code is 0, and any other code
        // leaves every list as it was.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("shuaxinle", result);
            BaseBean<List<SortBean>> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<SortBean>>>() {
            }.getType());
            if (sortBeanBaseBean.getCode() == 0) {
                // The old list is emptied and then replaced by the parsed list, so sortBeanList
                // ends up as the response's own list object.
                sortBeanList.clear();
                sortBeanList = sortBeanBaseBean.getData();
                sortBeanListShort.clear();
                for (int i = 0; i < sortBeanList.size(); i++) {
                    if (sortBeanList.get(i).getLevel() == 1) {//一级分类
                        sortBeanListShort.add(sortBeanList.get(i));
                    }
                }
                // The top grid is refilled with the full level-1 list in place and redrawn.
                sortBeanListShortOld.clear();
                sortBeanListShortOld.addAll(sortBeanListShort);
                sortTopAdapter.notifyDataSetChanged();
                sortLeftAdapter.getData().clear();
                // The left list takes the children of the first top category, which assumes the
                // response contains at least one level-1 category.
                for (int i = 0; i < sortBeanList.size(); i++) {
                    if (sortBeanList.get(i).getLevel() == 2 && sortBeanList.get(i).getParent() == sortTopAdapter.getData().get(0).getId()) {
                        sortLeftAdapter.addData(sortBeanList.get(i));
                    }
                }

                // When the first top category has no children, the spec and brand lists keep their
                // previous values.
                if (sortLeftAdapter.getData().size() > 0) {
                    specListList = sortLeftAdapter.getData().get(0).getSpecList();
                    brandListList = sortLeftAdapter.getData().get(0).getBrandList();
                    clearClick();
                }
                // A pending name match (11) or shop match (12) is resolved now that categories
                // exist; otherwise the current mode is reloaded.
                if (search == 11) {
                    for (int i = 0; i < sortTopAdapter.getData().size(); i++) {
                        if (sortName.equals(sortTopAdapter.getData().get(i).getName())) {
                            topClick(i);
                            break;
                        }
                    }
                } else if (search == 12) {
                    resetDataByShop();
                } else{
                    onRefresh();
                }
            }
        }
    };
    //商品列表获取
    HttpCallBack httpCallBack2 = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            // The spinner is stopped before parsing, whatever the response contains.
            mSwipeRefreshLayout.setRefreshing(false);
            super.onSuccess(result);
            BaseBean<BaseListBean<ProductBean>> productBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<ProductBean>>>() {
            }.getType());
            if (productBeanBaseBean.getCode() == 0) {
                // Used by the load-more branch below to detect the last page.
                TOTAL_COUNTER = productBeanBaseBean.getData().getTotal();
                // Refresh with PAGE_SIZE 20: a 12-item page disables load-more and shows the end
                // marker (loadMoreEnd(false)); a 20-item page enables load-more.
                if (type == 0) {//刷新
                    mCurrentCounter = productBeanBaseBean.getData().getList().size();
                    productBeen.clear();
                    productBeen.addAll(productBeanBaseBean.getData().getList());
                    pullToRefreshAdapter.setNewData(productBeen);
                    if (mCurrentCounter < PAGE_SIZE) {
                        pullToRefreshAdapter.setEnableLoadMore(false);
                        pullToRefreshAdapter.loadMoreEnd(false);
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else if (type == 1) {//加载更多
                    // If fewer than PAGE_SIZE items are shown, the first page was the only one and
                    // the end marker is hidden. Example with total 45: 20 shown, page 2 appends to
                    // 40, page 3 appends to 45, and the next request reaches 45 ≥ 45 and ends
                    // without appending.
                    if (pullToRefreshAdapter.getData().size() < PAGE_SIZE) {//只展示一页的状态
                        pullToRefreshAdapter.loadMoreEnd(true);
                    } else {
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            pullToRefreshAdapter.loadMoreEnd(false);
                        } else {
                            pullToRefreshAdapter.addData(productBeanBaseBean.getData().getList());
                            mCurrentCounter = pullToRefreshAdapter.getData().size();
                            pullToRefreshAdapter.loadMoreComplete();
                        }
                    }
                    // Re-enables the pull-to-refresh that onLoadMoreRequested turned off.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                // The empty view replaces the list whenever the adapter holds no products after
                // either kind of response.
                if (pullToRefreshAdapter.getData().size() == 0) {
                    clearCart();
                } else {
                    fullCart();
                }
            }

        }
    };

    //数据为空
    private void clearCart() {
        // Hides the list and shows the empty view.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        layout_cart_empty.setVisibility(View.VISIBLE);
    }

    //数据不为空
    private void fullCart() {
        // Shows the list and hides the empty view.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        layout_cart_empty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // type 0 makes httpCallBack2 replace the list, and page restarts at 1. Load-more stays off
        // until the response decides whether a second page exists.
        type = 0;
        page = 1;
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(true);
        if (pullToRefreshAdapter != null) {
            pullToRefreshAdapter.setEnableLoadMore(false);
        }
        // Modes 1 and 2 send spec and brand for the left item at positionLeft. With no left items
        // they query the top category at positonTop without those filters. If neither list has
        // items, no request is sent.
        if (search == 1 || search == 2) {
            if (sortLeftAdapter.getData().size() > 0) {
                // The shop id comes from shop, otherwise shop3, otherwise an empty string; the
                // same order is used in every branch below.
                if (shop != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), resultSpec, resultBrand, "", search, "" + shop.getId(), page, httpCallBack2);
                } else if (shop3 != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), resultSpec, resultBrand, "", search, "" + shop3.getId(), page, httpCallBack2);
                } else {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), resultSpec, resultBrand, "", search, "", page, httpCallBack2);
                }
            } else {
                if (sortTopAdapter.getData().size() > 0) {
                    if (shop != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                    } else if (shop3 != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                    } else {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "", page, httpCallBack2);
                    }
                }
            }
        } else if (search == 0) {
            // Mode 0 uses the same category choice as modes 1 and 2 but never sends spec or brand
            // filters.
            if (sortLeftAdapter != null) {
                if (sortLeftAdapter.getData().size() > 0) {
                    if (shop != null) {
                        Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                    } else if (shop3 != null) {
                        Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                    } else {
                        Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), "", "", "", search, "", page, httpCallBack2);
                    }
                } else {
                    if (sortTopAdapter.getData().size() > 0) {
                        if (shop != null) {
                            Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                        } else if (shop3 != null) {
                            Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                        } else {
                            Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "", page, httpCallBack2);
                        }
                    }
                }
            }
        } else if (search == 3) {
            // Mode 3 always queries left item 0, matching topClick, which resets positionLeft to
            // 0.
            if (sortLeftAdapter.getData().size() > 0) {
                if (shop != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(0).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                } else if (shop3 != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(0).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                } else {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(0).getId(), "", "", "", search, "", page, httpCallBack2);
                }
            } else {
                if (sortTopAdapter.getData().size() > 0) {
                    if (shop != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                    } else if (shop3 != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                    } else {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "", page, httpCallBack2);
                    }
                }
            }
        } else if (search == 9) {
            // With shop3 set, its key and id are sent instead of the typed keyword.
            if (shop3 !=null){
                Api.httpProductListSearch(shop3.getKey(),"" + shop3.getId(),page, httpCallBack2);
            }else {
                Api.httpProductListSearch(name, "", page, httpCallBack2);
            }
        } else if (search == 10) {
            // The promo query reads sortLeftAdapter at positionLeft, or the top category when the
            // left list is empty.
            if (sortLeftAdapter.getData().size() > 0) {
                Api.httpProductListCuxiao("" + sortLeftAdapter.getData().get(positionLeft).getId(), "", 1, page, httpCallBack2);
            } else if (sortTopAdapter.getData().size() > 0) {
                Api.httpProductListCuxiao("" + sortTopAdapter.getData().get(positonTop).getId(), "", 1, page, httpCallBack2);
            }
        } else {
            // Any other mode, such as 11 or 12, sends nothing and only stops the spinner.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request. The branches mirror onRefresh, except that search
        // values 11 and 12 send no request here.
        type = 1;
        page ++;
        // Pull-to-refresh stays disabled while a page loads; httpCallBack2 re-enables it when the
        // page arrives.
        mSwipeRefreshLayout.setEnabled(false);
        //分页
        if (search == 1 || search == 2) {
            if (sortLeftAdapter.getData().size() > 0) {
                if (shop != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), resultSpec, resultBrand, "", search, "" + shop.getId(), page, httpCallBack2);
                } else if (shop3 != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), resultSpec, resultBrand, "", search, "" + shop3.getId(), page, httpCallBack2);
                } else {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), resultSpec, resultBrand, "", search, "", page, httpCallBack2);
                }
            } else {
                if (sortTopAdapter.getData().size() > 0) {
                    if (shop != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                    } else if (shop3 != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                    } else {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "", page, httpCallBack2);
                    }
                }
            }
        } else if (search == 0) {
            // Unlike onRefresh, this branch reads sortLeftAdapter without a null check, since
            // load-more can only fire after initAdapter.
            if (sortLeftAdapter.getData().size() > 0) {
                if (shop != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                } else if (shop3 != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                } else {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(positionLeft).getId(), "", "", "", search, "", page, httpCallBack2);
                }
            } else {
                if (sortTopAdapter.getData().size() > 0) {
                    if (shop != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                    } else if (shop3 != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                    } else {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "", page, httpCallBack2);
                    }
                }
            }
        } else if (search == 3) {
            // Pages of mode 3 follow left item 0, the same category as the first page.
            if (sortLeftAdapter.getData().size() > 0) {
                if (shop != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(0).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                } else if (shop3 != null) {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(0).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                } else {
                    Api.httpProductList("" + sortLeftAdapter.getData().get(0).getId(), "", "", "", search, "", page, httpCallBack2);
                }
            } else {
                if (sortTopAdapter.getData().size() > 0) {
                    if (shop != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop.getId(), page, httpCallBack2);
                    } else if (shop3 != null) {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "" + shop3.getId(), page, httpCallBack2);
                    } else {
                        Api.httpProductList("" + sortTopAdapter.getData().get(positonTop).getId(), "", "", "", search, "", page, httpCallBack2);
                    }
                }
            }
        } else if (search == 9) {
            // Keyword paging uses the same source as onRefresh: the shop3 key when present,
            // otherwise name.
            if (shop3 !=null){
                Api.httpProductListSearch(shop3.getKey(),"" + shop3.getId(),page, httpCallBack2);
            }else {
                Api.httpProductListSearch(name, "", page, httpCallBack2);
            }
        } else if (search == 10) {
            // Promotion pages use the same category choice as the first promotion page.
            if (sortLeftAdapter.getData().size() > 0) {
                Api.httpProductListCuxiao("" + sortLeftAdapter.getData().get(positionLeft).getId(), "", 1, page, httpCallBack2);
            } else if (sortTopAdapter.getData().size() > 0) {
                Api.httpProductListCuxiao("" + sortTopAdapter.getData().get(positonTop).getId(), "", 1, page, httpCallBack2);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(edtSearch != null){
            // Clearing the box fires afterTextChanged, which shows ll_searchs again. The name
            // field keeps the last keyword.
            edtSearch.setText("");
        }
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
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so no events reach this fragment after its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

}
