/*
 * Runs the app's main screen: a pager of five fragments under a bottom bar of five tabs, with
 * changeTab keeping the highlighted tab in step with the pager's page. onCreate registers for
 * EventBus events, builds the fragment and tab lists, starts CityService, schedules delayed checks
 * for a push payload and an auth prompt, and, when the intent carries liveVideoId, fetches that
 * live video and routes by its type. Tab clicks and EventBus events from other screens switch
 * pages and drive the tvCount badge, often re-posting a follow-up event. A picked photo is
 * uploaded, and its URL is then sent as a photo order.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.newbase.LiveVideoBean;
import cn.dallafen.user.activity.newbase.VideoShareBean;
import cn.dallafen.user.activity.newpage.LiveLookBackListActivity;
import cn.dallafen.user.activity.self.VervityActivity;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.SelectAreaEvent;
import cn.dallafen.user.bean.jsonbean.UploadBean;
import cn.dallafen.user.fragment.index.FastOrderFragment;
import cn.dallafen.user.fragment.index.HomeFragment;
import cn.dallafen.user.fragment.index.SelfFragment;
import cn.dallafen.user.fragment.index.ShopCartFragment;
import cn.dallafen.user.fragment.index.SortFragment2;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.rongyun.activity.RoomInfoActivity;
import cn.dallafen.user.rongyun.model.ChatroomInfo;
import cn.dallafen.user.rongyun.model.RoleType;
import cn.dallafen.user.service.CityService;
import cn.dallafen.user.service.ExampleUtil;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.util.aspectCode.annotation.BehaviorTrace;
import cn.dallafen.user.view.MyViewPager;
import cn.dallafen.user.view.dialog.DialogFactory;
import cn.dallafen.user.view.popwindow.PicturePickerPopwindow;

import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.jph.takephoto.model.TResult;
import com.orhanobut.hawk.Hawk;
import com.uuch.adlibrary.bean.AdInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this activity under the link key toLiveVideo; onCreate reads a liveVideoId extra from
 * whatever intent starts it.
 */
@JMLinkRouter(keys = {"toLiveVideo"})
public class HomeActivity extends BaseActivity {
    // Used only as the log tag for the push-extra JSON error in popWebActivity.
    private static final String TAG = HomeActivity.class.getName();
    private ArrayList<AdInfo> advList;
    @BindView(R.id.layoutHome)
    LinearLayout layoutHome;
    @BindView(R.id.layoutMsg)
    LinearLayout layoutMsg;
    @BindView(R.id.layoutStage)
    RelativeLayout layoutStage;
    @BindView(R.id.layoutSelf)
    LinearLayout layoutSelf;
    @BindView(R.id.vp)
    MyViewPager vp;
    @BindView(R.id.ll_bottom)
    LinearLayout mainBottom;
    // Selected only by a fast-order click that reaches tab 4; the other tab clicks that switch
    // pages clear it.
    @BindView(R.id.TextViewXiadan)
    TextView TextViewXiadan;
    @BindView(R.id.rl_fastOrder)
    RelativeLayout rl_fastOrder;
    // Badge over the tabs; event 19 parses its text as an int, so it must already hold a number
    // when that event arrives.
    @BindView(R.id.tvCount)
    TextView tvCount;

    @Override
    public int getLayout() {
        return R.layout.activity_home;
    }

    // Pager pages in a fixed order, so an index here is a pager position and also an index into
    // list_layout.
    private List<Fragment> mList;
    private HomeFragment firstFragment;
    private FragmentPagerAdapter mAdapter;
    // Time of the last back press that showed the exit hint; a second press within 2000 ms of it
    // exits the app.
    private long exitTime = 0;
    // Used as the offscreen page limit, which keeps pages up to 4 away alive. With five pages,
    // from page 0 that keeps pages 1 to 4, so no page is ever torn down.
    private int itemCount = 4;
    // The five bottom tab views, in the same order as mList; changeTab indexes into this list.
    List<ViewGroup> list_layout = new ArrayList<>();
    DialogFactory dialogBuilder;

    private boolean TAGS = false;

    // Reads pageFlagFromOut only when the extra is present, so a plain launch stays on tab 0. A
    // value outside 0 to 4 makes changeTab deselect every tab, because no index matches.
    private void setPageByFlagFromOut() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("pageFlagFromOut")) {
            int pageFlagFromOut = getIntent().getIntExtra("pageFlagFromOut", 0);
            changeTab(pageFlagFromOut);
            vp.setCurrentItem(pageFlagFromOut, false);
        }
    }
    private String liveVideoId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarFullTransparent();
        // Paired with the unregister in onDestroy; events may arrive as soon as this returns.
        EventBus.getDefault().register(this);
        initFragments();
        // initLayouts fills list_layout and highlights tab 0, so it must run before
        // setPageByFlagFromOut below, which may move the highlight.
        initLayouts();

        Intent intent = new Intent(this, CityService.class);
        this.startService(intent);

        pickerPopwindow = new PicturePickerPopwindow(this, false);

        popWebActivity();

        //弹窗认证
        popUserAuth();

        //huanxin
        huanxinLogin();

        // getItem hands back the instances already built in mList, so each page is the same
        // fragment object for the activity's lifetime rather than one the pager creates.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }
        };
        vp.setScroll(false);
        vp.setAdapter(mAdapter);
        vp.setOffscreenPageLimit(itemCount);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the adapter is set, so setCurrentItem has pages to move to.
        setPageByFlagFromOut();
        liveVideoId = getIntent().getStringExtra("liveVideoId");
        // httpLiveVideo is a field initializer, so it exists before onCreate runs and can be
        // passed straight to the request.
        if(!StringUtils.isEmpty2(liveVideoId)){
            Api.httpLiveVideo(liveVideoId, httpLiveVideo);
        }
    }
    @Override
    protected void setStatusBarFullTransparent() {
        // Dark status-bar font keeps the status text readable once the bar is made transparent.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
        setFitSystemWindow(false);
    }

    protected ImmersionBar mImmersionBar;

    // Splits a comma-separated tag string into an ordered set without duplicates; "a,b,a" gives
    // {a, b}. The method returns null if any item fails ExampleUtil.isValidTagAndAlias or if
    // nothing is left.
    private Set<String> getInPutTags() {
        String tag = "123456789";
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        // ","隔开的多个 转换成 Set
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                return null;
            }
            tagSet.add(sTagItme);
        }

        //检查 tag 的有效性
        if (tagSet.isEmpty()) {
            return null;
        }

        return tagSet;
    }

    // Waits 1000 ms on a Handler created on the main thread, then looks for a push extra holding a
    // JSON string. It opens WebActivity (type 13) with the target URL only when "type" is the
    // string "1" and the target is non-empty. Malformed JSON is logged and otherwise ignored.
    private void popWebActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                if (intent == null) {
                    return;
                }

                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }

                try {
                    if(bundle.getString("cn.jpush.android.EXTRA")!=null){
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        if(json==null){
                            return;
                        }

                        if(json.opt("type")==null){
                            return;
                        }

                        // opt returns the raw JSON value, so a numeric 1 comes back as an Integer,
                        // which does not equal the String "1"; only the quoted form passes.
                        if(!json.opt("type").equals("1")){
                            return;
                        }

                        if(json.opt("target")==null){
                            return;
                        }

                        String url = json.optString("target");
                        if(!TextUtils.isEmpty(url)){
                            HomeActivity.this.startActivity(new Intent(HomeActivity.this,WebActivity.class)
                                    .putExtra("type", 13)
                                    .putExtra("url",url));
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            }
        },1000);

    }

    // After 500 ms, offers the auth dialog only to a user whose hasLogin is stored true and whose
    // isAuth and hasTipIsAuth are missing or false. hasTipIsAuth is set before the dialog shows,
    // so the prompt appears at most once, whichever button is pressed.
    private void popUserAuth() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Hawk.get("hasLogin") != null && (Boolean) Hawk.get("hasLogin")) {
                    if (Hawk.get("isAuth") == null || (Hawk.get("isAuth") != null && !(Boolean) Hawk.get("isAuth"))) {
                        //没有认证过
                        if (Hawk.get("hasTipIsAuth") == null || (Hawk.get("hasTipIsAuth") != null && !(Boolean) Hawk.get("hasTipIsAuth"))) {
                            //没提示过认证
                            Hawk.put("hasTipIsAuth", true);
                            dialogBuilder = DialogFactory.getInstance();
                            dialogBuilder.showDialog(HomeActivity.this, "您需要认证才能使用更多的功能，如已提交认证请忽略？", "忽略", "去认证");
                            dialogBuilder.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                                @Override
                                public void onSure() {
                                    startActivity(new Intent(HomeActivity.this, VervityActivity.class));
                                }
                            });
                        }
                    }
                }
            }
        }, 500);
    }

    // firstFragment is reused if already set, while the other four fragments are always new. The
    // intent's backVisibility (default false) goes to the cart fragment, and bottomVisibility
    // (default true) shows or hides the bottom bar. Page order is home, sort, cart, self, fast
    // order.
    @BehaviorTrace("初始化首页几个Fragment")
    private void initFragments() {
        mList = new ArrayList<>();
        if (firstFragment == null) {
            firstFragment = new HomeFragment();
        }
        SortFragment2 secondFragment = new SortFragment2();
        ShopCartFragment shopCartFragment = new ShopCartFragment();
        shopCartFragment.setBackVisibilityFromOut(getIntent().getBooleanExtra("backVisibility", false));
        boolean bottomVisibility = getIntent().getBooleanExtra("bottomVisibility", true);
        mainBottom.setVisibility(bottomVisibility ? View.VISIBLE : View.GONE);

        SelfFragment forthFragment = new SelfFragment();
        FastOrderFragment fastOrderFragment = new FastOrderFragment();
        mList.add(firstFragment);
        mList.add(secondFragment);
        mList.add(shopCartFragment);
        mList.add(forthFragment);
        mList.add(fastOrderFragment);
    }

    // The add order must match mList; index 4 is rl_fastOrder even though the click handler
    // listens on R.id.fastOrder.
    private void initLayouts() {
        list_layout.add(layoutHome);
        list_layout.add(layoutMsg);
        list_layout.add(layoutStage);
        list_layout.add(layoutSelf);
        list_layout.add(rl_fastOrder);
        changeTab(0);
    }

    private void huanxinLogin() {

    }

    // Each tab switch updates both the highlight and the pager without animation, then posts event
    // 105 (112 for the sort tab) so listeners can react to the change.
    @OnClick({R.id.layoutHome, R.id.layoutMsg, R.id.layoutStage, R.id.layoutSelf, R.id.fastOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutHome:
                tvCount.setVisibility(View.GONE);
                changeTab(0);
                vp.setCurrentItem(0, false);
                EventBus.getDefault().post(new EventTypeBundle(105));
                TextViewXiadan.setSelected(false);
                break;
            // While CommonParam.TAGS is false, tabs 1 and 2 open WebActivity (type 31) for result
            // 1013 instead of switching. onActivityResult here acts only on 113, so 1013 goes no
            // further than the base class.
            case R.id.layoutMsg:
                tvCount.setVisibility(View.GONE);
                if (!CommonParam.TAGS) {
                    startActivityForResult(new Intent(this, WebActivity.class).putExtra("type", 31), 1013);
                } else {
                    changeTab(1);
                    vp.setCurrentItem(1, false);
                    EventBus.getDefault().post(new EventTypeBundle(112));
                    TextViewXiadan.setSelected(false);
                }
                break;
            // Unlike the other tabs, this branch leaves tvCount's visibility as it is.
            case R.id.layoutStage:
                if (!CommonParam.TAGS) {
                    startActivityForResult(new Intent(this, WebActivity.class).putExtra("type", 31), 1013);

                } else {
                    changeTab(2);
                    vp.setCurrentItem(2, false);
                    EventBus.getDefault().post(new EventTypeBundle(105));
                    TextViewXiadan.setSelected(false);
                }
                break;
            case R.id.layoutSelf:
                tvCount.setVisibility(View.GONE);
                changeTab(3);
                vp.setCurrentItem(3, false);
                EventBus.getDefault().post(new EventTypeBundle(105));
                TextViewXiadan.setSelected(false);
                break;
            case R.id.fastOrder:

                // Since hasLogin is first checked for non-null, this holds only when it is stored
                // true; the inner test likewise needs isAuth stored true. Not logged in opens
                // login, and logged in but not authed shows the auth dialog.
                if (Hawk.get("hasLogin") != null && (Hawk.get("hasLogin") == null || (Boolean) Hawk.get("hasLogin"))) {
                    if ((Hawk.get("isAuth") != null && (Hawk.get("isAuth") == null || (Boolean) Hawk.get("isAuth")))) {
                        tvCount.setVisibility(View.GONE);
                        changeTab(4);
                        vp.setCurrentItem(4, false);
                        EventBus.getDefault().post(new EventTypeBundle(105));
                        TextViewXiadan.setSelected(true);
                    } else {
                        DialogFactory dialogBuilder = DialogFactory.getInstance();
                        dialogBuilder.showDialog(HomeActivity.this, "您还未认证，请先去认证？", "忽略", "去认证");
                        dialogBuilder.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                            @Override
                            public void onSure() {
                                startActivity(new Intent(HomeActivity.this, VervityActivity.class));
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    // Linear scan of CommonParam.cityList for an item whose text equals CommonParam.city; an empty
    // list gives false.
    private boolean containsCheck() {
        boolean iscontains = false;
        for (int i = 0; i < CommonParam.cityList.size(); i++) {
            if (CommonParam.cityList.get(i).getText().equals(CommonParam.city)) {
                iscontains = true;
                break;
            }
        }

        return iscontains;
    }

    // Selects only the view at pos and clears the rest. For example, pos 2 selects layoutStage and
    // clears the other four, and a pos outside 0 to 4 clears all five.
    private void changeTab(int pos) {
        for (int i = 0; i < list_layout.size(); i++) {
            if (pos == i) {
                list_layout.get(pos).setSelected(true);
            } else {
                list_layout.get(i).setSelected(false);
            }
        }
    }
    // Acts only when the response code is 0, routing on the live video's type converted to an int.
    // Type 1 opens WebActivity (type 100) with the share link plus "&type=2" and the share fields,
    // so "x?id=5" becomes "x?id=5&type=2". Type 2 joins the chat room as a viewer with the RTMP
    // play URL, and type 3 opens the replay list. Any other type does nothing.
    HttpCallBack httpLiveVideo = new HttpCallBack(this, false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<LiveVideoBean> liveVideoBean = (BaseBean<LiveVideoBean>) ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<LiveVideoBean>>() {
            }.getType());
            if (liveVideoBean.getCode() == 0) {
                LiveVideoBean liveVideoDetailsBean = new LiveVideoBean();
                liveVideoDetailsBean = (LiveVideoBean) liveVideoBean.getData();
                if(StringUtils.StringConversionInt(liveVideoDetailsBean.getLiveVideo().getType())==1

                ){
                    startActivity(new Intent(HomeActivity.this, WebActivity.class)
                            .putExtra("type", 100)
                            .putExtra("url", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl()) + "&type=2")
                            .putExtra("shareLinkUrl", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl()))
                            .putExtra("liveShareName", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getName()))
                            .putExtra("liveSharePic", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getSharePic()))
                            .putExtra("liveSharedesc", StringUtils.avoidNull(liveVideoDetailsBean.getLiveVideo().getDesc()))
                    );
                } else if(StringUtils.StringConversionInt(liveVideoDetailsBean.getLiveVideo().getType())==2){
                    if (liveVideoBean.getData().getLiveVideo()!=null){

                        liveVideoDetailsBean = (LiveVideoBean) liveVideoBean.getData();
                        // The id and userId are turned into strings by concatenation with an empty
                        // string, because ChatroomInfo takes them as text.
                        ChatroomInfo chatroomInfo = new ChatroomInfo("" + liveVideoDetailsBean.getLiveVideo().getId(),
                                liveVideoDetailsBean.getLiveVideo().getName(), liveVideoDetailsBean.getLiveVideoUserAvatar(),
                                "" + liveVideoDetailsBean.getLiveVideo().getUserId(),2);

                        VideoShareBean videoShareBean = new VideoShareBean();
                        videoShareBean.setName(liveVideoDetailsBean.getLiveVideo().getName());
                        videoShareBean.setDesc(liveVideoDetailsBean.getLiveVideo().getDesc());
                        videoShareBean.setShareLinkUrl(liveVideoDetailsBean.getLiveVideo().getShareLinkUrl());
                        videoShareBean.setSharePic(liveVideoDetailsBean.getLiveVideo().getSharePic());
                        RoomInfoActivity.jumpTo(HomeActivity.this, chatroomInfo, RoleType.VIEWER, liveVideoDetailsBean.getRTMPPlayURL(),videoShareBean);
                    }
                }else if(StringUtils.StringConversionInt(liveVideoDetailsBean.getLiveVideo().getType())==3){
                    startActivity(new Intent(HomeActivity.this, LiveLookBackListActivity.class));
                }
            }
        }
    };
    // Uses EventBus's default thread mode, which runs on the poster's thread; every case touches
    // views, so events must be posted from the main thread.
    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 2:
                // Hands the payload view to the base class's photo helper; a picked image comes
                // back through takeSuccess below.
                customHelper.onClick((View) bundle.getText(), getTakePhoto());
                break;
            case 17:
                if (bundle.getText() != null) {
                    View view = (View) bundle.getText();
                    Utils.NXHooldeViewAnim(this, view, tvCount);
                }
                break;
            case 19:
                // Adds the payload, which must be an Integer, to the badge number: text "3" with
                // payload 2 becomes "5". Non-numeric badge text throws NumberFormatException.
                int count = Integer.parseInt(tvCount.getText().toString());
                count = count + (int) bundle.getText();
                tvCount.setText(count + "");
                break;
            // Events 55, 97 and 103 all switch to tab 1 and relay their payload as 56, 98 and 104
            // respectively, after the page switch.
            case 55:
                changeTab(1);
                vp.setCurrentItem(1, false);
                EventBus.getDefault().post(new EventTypeBundle(56, bundle.getText()));
                break;
            case 57:
                changeTab(2);
                vp.setCurrentItem(2, false);
                EventBus.getDefault().post(new EventTypeBundle(128));
                break;
            case 86:
                changeTab(3);
                vp.setCurrentItem(3, false);
                break;
            // Resets to the home tab and hides the badge before opening login.
            case 87:
                tvCount.setVisibility(View.GONE);
                changeTab(0);
                vp.setCurrentItem(0, false);
                EventBus.getDefault().post(new EventTypeBundle(105));
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                break;
            case 97:
                changeTab(1);
                vp.setCurrentItem(1, false);
                EventBus.getDefault().post(new EventTypeBundle(98, bundle.getText()));
                break;
            case 100:
                changeTab(0);
                vp.setCurrentItem(0, false);
                break;
            // Shows the badge if hidden and sets its text from the payload; event 102 hides it
            // again.
            case 101:
                if (tvCount.getVisibility() != View.VISIBLE) {
                    tvCount.setVisibility(View.VISIBLE);
                }
                tvCount.setText(bundle.getText() + "");
                break;
            case 102:
                tvCount.setVisibility(View.GONE);
                break;
            case 103:
                changeTab(1);
                vp.setCurrentItem(1, false);
                EventBus.getDefault().post(new EventTypeBundle(104, bundle.getText()));
                break;
            case 114:
                tvCount.setVisibility(View.GONE);
                changeTab(1);
                vp.setCurrentItem(1, false);
                EventBus.getDefault().post(new EventTypeBundle(112));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Consumes back on key-down. For example, with exitTime 0, a press at 10000 shows the hint and
    // stores 10000; a press at 11500 (1500 ms later) exits; a press at 12500 instead would show
    // the hint again. Any other key goes to the base class.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {  //System.currentTimeMillis()无论何时调用，肯定大于2000
                        AppUtils.showToast(HomeActivity.this, "再按一次退出");
                        exitTime = System.currentTimeMillis();
                    } else {
                        AppManager.getInstance().AppExit(HomeActivity.this);

                    }

                    handled = true;
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    // Takes the compressed path of the first image, so the result must hold at least one image.
    // When the upload response's error is 0, the returned URL is sent as a photo order and that
    // reply's msg is toasted; any other upload error does nothing further.
    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        String imagePath = result.getImages().get(0).getCompressPath();
        Api.httpUpload(imagePath, new HttpCallBack(HomeActivity.this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UploadBean uploadBean = (UploadBean) ParserUtil.fromJson(result, new TypeToken<UploadBean>() {
                }.getType());
                if (uploadBean.getError() == 0) {
                    String imgUrl = uploadBean.getUrl();
                    Api.httpPhotoOrder(imgUrl, new HttpCallBack(HomeActivity.this, true, false, 0) {
                        @Override
                        public void onSuccess(String result) {
                            BasetTwoBean basetTwoBean = (BasetTwoBean) ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            AppUtils.showToast(HomeActivity.this, basetTwoBean.getMsg());
                            super.onSuccess(result);
                        }
                    });
                }


            }
        });
    }

    // Acts only on request 113 with non-null data, posting the chosen area names and ids as a
    // SelectAreaEvent whatever the resultCode; super is always called afterwards.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 113:
                if(data!=null){
                    String cityName = data.getStringExtra("selected");
                    String cityIds = data.getStringExtra("selectedIds");
                    EventBus.getDefault().post(new SelectAreaEvent(cityName,cityIds));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
