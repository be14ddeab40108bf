/*
 * Shows one shop's home page: a product list whose header holds a banner carousel and three
 * buttons to follow the shop, contact it, or return to all stores. onCreate reads the shop id from
 * the Intent and builds the adapter before attaching its header. It then loads the page and
 * appends products and banners into lists the two adapters already hold. Search, follow, contact
 * and back-to-stores all need the loaded shop field, so each does nothing until the load succeeds.
 * Scrolling fades in the top bar and moves the banner and list background at different rates.
 */
package cn.dallafen.user.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.adapter.StoreBannerAdapter;
import cn.dallafen.user.adapter.StoreHomeAdapter;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.KefuBean;
import cn.dallafen.user.bean.jsonbean.GoodsDetailBean;
import cn.dallafen.user.bean.jsonbean.HxBean;
import cn.dallafen.user.bean.jsonbean.StoreHomeBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.Finder;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nineoldandroids.view.ViewHelper;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class StoreHomeActivity extends BaseActivity implements ObservableScrollViewCallbacks, EasyPermissions.PermissionCallbacks , View.OnClickListener{
    @BindView(R.id.relayoutTop)
    RelativeLayout relayoutTop;
    @BindView(R.id.list_background)
    View mListBackgroundView;
    @BindView(R.id.rv_list)
    ObservableRecyclerView rvList;
    /**
     * Backing list held by storeHomeAdapter. Responses are appended here, and then the adapter is
     * notified.
     */
    List<StoreHomeBean.Plists> stringList = new ArrayList<>();
    @BindView(R.id.tvScan)
    TextView tvScan;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Scroll distance, in pixels, over which the top bar goes from clear to opaque. It is also the
     * starting offset of the list background.
     */
    private int mParallaxImageHeight;
    StoreHomeAdapter storeHomeAdapter;
    RollPagerView banners;
    StoreBannerAdapter bannerAdapter;
    LinearLayout layoutAllStores,layoutLx,layoutGz;
    ImageView imgGz;
    /**
     * Read from the "id" extra, and 0 when that extra is absent.
     */
    long shopId;
    private boolean isEnterDetail;
    /**
     * Backing list for bannerAdapter, filled the same way as stringList.
     */
    List<StoreHomeBean.Banners> bannerList = new ArrayList<>();


    /**
     * Request code for the scanner screen started by cameraTask.
     */
    public static final int REQUEST_CODE = 111;
    /**
     * Null until the home request returns code 0. Every button and the search check it first.
     */
    StoreHomeBean.Shop shop;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * The shop's custSentence, passed on to toChat. It stays null if the shop has none.
     */
    private String welcomeWords;
    private List<KefuBean> kefuBeenList;


    /**
     * Reads "isEnterDetail" and "productId" from the launch Intent. When the flag is set, the
     * goods detail screen opens on top straight away with that product id (0 if missing), while
     * this page still loads beneath it.
     */
    private void setEnterDetail(){
        isEnterDetail = getIntent().getBooleanExtra("isEnterDetail",false);
        int productId = getIntent().getIntExtra("productId",0);
        if(isEnterDetail){
            startActivity(new Intent(StoreHomeActivity.this,GoodDetailActivity.class).putExtra("id",productId));
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnterDetail();
        // setEnterDetail can run before binding because it only reads the Intent. initAdapter must
        // come before addHeadView, since addHeadView attaches the header to storeHomeAdapter.
        ButterKnife.bind(this);
        initViews();
        initAdapter();
        addHeadView();
        /**
         *请求店铺主页
         */
        Api.httpStoreHome(shopId,new HttpCallBack(this,true,false,0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<StoreHomeBean> homeBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<StoreHomeBean>>() {
                }.getType());
                // On code 0 the shop is cached, the follow icon reflects shop.isCollect(), and
                // products and banners are appended. An empty product list still shows its toast
                // and then carries on. Any other code leaves the page empty.
                if (homeBeanBaseBean.getCode() == 0) {
                    shop = homeBeanBaseBean.getData().getShop();

                    if(shop!= null && shop.getCustSentence() != null){
                        welcomeWords = shop.getCustSentence();
                    }
                    if (homeBeanBaseBean.getData().getPlists().size() == 0) {
                        AppUtils.showToast(StoreHomeActivity.this, "无数据！");
                    }
                    if (shop != null) {
                        imgGz.setImageResource(shop.isCollect() ? R.drawable.ygz1 : R.drawable.gzdp);
                    }
                    stringList.addAll(homeBeanBaseBean.getData().getPlists());
                    storeHomeAdapter.notifyDataSetChanged();
                    bannerList.addAll(homeBeanBaseBean.getData().getBanners());
                    bannerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_store_home;
    }

    /**
     * Reads shopId before onCreate's request uses it. The top bar starts at alpha 0 so it matches
     * scroll position 0 before any scroll event arrives.
     */
    private void initViews(){
        shopId = getIntent().getLongExtra("id",0);
        relayoutTop.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.color_019fe8)));

        mParallaxImageHeight = getResources().getDimensionPixelSize(
                R.dimen.parallax_image_height);
        rvList.setScrollViewCallbacks(this);

        /**
         * 店铺内搜索
         */
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Handles any editor action. Empty text gives a toast, and text entered before
                    // the shop has loaded is dropped. Otherwise the keyword, shop id and name are
                    // posted on EventBus in an EventTypeBundle with code 55; then the field is
                    // cleared, AppManager.finishOtherActivity(HomeActivity.class) is called and
                    // the keyboard is hidden. Returning true in every case marks the action as
                    // consumed.
                    if(!TextUtils.isEmpty(v.getText().toString())){
                        if (shop == null) {
                            return true;
                        }
                        GoodsDetailBean.Shop shop1 = new GoodsDetailBean.Shop();
                        shop1.setKey(v.getText().toString());
                        shop1.setId(shop.getId());
                        shop1.setName(shop.getName());


                        EventBus.getDefault().post(new EventTypeBundle(55,shop1));

                        edtSearch.setText("");
                        AppManager.getInstance().finishOtherActivity(HomeActivity.class);
                        KeyUtils.hideKeyboard(StoreHomeActivity.this);
                    }else{
                        AppUtils.showToast(StoreHomeActivity.this,"输入内容不能为空");
                    }
                return true;
            }
        });

    }
    private void initAdapter(){
        // The adapter holds stringList itself, so later appends show up after
        // notifyDataSetChanged.
        storeHomeAdapter = new StoreHomeAdapter(stringList);
        storeHomeAdapter.openLoadAnimation(1);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(storeHomeAdapter);
    }

    /**
     * Inflates the header and sets up the banner pager: it advances every 3000 ms, shows dot
     * indicators and has 8 dp of bottom padding. The three buttons are wired to onClick, and the
     * header becomes part of the list, so it scrolls with the products.
     */
    private void addHeadView(){
        View view = Finder.inflate(this,R.layout.view_store_head);
        banners = (RollPagerView) Finder.find(view,R.id.banners);
        banners.setHintView(new ColorPointHintView(this, Color.parseColor("#019fe8"), Color.GRAY));
        banners.setHintPadding(0, 0, 0, (int) Utils.convertDpToPixel(8, this));
        banners.setPlayDelay(3000);
        bannerAdapter = new StoreBannerAdapter(this,bannerList);
        banners.setAdapter(bannerAdapter);
        layoutAllStores = (LinearLayout) Finder.find(view,R.id.layoutAllStores);
        layoutLx = (LinearLayout) Finder.find(view, R.id.layoutLx);
        layoutGz = (LinearLayout) Finder.find(view,R.id.layoutGz);
        imgGz = (ImageView) Finder.find(view,R.id.imgGz);
        layoutAllStores.setOnClickListener(this);
        layoutLx.setOnClickListener(this);
        layoutGz.setOnClickListener(this);
        storeHomeAdapter.addHeaderView(view);
    }
    @OnClick({R.id.tvScan, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvScan:
                cameraTask();
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Opens the scanner, expecting a result, when camera access is held. Otherwise it asks for
     * access under code 123, and the annotation makes EasyPermissions call this method again once
     * that request is fully granted. This depends on the forwarding in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(123)
    public void cameraTask() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            Intent intent = new Intent(StoreHomeActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "这个应用程序需要访问你的相机",
                    123, perms);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutGz:
                if (shop != null) {
                    // Sends the shop id as a string together with the value 2. On code 0 the icon
                    // switches to the followed image, and the server message is toasted whatever
                    // the code.
                    Api.httpCollect("" +shop.getId(), 2, new HttpCallBack(this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {

                            }.getType());
                            if (basetTwoBean.getCode() == 0) {
                                    imgGz.setImageResource(R.drawable.ygz1);
                            }
                            AppUtils.showToast(StoreHomeActivity.this, basetTwoBean.getMsg());
                        }
                    });
                }
                break;
            case R.id.layoutAllStores:
                //回到主页
                if(shop != null){
                    // Calls finishOtherActivity(HomeActivity.class), then posts the shop on
                    // EventBus with code 103.
                    AppManager.getInstance().finishOtherActivity(HomeActivity.class);
                    EventBus.getDefault().post(new EventTypeBundle(103,shop));
                }
                break;
            case R.id.layoutLx:
                //联系商家
                if(shop !=null){
                    // Looks up the shop's user record first. Only a reply with code 0 goes on to
                    // toChat with the shop's id, name, logo and welcome words; any other reply
                    // does nothing further here.
                    Api.getUser("" +shop.getId(),new HttpCallBack(this,false,false,0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);

                            BaseBean<HxBean> hxBeanBaseBean = ParserUtil.fromJsonBase(result,new TypeToken<BaseBean<HxBean>>(){
                            }.getType());
                            if(hxBeanBaseBean.getCode() == 0){
                                toChat(""+shop.getId(),shop.getName(),shop.getLogo(),welcomeWords);
                            }
                        }
                    });
                }

                break;
        }
    }

    private void toChat(String userId,String userName,String userIcon,String welcomeWords){
    }



    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied permissions and checked NEVER ASK AGAIN.
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied, and rerun
     * cameraTask for code 123.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the bar alpha and the parallax offsets so they match the restored scroll
        // position without waiting for a scroll.
        onScrollChanged(rvList.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor =  getResources().getColor(R.color.color_019fe8);
        // Alpha is scrollY divided by mParallaxImageHeight, capped at 1. With a 200 px height,
        // scrollY 50 gives 0.25, and anything from 200 up gives an opaque bar.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        relayoutTop.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // The banner moves up half as fast as the list, using integer division, so scrollY 101
        // moves it by -50.
        ViewHelper.setTranslationY(banners, -scrollY / 2);
        // The list background sits mParallaxImageHeight minus scrollY below its place. In the 200
        // px example it reaches 0 at scrollY 200 and stays there.
        ViewHelper.setTranslationY(mListBackgroundView, Math.max(0, -scrollY + mParallaxImageHeight));

    }

    /**
     * Touch start and end need no handling, because only the scroll offset drives the header.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

}
