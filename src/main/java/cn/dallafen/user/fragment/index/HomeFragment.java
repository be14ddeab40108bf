/*
 * Builds the home screen of a shop app inside a lazily loaded fragment: two inflated header
 * layouts are stacked into lly_main, and their grids, banners, countdowns and category row are
 * bound to list fields that the HTTP callbacks clear and refill. initData first requests
 * httpAppInit for fees and the city list (httpCallBack2), then resolves a city through
 * locationTask and httpGetCurrentLocation (httpCallBacks), which ends in onRefresh. onRefresh
 * calls httpIndex; its callback fills the top sections through addHeadViews and then chains
 * httpIndexMore, whose callback fills the product grids in addViewDown. The chosen city and fee
 * values are written to static CommonParam fields, and EventBus events switch the city, refresh
 * the page or suppress the advert popup.
 */
package cn.dallafen.user.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.CollectGoodZoneActivity;
import cn.dallafen.user.activity.CouponsActivity;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.HotGoodsActivity;
import cn.dallafen.user.activity.MoreGoodsActivity;
import cn.dallafen.user.activity.QiangGoodsActivity;
import cn.dallafen.user.activity.RecommendGoodsActivity;
import cn.dallafen.user.activity.SearchActivityNew;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.home.MyFaBiaoActivity;
import cn.dallafen.user.activity.home.PrivateOrderActivity;
import cn.dallafen.user.activity.home.QCodeActivity;
import cn.dallafen.user.activity.home.TTTopMessageActivity;
import cn.dallafen.user.activity.home.TianTianDaiActivity;
import cn.dallafen.user.activity.home.ZhaoGongRenActivity;
import cn.dallafen.user.activity.home.ZhaoHuoGanAcyivity;
import cn.dallafen.user.activity.home.ZhaoWuJinActivity;
import cn.dallafen.user.activity.newbase.LiveVideoBean;
import cn.dallafen.user.activity.newbase.VideoShareBean;
import cn.dallafen.user.activity.newpage.ButtonUtils;
import cn.dallafen.user.activity.newpage.LiveListActivity;
import cn.dallafen.user.activity.self.BrandAllActivity;
import cn.dallafen.user.adapter.FirstCateAdapter2;
import cn.dallafen.user.adapter.HomeBannerAdapter;
import cn.dallafen.user.adapter.HomeMidBannerAdapter;
import cn.dallafen.user.adapter.HotGoodsAdapter;
import cn.dallafen.user.adapter.PPItemAdapter;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseLazyFragment;
import cn.dallafen.user.bean.GetAdvDialogBean;
import cn.dallafen.user.bean.HomePageDownMoreBean;
import cn.dallafen.user.bean.QCodeBean;
import cn.dallafen.user.bean.SelectAreaEvent;
import cn.dallafen.user.bean.jsonbean.AppBean;
import cn.dallafen.user.bean.jsonbean.GetCurrentLocationBean;
import cn.dallafen.user.bean.jsonbean.HomeBean;
import cn.dallafen.user.bean.jsonbean.HomePageDownBean;
import cn.dallafen.user.bean.jsonbean.HomePageUpBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.huanxin.utils.SharedPreferencesUtils;
import cn.dallafen.user.rongyun.activity.RoomInfoActivity;
import cn.dallafen.user.rongyun.model.ChatroomInfo;
import cn.dallafen.user.rongyun.model.RoleType;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ClickUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.DateUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.ImageUtil;
import cn.dallafen.user.util.JumpTool;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.LocationUtils;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.PagingScrollHelper;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.AutoSwitchTextV;
import cn.dallafen.user.view.IconHintView;
import cn.dallafen.user.view.RollingView;
import cn.dallafen.user.view.ScrollTextViewLayout;
import cn.dallafen.user.view.SmartScrollView;
import cn.dallafen.user.view.SnapUpCountDownTimerView3;
import cn.dallafen.user.view.SnapUpCountDownTimerView4;
import cn.dallafen.user.view.WindowUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garvorio.EasySideBarBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.beta.Beta;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.uuch.adlibrary.transformer.DepthPageTransformer;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The interfaces route permission results, clicks on the header views, adapter load-more requests,
 * top and bottom edge events from the SmartScrollView, and pull-to-refresh into this one fragment,
 * so every entry point below shares the same fields (pageNo, type, the bean lists and the
 * adapters).
 */
public class HomeFragment extends BaseLazyFragment implements EasyPermissions.PermissionCallbacks, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SmartScrollView.ISmartScrollChangedListener, SwipeRefreshLayout.OnRefreshListener {
    ImageView btnKefu;
    EditText edtSearch;
    ImageView tvScan;
    LinearLayout tvArea;
    /**
     * Page-size threshold for the "you may like" list in httpCallBackMorePro: a first page with
     * fewer than 20 items turns load-more off, and on later pages an adapter holding fewer than 20
     * items ends loading without the "no more data" footer.
     */
    private static final int PAGE_SIZE = 20;
    HotGoodsAdapter hotGoodsAdapter;
    HotGoodsAdapter newGoodsAdapter;
    HotGoodsAdapter hotXListAdapter;
    HotGoodsAdapter boutiqueHListAdapter;
    HotGoodsAdapter smallWListAdapter;
    HotGoodsAdapter clearStockListAdapter;
    HotGoodsAdapter toolGoodsAdapter;
    PPItemAdapter ppItemAdapter;
    HomeBannerAdapter homeBannerAdapter;
    HomeBannerAdapter homeBannerAdapter2;
    /**
     * One-based page index for httpIndexMoreProduct; onRefresh resets it to 1, and each load-more
     * trigger adds 1 before the request, so the first extra request asks for page 2.
     */
    int pageNo = 1;
    /**
     * Parsed city list from the most recent app-init or city-choice response; replaced as a whole
     * by httpCallBack2 and CityChoice, and passed to the area pickers.
     */
    ArrayList<AppBean.City> city = new ArrayList<>();
    /**
     * Cities gathered from the city responses; httpCallBack2 appends only cities whose isOpenUp()
     * is true, CityChoice appends every city, and neither clears the list first.
     */
    ArrayList<AppBean.City> cityEd = new ArrayList<>();
    private Gson gson = new Gson();
    private RelativeLayout ll_live;
    private LinearLayout ll_live_type;
    private GifImageView iv_live_type;
    private TextView tv_live_type;
    private ImageView iv_live;
    /**
     * Request code for the QR capture screen started by cameraTask; its result is parsed in
     * onActivityResult into a shop id and a source id.
     */
    public static final int REQUEST_CODE = 111;
    /**
     * Request code for picking an image to scan; onActivityResult decodes the chosen image with
     * CodeUtils.analyzeBitmap and shows the text in a toast.
     */
    public static final int REQUEST_IMAGE = 112;
    /**
     * Raw city JSON string as returned by app init, kept unparsed so gotoAreaSelect can store it
     * under the CITYLIST preference key.
     */
    private String origCityList;
    /**
     * Raw city JSON string from the city-choice request, stored by gotoAreaSelect2 under the same
     * CITYLIST key, so whichever of the two runs last wins.
     */
    private String origCityList2;
    private float density;
    private AutoSwitchTextV autoSwitchTextV;
    private ScrollTextViewLayout mutiScrollText;
    /**
     * Article list for the rolling headline view; httpCallBack refills it before calling
     * addHeadViews, which hands it to autoSwitchTextV, so the refill must happen first.
     */
    private List<HomePageUpBean.HomeData.Articles> titles = new ArrayList<>();
    private LinearLayout lly_search, lly_collects;
    LinearLayout layoutTTTop, layZhaohuo, layGongR, layTTD, layWuJin;
    private RelativeLayout lly_coupons, llyt_recommend, llyt_remenshangpin;
    ImageView imgIv;
    private PopupWindow DiscountPop;
    private TextView tv_collect_time_1, tv_collect_time_2, tv_collect_time_3, tv_collect_timeshow_1,
            tv_collect_timeshow_2, tv_collect_timeshow_3, tv_collect_timeshow_end1, tv_collect_timeshow_end2, tv_collect_timeshow_end3;
    private SnapUpCountDownTimerView4 sCountDown_coll_1, sCountDown_coll_2, sCountDown_coll_3;
    private RelativeLayout rl_coll_1, rl_coll_2, rl_coll_3, rl_left_1, rl_right_1, rl_left_2, rl_right_2,
            rl_left_3, rl_right_3;
    private TextView tv_collect_1, tv_collect_2, tv_collect_3;
    private ImageView iv_collect_showleft_1, iv_collect_showright_1, iv_collect_showleft_2, iv_collect_showright_2,
            iv_collect_showleft_3, iv_collect_showright_3;

    TextView tvLocation;

    /**
     * Maps a city's display text to its id; null until httpCallBack2 or CityChoice succeeds, and
     * the SelectAreaEvent handler falls back to the default city while it is null or empty.
     */
    private Map<String, String> cityMap;
    private Map<String, String> cityEdMap;
    List<HomePageUpBean.HomeData.Banners> bannersList = new ArrayList<>();
    List<HomePageUpBean.HomeData.MiddleBanners> bannersMidList = new ArrayList<>();
    List<HomeBean.Banners> bannersList2 = new ArrayList<>();
    /**
     * Categories currently shown in the five-column grid; it is the collapsed or expanded view of
     * firstCateListOld and is the list the adapter and the item-click handler index into.
     */
    List<HomePageUpBean.HomeData.FirstCate> firstCateList = new ArrayList<>();
    /**
     * Full category list from the last home response; the expand/collapse toggle rebuilds
     * firstCateList from it, so it must stay complete while firstCateList is trimmed.
     */
    List<HomePageUpBean.HomeData.FirstCate> firstCateListOld = new ArrayList<>();
    LocationUtils locationUtils;
    /**
     * City name shown in the location label and passed to the area picker as the current location;
     * starts as the fallback city and is overwritten by location, picker and server results.
     */
    String cityNameLoc = "合肥市";
    private boolean cityLocatonSwitch = true;
    private HomeMidBannerAdapter homeMidBannerAdapter;
    View view;
    FirstCateAdapter2 firstCateAdapter2;
    private RelativeLayout rlZhank;
    /**
     * True while the category grid is collapsed to at most 10 entries; the toggle click expands
     * when true and collapses when false, and httpCallBack resets it to true on every refresh.
     */
    private boolean ZHANKAI_TAG = true;
    /**
     * State of the first group-buy slot read by its click handlers at click time: 1 means ended
     * (toast), 2 means not started (toast), 3 means running (opens the product); 0 before
     * addHeadViews runs does nothing on click.
     */
    private int TAG_JICAI_1 = 0;
    private int TAG_JICAI_2 = 0;
    private int TAG_JICAI_3 = 0;
    List<HomePageDownBean.HomePageDowmData.NewProducts> hotGoodsBeens = new ArrayList<>();
    List<HomePageDownBean.HomePageDowmData.NewProducts> newGoodsBeens = new ArrayList<>();
    List<HomePageDownBean.HomePageDowmData.NewProducts> hotXListBeens = new ArrayList<>();
    List<HomePageDownBean.HomePageDowmData.NewProducts> boutiqueHListBeens = new ArrayList<>();
    List<HomePageDownBean.HomePageDowmData.NewProducts> smallWListBeens = new ArrayList<>();
    List<HomePageDownBean.HomePageDowmData.NewProducts> clearStockListBeens = new ArrayList<>();
    List<HomePageDownBean.HomePageDowmData.NewProducts> toolGoodsBeens = new ArrayList<>();
    List<HomePageUpBean.HomeData.Brand> brandList = new ArrayList<>();
    private LinearLayout mlly_main;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SmartScrollView scroll_view_home;
    ImageView imgQiang1, imgQiang2, imgQiang3;
    private ImageView iv_jieshu_1;
    private ImageView iv_jieshu_2;
    private ImageView iv_jieshu_3;
    private int CATE_HOME_TYPE = 0;
    private RecyclerView hotRecyclerView;
    /**
     * Attached to the category grid in setHeadView; httpCallBack calls scrollToPosition(0) after
     * refilling categories so a refresh starts from the first page of the grid.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    ImageView imgPingPai, imgFBXJ, imgPrivateOrder;//品牌
    /**
     * Per-slot flags for the three rush-buy images: true while the slot's end time is still ahead,
     * false once it has passed, read when the image is clicked.
     */
    private boolean clcikType1 = true, clcikType2 = true, clcikType3 = true;
    private final String[] mIndexItems = {"推荐", "开通"};
    /**
     * Holds the last live-video response handled by httpLiveVideo; its branch for a missing play
     * address reads share fields from this field rather than from the new response.
     */
    private LiveVideoBean liveVideoDetailsBean = new LiveVideoBean();
    SnapUpCountDownTimerView3 snapUpCountDownTimerView1, snapUpCountDownTimerView2, snapUpCountDownTimerView3;
    private String cityNameLocPrior = "";//跳转进来的城市name，优先定位该城市
    private int cityIdsPrior = -1;  //跳转进来的城市id
    /**
     * Single-entry list handed to AdManager; rebuilt on each successful advert response.
     */
    private ArrayList<AdInfo> advList;

    private ImageView ivToTop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        // Views from the fragment layout; initData later uses mSwipeRefreshLayout and mlly_main,
        // so initView has to run before it.
        mlly_main = (LinearLayout) findView(R.id.lly_main);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeLayout);
        scroll_view_home = (SmartScrollView) findView(R.id.scroll_view_home);
        btnKefu = (ImageView) findView(R.id.imgKefu);
        edtSearch = (EditText) findView(R.id.edtSearch);
        ivToTop = (ImageView) findView(R.id.iv_totop);
        // Only the customer-service image is wired here; the other click targets live in the
        // inflated headers and are wired in setHeadView.
        initListeners();
        // The scroll view reports top and bottom hits to onScrolledToTop and onScrolledToBottom,
        // which is how the "you may like" list pages in while nested inside the scroll view.
        scroll_view_home.setScanScrollChangedListener(this);

        // The back-to-top button scrolls the outer scroll view, not any of the inner
        // RecyclerViews, because those have nested scrolling turned off and scroll along with it.
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_view_home.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        try {
            // The popup is shown when StringUtils.isEmpty2 reports the stored flag empty; event
            // 4114 stores "1", which skips the popup on the next onCreate only, because the flag
            // is reset to "" right after.
            if (StringUtils.isEmpty2((String) Hawk.get("DisplayPop"))) {
                popAdvertiseWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If reading the flag throws, for example when the stored value is not a String and
            // the cast fails, the popup is still shown.
            popAdvertiseWindow();
        }
        // Resetting to "" after the check means the suppression set by event 4114 lasts for
        // exactly one creation of this fragment.
        Hawk.put("DisplayPop", "");
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus and stops the headline auto-switch; the catch keeps any
        // failure from escaping, such as autoSwitchTextV still being null when setHeadView never
        // ran.
        super.onDestroyView();
        try {
            EventBus.getDefault().unregister(this);
            autoSwitchTextV.stopAutoSwitch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the advert dialog and shows it with AdManager; the click target comes from the
     * response's link type, and the dialog is dismissed after any image click.
     */
    private void popAdvertiseWindow() {
        // The callback is created with the current activity, so this must run while the fragment
        // is attached; it is called from onCreate and again after each city change.
        Api.httpGetDialog(new HttpCallBack(getActivity(), true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("httpGetDialog", result);
                GetAdvDialogBean getAdvDialogBean = ParserUtil.fromJson(result, new TypeToken<GetAdvDialogBean>() {
                }.getType());
                // Only a response code of 0 shows the dialog; any other code leaves the screen
                // without a popup.
                if (getAdvDialogBean.getCode() == 0) {
                    String imgUrl = getAdvDialogBean.getData().getImage();
                    advList = new ArrayList<>();
                    AdInfo adInfo = new AdInfo();
                    adInfo.setActivityImg(imgUrl);
                    advList.add(adInfo);
                    // One page built from the response image; overScreen, the depth page
                    // transformer, padding 100 and a width-to-height ratio of 0.4 set the dialog's
                    // look.
                    final AdManager adManager = new AdManager(getActivity(), advList);
                    adManager.setOverScreen(true)
                            .setPageTransformer(new DepthPageTransformer());
                    adManager.setPadding(100).setWidthPerHeight(0.4f);
                    adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
                        @Override
                        public void onImageClick(View view, AdInfo advInfo) {
                            // Link types 1 to 8 each open a different screen: 1 hot goods, 2
                            // coupons, 3 rush buys, 4 to 6 MoreGoodsActivity with type 1, 2 or 3,
                            // 7 the shop web page for shopId, 8 recommended goods; any other value
                            // opens nothing but still dismisses.
                            switch (getAdvDialogBean.getData().getLinkType()) {
                                case 1:
                                    startActivity(new Intent(getActivity(), HotGoodsActivity.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(getActivity(), CouponsActivity.class));
                                    break;
                                case 3:
                                    startActivity(new Intent(getActivity(), QiangGoodsActivity.class));
                                    break;
                                case 4:
                                    startActivity(new Intent(getActivity(), MoreGoodsActivity.class).putExtra("type", 1));
                                    break;
                                case 5:
                                    startActivity(new Intent(getActivity(), MoreGoodsActivity.class).putExtra("type", 2));
                                    break;
                                case 6:
                                    startActivity(new Intent(getActivity(), MoreGoodsActivity.class).putExtra("type", 3));
                                    break;
                                case 7:
                                    //店铺
                                    JumpTool.BusinessWeb(getActivity(), getAdvDialogBean.getData().getShopId());
                                    break;
                                case 8:
                                    //跳转推荐
                                    startActivity(new Intent(getActivity(), RecommendGoodsActivity.class));
                                    break;
                            }
                            // Dismissing after the switch means the dialog closes whether or not
                            // the link type matched a case.
                            adManager.dismissAdDialog();
                        }
                    })
                            .setOnCloseClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .showAdDialog(-12);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private RecyclerView recycle_more;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSubscriber(SelectAreaEvent event) {
        String cityName = event.getCityName();
        String cityIds = event.getCityIds();

        // An empty city name is ignored entirely: no label change, no requests, no popup.
        if (!StringUtils.isEmpty(cityName)) {
            // With a usable cityMap the event's name and id are taken as given; Integer.valueOf
            // throws NumberFormatException if the event carries a non-numeric id string.
            if (cityMap != null) {
                if (!cityMap.isEmpty()) {
                    String s = cityMap.get(cityName);
                    cityNameLoc = cityName;
                    CommonParam.city = cityName;
                    // The id is written to CommonParam.cityIds, which is the value
                    // httpGetCurrentLocation receives, so the location request that follows asks
                    // about this city.
                    CommonParam.cityIds = Integer.valueOf(cityIds);
                    Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
                    Api.httpAppInit(httpCallBack2);
                    Log.e("httpCallBacks1", "1");
                } else {
                    // Without a city map yet (no city response has arrived), the fallback city
                    // name and the fixed id 340100 are used instead of the event's values.
                    cityNameLoc = "合肥市";
                    CommonParam.city = "合肥市";
                    CommonParam.cityId = 340100;
                    Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
                    Api.httpAppInit(httpCallBack2);
                    Log.e("httpCallBacks2", "2");
                }

            } else {
                cityNameLoc = "合肥市";
                CommonParam.city = "合肥市";
                CommonParam.cityId = 340100;
                Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
                Api.httpAppInit(httpCallBack2);
                Log.e("httpCallBacks3", "3");
            }
            // The label is set after all three branches, so it always matches cityNameLoc as just
            // chosen.
            tvLocation.setText(cityNameLoc);
            // Event 98 carries an empty payload; the subscribers for it are elsewhere.
            EventBus.getDefault().post(new EventTypeBundle(98, ""));

            // The advert dialog is requested again after every accepted city change.
            popAdvertiseWindow();
        }
    }

    /**
     * Only the customer-service button needs the fragment as its listener at this point; the rest
     * are set once the headers are inflated.
     */
    private void initListeners() {
        btnKefu.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Asks Bugly's Beta module for an upgrade check, with both flags false.
        Beta.checkUpgrade(false, false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(1, 159, 232));
        // The spinner is turned on before any data request; the success and error paths of the
        // callbacks turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        initAdapter();
        setHeadView();
        // App init runs first so fees and the city map are usually in place before the location
        // result triggers a refresh; both are asynchronous, so the order of their replies is not
        // fixed.
        Api.httpAppInit(httpCallBack2);
        // Optional city passed by the launching activity; a missing cityIds extra leaves
        // cityIdsPrior at -1, which makes locationTask use device location instead.
        cityNameLocPrior = getActivity().getIntent().getStringExtra("cityNameLoc");
        cityIdsPrior = getActivity().getIntent().getIntExtra("cityIds", -1);
        locationTask();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inflates the two header layouts, appends them to lly_main in order (banner block first, then
     * the head block with live entry, activities and product grids), and wires every view in them
     * to its list, adapter or click action.
     */
    private void setHeadView() {
        // The banner block holds the search box, the location label, the scan and area buttons,
        // the top banner and the category grid.
        View bannerView = Finder.inflate(getActivity(), R.layout.view_home_banner);
        EditText edtSearch2 = (EditText) Finder.find(bannerView, R.id.edtSearch2);
        lly_search = (LinearLayout) Finder.find(bannerView, R.id.lly_search);
        // Enter on the search box opens SearchActivityNew with the typed text as "name"; empty
        // input only shows a toast.
        edtSearch2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read from v before the field is cleared, so the intent gets the
                // typed value, not the emptied one.
                if (TextUtils.isEmpty(v.getText().toString())) {
                    AppUtils.showToast(getContext(), "输入内容不能为空");
                } else {
                    KeyUtils.hideKeyboard(getContext());
                    Intent intent = new Intent(getActivity(), SearchActivityNew.class);
                    intent.putExtra("name", v.getText().toString());
                    edtSearch2.setText("");
                    startActivity(intent);
                }
                // Returning true consumes the editor action in both branches, so the keyboard's
                // default action is not also run.
                return true;
            }
        });
        // Only afterTextChanged does work: lly_search is visible exactly while the field is empty
        // and hidden once anything is typed.
        edtSearch2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    lly_search.setVisibility(View.VISIBLE);
                } else {
                    lly_search.setVisibility(View.GONE);
                }
            }
        });
        RelativeLayout layout = (RelativeLayout) Finder.find(bannerView, R.id.rlyt_1);
        AppUtils.getStatusHeight(getContext());

        // Top banner carousel; it shares bannersList with homeBannerAdapter, which httpCallBack
        // refills.
        RollPagerView header = (RollPagerView) Finder.find(bannerView, R.id.roll_view_pager);
        RecyclerView rcly_class = (RecyclerView) Finder.find(bannerView, R.id.rcly_class);
        // The category adapter is built on firstCateList itself, so the toggle and httpCallBack
        // change what it shows by editing that list and notifying.
        firstCateAdapter2 = new FirstCateAdapter2(firstCateList, getContext());
        // Five columns, so the collapsed view of 10 categories is two full rows.
        rcly_class.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rcly_class.setAdapter(firstCateAdapter2);
        // PagingScrollHelper is attached to the grid so that httpCallBack can reset it with
        // scrollToPosition(0).
        scrollHelper.setUpRecycleView(rcly_class);
        rlZhank = (RelativeLayout) Finder.find(bannerView, R.id.rl_zhankai);
        rlZhank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding copies every entry of firstCateListOld; collapsing keeps the first 10.
                // With 13 categories, one click shows all 13 and the next shows 10 again; with 8,
                // both states show the same 8.
                if (ZHANKAI_TAG == true) {
                    firstCateList.clear();
                    firstCateList.addAll(firstCateListOld);
                    firstCateAdapter2.notifyDataSetChanged();
                    rlZhank.setBackgroundResource(R.drawable.shouqifenlei_btu);
                    ZHANKAI_TAG = false;
                } else {
                    // The list is cleared before refilling in both branches so entries are never
                    // doubled.
                    firstCateList.clear();
                    if (firstCateListOld.size() < 10) {
                        firstCateList.addAll(firstCateListOld);
                    } else {
                        firstCateList.addAll(firstCateListOld.subList(0, 10));
                    }
                    firstCateAdapter2.notifyDataSetChanged();
                    rlZhank.setBackgroundResource(R.drawable.gengduofenlei_btu);
                    ZHANKAI_TAG = true;
                }
            }
        });
        //首页导航跳转
        rcly_class.addOnItemTouchListener(new RecyclerViewClickListener2(getContext(), rcly_class, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A category whose goTo is 2 opens its shop page by shop id; every other category
                // posts event 97 carrying its name passed through StringUtils.avoidNull, for a
                // subscriber elsewhere to act on.
                if (firstCateList.get(position).getGoTo() == 2) {
                    JumpTool.BusinessWeb(getActivity(), firstCateList.get(position).getShopId());
                } else {
                    EventBus.getDefault().post(new EventTypeBundle(97, StringUtils.avoidNull(firstCateList.get(position).getName())));
                }
            }
        }));


        // The hint view uses the two banner indicator drawables; its bottom padding is 8 dp
        // converted to pixels for this device.
        header.setHintView(new IconHintView(getActivity(), R.drawable.banner_yilunbo, R.drawable.banner_weilunbo));
        header.setHintPadding(0, 0, 0, (int) Utils.convertDpToPixel(8, getActivity()));
        // Pages advance every 3000 ms with a 500 ms slide.
        header.setPlayDelay(3000);
        header.setAnimationDurtion(500);
        homeBannerAdapter = new HomeBannerAdapter(getActivity(), bannersList);
        header.setAdapter(homeBannerAdapter);
        // Adding the banner block before the head block fixes their order in lly_main.
        mlly_main.addView(bannerView);
        // tvScan and tvArea are dispatched by onClick through their ids; tvLocation is the label
        // that the location and picker paths update.
        tvScan = (ImageView) Finder.find(bannerView, R.id.tvScan);
        tvArea = (LinearLayout) Finder.find(bannerView, R.id.tvArea);
        tvLocation = (TextView) Finder.find(bannerView, R.id.tv_location);
        tvScan.setOnClickListener(this);
        tvArea.setOnClickListener(this);

        //优惠券与直播
        view = Finder.inflate(getContext(), R.layout.view_home_head);
        // The head block views are looked up from the field view, which addHeadViews reuses later
        // to find its views, so this assignment must happen before any home response arrives.
        ll_live = (RelativeLayout) Finder.find(view, R.id.ll_live);
        iv_live = (ImageView) Finder.find(view, R.id.iv_live);
        ll_live_type = (LinearLayout) Finder.find(view, R.id.ll_live_type);
        tv_live_type = (TextView) Finder.find(view, R.id.tv_live_type);
        iv_live_type = (GifImageView) Finder.find(view, R.id.iv_live_type);
        // AutoSwitchTextV instance that addHeadViews starts and onDestroyView stops.
        autoSwitchTextV = (AutoSwitchTextV) Finder.find(view, R.id.autoView);
        autoSwitchTextV = (AutoSwitchTextV) Finder.find(view, R.id.autoView);
        autoSwitchTextV = (AutoSwitchTextV) Finder.find(view, R.id.autoView);
        autoSwitchTextV = (AutoSwitchTextV) Finder.find(view, R.id.autoView);

        // Appended after the banner block, so it sits below it on the page.
        mlly_main.addView(view);
        // The live image opens the live list screen, independent of the live state shown by the
        // badge.
        iv_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LiveListActivity.class));
            }
        });
        // The eight entry tiles all go through onClick; only the ids decide where each tile leads.
        LinearLayout lly1 = (LinearLayout) Finder.find(view, R.id.lly1);
        lly1.setOnClickListener(this);
        LinearLayout lly2 = (LinearLayout) Finder.find(view, R.id.lly2);
        lly2.setOnClickListener(this);
        LinearLayout lly3 = (LinearLayout) Finder.find(view, R.id.lly3);
        lly3.setOnClickListener(this);
        LinearLayout lly4 = (LinearLayout) Finder.find(view, R.id.lly4);
        lly4.setOnClickListener(this);
        LinearLayout lly5 = (LinearLayout) Finder.find(view, R.id.lly5);
        lly5.setOnClickListener(this);
        LinearLayout lly6 = (LinearLayout) Finder.find(view, R.id.lly6);
        lly6.setOnClickListener(this);
        LinearLayout lly7 = (LinearLayout) Finder.find(view, R.id.lly7);
        lly7.setOnClickListener(this);
        LinearLayout lly8 = (LinearLayout) Finder.find(view, R.id.lly8);
        lly8.setOnClickListener(this);
        lly1.setTag(1);
        lly2.setTag(2);
        lly3.setTag(3);
        lly5.setTag(5);
        lly6.setTag(6);
        lly7.setTag(7);
        lly8.setTag(8);
        // Multi-line scroll text container from the head layout.
        mutiScrollText = (ScrollTextViewLayout) Finder.find(view, R.id.mutil_text_layout);
        imgFBXJ = (ImageView) Finder.find(view, R.id.imgFBXJ);
        imgFBXJ.setOnClickListener(this);
        // "You may like" grid in two columns; this is the list that pages in through load-more and
        // httpCallBackMorePro.
        RecyclerView hotRecyclerView = (RecyclerView) Finder.find(view, R.id.hotList);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        hotGoodsAdapter = new HotGoodsAdapter(hotGoodsBeens, 2);
        hotGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 动画
        hotRecyclerView.setAdapter(hotGoodsAdapter);

        // Starts the loaded-item counter from the adapter's current size, which is 0 here because
        // no data has arrived yet.
        mCurrentCounter = hotGoodsAdapter.getData().size();
        // Nested scrolling is off so this grid scrolls with the outer SmartScrollView instead of
        // on its own; paging is then driven by onScrolledToBottom.
        hotRecyclerView.setNestedScrollingEnabled(false);
        // Asks the adapter to request more when one item is left before the end.
        hotGoodsAdapter.setPreLoadNumber(1);
        // Item clicks look up the product by position in hotGoodsBeens, so that list must stay in
        // step with the adapter's data.
        hotRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", hotGoodsBeens.get(position).getId()));
            }
        });
        getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // New products grid, filled from getNewProducts in addViewDown; items open
        // GoodDetailActivity with the product id.
        RecyclerView newRecyclerView = (RecyclerView) Finder.find(view, R.id.newList);
        newRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        newGoodsAdapter = new HotGoodsAdapter(newGoodsBeens, 2);
        newGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 动画
        newRecyclerView.setAdapter(newGoodsAdapter);
        newRecyclerView.setNestedScrollingEnabled(false);
        newRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", newGoodsBeens.get(position).getId()));
            }
        });
        // Hot sales grid, filled from getHotSells in addViewDown.
        RecyclerView hotXRecyclerView = (RecyclerView) Finder.find(view, R.id.hotXiaoList);
        hotXRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        hotXListAdapter = new HotGoodsAdapter(hotXListBeens, 2);
        hotXListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 动画
        hotXRecyclerView.setAdapter(hotXListAdapter);
        hotXRecyclerView.setNestedScrollingEnabled(false);
        hotXRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", hotXListBeens.get(position).getId()));
            }
        });
        // Boutique grid, filled from getBoutiqueParam in addViewDown.
        RecyclerView boutiqueHRecyclerView = (RecyclerView) Finder.find(view, R.id.boutiqueHomeList);
        boutiqueHRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        boutiqueHListAdapter = new HotGoodsAdapter(boutiqueHListBeens, 2);
        boutiqueHListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 动画
        boutiqueHRecyclerView.setAdapter(boutiqueHListAdapter);
        boutiqueHRecyclerView.setNestedScrollingEnabled(false);
        boutiqueHRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", boutiqueHListBeens.get(position).getId()));
            }
        });
        // Grid filled from getWorkParam in addViewDown.
        RecyclerView smallWRecyclerView = (RecyclerView) Finder.find(view, R.id.smallWList);
        smallWRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        smallWListAdapter = new HotGoodsAdapter(smallWListBeens, 2);
        smallWListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 动画
        smallWRecyclerView.setAdapter(smallWListAdapter);
        smallWRecyclerView.setNestedScrollingEnabled(false);
        smallWRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", smallWListBeens.get(position).getId()));
            }
        });
        // Clearance grid, filled from getCloseStockParam in addViewDown.
        RecyclerView clearStockRecyclerView = (RecyclerView) Finder.find(view, R.id.clearStockList);
        clearStockRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        clearStockListAdapter = new HotGoodsAdapter(clearStockListBeens, 2);
        clearStockListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 动画
        clearStockRecyclerView.setAdapter(clearStockListAdapter);
        clearStockRecyclerView.setNestedScrollingEnabled(false);
        clearStockRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", clearStockListBeens.get(position).getId()));
            }
        });
        // Tool products grid; unlike the grids above it keeps nested scrolling on, and addViewDown
        // does not fill toolGoodsBeens.
        RecyclerView toolRecyclerView = (RecyclerView) Finder.find(view, R.id.toolList);
        toolRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        toolGoodsAdapter = new HotGoodsAdapter(toolGoodsBeens, 2);
        toolGoodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 动画
        toolRecyclerView.setAdapter(toolGoodsAdapter);
        toolRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("id", toolGoodsBeens.get(position).getId()));
            }
        });

        // These layouts and the private-order image are handled in onClick, each opening its own
        // activity.
        layoutTTTop = (LinearLayout) Finder.find(view, R.id.layoutTTTop);
        layoutTTTop.setOnClickListener(this);
        layZhaohuo = (LinearLayout) Finder.find(view, R.id.layZhaohuo);
        layGongR = (LinearLayout) Finder.find(view, R.id.layGongR);
        layWuJin = (LinearLayout) Finder.find(view, R.id.layWuJin);
        layTTD = (LinearLayout) Finder.find(view, R.id.layTTD);
        imgPrivateOrder = (ImageView) Finder.find(view, R.id.imgPrivateOrder);
        layZhaohuo.setOnClickListener(this);
        layGongR.setOnClickListener(this);
        layWuJin.setOnClickListener(this);
        layTTD.setOnClickListener(this);
        imgPrivateOrder.setOnClickListener(this);
        // Brand grid in three columns bound to brandList, which addHeadViews refills on each home
        // response.
        RecyclerView ppRecyclerView = (RecyclerView) Finder.find(view, R.id.shop_rlv);
        ppRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ppItemAdapter = new PPItemAdapter(brandList);
        ppItemAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 动画
        ppRecyclerView.setAdapter(ppItemAdapter);
        ppRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ButtonUtils.isFastDoubleClick is checked by view id so a rapid second tap does
                // not open the shop page twice.
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    JumpTool.BusinessWeb(getActivity(), brandList.get(position).getShopId());
                }
            }
        });
    }

    /**
     * Fills a RollingView with eight fixed lines shown four per page, with gray as the click color
     * and a back-arrow drawable on the left, then resumes its rolling.
     */
    private void test(RollingView mRollingView) {
        List<String> haowaiArray = new ArrayList<>();
        haowaiArray.add("[母婴天地] 买尿不湿送婴儿手口湿巾");
        haowaiArray.add("[利民商店] 满100免费配送");
        haowaiArray.add("[果之家] 泰国金枕榴莲8元/kg");
        haowaiArray.add("[户外运动] 户外运动专业装备搜集");
        haowaiArray.add("[天天特价] 只要9.9还包邮");
        haowaiArray.add("[尖端潮品] 折叠电动车");
        haowaiArray.add("[黑科技] 智能VR带你装13");
        haowaiArray.add("[旅行必备] 太阳能充电宝-永不断电");
        mRollingView.setPageSize(4);
        mRollingView.setClickColor(Color.GRAY);
        mRollingView.setLeftDrawable(R.drawable.ic_arrow_back);
        mRollingView.setRollingText(haowaiArray);
        mRollingView.resume();
    }

    @Override
    protected void initDataAgain() {

    }

    /**
     * Copies the six product sections of the lower home response into their lists and notifies
     * each adapter; a null section list would make addAll throw, so the server is expected to send
     * all six.
     */
    private void addViewDown(HomePageDownBean homePageDownBean) {
        List<HomePageDownBean.HomePageDowmData.NewProducts> newProducts = homePageDownBean.getData().getNewProducts();
        // Each list is cleared and refilled in place because the adapters and click handlers hold
        // these same list objects.
        newGoodsBeens.clear();
        newGoodsBeens.addAll(newProducts);
        newGoodsAdapter.notifyDataSetChanged();
        List<HomePageDownBean.HomePageDowmData.NewProducts> hotXProducts = homePageDownBean.getData().getHotSells();
        hotXListBeens.clear();
        hotXListBeens.addAll(hotXProducts);
        hotXListAdapter.notifyDataSetChanged();
        List<HomePageDownBean.HomePageDowmData.NewProducts> boutiqueHProducts = homePageDownBean.getData().getBoutiqueParam();
        boutiqueHListBeens.clear();
        boutiqueHListBeens.addAll(boutiqueHProducts);
        boutiqueHListAdapter.notifyDataSetChanged();
        List<HomePageDownBean.HomePageDowmData.NewProducts> smallWProducts = homePageDownBean.getData().getWorkParam();
        smallWListBeens.clear();
        smallWListBeens.addAll(smallWProducts);
        smallWListAdapter.notifyDataSetChanged();
        List<HomePageDownBean.HomePageDowmData.NewProducts> cleartockProducts = homePageDownBean.getData().getCloseStockParam();
        clearStockListBeens.clear();
        clearStockListBeens.addAll(cleartockProducts);
        clearStockListAdapter.notifyDataSetChanged();
        // The "you may like" section from this response also resets hotGoodsBeens, replacing
        // whatever load-more had appended to it.
        List<HomePageDownBean.HomePageDowmData.NewProducts> hotProducts = homePageDownBean.getData().getYouLikeParam();
        hotGoodsBeens.clear();
        hotGoodsBeens.addAll(hotProducts);
        hotGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * Splits the city list into hot, opened and shown groups, then saves origCityList, the raw
     * app-init city JSON, under the CITYLIST preference key; onClick runs it just before the
     * city-choice request.
     */
    private void gotoAreaSelect(ArrayList<AppBean.City> city) {
        ArrayList<String> hotCityList = new ArrayList<>();
        ArrayList<String> hotCityIdsList = new ArrayList<>();
        ArrayList<String> edCityList = new ArrayList<>();
        ArrayList<String> edCityIdsList = new ArrayList<>();
        ArrayList<String> showCityList = new ArrayList<>();
        ArrayList<String> allCityList = new ArrayList<>();
        for (int i = 0; i < city.size(); i++) {
            if (city.get(i).getHot() == 1) {
                hotCityList.add(city.get(i).getText());
                hotCityIdsList.add(city.get(i).getId());
            }
        }
        for (int j = 0; j < city.size(); j++) {
            if (city.get(j).isOpenUp()) {
                edCityList.add(city.get(j).getText());
                edCityIdsList.add(city.get(j).getId());
            }
        }
        for (int k = 0; k < city.size(); k++) {
            if (city.get(k).getShowView() == 1) {
                showCityList.add(city.get(k).getText());
            }
        }
        // The value stored is whatever httpCallBack2 last captured; before its first success it is
        // null.
        SharedPreferencesUtils.setParam(getActivity(), "CITYLIST", origCityList);
    }

    /**
     * Builds the lists for the side-bar city picker from the city-choice response and opens it;
     * unlike gotoAreaSelect, every city is offered as selectable, not only the opened ones.
     */
    private void gotoAreaSelect2(ArrayList<AppBean.City> city) {
        ArrayList<String> hotCityList = new ArrayList<>();
        ArrayList<String> hotCityIdsList = new ArrayList<>();
        ArrayList<String> edCityList = new ArrayList<>();
        ArrayList<String> edCityIdsList = new ArrayList<>();
        ArrayList<String> showCityList = new ArrayList<>();
        ArrayList<String> allCityList = new ArrayList<>();
        // Hot cities are those with getHot() equal to 1; their ids are converted to strings with +
        // "" so they line up index by index with the names.
        for (int i = 0; i < city.size(); i++) {
            if (city.get(i).getHot() == 1) {
                hotCityList.add(city.get(i).getText());
                hotCityIdsList.add(city.get(i).getId() + "");
            }
        }
        // The selectable names and ids are added in one loop, so index i of each list refers to
        // the same city.
        for (int j = 0; j < city.size(); j++) {
            edCityList.add(city.get(j).getText());
            edCityIdsList.add(city.get(j).getId() + "");
        }
        for (int k = 0; k < city.size(); k++) {
            if (city.get(k).getShowView() == 1) {
                showCityList.add(city.get(k).getText());
            }
        }
        // Overwrites CITYLIST with the raw city-choice JSON before showing the picker.
        SharedPreferencesUtils.setParam(getActivity(), "CITYLIST", origCityList2);
        // The picker gets the hot and selectable lists, cityNameLoc as the current location, a
        // blue index color and a maximum offset of 60.
        new EasySideBarBuilder(getContext())
                .setTitle("城市选择")
                .setIndexColor(0xFF0095EE)
                .setHotCityList(hotCityList)
                .setHotCityIdsList(hotCityIdsList)
                .setLocationCity(edCityList)
                .setLocationIdsCity(edCityIdsList)
                .setCurrentLocation(cityNameLoc)
                .setMaxOffset(60)
                .start();
    }

    private void initAdapter() {
        ArrayList datas = new ArrayList<>();

    }

    /**
     * Fills the sections of the head block from the upper home response: brands, the rolling
     * headlines, up to three group-buy activities with countdowns, up to three rush-buy slots and
     * the middle banner. It rebinds views and click listeners on every call, so a refresh replaces
     * the previous listeners.
     */
    private void addHeadViews(HomePageUpBean homeBeanBaseBean) {
        //顶部品牌start
        List<HomePageUpBean.HomeData.Brand> brands = homeBeanBaseBean.getData().getBrands();
        // brandList is refilled in place because ppItemAdapter and the brand click handler both
        // index into it.
        brandList.clear();
        brandList.addAll(brands);
        ppItemAdapter.notifyDataSetChanged();
        //顶部品牌end
        //1滚动条数据
        autoSwitchTextV.startAutoSwitch(titles);//从titles设置滚动条内容

        //3精选活动start
        List<HomePageUpBean.HomeData.FocusActivityList> focusActivityLists = homeBeanBaseBean.getData().getFocusActivityList();
        // Views are looked up again from view on each call; this works because view is the head
        // block inflated once in setHeadView.
        lly_collects = (LinearLayout) Finder.find(view, R.id.lly_collect);
        lly_collects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CollectGoodZoneActivity.class));
            }
        });
        // Each of the three group-buy slots has a container, a title, a label, a countdown, a
        // start-time text, an "ended" text, left and right images and left and right click areas.
        rl_coll_1 = (RelativeLayout) Finder.find(view, R.id.rl_coll_1);
        rl_coll_2 = (RelativeLayout) Finder.find(view, R.id.rl_coll_2);
        rl_coll_3 = (RelativeLayout) Finder.find(view, R.id.rl_coll_3);
        tv_collect_1 = (TextView) Finder.find(view, R.id.tv_collect_1);
        tv_collect_2 = (TextView) Finder.find(view, R.id.tv_collect_2);
        tv_collect_3 = (TextView) Finder.find(view, R.id.tv_collect_3);
        tv_collect_time_1 = (TextView) Finder.find(view, R.id.tv_collect_time_1);
        tv_collect_time_2 = (TextView) Finder.find(view, R.id.tv_collect_time_2);
        tv_collect_time_3 = (TextView) Finder.find(view, R.id.tv_collect_time_3);
        sCountDown_coll_1 = (SnapUpCountDownTimerView4) Finder.find(view, R.id.sCountDown_coll_1);
        sCountDown_coll_2 = (SnapUpCountDownTimerView4) Finder.find(view, R.id.sCountDown_coll_2);
        sCountDown_coll_3 = (SnapUpCountDownTimerView4) Finder.find(view, R.id.sCountDown_coll_3);

        tv_collect_timeshow_1 = (TextView) Finder.find(view, R.id.tv_collect_timeshow_1);
        tv_collect_timeshow_2 = (TextView) Finder.find(view, R.id.tv_collect_timeshow_2);
        tv_collect_timeshow_3 = (TextView) Finder.find(view, R.id.tv_collect_timeshow_3);

        iv_collect_showleft_1 = (ImageView) Finder.find(view, R.id.iv_collect_showleft_1);
        iv_collect_showleft_2 = (ImageView) Finder.find(view, R.id.iv_collect_showleft_2);
        iv_collect_showleft_3 = (ImageView) Finder.find(view, R.id.iv_collect_showleft_3);
        iv_collect_showright_1 = (ImageView) Finder.find(view, R.id.iv_collect_showright_1);
        iv_collect_showright_2 = (ImageView) Finder.find(view, R.id.iv_collect_showright_2);
        iv_collect_showright_3 = (ImageView) Finder.find(view, R.id.iv_collect_showright_3);
        tv_collect_timeshow_end1 = (TextView) Finder.find(view, R.id.tv_collect_timeshow_end1);
        tv_collect_timeshow_end2 = (TextView) Finder.find(view, R.id.tv_collect_timeshow_end2);
        tv_collect_timeshow_end3 = (TextView) Finder.find(view, R.id.tv_collect_timeshow_end3);

        rl_left_1 = (RelativeLayout) Finder.find(view, R.id.rl_left_1);
        rl_right_1 = (RelativeLayout) Finder.find(view, R.id.rl_right_1);
        rl_left_2 = (RelativeLayout) Finder.find(view, R.id.rl_left_2);
        rl_right_2 = (RelativeLayout) Finder.find(view, R.id.rl_right_2);
        rl_left_3 = (RelativeLayout) Finder.find(view, R.id.rl_left_3);
        rl_right_3 = (RelativeLayout) Finder.find(view, R.id.rl_right_3);

        // The switch covers one, two or three activities; with more than three no case matches and
        // the slots keep their previous content and listeners.
        if (focusActivityLists.size() != 0) {
            // For N activities (1 to 3), slots 1 to N are shown and the rest hidden, and slot i
            // always shows activity i.
            switch (focusActivityLists.size()) {
                case 1:
                    // An activity may hold one or two items; one item wires only the left click
                    // area, two wire left and right. Any other item count wires nothing, leaving
                    // the earlier listeners in place.
                    switch (focusActivityLists.get(0).getFocusActivityItemList().size()) {
                        case 1:
                            rl_left_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The listener reads TAG_JICAI_1 when clicked rather than when
                                    // it is set, so it reflects the state computed further down in
                                    // this same call.
                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            // Group-buy products open GoodDetailActivity with type
                                            // 2 and the activity's start and end times plus the
                                            // product id of the left item.
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                        case 2:
                            rl_left_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            // The right area opens the second item (index 1) of the same activity.
                            rl_right_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(1).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                    }
                    // With exactly one activity, only the first slot is visible.
                    rl_coll_1.setVisibility(View.VISIBLE);
                    rl_coll_2.setVisibility(View.GONE);
                    rl_coll_3.setVisibility(View.GONE);
                    // The activity name is wrapped in 【】 brackets for the title.
                    tv_collect_1.setText("【" + focusActivityLists.get(0).getActivityName() + "】");

                    // DateUtils.millisUntil below 0 means the start time has passed; the end check
                    // then splits running from ended, and a start time still ahead counts as not
                    // started without looking at the end time.
                    if (DateUtils.millisUntil(focusActivityLists.get(0).getStartTime()) < 0) {  //已开始
                        // A running activity shows the "time to end" label and a live countdown,
                        // hides the start-time and ended texts, and sets the slot state to 3.
                        if (DateUtils.millisUntil(focusActivityLists.get(0).getEndTime()) > 0) {  //活动进行中
                            tv_collect_time_1.setText("距离结束");
                            sCountDown_coll_1.setVisibility(View.VISIBLE);
                            tv_collect_timeshow_1.setVisibility(View.GONE);

                            tv_collect_timeshow_end1.setVisibility(View.GONE);

                            // DateUtils.getLimitTime turns the end time into the first four values
                            // that the countdown view's setTime takes.
                            int[] longs = DateUtils.getLimitTime(focusActivityLists.get(0).getEndTime());
                            sCountDown_coll_1.setTime(longs[0], longs[1], longs[2], longs[3]);
                            sCountDown_coll_1.start();
                            TAG_JICAI_1 = 3;
                        } else {  //活动已经结束
                            // An ended activity hides the label, countdown and start time and
                            // shows the ended text; state 1 makes clicks show an ended toast.
                            tv_collect_time_1.setVisibility(View.GONE);
                            sCountDown_coll_1.setVisibility(View.GONE);
                            tv_collect_timeshow_1.setVisibility(View.GONE);

                            tv_collect_timeshow_end1.setVisibility(View.VISIBLE);

                            TAG_JICAI_1 = 1;
                        }
                    } else {  //未开始
                        // A not-started activity shows the start-time label and the start time
                        // with its first five characters removed; for a value shaped like
                        // yyyy-MM-dd HH:mm:ss this leaves MM-dd HH:mm:ss.
                        TAG_JICAI_1 = 2;
                        tv_collect_time_1.setText("开始时间");
                        sCountDown_coll_1.setVisibility(View.GONE);
                        tv_collect_timeshow_1.setVisibility(View.VISIBLE);
                        // substring(5, ...) throws if the start time is shorter than five
                        // characters.
                        tv_collect_timeshow_1.setText(focusActivityLists.get(0).getStartTime().substring(5, focusActivityLists.get(0).getStartTime().length()));
                    }
                    // Images follow the item count: one item fills only the left image, two fill
                    // left and right; the placeholder shows until Glide finishes, and the original
                    // source is cached on disk.
                    if (focusActivityLists.get(0).getFocusActivityItemList().size() == 1) {
                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_1);

                    } else if (focusActivityLists.get(0).getFocusActivityItemList().size() == 2) {

                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_1);
                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(1).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_1);
                    }
                    break;
                // Two activities: the first two slots get the same wiring as above, one per
                // activity, and the third slot is hidden.
                case 2:
                    switch (focusActivityLists.get(0).getFocusActivityItemList().size()) {
                        case 1:
                            rl_left_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                        case 2:
                            rl_left_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            rl_right_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(1).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                    }
                    // The second activity's listeners read TAG_JICAI_2 and pass index 1 activity
                    // data, so slot 2 never uses slot 1's state.
                    switch (focusActivityLists.get(1).getFocusActivityItemList().size()) {
                        case 1:
                            rl_left_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_2) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(1).getStartTime()).putExtra("endTime", focusActivityLists.get(1).getEndTime()).putExtra("id", focusActivityLists.get(1).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }

                                }
                            });
                            break;
                        case 2:
                            rl_left_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_2) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(1).getStartTime()).putExtra("endTime", focusActivityLists.get(1).getEndTime()).putExtra("id", focusActivityLists.get(1).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }

                                }
                            });
                            rl_right_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_2) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(1).getStartTime()).putExtra("endTime", focusActivityLists.get(1).getEndTime()).putExtra("id", focusActivityLists.get(1).getFocusActivityItemList().get(1).getProduct().getId()));
                                            break;
                                    }

                                }
                            });
                            break;
                    }
                    // Visibility for two activities: slots 1 and 2 shown, slot 3 hidden.
                    rl_coll_1.setVisibility(View.VISIBLE);
                    rl_coll_2.setVisibility(View.VISIBLE);
                    rl_coll_3.setVisibility(View.GONE);
                    tv_collect_1.setText("【" + focusActivityLists.get(0).getActivityName() + "】");
                    tv_collect_2.setText("【" + focusActivityLists.get(1).getActivityName() + "】");

                    if (DateUtils.millisUntil(focusActivityLists.get(0).getStartTime()) < 0) {  //已开始
                        if (DateUtils.millisUntil(focusActivityLists.get(0).getEndTime()) > 0) {  //活动进行中
                            tv_collect_time_1.setText("距离结束");
                            sCountDown_coll_1.setVisibility(View.VISIBLE);
                            tv_collect_timeshow_1.setVisibility(View.GONE);

                            tv_collect_timeshow_end1.setVisibility(View.GONE);

                            int[] longs = DateUtils.getLimitTime(focusActivityLists.get(0).getEndTime());
                            sCountDown_coll_1.setTime(longs[0], longs[1], longs[2], longs[3]);
                            sCountDown_coll_1.start();
                            TAG_JICAI_1 = 3;
                        } else {  //活动已经结束
                            tv_collect_time_1.setVisibility(View.GONE);
                            sCountDown_coll_1.setVisibility(View.GONE);
                            tv_collect_timeshow_1.setVisibility(View.GONE);

                            tv_collect_timeshow_end1.setVisibility(View.VISIBLE);

                            TAG_JICAI_1 = 1;
                        }
                    } else {  //未开始
                        TAG_JICAI_1 = 2;
                        tv_collect_time_1.setText("开始时间");
                        sCountDown_coll_1.setVisibility(View.GONE);
                        tv_collect_timeshow_1.setVisibility(View.VISIBLE);
                        tv_collect_timeshow_1.setText(focusActivityLists.get(0).getStartTime().substring(5, focusActivityLists.get(0).getStartTime().length()));
                    }
                    if (DateUtils.millisUntil(focusActivityLists.get(1).getStartTime()) < 0) {  //已开始
                        if (DateUtils.millisUntil(focusActivityLists.get(1).getEndTime()) > 0) {  //活动进行中
                            tv_collect_time_2.setText("距离结束");
                            sCountDown_coll_2.setVisibility(View.VISIBLE);
                            tv_collect_timeshow_2.setVisibility(View.GONE);
                            tv_collect_timeshow_end2.setVisibility(View.GONE);

                            int[] longs = DateUtils.getLimitTime(focusActivityLists.get(1).getEndTime());
                            sCountDown_coll_2.setTime(longs[0], longs[1], longs[2], longs[3]);
                            sCountDown_coll_2.start();
                            TAG_JICAI_2 = 3;
                        } else {  //活动已经结束
                            tv_collect_time_2.setVisibility(View.GONE);
                            sCountDown_coll_2.setVisibility(View.GONE);
                            tv_collect_timeshow_2.setVisibility(View.GONE);

                            tv_collect_timeshow_end2.setVisibility(View.VISIBLE);
                            TAG_JICAI_2 = 1;
                        }

                    } else {  //未开始
                        TAG_JICAI_2 = 2;
                        tv_collect_time_2.setText("开始时间");
                        sCountDown_coll_2.setVisibility(View.GONE);
                        tv_collect_timeshow_2.setVisibility(View.VISIBLE);
                        tv_collect_timeshow_2.setText(focusActivityLists.get(1).getStartTime().substring(5, focusActivityLists.get(1).getStartTime().length()));
                    }
                    if (focusActivityLists.get(0).getFocusActivityItemList().size() == 1) {
                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_1);
                    } else if (focusActivityLists.get(0).getFocusActivityItemList().size() == 2) {

                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_1);
                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(1).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_1);
                    }
                    if (focusActivityLists.get(1).getFocusActivityItemList().size() == 1) {
                        Glide.with(this).load(focusActivityLists.get(1).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_2);
                    } else if (focusActivityLists.get(1).getFocusActivityItemList().size() == 2) {

                        Glide.with(this).load(focusActivityLists.get(1).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_2);
                        Glide.with(this).load(focusActivityLists.get(1).getFocusActivityItemList().get(1).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_2);
                    }
                    break;
                // Three activities: all three slots are wired, each with its own state field
                // TAG_JICAI_1 to TAG_JICAI_3.
                case 3:
                    switch (focusActivityLists.get(0).getFocusActivityItemList().size()) {
                        case 1:
                            rl_left_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                        case 2:
                            rl_left_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            rl_right_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_1) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(0).getStartTime()).putExtra("endTime", focusActivityLists.get(0).getEndTime()).putExtra("id", focusActivityLists.get(0).getFocusActivityItemList().get(1).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                    }

                    switch (focusActivityLists.get(1).getFocusActivityItemList().size()) {
                        case 1:
                            rl_left_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_2) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(1).getStartTime()).putExtra("endTime", focusActivityLists.get(1).getEndTime()).putExtra("id", focusActivityLists.get(1).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                        case 2:
                            rl_left_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_2) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(1).getStartTime()).putExtra("endTime", focusActivityLists.get(1).getEndTime()).putExtra("id", focusActivityLists.get(1).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            rl_right_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_2) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(1).getStartTime()).putExtra("endTime", focusActivityLists.get(1).getEndTime()).putExtra("id", focusActivityLists.get(1).getFocusActivityItemList().get(1).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                    }

                    // Slot 3 reads TAG_JICAI_3 and passes index 2 activity data; as with the other
                    // slots, an item count other than 1 or 2 leaves it unwired.
                    switch (focusActivityLists.get(2).getFocusActivityItemList().size()) {
                        case 1:
                            rl_left_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (TAG_JICAI_3) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(2).getStartTime()).putExtra("endTime", focusActivityLists.get(2).getEndTime()).putExtra("id", focusActivityLists.get(2).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                        case 2:
                            rl_left_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_3) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(2).getStartTime()).putExtra("endTime", focusActivityLists.get(2).getEndTime()).putExtra("id", focusActivityLists.get(2).getFocusActivityItemList().get(0).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            rl_right_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (TAG_JICAI_3) {
                                        case 1:
                                            AppUtils.showToast(getActivity(), "活动已结束");
                                            break;
                                        case 2:
                                            AppUtils.showToast(getActivity(), "活动未开始");
                                            break;
                                        case 3:
                                            startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 2).putExtra("startTime", focusActivityLists.get(2).getStartTime()).putExtra("endTime", focusActivityLists.get(2).getEndTime()).putExtra("id", focusActivityLists.get(2).getFocusActivityItemList().get(1).getProduct().getId()));
                                            break;
                                    }
                                }
                            });
                            break;
                    }
                    // All three slots are shown when three activities are present.
                    rl_coll_1.setVisibility(View.VISIBLE);
                    rl_coll_2.setVisibility(View.VISIBLE);
                    rl_coll_3.setVisibility(View.VISIBLE);
                    tv_collect_1.setText("【" + focusActivityLists.get(0).getActivityName() + "】");
                    tv_collect_2.setText("【" + focusActivityLists.get(1).getActivityName() + "】");
                    tv_collect_3.setText("【" + focusActivityLists.get(2).getActivityName() + "】");
                    if (DateUtils.millisUntil(focusActivityLists.get(0).getStartTime()) < 0) {  //已开始
                        if (DateUtils.millisUntil(focusActivityLists.get(0).getEndTime()) > 0) {  //活动进行中
                            tv_collect_time_1.setText("距离结束");
                            sCountDown_coll_1.setVisibility(View.VISIBLE);
                            tv_collect_timeshow_1.setVisibility(View.GONE);

                            tv_collect_timeshow_end1.setVisibility(View.GONE);

                            int[] longs = DateUtils.getLimitTime(focusActivityLists.get(0).getEndTime());
                            sCountDown_coll_1.setTime(longs[0], longs[1], longs[2], longs[3]);
                            sCountDown_coll_1.start();
                            TAG_JICAI_1 = 3;
                        } else {  //活动已经结束
                            tv_collect_time_1.setVisibility(View.GONE);
                            sCountDown_coll_1.setVisibility(View.GONE);
                            tv_collect_timeshow_1.setVisibility(View.GONE);

                            tv_collect_timeshow_end1.setVisibility(View.VISIBLE);
                            TAG_JICAI_1 = 1;
                        }
                    } else {  //未开始
                        TAG_JICAI_1 = 2;
                        tv_collect_time_1.setText("开始时间");
                        sCountDown_coll_1.setVisibility(View.GONE);
                        tv_collect_timeshow_1.setVisibility(View.VISIBLE);
                        tv_collect_timeshow_1.setText(focusActivityLists.get(0).getStartTime().substring(5, focusActivityLists.get(0).getStartTime().length()));
                    }
                    if (DateUtils.millisUntil(focusActivityLists.get(1).getStartTime()) < 0) {  //已开始
                        if (DateUtils.millisUntil(focusActivityLists.get(1).getEndTime()) > 0) {  //活动进行中
                            tv_collect_time_2.setText("距离结束");
                            sCountDown_coll_2.setVisibility(View.VISIBLE);
                            tv_collect_timeshow_end2.setVisibility(View.GONE);
                            tv_collect_timeshow_2.setVisibility(View.GONE);
                            int[] longs = DateUtils.getLimitTime(focusActivityLists.get(1).getEndTime());
                            sCountDown_coll_2.setTime(longs[0], longs[1], longs[2], longs[3]);
                            sCountDown_coll_2.start();
                            TAG_JICAI_2 = 3;
                        } else {  //活动已经结束
                            tv_collect_time_2.setVisibility(View.GONE);
                            sCountDown_coll_2.setVisibility(View.GONE);
                            tv_collect_timeshow_2.setVisibility(View.GONE);

                            tv_collect_timeshow_end2.setVisibility(View.VISIBLE);
                            TAG_JICAI_2 = 1;
                        }
                    } else {  //未开始
                        TAG_JICAI_2 = 2;
                        tv_collect_time_2.setText("开始时间");
                        sCountDown_coll_2.setVisibility(View.GONE);
                        tv_collect_timeshow_2.setVisibility(View.VISIBLE);
                        tv_collect_timeshow_2.setText(focusActivityLists.get(1).getStartTime().substring(5, focusActivityLists.get(1).getStartTime().length()));
                    }
                    if (DateUtils.millisUntil(focusActivityLists.get(2).getStartTime()) < 0) {  //已开始
                        if (DateUtils.millisUntil(focusActivityLists.get(2).getEndTime()) > 0) {  //活动进行中
                            tv_collect_time_3.setText("距离结束");
                            tv_collect_timeshow_end3.setVisibility(View.GONE);
                            sCountDown_coll_3.setVisibility(View.VISIBLE);
                            tv_collect_timeshow_3.setVisibility(View.GONE);
                            int[] longs = DateUtils.getLimitTime(focusActivityLists.get(2).getEndTime());
                            sCountDown_coll_3.setTime(longs[0], longs[1], longs[2], longs[3]);
                            sCountDown_coll_3.start();
                            TAG_JICAI_3 = 3;
                        } else {  //活动已经结束
                            tv_collect_time_3.setVisibility(View.GONE);
                            sCountDown_coll_3.setVisibility(View.GONE);
                            tv_collect_timeshow_3.setVisibility(View.GONE);

                            tv_collect_timeshow_end3.setVisibility(View.VISIBLE);

                            TAG_JICAI_3 = 1;
                        }
                    } else {  //未开始
                        TAG_JICAI_3 = 2;
                        tv_collect_time_3.setText("开始时间");
                        sCountDown_coll_3.setVisibility(View.GONE);
                        tv_collect_timeshow_3.setVisibility(View.VISIBLE);
                        tv_collect_timeshow_3.setText(focusActivityLists.get(2).getStartTime().substring(5, focusActivityLists.get(2).getStartTime().length()));
                    }
                    if (focusActivityLists.get(0).getFocusActivityItemList().size() == 1) {

                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_1);
                    } else if (focusActivityLists.get(0).getFocusActivityItemList().size() == 2) {

                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_1);
                        Glide.with(this).load(focusActivityLists.get(0).getFocusActivityItemList().get(1).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_1);
                    }

                    if (focusActivityLists.get(1).getFocusActivityItemList().size() == 1) {

                        Glide.with(this).load(focusActivityLists.get(1).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_2);
                    } else if (focusActivityLists.get(1).getFocusActivityItemList().size() == 2) {

                        Glide.with(this).load(focusActivityLists.get(1).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_2);
                        Glide.with(this).load(focusActivityLists.get(1).getFocusActivityItemList().get(1).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_2);
                    }

                    if (focusActivityLists.get(2).getFocusActivityItemList().size() == 1) {

                        Glide.with(this).load(focusActivityLists.get(2).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_3);
                    } else if (focusActivityLists.get(2).getFocusActivityItemList().size() == 2) {

                        Glide.with(this).load(focusActivityLists.get(2).getFocusActivityItemList().get(0).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_3);
                        Glide.with(this).load(focusActivityLists.get(2).getFocusActivityItemList().get(1).getIndexShowImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_3);
                    }
                    break;
            }
        } else {
            // With no activities the three slots still show, each marked ended with a fixed
            // category title and placeholder images.
            rl_coll_1.setVisibility(View.VISIBLE);
            rl_coll_2.setVisibility(View.VISIBLE);
            rl_coll_3.setVisibility(View.VISIBLE);
            //活动一
            tv_collect_time_1.setVisibility(View.GONE);
            sCountDown_coll_1.setVisibility(View.GONE);
            tv_collect_timeshow_1.setVisibility(View.GONE);
            tv_collect_timeshow_end1.setVisibility(View.VISIBLE);
            //活动二
            tv_collect_time_2.setVisibility(View.GONE);
            sCountDown_coll_2.setVisibility(View.GONE);
            tv_collect_timeshow_2.setVisibility(View.GONE);
            tv_collect_timeshow_end2.setVisibility(View.VISIBLE);
            //活动三
            tv_collect_time_3.setVisibility(View.GONE);
            sCountDown_coll_3.setVisibility(View.GONE);
            tv_collect_timeshow_3.setVisibility(View.GONE);
            tv_collect_timeshow_end3.setVisibility(View.VISIBLE);

            // The three default titles are fixed Chinese labels used only when the server sends no
            // activities.
            tv_collect_1.setText("【水集采类】");
            tv_collect_2.setText("【电集采类】");
            tv_collect_3.setText("【木集采类】");
            // Loading the placeholder drawable replaces any product image left from an earlier
            // response.
            Glide.with(this).load(R.drawable.good_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_1);
            Glide.with(this).load(R.drawable.good_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_1);
            Glide.with(this).load(R.drawable.good_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_2);
            Glide.with(this).load(R.drawable.good_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_2);
            Glide.with(this).load(R.drawable.good_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showright_3);
            Glide.with(this).load(R.drawable.good_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_default).into(iv_collect_showleft_3);
            // All three states become 1, so clicks on the placeholder slots only show the ended
            // toast.
            TAG_JICAI_1 = 1;
            TAG_JICAI_2 = 1;
            TAG_JICAI_3 = 1;
        }
        //精选活动end

        List<HomePageUpBean.HomeData.Act> act = homeBeanBaseBean.getData().getAct();
        // Rush-buy section: three slots, each a countdown, a product image and an ended marker.
        snapUpCountDownTimerView1 = (SnapUpCountDownTimerView3) Finder.find(view, R.id.sCountDown_1);
        snapUpCountDownTimerView2 = (SnapUpCountDownTimerView3) Finder.find(view, R.id.sCountDown_2);
        snapUpCountDownTimerView3 = (SnapUpCountDownTimerView3) Finder.find(view, R.id.sCountDown_3);
        imgQiang1 = (ImageView) Finder.find(view, R.id.iv_qiang_1);
        imgQiang2 = (ImageView) Finder.find(view, R.id.iv_qiang_2);
        imgQiang3 = (ImageView) Finder.find(view, R.id.iv_qiang_3);
        iv_jieshu_1 = (ImageView) Finder.find(view, R.id.iv_jieshu_1);
        iv_jieshu_2 = (ImageView) Finder.find(view, R.id.iv_jieshu_2);
        iv_jieshu_3 = (ImageView) Finder.find(view, R.id.iv_jieshu_3);
        //默认全部隐藏
        snapUpCountDownTimerView1.setVisibility(View.GONE);
        // Everything starts hidden, so a slot only appears when its act entry exists and has a
        // non-null actRush.
        snapUpCountDownTimerView2.setVisibility(View.GONE);
        snapUpCountDownTimerView3.setVisibility(View.GONE);

        imgQiang1.setVisibility(View.GONE);
        imgQiang2.setVisibility(View.GONE);
        imgQiang3.setVisibility(View.GONE);

        iv_jieshu_1.setVisibility(View.GONE);
        iv_jieshu_2.setVisibility(View.GONE);
        iv_jieshu_3.setVisibility(View.GONE);

        // A null or empty act list leaves all three slots hidden.
        if (act == null || act.size() == 0) {
            snapUpCountDownTimerView1.setVisibility(View.GONE);
            snapUpCountDownTimerView2.setVisibility(View.GONE);
            snapUpCountDownTimerView3.setVisibility(View.GONE);
        } else {
            // Like the group-buy section, only sizes 1, 2 and 3 are handled; with four or more
            // entries every rush-buy slot stays hidden.
            if (act.size() == 1) {
                // The slot is shown only when the entry carries an actRush; the click opens that
                // actRush.
                HomeBean.Act.ActRush actRush0 = act.get(0).getActRush();
                // An entry without actRush keeps its slot hidden and gets no listener or image.
                if (actRush0 != null) {
                    snapUpCountDownTimerView1.setVisibility(View.VISIBLE);
                    imgQiang1.setVisibility(View.VISIBLE);
                    // Running or ended is decided from the act entry's end time, while the click
                    // passes the actRush's own start and end times.
                    if (DateUtils.millisUntil(act.get(0).getEndTime()) > 0) {  //活动进行中
                        int[] longs = DateUtils.getLimitTime(act.get(0).getEndTime());
                        snapUpCountDownTimerView1.setTime(longs[0], longs[1], longs[2], longs[3]);
                        snapUpCountDownTimerView1.start();
                        clcikType1 = true;
                    } else {  //活动结束
                        // An ended rush buy shows a zeroed countdown and the ended marker, and
                        // clcikType1 false makes clicks show the ended toast.
                        snapUpCountDownTimerView1.setTime(0, 0, 0, 0);
                        iv_jieshu_1.setVisibility(View.VISIBLE);
                        clcikType1 = false;
                    }

                    // Rush-buy products open GoodDetailActivity with type 1, the actRush's start
                    // and end times and its id.
                    imgQiang1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clcikType1) {
                                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 1).putExtra("startTime", actRush0.getStartTime()).putExtra("endTime", actRush0.getEndTime()).putExtra("id", actRush0.getId()));
                            } else {
                                AppUtils.showToast(getActivity(), "活动已结束");
                            }
                        }
                    });

                    // The act entry's image goes into the slot, with a rush-buy placeholder while
                    // it loads.
                    Glide.with(this).load(act.get(0).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_limit_default).into(imgQiang1);
                }
            } else if (act.size() == 2) {
                // Two entries: slot 1 from act[0] and slot 2 from act[1], each with its own flag
                // so one ended slot does not block the other.
                HomeBean.Act.ActRush actRush0 = act.get(0).getActRush();
                if (actRush0 != null) {
                    snapUpCountDownTimerView1.setVisibility(View.VISIBLE);
                    imgQiang1.setVisibility(View.VISIBLE);
                    if (DateUtils.millisUntil(act.get(0).getEndTime()) > 0) {  //活动进行中
                        int[] longs = DateUtils.getLimitTime(act.get(0).getEndTime());
                        snapUpCountDownTimerView1.setTime(longs[0], longs[1], longs[2], longs[3]);
                        snapUpCountDownTimerView1.start();
                        clcikType1 = true;
                    } else {  //活动结束
                        snapUpCountDownTimerView1.setTime(0, 0, 0, 0);
                        iv_jieshu_1.setVisibility(View.VISIBLE);
                        clcikType1 = false;
                    }

                    imgQiang1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clcikType1) {
                                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 1).putExtra("startTime", actRush0.getStartTime()).putExtra("endTime", actRush0.getEndTime()).putExtra("id", actRush0.getId()));
                            } else {
                                AppUtils.showToast(getActivity(), "活动已结束");
                            }
                        }
                    });

                    Glide.with(this).load(act.get(0).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_limit_default).into(imgQiang1);
                }

                // Second slot, same rules as the first but using clcikType2 and iv_jieshu_2.
                HomeBean.Act.ActRush actRush1 = act.get(1).getActRush();
                if (actRush1 != null) {
                    snapUpCountDownTimerView2.setVisibility(View.VISIBLE);
                    imgQiang2.setVisibility(View.VISIBLE);
                    if (DateUtils.millisUntil(act.get(1).getEndTime()) > 0) {  //活动进行中
                        int[] longs = DateUtils.getLimitTime(act.get(1).getEndTime());
                        snapUpCountDownTimerView2.setTime(longs[0], longs[1], longs[2], longs[3]);
                        snapUpCountDownTimerView2.start();
                        clcikType2 = true;
                    } else {  //活动结束
                        snapUpCountDownTimerView2.setTime(0, 0, 0, 0);
                        iv_jieshu_2.setVisibility(View.VISIBLE);
                        clcikType2 = false;
                    }
                    imgQiang2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clcikType2) {
                                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 1).putExtra("startTime", actRush1.getStartTime()).putExtra("endTime", actRush1.getEndTime()).putExtra("id", actRush1.getId()));
                            } else {
                                AppUtils.showToast(getActivity(), "活动已结束");
                            }

                        }
                    });
                    Glide.with(this).load(act.get(1).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_limit_default).into(imgQiang2);
                }
            } else if (act.size() == 3) {
                // Three entries: the same per-slot handling repeated for slots 1, 2 and 3.
                HomeBean.Act.ActRush actRush0 = act.get(0).getActRush();
                if (actRush0 != null) {
                    snapUpCountDownTimerView1.setVisibility(View.VISIBLE);
                    imgQiang1.setVisibility(View.VISIBLE);
                    if (DateUtils.millisUntil(act.get(0).getEndTime()) > 0) {  //活动进行中
                        int[] longs = DateUtils.getLimitTime(act.get(0).getEndTime());
                        snapUpCountDownTimerView1.setTime(longs[0], longs[1], longs[2], longs[3]);
                        snapUpCountDownTimerView1.start();
                        clcikType1 = true;
                    } else {  //活动结束
                        snapUpCountDownTimerView1.setTime(0, 0, 0, 0);
                        iv_jieshu_1.setVisibility(View.VISIBLE);
                        clcikType1 = false;
                    }

                    imgQiang1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clcikType1) {
                                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 1).putExtra("startTime", actRush0.getStartTime()).putExtra("endTime", actRush0.getEndTime()).putExtra("id", actRush0.getId()));
                            } else {
                                AppUtils.showToast(getActivity(), "活动已结束");
                            }
                        }
                    });

                    Glide.with(this).load(act.get(0).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_limit_default).into(imgQiang1);
                }

                HomeBean.Act.ActRush actRush1 = act.get(1).getActRush();
                if (actRush1 != null) {
                    snapUpCountDownTimerView2.setVisibility(View.VISIBLE);
                    imgQiang2.setVisibility(View.VISIBLE);
                    if (DateUtils.millisUntil(act.get(1).getEndTime()) > 0) {  //活动进行中
                        int[] longs = DateUtils.getLimitTime(act.get(1).getEndTime());
                        snapUpCountDownTimerView2.setTime(longs[0], longs[1], longs[2], longs[3]);
                        snapUpCountDownTimerView2.start();
                        clcikType2 = true;
                    } else {  //活动结束
                        snapUpCountDownTimerView2.setTime(0, 0, 0, 0);
                        iv_jieshu_2.setVisibility(View.VISIBLE);
                        clcikType2 = false;
                    }

                    imgQiang2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clcikType2) {
                                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 1).putExtra("startTime", actRush1.getStartTime()).putExtra("endTime", actRush1.getEndTime()).putExtra("id", actRush1.getId()));
                            } else {
                                AppUtils.showToast(getActivity(), "活动已结束");
                            }
                        }
                    });

                    Glide.with(this).load(act.get(1).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_limit_default).into(imgQiang2);
                }

                // Third slot, using clcikType3 and iv_jieshu_3.
                HomeBean.Act.ActRush actRush2 = act.get(2).getActRush();
                if (actRush2 != null) {
                    snapUpCountDownTimerView3.setVisibility(View.VISIBLE);
                    imgQiang3.setVisibility(View.VISIBLE);
                    if (DateUtils.millisUntil(act.get(2).getEndTime()) > 0) {  //活动进行中
                        int[] longs = DateUtils.getLimitTime(act.get(2).getEndTime());
                        snapUpCountDownTimerView3.setTime(longs[0], longs[1], longs[2], longs[3]);
                        snapUpCountDownTimerView3.start();
                        clcikType3 = true;
                    } else {  //活动结束
                        snapUpCountDownTimerView3.setTime(0, 0, 0, 0);
                        iv_jieshu_3.setVisibility(View.VISIBLE);
                        clcikType3 = false;
                    }
                    imgQiang3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clcikType3) {
                                startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra("type", 1).putExtra("startTime", actRush2.getStartTime()).putExtra("endTime", actRush2.getEndTime()).putExtra("id", actRush2.getId()));
                            } else {
                                AppUtils.showToast(getActivity(), "活动已结束");
                            }
                        }
                    });

                    Glide.with(this).load(act.get(2).getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.good_limit_default).into(imgQiang3);
                }
            }
        }

        // Middle banner carousel, configured like the top banner with the same indicators, 3000 ms
        // delay and 500 ms slide.
        RollPagerView iv_coupon = (RollPagerView) Finder.find(view, R.id.roll_view_pager_middle);
        iv_coupon.setHintView(new IconHintView(getActivity(), R.drawable.banner_yilunbo, R.drawable.banner_weilunbo));
        iv_coupon.setHintPadding(0, 0, 0, (int) Utils.convertDpToPixel(8, getActivity()));
        iv_coupon.setPlayDelay(3000);
        iv_coupon.setAnimationDurtion(500);
        // The list is refilled first and a new adapter is set on each call, so the carousel shows
        // only this response's banners.
        bannersMidList.clear();
        bannersMidList.addAll(homeBeanBaseBean.getData().getMiddleBanners());
        homeMidBannerAdapter = new HomeMidBannerAdapter(getActivity(), bannersMidList);
        iv_coupon.setAdapter(homeMidBannerAdapter);
        // The carousel is hidden when the response has no middle banners.
        if (bannersMidList != null && bannersMidList.size() > 0) {
            iv_coupon.setVisibility(View.VISIBLE);
        } else {
            iv_coupon.setVisibility(View.GONE);
        }
    }


    /**
     * Dispatches every header click registered with this fragment by view id; ids with no case,
     * such as lly1, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tvScan and imgKefu both pass the same fixed phone number to AppUtils.call.
            case R.id.tvScan: {
                AppUtils.call(getActivity(), "400-000-0000");
                break;
            }
            // The area button first stores the app-init city JSON via gotoAreaSelect, then
            // requests the city list; the picker itself opens from CityChoice when that request
            // returns.
            case R.id.tvArea: {
                gotoAreaSelect(city);
                Api.httpCityChoice(CityChoice);
                break;
            }
            case R.id.imgKefu: {
                AppUtils.call(getActivity(), "400-000-0000");
                break;
            }
            case R.id.layoutTTTop: {
                startActivity(new Intent(getActivity(), TTTopMessageActivity.class));
                break;
            }
            case R.id.layZhaohuo: {
                startActivity(new Intent(getActivity(), ZhaoHuoGanAcyivity.class));
                break;
            }
            case R.id.layGongR: {
                startActivity(new Intent(getActivity(), ZhaoGongRenActivity.class));
                break;
            }
            case R.id.layWuJin: {
                startActivity(new Intent(getActivity(), ZhaoWuJinActivity.class));
                break;
            }
            case R.id.layTTD: {
                startActivity(new Intent(getActivity(), TianTianDaiActivity.class));
                break;
            }
            case R.id.imgPrivateOrder: {
                startActivity(new Intent(getActivity(), PrivateOrderActivity.class));
                break;
            }
            case R.id.imgFBXJ: {
                startActivity(new Intent(getActivity(), MyFaBiaoActivity.class).putExtra("type", 1));
                break;
            }
            // lly4 opens the full brand list; lly2, lly5 to lly8 open MoreGoodsActivity with types
            // 2, 1, 5, 6 and 7 respectively, and lly3 opens hot goods.
            case R.id.lly4: { //品牌
                startActivity(new Intent(getActivity(), BrandAllActivity.class));
                break;
            }
            case R.id.lly2:
                startActivity(new Intent(getActivity(), MoreGoodsActivity.class).putExtra("type", 2));
                break;
            case R.id.lly5:
                startActivity(new Intent(getActivity(), MoreGoodsActivity.class).putExtra("type", 1));
                break;
            case R.id.lly6:
                startActivity(new Intent(getActivity(), MoreGoodsActivity.class).putExtra("type", 5));
                break;
            case R.id.lly7:
                startActivity(new Intent(getActivity(), MoreGoodsActivity.class).putExtra("type", 6));
                break;
            case R.id.lly8:
                startActivity(new Intent(getActivity(), MoreGoodsActivity.class).putExtra("type", 7));
                break;
            case R.id.lly3: //热销
                startActivity(new Intent(getActivity(), HotGoodsActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Handles results only when resultCode is RESULT_OK; a cancelled screen changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request 100 returns a city object; Integer.parseInt throws if its id is not numeric.
            // App init and the location request are then repeated, the latter with
            // CommonParam.cityIds.
            if (requestCode == 100) {
                AppBean.City city = (AppBean.City) data.getSerializableExtra("city");
                cityNameLoc = city.getText();
                CommonParam.city = city.getText();
                CommonParam.cityId = Integer.parseInt(city.getId());
                Api.httpAppInit(httpCallBack2);
                Log.e("httpCallBacks4", "4");
                Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
            } else if (requestCode == REQUEST_CODE) {
                // QR scan result from CaptureActivity; a missing intent or bundle is ignored.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // A successful scan is JSON holding a param string of "key=value&key=value";
                    // the keys are ignored and the two values are taken by position.
                    if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                        String result = bundle.getString(CodeUtils.RESULT_STRING);
                        LogUtils.e("ssss", result);

                        try {
                            // Example: a param of "a=12&b=34" gives shopId "12" and fromId "34",
                            // which are passed to QCodeActivity.
                            QCodeBean qCodeBeanBaseBean = ParserUtil.fromJson(result, new TypeToken<QCodeBean>() {
                            }.getType());
                            String[] s = qCodeBeanBaseBean.getParam().split("&");
                            String shopId = "", fromId = "";
                            // A part like "a=" splits into a single element, so [1] throws; that,
                            // bad JSON, or fewer than two parts all land in the catch below.
                            if (!TextUtils.isEmpty(s[0])) {
                                if (!TextUtils.isEmpty(s[0].split("=")[1])) {
                                    shopId = s[0].split("=")[1];
                                }
                            }
                            if (!TextUtils.isEmpty(s[1])) {
                                if (!TextUtils.isEmpty(s[1].split("=")[1])) {
                                    fromId = s[1].split("=")[1];
                                }
                            }
                            startActivity(new Intent(getActivity(), QCodeActivity.class)
                                    .putExtra("shopId", shopId)
                                    .putExtra("fromId", fromId));

                        } catch (Exception e) {
                            // On any parsing failure the raw scanned text is shown in a toast
                            // instead of opening a screen.
                            AppUtils.showToast(getActivity(), result);
                            e.printStackTrace();
                        }
                    } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                        Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestCode == REQUEST_IMAGE) {
                // Image chosen for scanning: its URI is turned into a file path and decoded; the
                // result or a failure message is shown in a toast, and exceptions during the call
                // are only printed.
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(getActivity(), uri), new CodeUtils
                                .AnalyzeCallback() {
                            @Override
                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                Toast.makeText(getActivity(), "解析结果:" + result, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onAnalyzeFailed() {
                                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 1013) {
                // Request 1013 is the WebActivity opened by httpCallBacks for a city that is not
                // yet open; coming back resets to the fallback city and id 340100 and repeats app
                // init.
                cityNameLoc = "合肥市";
                CommonParam.city = "合肥市";
                CommonParam.cityId = 340100;
                Api.httpAppInit(httpCallBack2);
                Log.e("httpCallBacks5", "5");
                tvLocation.setText(cityNameLoc);
            }
            // The superclass handler runs only inside the RESULT_OK branch.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives the lower half of the home page (the product sections); created with the
     * application context so it does not depend on the fragment being attached.
     */
    HttpCallBack httpCallBackMore = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpCallBackMore", result);
            // Stopping the spinner here ends the refresh that onRefresh started, because this is
            // the last request in the httpIndex chain.
            mSwipeRefreshLayout.setRefreshing(false);
            HomePageDownBean homePageDownBean = ParserUtil.fromJson(result, new TypeToken<HomePageDownBean>() {
            }.getType());
            // Only code 0 fills the grids; other codes leave the previous products on screen.
            if (homePageDownBean.getCode() == 0) {
                addViewDown(homePageDownBean);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            // On failure the spinner is stopped and the grids keep their earlier contents.
            mSwipeRefreshLayout.setRefreshing(false);

        }
    };
    /**
     * Receives the upper half of the home page; on success or failure it chains httpIndexMore, so
     * the lower sections load even if this part fails.
     */
    HttpCallBack httpCallBack = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("homeBeanBaseBean", result);
            mSwipeRefreshLayout.setRefreshing(false);
            // Parsed with the fragment's own Gson instance straight into HomePageUpBean, unlike
            // the other callbacks that go through ParserUtil.
            HomePageUpBean homePageUpBean = gson.fromJson(result, HomePageUpBean.class);
            if (homePageUpBean.getCode() == 0) {
                // Titles are refilled before addHeadViews because addHeadViews passes titles to
                // the rolling headline view.
                titles.clear();
                titles.addAll(homePageUpBean.getData().getArticles());
                firstCateList.clear();
                firstCateListOld.clear();
                // Fewer than 10 categories: all are shown and the toggle is hidden. Ten or more:
                // the first 10 are shown and the toggle appears. Example: 14 categories show 10,
                // with 4 more after expanding.
                if (homePageUpBean.getData().getFirstCate().size() < 10) {
                    firstCateList.addAll(homePageUpBean.getData().getFirstCate());
                    rlZhank.setVisibility(View.GONE);
                } else {
                    firstCateList.addAll(homePageUpBean.getData().getFirstCate().subList(0, 10));
                    rlZhank.setVisibility(View.VISIBLE);
                }
                // The full list is kept separately so the toggle can expand to it later.
                firstCateListOld.addAll(homePageUpBean.getData().getFirstCate());
                // Each refresh returns the grid to its collapsed state and resets the toggle image
                // to match.
                ZHANKAI_TAG = true;
                rlZhank.setBackgroundResource(R.drawable.gengduofenlei_btu);
                firstCateAdapter2.notifyDataSetChanged();
                // Scrolls the category pager back to its first page, since the list may have
                // changed length.
                scrollHelper.scrollToPosition(0);
                bannersList.clear();
                bannersList.addAll(homePageUpBean.getData().getBanners());
                homeBannerAdapter.notifyDataSetChanged();
                // Runs after titles and banners are in place; addHeadViews relies on view having
                // been inflated in setHeadView.
                addHeadViews(homePageUpBean);

                // Live section: shown only when the live banner has a non-empty image; any
                // exception here, such as a missing banner object, hides the section rather than
                // failing the whole response.
                try {
                    if (!StringUtils.isEmpty2(homePageUpBean.getData().getLiveVideoBanner().getImage())) {
                        ll_live.setVisibility(View.VISIBLE);
                        // The live banner is drawn with rounded corners of radius 20 and a banner
                        // placeholder.
                        Glide.with(getActivity()).load(StringUtils.avoidNull(homePageUpBean.getData().getLiveVideoBanner().getImage())).bitmapTransform(new RoundedCornersTransformation(getActivity(), 20, 0)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.banner_default).into(iv_live);
                        // When getLiveVideo() is true an animated GIF badge is shown over the
                        // banner; a failure to load the GIF is printed and the badge stays empty.
                        if (homePageUpBean.getData().getLiveVideo()) {
                            ll_live_type.setVisibility(View.VISIBLE);
                            GifDrawable gifDrawable = null;
                            try {
                                gifDrawable = new GifDrawable(getResources(), R.drawable.live_gif);
                                iv_live_type.setImageDrawable(gifDrawable);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ll_live_type.setVisibility(View.GONE);
                        }
                    } else {
                        ll_live.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_live.setVisibility(View.GONE);
                }


            }
            // Requested after processing whatever the response code was, so the lower product
            // sections always follow the upper ones.
            Api.httpIndexMore(httpCallBackMore, getContext());

        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            // Even on a failed upper request the lower sections are still requested, and their
            // callback stops the spinner.
            Api.httpIndexMore(httpCallBackMore, getContext());

        }
    };
    /**
     * Receives app init: fee and amount values, then the city list; it also stops the spinner.
     */
    HttpCallBack httpCallBack2 = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("resulttt", result);
            mSwipeRefreshLayout.setRefreshing(false);
            BaseBean<AppBean> appBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<AppBean>>() {
            }.getType());
            if (appBeanBaseBean.getCode() == 0) {
                // Each value is parsed with Double.parseDouble, which throws on null or
                // non-numeric text, so the server must send all five as numbers.
                CommonParam.emerg = Double.parseDouble(appBeanBaseBean.getData().getEmerg());
                CommonParam.under_money = Double.parseDouble(appBeanBaseBean.getData().getUnder_money());
                CommonParam.min_freight = Double.parseDouble(appBeanBaseBean.getData().getMin_freight());
                CommonParam.add_freight = Double.parseDouble(appBeanBaseBean.getData().getAdd_freight());
                CommonParam.min_amount = Double.parseDouble(appBeanBaseBean.getData().getMin_amount());
                // Event 33 tells other subscribers that the CommonParam fee values were updated.
                EventBus.getDefault().post(new EventTypeBundle(33));
                // The city field arrives as a JSON string, so it is parsed a second time into a
                // list of cities.
                city = ParserUtil.fromJson(appBeanBaseBean.getData().getCity(), new TypeToken<List<AppBean.City>>() {
                }.getType());
                // The raw string is kept for gotoAreaSelect to store later.
                origCityList = appBeanBaseBean.getData().getCity();
                // A new map is built on each success, so cities dropped by the server disappear
                // from it; text keys mean two cities with the same text keep only the last id.
                cityMap = new HashMap<>();
                for (int i = 0; i < city.size(); i++) {
                    cityMap.put(city.get(i).getText(), city.get(i).getId());
                    // Only opened cities are appended to cityEd.
                    if (city.get(i).isOpenUp()) {
                        cityEd.add(city.get(i));
                    }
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
     * Requests a page of 8 "you may like" products at the current pageNo; callers advance pageNo
     * before calling.
     */
    private void loadYouLikeGood() {
        Api.httpIndexMoreProduct(8, pageNo, httpCallBackMorePro, getContext());
    }

    /**
     * Receives the server's view of the chosen city and decides whether it is opened; both
     * branches end in onRefresh, so the home content always reloads after a location check.
     */
    HttpCallBack httpCallBacks = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpCallBacks", result);
            BaseBean<GetCurrentLocationBean> getCurrentLocationBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<GetCurrentLocationBean>>() {
            }.getType());
            // A non-zero code does nothing further: no city change and no refresh.
            if (getCurrentLocationBeanBaseBean.getCode() == 0) {
                // An opened city becomes the current one: name, label and CommonParam.cityId are
                // taken from the response.
                if (getCurrentLocationBeanBaseBean.getData().getCity().isOpenUp()) {
                    CommonParam.city = getCurrentLocationBeanBaseBean.getData().getCity().getText();
                    cityNameLoc = getCurrentLocationBeanBaseBean.getData().getCity().getText();
                    CommonParam.cityId = getCurrentLocationBeanBaseBean.getData().getCity().getId();
                    // CommonParam.TAGS is set in both branches before refreshing.
                    CommonParam.TAGS = true;
                    onRefresh();
                    tvLocation.setText(cityNameLoc);
                } else {
                    // A city that is not opened is replaced by the fallback city and id 340100.
                    CommonParam.city = "合肥市";
                    cityNameLoc = "合肥市";
                    CommonParam.cityId = 340100;
                    CommonParam.TAGS = true;
                    // The user is told the city is not opened yet and WebActivity type 31 is
                    // started for request 1013, whose result handler re-applies the fallback city.
                    if (TextUtils.isEmpty(cityNameLoc)) {
                        AppUtils.showToast(getActivity(), "定位失败，请手动选择城市！");
                    } else {
                        Toast.makeText(getActivity(), "选择的城市暂未开通！", Toast.LENGTH_LONG).show();
                        startActivityForResult(new Intent(getContext(), WebActivity.class).putExtra("type",
                                31), 1013);
                    }

                    // The home page reloads with the fallback city; the label is not updated in
                    // this branch.
                    onRefresh();
                }
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();

        }
    };


    /**
     * Title bar hooks required by the base class; the home screen uses none of them.
     */
    @Override
    public void onLeftClick(View view) {
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onRightTitleClick(View view) {

    }

    /**
     * Receives the city list for the area picker and then opens it; gotoAreaSelect2 is called even
     * when the code is not 0, using the previous city list.
     */
    HttpCallBack CityChoice = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("resulttt", result);
            BaseBean<AppBean> appBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<AppBean>>() {
            }.getType());
            if (appBeanBaseBean.getCode() == 0) {
                // Replaces city and builds a fresh cityMap; ids are converted with + "" because
                // the map holds strings.
                city = ParserUtil.fromJson(appBeanBaseBean.getData().getCity(), new TypeToken<List<AppBean.City>>() {
                }.getType());
                origCityList2 = appBeanBaseBean.getData().getCity();
                cityMap = new HashMap<>();
                for (int i = 0; i < city.size(); i++) {
                    cityMap.put(city.get(i).getText(), city.get(i).getId() + "");
                    // Every city from this response is appended to cityEd, opened or not.
                    cityEd.add(city.get(i));
                }
            }
            gotoAreaSelect2(city);
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Handles a live-video detail response: with no play address it opens a share web page,
     * otherwise it opens the chat room as a viewer.
     */
    HttpCallBack httpLiveVideo = new HttpCallBack(getContext(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<LiveVideoBean> liveVideoBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<LiveVideoBean>>() {
            }.getType());
            if (liveVideoBean.getCode() == 0) {
                // The share page branch builds its URL, name, picture and description from
                // liveVideoDetailsBean as it was before this response, and adds "&type=2" to the
                // share link.
                if (StringUtils.isEmpty(liveVideoBean.getData().getRTMPPlayURL())) {
                    //没有播放地址时打开分享页
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("type", 100)
                            .putExtra("url", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl()) + "&type=2")
                            .putExtra("shareLinkUrl", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl()))
                            .putExtra("liveShareName", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getName()))
                            .putExtra("liveSharePic", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getSharePic()))
                            .putExtra("liveSharedesc", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getDesc())));
                } else if (liveVideoBean.getData().getLiveVideo() != null) {
                    // Stores the response, then builds the chat room from the live video's id,
                    // name, the host avatar and user id, and passes the play URL and share data to
                    // RoomInfoActivity.
                    liveVideoDetailsBean = liveVideoBean.getData();
                    ChatroomInfo chatroomInfo = new ChatroomInfo("" + liveVideoDetailsBean.getLiveVideo().getId(),
                            liveVideoDetailsBean.getLiveVideo().getName(),
                            liveVideoDetailsBean.getLiveVideoUserAvatar(),
                            "" + liveVideoDetailsBean.getLiveVideo().getUserId(), 2);
                    VideoShareBean videoShareBean = new VideoShareBean();
                    videoShareBean.setName(liveVideoDetailsBean.getLiveVideo().getName());
                    videoShareBean.setDesc(liveVideoDetailsBean.getLiveVideo().getDesc());
                    videoShareBean.setShareLinkUrl(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl());
                    videoShareBean.setSharePic(liveVideoDetailsBean.getLiveVideo().getSharePic());
                    RoomInfoActivity.jumpTo(getActivity(), chatroomInfo, RoleType.VIEWER,
                            liveVideoDetailsBean.getRTMPPlayURL(), videoShareBean);
                }
            }
        }
    };

    /**
     * Resets paging for a fresh load and starts the chain httpIndex → httpCallBack → httpIndexMore
     * → httpCallBackMore, which stops the spinner at the end.
     */
    @Override
    public void onRefresh() {
        // type 0 marks the next "you may like" reply as a first page, which httpCallBackMorePro
        // replaces instead of appending.
        type = 0;
        pageNo = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        Api.httpIndex(httpCallBack, getContext());
    }

    /**
     * Resolves the starting city. EasyPermissions calls this method again when permission request
     * 124 is granted.
     */
    @AfterPermissionGranted(124)
    public void locationTask() {
        // A city id passed in by the launching activity skips device location: the label shows the
        // passed name and the location and init requests are sent at once.
        if (cityIdsPrior > 0) {//优先定位该选中城市
            if (cityLocatonSwitch) {
                cityNameLoc = cityNameLocPrior;
            } else {
                cityNameLoc = "合肥市";
            }
            // The requests send CommonParam.cityIds; the passed city name is only shown in the
            // label here.
            tvLocation.setText(cityNameLoc);
            Log.e("httpCallBacks6", "6");
            Log.e("httpCallBacks6", CommonParam.cityIds + "");
            Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
            Api.httpAppInit(httpCallBack2);
            return;
        }
        // Device location needs fine location permission; without it the permission request is
        // made and nothing else happens until a result arrives.
        String[] perms = {
                android.Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            locationUtils = LocationUtils.getInstance();
            locationUtils.startLocation();
            // On success the found city name is only shown in the label; the server request still
            // sends CommonParam.cityIds, and httpCallBacks then sets the final city.
            locationUtils.setOnLocationFinishedListener(new LocationUtils.OnLocationFinishedListener() {
                @Override
                public void onLocationSucesss(String cityName) {
                    if (cityLocatonSwitch) {
                        cityNameLoc = cityName;
                    } else {
                        cityNameLoc = "合肥市";
                    }
                    tvLocation.setText(cityNameLoc);
                    Log.e("httpCallBacks6", "6");
                    Log.e("httpCallBacks6", CommonParam.cityIds + "");
                    Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
                    Api.httpAppInit(httpCallBack2);
                }

                // On failure the same two requests are sent, so the page still loads through
                // httpCallBacks.
                @Override
                public void onLocationFail(String reason) {
                    Api.httpAppInit(httpCallBack2);
                    Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
                }
            });
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "这个应用程序需要访问你的位置", 124, perms);
        }
    }

    /**
     * Stops location updates whenever the fragment pauses; nothing here starts them again on
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationUtils != null) {
            locationUtils.stopLocation();
        }
    }

    /**
     * Opens the QR capture screen once camera permission is held; request code 123, and
     * EasyPermissions calls this again after the grant.
     */
    @AfterPermissionGranted(123)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(getActivity(), android.Manifest.permission.CAMERA)) {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "这个应用程序需要访问你的相机", 123, android.Manifest.permission.CAMERA);
        }
    }


    /**
     * Starts location for any granted request code, camera requests included, with the same
     * success and failure handling as locationTask.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        locationUtils = LocationUtils.getInstance();
        locationUtils.startLocation();
        locationUtils.setOnLocationFinishedListener(new LocationUtils.OnLocationFinishedListener() {
            @Override
            public void onLocationSucesss(String cityName) {
                if (cityLocatonSwitch) {
                    cityNameLoc = cityName;
                } else {
                    cityNameLoc = "合肥市";
                }
                tvLocation.setText(cityNameLoc);
                Log.e("httpCallBacks8", "8");
                Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
                Api.httpAppInit(httpCallBack2);
            }

            @Override
            public void onLocationFail(String reason) {
                Log.e("httpCallBacks9", "9");
                Api.httpGetCurrentLocation(CommonParam.cityIds, httpCallBacks);
                Api.httpAppInit(httpCallBack2);
            }
        });
    }


    /**
     * Only permanently denied permissions lead to the app-settings dialog; an ordinary denial does
     * nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Receives one page of "you may like" products; type decides between replacing (0) and
     * appending (1).
     */
    HttpCallBack httpCallBackMorePro = new HttpCallBack(getContext(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("httpCallBackMorePro", "1111");
            // The spinner is stopped on success whatever the page outcome.
            mSwipeRefreshLayout.setRefreshing(false);
            HomePageDownMoreBean homePageDownMoreBean = ParserUtil.fromJson(result, new TypeToken<HomePageDownMoreBean>() {
            }.getType());
            if (homePageDownMoreBean.getCode() == 0) {
                // The server's total count is stored so later pages can tell when everything has
                // been loaded.
                TOTAL_COUNTER = homePageDownMoreBean.getData().getTotal();
                // First page: replace the list and enable load-more only when a full page of 20
                // came back. Example: 12 items turn it off and show the end footer; 20 items leave
                // it on.
                if (type == 0) {
                    mCurrentCounter = homePageDownMoreBean.getData().getList().size();
                    hotGoodsBeens.clear();
                    hotGoodsBeens.addAll(homePageDownMoreBean.getData().getList());
                    hotGoodsAdapter.setNewData(hotGoodsBeens);
                    if (mCurrentCounter < PAGE_SIZE) {
                        hotGoodsAdapter.setEnableLoadMore(false);
                        hotGoodsAdapter.loadMoreEnd(false);
                    } else {
                        hotGoodsAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // The checks below compare counts from before this page is added. Example with
                    // a total of 45: after 40 items the third page adds 5 to reach 45, and only
                    // the next request sees 45 ≥ 45 and ends loading.
                    if (hotGoodsAdapter.getData().size() < PAGE_SIZE) {
                        //第一页如果不够一页就不显示没有更多数据布局
                        hotGoodsAdapter.loadMoreEnd(true);
                    } else if (mCurrentCounter >= TOTAL_COUNTER) {
                        //数据全部加载完毕
                        hotGoodsAdapter.loadMoreEnd(false);
                    } else {
                        //成功获取更多数据
                        hotGoodsAdapter.addData(homePageDownMoreBean.getData().getList());
                        // The counter follows the adapter's size after appending, which is what
                        // the total check compares against.
                        mCurrentCounter = hotGoodsAdapter.getData().size();
                        hotGoodsAdapter.loadMoreComplete();
                    }
                    // Pull-to-refresh was switched off when the load-more started. It is switched
                    // back on once the page request finishes, whether it succeeded or failed. This
                    // stops a refresh from resetting type and pageNo while a page request is
                    // outstanding.
                    mSwipeRefreshLayout.setEnabled(true);
                }
            } else {
                // A non-zero code also re-enables pull-to-refresh, so a failed page does not leave
                // refresh switched off.
                mSwipeRefreshLayout.setEnabled(true);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            // Network errors re-enable pull-to-refresh too; the adapter's load-more state is left
            // as it was.
            mSwipeRefreshLayout.setEnabled(true);
        }
    };


    /**
     * Adapter-driven load-more: switches to append mode, moves to the next page and blocks
     * pull-to-refresh until the page request finishes.
     */
    @Override
    public void onLoadMoreRequested() {
        type = 1;
        pageNo += 1;
        // Refresh stays disabled until httpCallBackMorePro or its error path turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        Log.e("loadddddddddmore", "2222");
        // pageNo has just been incremented from at least 1, so the request for page 2 or later is
        // sent here.
        if (pageNo != 1) {
            loadYouLikeGood();
        }
    }

    //上拉加载使用ScrollView内嵌一个RecyclerView方式，下拉刷新使用SwipeRefreshLayout
    @Override
    public void onScrolledToBottom() {
        // Same paging steps as onLoadMoreRequested, fired when the outer scroll view reaches its
        // bottom.
        Log.e("onScrolledTo", "bottom");
        // Paging proceeds only when ClickUtils.isFastClick() returns true, which limits how often
        // repeated bottom hits send requests.
        if (ClickUtils.isFastClick()) {
            type = 1;
            pageNo += 1;
            mSwipeRefreshLayout.setEnabled(false);
            Log.e("loadddddddddmore", "2222");
            if (pageNo != 1) {
                loadYouLikeGood();
            }
        }
    }

    /**
     * Reaching the top is only logged.
     */
    @Override
    public void onScrolledToTop() {
        Log.e("onScrolledTo", "top");
    }

    /**
     * 0 for a first-page reply, 1 for an appended page; set by onRefresh and the two load-more
     * entry points, read by httpCallBackMorePro.
     */
    int type = 0;
    /**
     * Number of "you may like" items loaded so far; compared with TOTAL_COUNTER to decide when
     * loading ends.
     */
    private int mCurrentCounter = 0;
    /**
     * Total item count reported by the server in the last page reply.
     */
    private int TOTAL_COUNTER = 0;

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; event 34069 calls
     * onRefresh, which touches views, so posters are expected to use the main thread.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
        switch (eventTypeBundle.getType()) {
            // Event 4114 stores "1" under DisplayPop, which onCreate reads to skip the advert
            // popup once.
            case 4114: {
                Hawk.put("DisplayPop", "1");
                break;
            }
            // Event 34069 reloads the whole home page.
            case 34069:
                onRefresh();
                break;
        }
    }

    /**
     * 将dp转换像素
     *
     * @param dpValue
     * @return
     */
    private int dip2px(float dpValue) {
        // Uses the system display density and adds 0.5 before truncating to round. Example: 8 dp
        // at density 2.75 gives 22 + 0.5 = 22.5, which becomes 22 pixels.
        density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Builds the discount popup from pop_discount: a wrap-content window with an image and a
     * cancel button that dismisses it.
     */
    private void initGenderPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_discount, null);
        imgIv = (ImageView) view.findViewById(R.id.iv_img);
        ImageView cancelIv = (ImageView) view.findViewById(R.id.iv_cancel);
        //点击事件
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscountPop.dismiss();
            }
        });

        //PopupWindow初始化 width height就是View的宽和高
        DiscountPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Touchable and focusable, but touches outside do not dismiss it, so the cancel button is
        // the way to close it.
        DiscountPop.setTouchable(true);
        DiscountPop.setOutsideTouchable(false);
        DiscountPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color
                .windowTransaction)));
        // On dismissal the activity window's alpha is set back to 1.0 through WindowUtils.
        DiscountPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                WindowUtils.backgroundAlpha(getActivity(), 1.0f);
            }
        });
    }
}
