/*
 * Shows a searchable list of goods and reloads it whenever the user changes a filter. Each filter
 * change updates fields such as queryType, priceType, brands, cateIds, minPrice and maxPrice. It
 * then redraws the filter tabs through tabSelected or tabSelected2 and calls refresh, which asks
 * Api.httpGoods for page 1; httpGoodsList fills the adapter and advances the page counter that
 * load-more uses. A brand change first reloads the second-level categories through httpCallBack3,
 * which chooses the remembered category again and only then reloads the goods. Price ranges and
 * cart changes arrive as EventBus events, so the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package cn.dallafen.user.activity.newpage;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.adapter.CommoditySortRightAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseListBean;
import cn.dallafen.user.bean.jsonbean.BrandListBean;
import cn.dallafen.user.bean.jsonbean.GoodslistBean;
import cn.dallafen.user.bean.jsonbean.ShoppingNumBean;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.bean.jsonbean.TwoClassifyBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.ListTransformationString;
import cn.dallafen.user.view.MyItemDecoration;
import cn.dallafen.user.view.WindowUtils;
import cn.dallafen.user.view.XRefreshLayout;
import cn.dallafen.user.view.dialog.EditGoodCountData;
import cn.dallafen.user.view.popwindow.PricePopwindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps all filter state in plain fields; the request callbacks below write into the shared lists
 * goodsList, BrandChoiceList and TwoClassifyList, which the three adapters render.
 */
public class CommodityListActivity extends BaseActivity {

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;//商品列表
    /**
     * Backing list of goodsAdapter, changed in place: httpGoodsList clears it on page 1 and
     * appends later pages, so it must stay the instance the adapter was built with.
     */
    private List<GoodslistBean> goodsList;
    CommoditySortRightAdapter goodsAdapter;

    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.rv_brand)
    RecyclerView rv_brand;//品牌列表
    private List<SortBean.BrandList> brandList;
    private BaseQuickAdapter<SortBean.BrandList, BaseViewHolder> brandAdapter;
    /**
     * Popup created by showPopWindow and set back to null by its dismiss listener.
     */
    private PopupWindow PopBrand;

    /**
     * Category filter sent with every goods request; it starts from the intent's "id" extra, 0
     * when absent, and is replaced by the category panel's choice.
     */
    private Long cateIds;
    /**
     * Brand id from the intent; a value above 0 seeds brands and makes the start-up code mark that
     * brand as chosen.
     */
    private Long brandIds;
    private Long firstCateId;
    /**
     * Search keyword sent to the goods, brand and category requests; taken from the intent and
     * replaced when the user submits a search.
     */
    private String name;

    /**
     * Next page to request: refresh resets it to 1 and each successful goods response adds 1, so
     * load-more asks for the page after the last one received.
     */
    int page = 1;
    /**
     * Item count reported by the last goods response, compared with goodsList.size() to decide
     * when load-more ends.
     */
    int total;
    /**
     * The sales tab sets 1, the price tab 2 or 3 and the praise tab 4; sortTab maps the value back
     * to its tab.
     */
    int queryType = 0;//排序类型:筛选传0
    /**
     * Chosen brand ids as text; sent as a list with the goods request and joined with commas for
     * the category request.
     */
    List<String> brands = new ArrayList<>(); //品牌数组
    /**
     * Price range bounds; null on both means no range, which is how a cleared range from the price
     * popup is stored.
     */
    Double minPrice = null;
    Double maxPrice = null;

    @BindView(R.id.tv_sale)
    TextView tv_sale;//销量

    @BindView(R.id.tv_price)
    TextView tv_price;//价格
    @BindView(R.id.iv_price)
    ImageView iv_price;//价格图标
    int priceType = 0;//0为默认，2升序，3降序


    @BindView(R.id.tv_screen)
    TextView tv_screen;//价格筛选
    @BindView(R.id.iv_screen)
    ImageView iv_screen;//价格筛选图片
    /**
     * tabSelected and tabSelected2 highlight the price-range tab only when this is 1.
     */
    int screenType = 0;//0为默认，1为选择过的选中状态，1为价格筛选的状态

    @BindView(R.id.bt_brand)
    Button bt_brand;//品牌筛选
    int brandType = 0;//0为默认，1为选择过的选中状态，1为品牌筛选的状态

    @BindView(R.id.tv_praise)
    TextView tv_praise;//好评优先


    @BindView(R.id.refresh_lyt)
    XRefreshLayout refreshLyt;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.bt_new_products)
    Button bt_new_products;//新品
    /**
     * 1 while the new-products filter is on, 0 otherwise; sent with each goods request.
     */
    int isNew = 0;
    @BindView(R.id.bt_promotion)
    Button bt_promotion;//促销
    /**
     * 1 while the promotion filter is on, 0 otherwise; sent with each goods request.
     */
    int isDiscount = 0;
    @BindView(R.id.ll_brand)
    LinearLayout ll_brand;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.ll_brand_define)
    LinearLayout ll_brand_define;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Brand panel adapter; each item carries its own chosen flag, and the list is refilled by
     * httpBrandList and httpBrandList2.
     */
    private BaseQuickAdapter<BrandListBean.BrandList, BaseViewHolder> BrandChoiceAdapter;
    private List<BrandListBean.BrandList> BrandChoiceList;

    /**
     * Price-range popup, created once in initViews and reused on each ll_screen press.
     */
    PricePopwindow pricePop;

    @BindView(R.id.ll_two_stage)
    LinearLayout ll_two_stage;//二级分类
    @BindView(R.id.bt_two_stage)
    Button bt_two_stage;//二级分类筛选
    /**
     * 1 when a second-level category is chosen, which makes tabSelected2 highlight bt_two_stage
     * and switch its arrow icon.
     */
    int TwoClassifyAType = 0;
    @BindView(R.id.rv_two_stage)
    RecyclerView rv_two_stage;
    private BaseQuickAdapter<TwoClassifyBean, BaseViewHolder> TwoClassifyAdapter;
    /**
     * Categories offered in the category panel; refilled by httpCallBack2 and httpCallBack3 and
     * scanned by the confirm button for the chosen id.
     */
    private List<TwoClassifyBean> TwoClassifyList = new ArrayList<>();
    List<String> brandRequestList = new ArrayList<>();//品牌列表
    /**
     * Category to mark as chosen when httpCallBack3 reloads the categories after a brand change;
     * kept equal to cateIds whenever the user confirms or resets a category.
     */
    private Long cateIdToReselect = 0L;

    @BindView(R.id.ll_two_stage_define)
    LinearLayout ll_two_stage_define;
    @BindView(R.id.ll_two_stage_bottom)
    LinearLayout ll_two_stage_bottom;

    @BindView(R.id.ll_top_default)
    LinearLayout ll_top_default;
    protected ImmersionBar mImmersionBar;

    @Override
    public int getLayout() {
        return R.layout.activity_commodity_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getArgs writes into edtSearch, so the views must be bound by the time it runs after this
        // call.
        super.onCreate(savedInstanceState);
        setStatusBarFullTransparent();
        setFitSystemWindow(false);
        // Registered here and unregistered in onDestroy; events arriving in between reach
        // eventSubscriber.
        EventBus.getDefault().register(this);
        // getArgs must run before initAdapter, whose start-up requests read name, cateIds,
        // brandIds, firstCateId and brands.
        getArgs();
        initViews();
        initAdapter();
    }

    /**
     * Reads the launch extras into the filter fields; a missing long extra becomes 0, which leaves
     * that brand or category filter unset.
     */
    private void getArgs() {
        Intent intent = getIntent();
        cateIds = intent.getLongExtra("id", 0);
        brandIds = intent.getLongExtra("brandIds", 0);
        firstCateId = intent.getLongExtra("firstCateId", 0);
        name = intent.getStringExtra("name");
        if (!StringUtils.isEmpty(name)) {
            edtSearch.setText(name);
        }
        if (brandIds > 0) {//点击几个品牌跳转过来
            // A brand passed in becomes the only chosen brand, so the very first goods request is
            // already filtered by it.
            brands.clear();
            brands.add("" + brandIds);
        }
        // Remembered so the category from the intent is chosen again when a brand change reloads
        // the categories.
        cateIdToReselect = cateIds;
    }

    /**
     * @param parent 弹窗显示的内容view
     */
    private void showPopWindow(View parent) {
        // Shows parent in a full-width popup 280 pixels high below bt_brand and dims the window to
        // half opacity; the dismiss listener restores full opacity and drops the reference. Any
        // exception is only printed.
        try {
            PopBrand = new PopupWindow(parent,
                    ViewGroup.LayoutParams.MATCH_PARENT, 280);

            PopBrand.setFocusable(true);//设置焦点为可点击，true可点击false不能点击
            PopBrand.setOutsideTouchable(true);//设置点击其它区域可消失，true可消失false不能消失
            //设置popupWindow背景颜色
            ColorDrawable dw = new ColorDrawable(0xffffff);

            PopBrand.setBackgroundDrawable(dw);

            int[] location = new int[2];
            bt_brand.getLocationOnScreen(location);
            backgroundAlpha(0.5f);

            //设置popupWindow依附在XX位置, 原点默认依附view的左下
            PopBrand.showAsDropDown(bt_brand);//点击监听事件的下方


            PopBrand.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //当popipWndow消失时恢复其为原来的颜色
                    PopBrand = null;
                    backgroundAlpha(1f);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.5f halves its opacity behind a popup and
     * 1f restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Inflates R.layout.activity_code with no parent, so the root's layout parameters are not
     * applied until the view is attached somewhere.
     */
    private View getView() {

//加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_code, null);
        return contentView;
    }

    /**
     * Prepares the search box and makes the panel backgrounds translucent.
     */
    private void initViews() {
        pricePop = new PricePopwindow(this);
        // mutate() gives each view its own drawable state before the alpha change, so backgrounds
        // loaded from the same resource elsewhere keep full opacity; 150 and 153 out of 255 are
        // about 59 and 60 percent.
        ll_search.getBackground().mutate().setAlpha(150);
        ll_brand_define.getBackground().mutate().setAlpha(153);
        ll_bottom.getBackground().mutate().setAlpha(153);
        ll_two_stage_define.getBackground().mutate().setAlpha(153);
        ll_two_stage_bottom.getBackground().mutate().setAlpha(153);
        edtSearch.setCursorVisible(false);//输入框默认隐藏光标
        // The cursor appears only once the user presses the box; returning false lets the EditText
        // still handle the touch as usual, including taking focus.
        edtSearch.setOnTouchListener(new View.OnTouchListener() {//点击事件 判断手势
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //按下时显示光标
                    edtSearch.setCursorVisible(true);
                }
                return false;
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the editor action code 3 submits: the text becomes the new keyword, the
                // keyboard and cursor are hidden and the list reloads from page 1. Returning true
                // consumes that action; other actions fall through to default handling.
                if (actionId == 3) {
                    KeyUtils.hideKeyboard(CommodityListActivity.this);
                    name = StringUtils.getEditString(edtSearch);
                    edtSearch.setCursorVisible(false);
                    refresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the three lists and their adapters, wires load-more and pull-to-refresh, then sends
     * the start-up requests.
     */
    private void initAdapter() {
        //品牌分类
        BrandChoiceList = new ArrayList<>();
        // Brand chips allow several choices: a click flips only its own item's flag and button
        // state, and nothing is sent until tv_define collects the chosen ids.
        BrandChoiceAdapter = new BaseQuickAdapter<BrandListBean.BrandList, BaseViewHolder>(R.layout.item_brand_choice, BrandChoiceList) {
            @Override
            protected void convert(BaseViewHolder helper, BrandListBean.BrandList item) {
                Button bt_name = helper.getView(R.id.bt_name);
                bt_name.setText(item.getName());
                if (item.isChoice()) {
                    bt_name.setSelected(true);
                } else {
                    bt_name.setSelected(false);
                }
                bt_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isChoice()) {
                            item.setChoice(false);
                            bt_name.setSelected(false);
                        } else {
                            item.setChoice(true);
                            bt_name.setSelected(true);
                        }
                    }
                });
            }
        };
        // Three chips per row, separated by a 2 dp grid decoration.
        rv_brand.setLayoutManager(new GridLayoutManager(this, 3));
        rv_brand.addItemDecoration(new MyItemDecoration(WindowUtils.dp2px(2), MyItemDecoration.GRID));
        rv_brand.setAdapter(BrandChoiceAdapter);

        goodsList = new ArrayList<>();
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new CommoditySortRightAdapter(goodsList, this);
        goodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_goods.setAdapter(goodsAdapter);
        //二级分类筛选分类显示
        TwoClassifyList = new ArrayList<>();
        // Category chips allow one choice: picking an item clears every flag, sets this one and
        // redraws the whole list so the previous chip loses its highlight.
        TwoClassifyAdapter = new BaseQuickAdapter<TwoClassifyBean, BaseViewHolder>(R.layout.item_brand_choice, TwoClassifyList) {
            @Override
            protected void convert(BaseViewHolder helper, TwoClassifyBean item) {
                Button bt_name = helper.getView(R.id.bt_name);
                bt_name.setText(item.getName());
                if (item.isChoice()) {
                    bt_name.setSelected(true);
                } else {
                    bt_name.setSelected(false);
                }
                bt_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the chosen chip clears it, leaving no category chosen, so
                        // confirming then only shows a toast.
                        if (item.isChoice()) {
                            item.setChoice(false);
                            bt_name.setSelected(false);
                        } else {
                            for (int i = 0; i < TwoClassifyList.size(); i++) {
                                TwoClassifyList.get(i).setChoice(false);
                            }
                            // getPosition gives this holder's position, which is used to mark the
                            // clicked item in TwoClassifyList.
                            TwoClassifyList.get(helper.getPosition()).setChoice(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        rv_two_stage.setLayoutManager(new GridLayoutManager(this, 3));
        rv_two_stage.setAdapter(TwoClassifyAdapter);


        // Load-more sends the same filters as refresh but with the current page, which
        // httpGoodsList has already moved past the last page received.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Api.httpGoods(name, cateIds, page, queryType, minPrice, maxPrice, brands, isNew, isDiscount, firstCateId, httpGoodsList);
            }
        }, rv_goods);
        // Pull-to-refresh restarts from page 1 with the current filters.
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Both sort values start at 0, so the first request has no sort order.
        priceType = 0;
        queryType = 0;

        // When opened for a brand, the brand list is fetched through httpBrandList2, which marks
        // that brand and highlights the brand tab without opening the panel.
        if (brandIds > 0) {//点击几个品牌跳转过来
            Api.httpBrand(name, firstCateId, cateIds, httpBrandList2);
        }
        // The first category load goes through httpCallBack2, which marks the intent's category
        // but reloads no goods; the refresh call after it loads the goods itself.
        Api.httpTwoClassify(httpCallBack2, firstCateId, name, cateIds, ListTransformationString.stringComma(brands));
        refresh();
    }

    @OnClick({R.id.iv_return, R.id.rl_action_image, R.id.tv_sale, R.id.ll_price
            , R.id.tv_praise, R.id.ll_screen, R.id.bt_new_products, R.id.bt_brand,
            R.id.bt_two_stage, R.id.bt_promotion, R.id.tv_reset, R.id.tv_define,
            R.id.ll_bottom, R.id.tv_two_stage_reset, R.id.tv_two_stage_define,
            R.id.ll_two_stage_bottom})
    public void onViewClicked(View view) {
        // Each case updates filter fields and redraws the tabs; cases that change a filter reload
        // from page 1, directly or through httpCallBack3.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_action_image:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.tv_sale:
                // Pressing sales toggles queryType between 1 and 0 and also clears the price order
                // and the new-products filter.
                if (queryType == 1) {
                    queryType = 0;
                } else {
                    queryType = 1;
                }
                priceType = 0;
                isNew = 0;
                bt_new_products.setSelected(false);
                // With queryType back at 0, tabSelected2 selects and then deselects tv_sale, so a
                // second press leaves no sort tab highlighted.
                tabSelected2(tv_sale, priceType, screenType, TwoClassifyAType, brandType);
                refresh();
                break;
            // The price tab cycles 0, 2, 3, 2, 3 and so on; after the first press it only
            // alternates, and only the other sort tabs set priceType back to 0.
            case R.id.ll_price:
                //price => 0 无 ;  2升 ； 3 降
                if (priceType == 0) {
                    queryType = 2;
                    priceType = 2;
                    tabSelected2(tv_price, priceType, screenType, TwoClassifyAType, brandType);
                } else if (priceType == 2) {
                    queryType = 3;
                    priceType = 3;
                    tabSelected2(tv_price, priceType, screenType, TwoClassifyAType, brandType);
                } else if (priceType == 3) {
                    queryType = 2;
                    priceType = 2;
                    tabSelected2(tv_price, priceType, screenType, TwoClassifyAType, brandType);
                }
                // Like the other sort tabs, price clears the new-products filter.
                isNew = 0;
                bt_new_products.setSelected(false);
                refresh();
                break;
            case R.id.tv_praise:
                // Praise toggles queryType between 4 and 0 in the same way sales toggles 1.
                if (queryType == 4) {
                    queryType = 0;
                } else {
                    queryType = 4;
                }
                priceType = 0;
                isNew = 0;
                bt_new_products.setSelected(false);
                tabSelected2(tv_praise, priceType, screenType, TwoClassifyAType, brandType);
                refresh();
                break;
            case R.id.ll_screen:
                // Only opens the popup with the current bounds; nothing is reloaded here, and the
                // range takes effect when eventSubscriber receives its price-range event.
                pricePop.showSortPopwindow(view, minPrice, maxPrice);
                break;
            case R.id.bt_new_products://新品
                // New products toggles isNew and resets the sales, price and praise tabs;
                // queryType falls back to 0 unless it is 6, which is kept.
                if (isNew == 0) {
                    isNew = 1;
                } else {
                    isNew = 0;
                }
                if (queryType != 6) {
                    queryType = 0;
                }
                priceType = 0;
                tv_sale.setSelected(false);
                tv_price.setSelected(false);
                tv_praise.setSelected(false);
                iv_price.setBackgroundResource(R.mipmap.price_default);
                // tabSelected is used here because it redraws the new and promotion buttons from
                // isNew and isDiscount, which tabSelected2 does not touch.
                tabSelected(priceType, screenType, brandType, isNew, isDiscount);
                refresh();
                break;
            case R.id.bt_brand://品牌
                // Opening the brand panel hides the category panel, so the two are not shown
                // together.
                ll_two_stage.setVisibility(View.GONE);
                if (ll_brand.getVisibility() == View.VISIBLE) {
                    ll_brand.setVisibility(View.GONE);
                } else {
                    // httpBrandList opens the panel only when the server returns at least one
                    // brand, so an empty result leaves it closed.
                    Api.httpBrand(name, firstCateId, cateIds, httpBrandList);
                }

                break;
            case R.id.bt_two_stage://二级分类
                ll_brand.setVisibility(View.GONE);
                // The category panel opens only after a non-empty category list has been loaded;
                // otherwise a toast reports that there are none.
                if (TwoClassifyList.size() > 0) {
                    if (ll_two_stage.getVisibility() == View.VISIBLE) {
                        ll_two_stage.setVisibility(View.GONE);
                    } else {
                        ll_two_stage.setVisibility(View.VISIBLE);
                    }
                } else {
                    AppUtils.showToast(this, "该商品暂无分类");
                }
                break;
            case R.id.bt_promotion:  //促销
                // Promotion toggles isDiscount and leaves sorting untouched, unlike new products.
                if (isDiscount == 0) {
                    isDiscount = 1;
                } else {
                    isDiscount = 0;
                }
                tabSelected(priceType, screenType, brandType, isNew, isDiscount);

                refresh();
                break;
            case R.id.tv_reset://重置
                // Brand reset clears every chosen flag and the brands list, then reloads
                // categories through httpCallBack3, which in turn reloads the goods.
                ll_brand.setVisibility(View.GONE);
                brandType = 0;
                tabSelected(priceType, screenType, brandType, isNew, isDiscount);
                for (int i = 0; i < BrandChoiceList.size(); i++) {
                    BrandChoiceList.get(i).setChoice(false);
                }
                BrandChoiceAdapter.notifyDataSetChanged();
                brands.clear();
                // When opened for a brand, the category from the intent is dropped as well, so
                // httpCallBack3 does not choose it again and the goods are no longer limited to
                // it.
                if (brandIds > 0) {//点击几个品牌跳转过来
                    cateIdToReselect = 0L;
                    cateIds = 0L;
                    TwoClassifyAType = 0;
                    tabSelected2(sortTab(), priceType, screenType, TwoClassifyAType, brandType);
                    Api.httpTwoClassify(httpCallBack3, firstCateId, name, cateIds, ListTransformationString.stringComma(brands));

                } else {
                    // Otherwise only the brand filter is cleared, and the current category stays
                    // in cateIdToReselect to be chosen again.
                    Api.httpTwoClassify(httpCallBack3, firstCateId, name, cateIds, ListTransformationString.stringComma(brands));
                }
                break;
            case R.id.tv_define://确定
                // brands is rebuilt from the chips' flags; with nothing chosen a toast is shown
                // and the method returns with the panel still open and nothing reloaded.
                brands.clear();
                for (BrandListBean.BrandList b : this.BrandChoiceList) {
                    if (b.isChoice()) {
                        brands.add("" + b.getId());
                    }
                }
                if (brands.size() <= 0) {
                    AppUtils.showToast(this, "请选择品牌");
                    return;
                }
                ll_brand.setVisibility(View.GONE);
                // brandType 1 makes the brand tab show as chosen.
                brandType = 1;
                tabSelected(priceType, screenType, brandType, isNew, isDiscount);
                // Goods are reloaded by httpCallBack3 once the categories for the new brands
                // arrive.
                Api.httpTwoClassify(httpCallBack3, firstCateId, name, cateIds, ListTransformationString.stringComma(brands));
                break;
            case R.id.ll_bottom://点击下面关闭
                // Tapping below the brand panel closes it without applying the chips; reopening
                // refetches the brands and marks only those already in brands.
                if (ll_brand.getVisibility() == View.VISIBLE) {
                    ll_brand.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_two_stage_reset://二级分类 重置
                ll_two_stage.setVisibility(View.GONE);
                for (int i = 0; i < TwoClassifyList.size(); i++) {
                    TwoClassifyList.get(i).setChoice(false);
                }
                TwoClassifyAdapter.notifyDataSetChanged();
                // 0 removes the category filter. cateIdToReselect is kept equal, so a later
                // httpCallBack3 does not choose the old category again.
                cateIds = 0L;
                cateIdToReselect = cateIds;

                TwoClassifyAType = 0;
                tabSelected2(sortTab(), priceType, screenType, TwoClassifyAType, brandType);
                refresh();
                break;
            case R.id.tv_two_stage_define://二级分类 确定
                // Takes the first chosen category; the chip click handler keeps at most one
                // chosen.
                long chosenCateId = 0;
                for (TwoClassifyBean b : TwoClassifyList) {
                    if (b.isChoice()) {
                        chosenCateId = b.getId();
                        break;
                    }
                }
                // No chosen category means none, so confirm is refused and the panel stays open.
                if (chosenCateId <= 0) {
                    AppUtils.showToast(this, "请选择分类");
                    return;
                }
                // cateIdToReselect follows the new choice, so a later brand change tries to keep
                // this category.
                cateIds = chosenCateId;
                cateIdToReselect = cateIds;
                ll_two_stage.setVisibility(View.GONE);
                TwoClassifyAType = 1;
                tabSelected2(sortTab(), priceType, screenType, TwoClassifyAType, brandType);
                refresh();
                break;
            case R.id.ll_two_stage_bottom://二级分类 点击下面关闭
                // Tapping below the category panel closes it without applying the chosen chip.
                if (ll_two_stage.getVisibility() == View.VISIBLE) {
                    ll_two_stage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows the spinner, resets page to 1 and sends every current filter; httpGoodsList replaces
     * the old items when the response arrives.
     */
    private void refresh() {
        refreshLyt.setRefreshing(true);
        page = 1;
        Api.httpGoods(name, cateIds, page, queryType, minPrice, maxPrice, brands, isNew, isDiscount, firstCateId, httpGoodsList);
    }

    /**
     * Maps queryType to its tab: 1 gives tv_sale, 2 or 3 gives tv_price, anything else tv_praise;
     * with queryType 0, tabSelected2 deselects tv_praise again, so no sort tab stays highlighted.
     */
    private TextView sortTab() {
        if (queryType == 1) {
            return tv_sale;
        } else if (queryType == 2 || queryType == 3) {
            return tv_price;
        }
        return tv_praise;
    }

    /**
     * Redraws the price icon, price-range tab, brand tab and the new and promotion buttons from
     * the given values, starting each from its unselected look; the sort tabs are left alone.
     */
    private void tabSelected(int priceType, int screenType, int brandType, int isNew, int isDiscount) {
        Drawable bt_arrow_down_1 = ContextCompat.getDrawable(this, R.mipmap.img_botton_1);
        Drawable bt_arrow_down_2 = ContextCompat.getDrawable(this, R.mipmap.img_botton_2);
        // Each drawable gets bounds from its own minimum size because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        bt_arrow_down_1.setBounds(0, 0, bt_arrow_down_1.getMinimumWidth(), bt_arrow_down_1.getMinimumHeight());
        bt_arrow_down_2.setBounds(0, 0, bt_arrow_down_2.getMinimumWidth(), bt_arrow_down_2.getMinimumHeight());
        iv_screen.setBackgroundResource(R.mipmap.price_range_choice1);
        bt_brand.setCompoundDrawables(null, null, bt_arrow_down_1, null);
        tv_screen.setSelected(false);
        bt_brand.setSelected(false);
        if (priceType == 0) {
            iv_price.setBackgroundResource(R.mipmap.price_default);
        } else if (priceType == 2) {
            iv_price.setBackgroundResource(R.mipmap.price_top);
        } else if (priceType == 3) {
            iv_price.setBackgroundResource(R.mipmap.price_botton);
        }

        if (screenType == 1) {
            tv_screen.setSelected(true);
            iv_screen.setBackgroundResource(R.mipmap.price_range_choice2);
        }
        if (brandType == 1) {
            bt_brand.setSelected(true);
            bt_brand.setCompoundDrawables(null, null, bt_arrow_down_2, null);
        }
        bt_new_products.setSelected(false);
        bt_promotion.setSelected(false);
        if (isNew == 1) {
            bt_new_products.setSelected(true);
        }
        if (isDiscount == 1) {
            bt_promotion.setSelected(true);
        }
    }

    /**
     * Makes tab the only highlighted sort tab, then redraws the price icon, price-range icon and
     * the brand and category arrows from the given values; the new and promotion buttons are not
     * changed.
     */
    private void tabSelected2(TextView tab, int priceType, int screenType, int TwoClassifyAType, int brandType) {
        Drawable bt_arrow_down_1 = ContextCompat.getDrawable(this, R.mipmap.img_botton_1);
        Drawable bt_arrow_down_2 = ContextCompat.getDrawable(this, R.mipmap.img_botton_2);
        bt_arrow_down_1.setBounds(0, 0, bt_arrow_down_1.getMinimumWidth(), bt_arrow_down_1.getMinimumHeight());
        bt_arrow_down_2.setBounds(0, 0, bt_arrow_down_2.getMinimumWidth(), bt_arrow_down_2.getMinimumHeight());


        tv_sale.setSelected(false);
        tv_price.setSelected(false);
        tv_praise.setSelected(false);
        bt_two_stage.setSelected(false);

        tab.setSelected(true);
        // queryType 0 means no sort, so a sales or praise tab passed in is deselected again;
        // tv_price is not covered because the price tab never sets 0.
        if (queryType == 0) {
            tv_sale.setSelected(false);
            tv_praise.setSelected(false);
        }

        iv_screen.setBackgroundResource(R.mipmap.price_range_choice1);
        bt_brand.setCompoundDrawables(null, null, bt_arrow_down_1, null);
        bt_two_stage.setCompoundDrawables(null, null, bt_arrow_down_1, null);
        // The price icon is reset first so a priceType other than 0, 2 or 3 shows the default.
        iv_price.setBackgroundResource(R.mipmap.price_default);
        if (priceType == 0) {
            iv_price.setBackgroundResource(R.mipmap.price_default);
        } else if (priceType == 2) {
            iv_price.setBackgroundResource(R.mipmap.price_top);
        } else if (priceType == 3) {
            iv_price.setBackgroundResource(R.mipmap.price_botton);
        }

        if (screenType == 1) {
            tv_screen.setSelected(true);
            iv_screen.setBackgroundResource(R.mipmap.price_range_choice2);
        }
        if (brandType == 1) {
            bt_brand.setSelected(true);
            bt_brand.setCompoundDrawables(null, null, bt_arrow_down_2, null);
        }
        if (TwoClassifyAType == 1) {
            bt_two_stage.setSelected(true);
            bt_two_stage.setCompoundDrawables(null, null, bt_arrow_down_2, null);
        }
    }


    /**
     * Handles every goods page response, from refresh and from load-more alike.
     */
    HttpCallBack httpGoodsList = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner is stopped both here and in onError, so it stops whether the request
            // succeeds or fails.
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
            BaseBean<BaseListBean<GoodslistBean>> responseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BaseListBean<GoodslistBean>>>() {
            }.getType());
            if (responseBean.getCode() == 0) {
                // Page 1 replaces the list and later pages append; page is advanced after every
                // successful response, including an empty one.
                if (page == 1) {
                    goodsList.clear();
                }
                page++;
                total = responseBean.getData().getTotal();
                if (responseBean.getData() != null && responseBean.getData().getList().size() > 0) {
                    goodsList.addAll(responseBean.getData().getList());
                }
                goodsAdapter.notifyDataSetChanged();
                // An empty result hides the list and shows the placeholder ll_top_default.
                if ( goodsList.size() > 0) {
                    rv_goods.setVisibility(View.VISIBLE);
                    ll_top_default.setVisibility(View.GONE);
                } else {
                    ll_top_default.setVisibility(View.VISIBLE);
                    rv_goods.setVisibility(View.GONE);
                }
                // Load-more ends once the list holds total items: with total 25 and, say, 10 items
                // a page, the third response brings the size to 25 and loadMoreEnd stops further
                // requests, with false leaving the end-of-list view shown.
                if (goodsList.size() >= total) {
                    goodsAdapter.loadMoreEnd(false);
                } else {
                    goodsAdapter.loadMoreComplete();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
        }
    };

    /**
     * Fills the brand panel when the user opens it; chips whose id appears in brands are marked
     * chosen, so confirmed brands stay marked after a refetch, and the panel opens only for a
     * non-empty list.
     */
    HttpCallBack httpBrandList = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<BrandListBean> responseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BrandListBean>>() {
            }.getType());
            if (responseBean.getCode() == 0) {
                if (responseBean.getData() != null && responseBean.getData().getBrandList().size() > 0) {
                    BrandChoiceList.clear();

                    BrandChoiceList.addAll(responseBean.getData().getBrandList());
                    try {
                        if (brands != null && brands.size() > 0) {
                            for (int i = 0; i < BrandChoiceList.size(); i++) {
                                for (int j = 0; j < brands.size(); j++) {
                                    // Ids are compared as text because brands stores them as
                                    // strings.
                                    if (brands.get(j).toString().equals(String.valueOf(BrandChoiceList.get(i).getId()))) {
                                        BrandChoiceList.get(i).setChoice(true);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BrandChoiceAdapter.notifyDataSetChanged();
                    ll_brand.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
        }
    };


    //分类的品牌列表
    HttpCallBack httpBrandList2 = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            // Start-up brand load for an activity opened for a brand: fills the panel's list,
            // marks the brand equal to brandIds and sets brandType 1 so the brand tab shows as
            // chosen, without opening the panel.
            super.onSuccess(result);
            BaseBean<BrandListBean> responseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<BrandListBean>>() {
            }.getType());
            if (responseBean.getCode() == 0) {
                if (responseBean.getData() != null && responseBean.getData().getBrandList().size() > 0) {
                    BrandChoiceList.clear();

                    BrandChoiceList.addAll(responseBean.getData().getBrandList());
                    for (int i = 0; i < BrandChoiceList.size(); i++) {
                        // longValue() is needed because both sides are Long objects, and == on
                        // them would compare references rather than values.
                        if (brandIds.longValue() == BrandChoiceList.get(i).getId().longValue()) {
                            BrandChoiceList.get(i).setChoice(true);
                            break;
                        }
                    }
                    BrandChoiceAdapter.notifyDataSetChanged();
                    brandType = 1;
                    tabSelected(priceType, screenType, brandType, isNew, isDiscount);

                    return;
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();

        Api.httpShoppingNum(httpShoppingNum);
    }

    @Override
    protected void setStatusBarFullTransparent() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle eventBundle) {
        // Types 38 and 32 reload the goods, types 17, 18 and 32 refetch the cart count, type 1
        // applies a price range and type 113 follows a quantity edit.
        switch (eventBundle.getType()) {
            case 38:
                refresh();
                break;
            case 17:
                Api.httpShoppingNum(httpShoppingNum);
                break;
            case 18:
                Api.httpShoppingNum(httpShoppingNum);
                break;
            case 32:
                refresh();
                Api.httpShoppingNum(httpShoppingNum);
                break;
            case 1://价格区间筛选
                // Both bounds equal to -1 clear the range; otherwise the event's values become the
                // Double bounds, so min 50 and max 200 give minPrice 50.0 and maxPrice 200.0 and
                // highlight the price-range tab.
                if (eventBundle.getMaX() == -1 && eventBundle.getMin() == -1) {
                    screenType = 0;//0为默认，1为选择过的选中状态，1为价格筛选的状态
                    tabSelected(priceType, screenType, brandType, isNew, isDiscount);
                    minPrice = null;
                    maxPrice = null;
                } else {
                    screenType = 1;//0为默认，1为选择过的选中状态，1为价格筛选的状态
                    tabSelected(priceType, screenType, brandType, isNew, isDiscount);
                    minPrice = (double) eventBundle.getMin();
                    maxPrice = (double) eventBundle.getMaX();
                }
                KeyUtils.hideKeyboard(CommodityListActivity.this);
                refresh();
                break;
            case 113:
                EditGoodCountData data = (EditGoodCountData) eventBundle.getText();
                if (data != null) {
                    // Edit type 3 only redraws the rows from goodsList; any other edit reloads
                    // from page 1, and a null payload is ignored.
                    if (data.getType() == 3) {
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        refresh();
                    }
                }

                break;
        }
    }

    HttpCallBack httpShoppingNum = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<ShoppingNumBean> responseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ShoppingNumBean>>() {
            }.getType());
            if (responseBean.getCode() == 0) {
                if (responseBean.getData() != null) {
                    // A count of zero or less hides the badge instead of showing 0.
                    if (responseBean.getData().getCount() <= 0) {
                        tv_count.setVisibility(View.GONE);
                    } else {
                        tv_count.setText("" + responseBean.getData().getCount());
                        tv_count.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };
    HttpCallBack httpCallBack2 = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        // Start-up category load: replaces TwoClassifyList, marks the category equal to cateIds
        // and highlights the category tab without reloading the goods; a successful empty reply
        // still clears the list.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
            BaseBean<List<TwoClassifyBean>> responseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<TwoClassifyBean>>>() {
            }.getType());
            if (responseBean.getCode() == 0) {
                TwoClassifyList.clear();
                if (responseBean.getData() != null && responseBean.getData().size() > 0) {
                    TwoClassifyList.addAll(responseBean.getData());

                    for (int i = 0; i < TwoClassifyList.size(); i++) {
                        // Only the first match is marked; if none matches, cateIds is left as it
                        // is and the category tab stays unhighlighted.
                        if (cateIds.longValue() == TwoClassifyList.get(i).getId().longValue()) {
                            TwoClassifyList.get(i).setChoice(true);
                            TwoClassifyAType = 1;
                            tabSelected2(sortTab(), priceType, screenType, TwoClassifyAType, brandType);
                            break;
                        }
                    }

                }

                TwoClassifyAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
        }
    };
    /**
     * Reloads the category list after the brand filter changes, because the categories offered
     * depend on the brands. The category in cateIdToReselect is chosen again if the new list still
     * holds it. Either way the goods list is reloaded at the end, so brand reset and brand confirm
     * refresh the goods only through this callback.
     */
    HttpCallBack httpCallBack3 = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
            BaseBean<List<TwoClassifyBean>> responseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<List<TwoClassifyBean>>>() {
            }.getType());
            if (responseBean.getCode() == 0) {
                TwoClassifyList.clear();
                // flag records whether cateIdToReselect is still among the categories offered for
                // the new brands.
                boolean flag = false;
                if (responseBean.getData() != null && responseBean.getData().size() > 0) {
                    TwoClassifyList.addAll(responseBean.getData());
                    for (int i = 0; i < TwoClassifyList.size(); i++) {
                        if (cateIdToReselect.longValue() == TwoClassifyList.get(i).getId().longValue()) {
                            TwoClassifyList.get(i).setChoice(true);
                            TwoClassifyAType = 1;
                            tabSelected2(sortTab(), priceType, screenType, TwoClassifyAType, brandType);
                            flag = true;
                            break;
                        }
                    }

                }
                // When the remembered category is missing, the category filter is dropped so the
                // following refresh is not limited to it, while cateIdToReselect itself is kept.
                if (!flag) {
                    cateIds = 0L;
                    TwoClassifyAType = 0;
                    tabSelected2(sortTab(), priceType, screenType, TwoClassifyAType, brandType);
                }

                TwoClassifyAdapter.notifyDataSetChanged();
                // Reloads with the updated cateIds and brands; a failed request or a nonzero code
                // skips this, so the goods are not reloaded then.
                refresh();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        EventBus.getDefault().unregister(this);
    }

}
