/*
 * Hosts a web page in a WebView-based screen, picking the page address from an integer "type"
 * extra and linking the page to native screens through a JavaScript bridge. getUrl builds the
 * address into the url field. onResume copies it once into pageUrl, seeds cookies for that host
 * and registers the bridge under the name "android". Bridge calls move to the main thread, may
 * overwrite url, and post EventTypeBundle events on the default EventBus. This activity receives
 * those events in eventSubscriber between registering in onCreate and unregistering in onDestroy,
 * and they open share boards, other screens, or a network request for share settings.
 */
package cn.dallafen.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.self.MyCollectGoodsActivity;
import cn.dallafen.user.activity.self.MyNewOrderActivity;
import cn.dallafen.user.base.BaseWebActivity;
import cn.dallafen.user.bean.ShareBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.http.ServerEnvironment;
import cn.dallafen.user.http.WebConstant;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;
import com.just.library.AgentWeb;
import com.just.library.AgentWebConfig;
import com.just.library.WebSettings;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 网页组件类
 */
public class WebActivity extends BaseWebActivity {
    /**
     * Set lazily by setFitSystemWindow to the first child of the window content frame, then
     * reused.
     */
    protected View contentViewGroup;


    /**
     * Shared mutable address. getUrl sets it, the bridge's message methods replace it, and the
     * share board callbacks extend it with a digit. It starts empty, so a rejected login in getUrl
     * returns "".
     */
    String  url = "" ;
    /**
     * Snapshot of url taken on the first onResume only; later resumes keep using it for cookie
     * sync even after url changes.
     */
    private String pageUrl;
    /**
     * Link, title, thumbnail and description for the event 4117 share, read from intent extras in
     * onCreate; each is null when its extra is absent.
     */
    private String shareLinkUrl = "";
    private String liveShareName = "";
    private String liveSharePic = "";
    private String liveSharedesc = "";

    /**
     * Chooses the address from the "type" extra (default 1) and also stores it in url. Most types
     * append the int "id" extra (default 0): for example, type 4 with id 25 gives
     * WebConstant.GOODS_DETAIL followed by "25". Types 15, 16, 32 and 100 use the string "url"
     * extra instead. A type with no case leaves url unchanged.
     */
    @Override
    public String getUrl() {
        switch (getIntent().getIntExtra("type", 1)) {
            case 1:
                url = WebConstant.ARTICLE + getIntent().getIntExtra("id", 0);
                break;
            case 2:
                url = WebConstant.REGISTER;
                break;
            case 3:
                url = WebConstant.HUIYUAN;
                break;
            case 4:
                url = WebConstant.GOODS_DETAIL + getIntent().getIntExtra("id", 0);
                break;
            case 5:
                url = WebConstant.LIMIT_GOODS_DETAIL + getIntent().getIntExtra("id", 0);
                break;
            case 6:
                url = WebConstant.URL_ZHAOHUOGAN + getIntent().getIntExtra("id", 0);
                break;
            case 7:
                url = WebConstant.URL_GONGREN + getIntent().getIntExtra("id", 0);
                break;
            case 8:
                url = WebConstant.URL_WUJIN + getIntent().getIntExtra("id", 0);
                break;
            case 9:
                // Appends the current city from CommonParam as a query parameter.
                url = WebConstant.HELP + "?cityId=" + CommonParam.cityId;
                break;
            case 10:
                url = WebConstant.ABOUT_TT;
                break;
            case 11:
                url = WebConstant.SHOP_DETAIL + getIntent().getIntExtra("id", 0);
                break;
            case 12:
                url = WebConstant.SHOP_BANYUN;
                break;
            case 13:
                // Types 13 and 33 need a logged-in user. A stored USER_ID of 0 shows a toast and
                // finishes the screen without setting url, so the method returns whatever url
                // already held.
                int userIdM = (int) AppSharePreferenceMgr.get(this, "USER_ID", 0);
                if (userIdM == 0) {
                    AppUtils.showToast(this, "请登录再试！");
                    finish();
                } else {
                    // With user id 7 and url extra "p", the result is HOME_BANNER_DETAIL followed
                    // by "p&userId=7".
                    url = WebConstant.HOME_BANNER_DETAIL + getIntent().getStringExtra("url") + "&userId=" + userIdM;
                    Log.e("urllll", url);
                }
                break;
            case 14:
                url = WebConstant.HOME_RULE;
                break;
            case 15:
                url = WebConstant.ORDER_FINISH + getIntent().getStringExtra("url");
                break;
            case 16:
                url = WebConstant.ORDER_DETAIL + getIntent().getStringExtra("url");
                break;
            case 30:
                url = WebConstant.SHOP_NEWS + getIntent().getIntExtra("id", 0) ;
                break;
            case 31:
                url = WebConstant.URL_AREA_ERROR_WEB ;
                break;
            case 32:
                // Relative path from the extra, placed after the server base address.
                url = ServerEnvironment.URL_BASE + getIntent().getStringExtra("url") ;
                break;
            case 33:
                int userId = (int)AppSharePreferenceMgr.get(this,"USER_ID",0) ;
                if (userId==0){
                    AppUtils.showToast(this,"请登录再试！");
                    finish();
                }else {
                    url = WebConstant.HOME_BANNER_DETAIL + getIntent().getStringExtra("url")+"&userId="+userId ;
                }
                break;
            case 100:
                // Raw address passed in by the caller, used unchanged.
                url = getIntent().getStringExtra("url");
                break;
        }
        return url;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        setStatusBarFullTransparent();
        setFitSystemWindow(true);


        shareLinkUrl = getIntent().getStringExtra("shareLinkUrl");

        liveShareName = getIntent().getStringExtra("liveShareName");
        liveSharePic = getIntent().getStringExtra("liveSharePic");
        liveSharedesc = getIntent().getStringExtra("liveSharedesc");

    }

    /**
     * Needs the content frame to already hold a child view, otherwise getChildAt(0) yields null.
     * The value from AppUtils.getStatusHeight is not used here.
     */
    protected void setFitSystemWindow(boolean fitSystemWindow) {
        AppUtils.getStatusHeight(this);

        if (contentViewGroup == null) {
            contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        contentViewGroup.setFitsSystemWindows(fitSystemWindow);
    }

    /**
     * On API 21 and above, draws a white status bar behind a full-screen layout. On API 19–20 it
     * falls back to a translucent status bar, and below 19 nothing changes.
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
            // This second call replaces the flags from the earlier one, leaving layout-fullscreen
            // plus the light status bar style, which draws dark icons on the white bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // pageUrl is assigned only here, so it freezes the address seen on the first resume.
        if (pageUrl == null) {
            pageUrl = url;
        }
        try {
            URL ur = new URL(pageUrl);

            // The token cookie is sent only when a non-empty "key" is stored in Hawk; the device
            // and areaId cookies are sent whenever the address parses.
            if (!TextUtils.isEmpty((String)Hawk.get("key"))){
                AgentWebConfig.syncCookies(ur.getProtocol() + "://" + ur.getHost(),
                        "token="+(Hawk.get("key"))
                ) ;
            }
            AgentWebConfig.syncCookies(ur.getProtocol() + "://" + ur.getHost(),
                    "device=android"
            ) ;
            AgentWebConfig.syncCookies(ur.getProtocol() + "://" + ur.getHost(),
                    "areaId="+CommonParam.areaId
            ) ;

            //js交互
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
            // The bridge registered just above is a new object on every resume, always under the
            // JavaScript name "android". DOM storage is switched on so page scripts can use web
            // storage.
            WebSettings ws = mAgentWeb.getWebSettings();
            ws.getWebSettings().setDomStorageEnabled(true);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            case 41:
                // Read and cast to int, but neither branch acts on it, so both values end in the
                // same share board below.
                int shareType = (int)bundle.getText() ;
                switch (shareType){
                    case 0:
                        break;
                    case 1:

                        break;
                }

                // Each share event replaces the listener and board held in the fields, so
                // onConfigurationChanged closes only the newest board.
                mShareListener = new CustomShareListener(this);

                mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                    // Appends a digit to url for the chosen target: 3, 4, 1 or 2
                                    // in the order the targets are listed. For example, a url from
                                    // BackToAndroid ending in "c=" becomes "c=1" for the third
                                    // target. Title, description and launcher icon are fixed here.
                                    if (share_media == SHARE_MEDIA.QQ) {
                                        url += "3";
                                    } else if (share_media == SHARE_MEDIA.QZONE) {
                                        url += "4";
                                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                        url += "1";
                                    } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                        url += "2";
                                    }
                                    UMWeb web = null;
                                    web = new UMWeb(url);
                                    Log.e("testUrlll",url) ;
                                    web.setTitle("天天开工装修辅材一站式服务平台");//标题
                                    web.setDescription("我们致力于用前卫的理念和先进的科技，打破传统建材市场杂乱现状，搭建现代化的中央仓和智慧物流中心，把装修辅材源头集中化管理，通过互联网技术引领线上线下统一销售、分拣、配送，深度的与产业链进行融合，为合作伙伴和用户提供一个诚信交互、共赢的平台。");
                                    UMImage image = new UMImage(WebActivity.this, R.mipmap.ic_launcher);
                                    web.setThumb(image);
                                    new ShareAction(WebActivity.this).withMedia(
                                            web).setPlatform(share_media)
                                            .setCallback(mShareListener).share();

                            }
                        });
                mShareAction.open();
                break;
            // Closes this page before opening the order list with type 2.
            case 99:
                finish();
                startActivity(new Intent(this, MyNewOrderActivity.class).putExtra("type", 2));
                break;

            case 152:
                // The share text comes from the server. Only a response code of 0 opens the board;
                // any other code shows nothing.
                Api.httpYxShare(new HttpCallBack(this, false, true, 0) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        Log.e("httpYxShare",data) ;
                        ShareBean shareBean = (ShareBean) ParserUtil.fromJson(data, new TypeToken<ShareBean>() {}.getType());
                        if (shareBean.getCode() == 0) {

                            mShareListener = new CustomShareListener(WebActivity.this);

                            mShareAction = new ShareAction(WebActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setShareboardclickCallback(new ShareBoardlistener() {
                                        @Override
                                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                            if (share_media == SHARE_MEDIA.QQ) {
                                                url += "3";
                                            } else if (share_media == SHARE_MEDIA.QZONE) {
                                                url += "4";
                                            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                                url += "1";
                                            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                                url += "2";
                                            }
                                            UMWeb web = null;
                                            web = new UMWeb(url);
                                            // The thumbnail is loaded from the logo address in the
                                            // response rather than a local resource; shareBean is
                                            // captured from onSuccess.
                                            UMImage image = new UMImage(WebActivity.this,shareBean.getData().getShareLogo());
                                            web.setTitle(shareBean.getData().getShareTitle());//标题
                                            web.setDescription(shareBean.getData().getShareDesc());
                                            web.setThumb(image);
                                            new ShareAction(WebActivity.this).withMedia(
                                                    web).setPlatform(share_media)
                                                    .setCallback(mShareListener).share();
                                        }
                                    });
                            mShareAction.open();
                        }
                    }
                });
                break;
            case 153:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case 4117:
                // Uses the link, title, picture and description taken from intent extras in
                // onCreate, not url. Any exception while building or sending the share is caught
                // and only printed.
                mShareListener = new CustomShareListener(this);

                mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                try {
                                    UMWeb web = null;
                                    web = new UMWeb(shareLinkUrl);
                                    Log.e("testUrlll",shareLinkUrl) ;
                                    web.setTitle(liveShareName);//标题
                                    web.setDescription(liveSharedesc);
                                    UMImage image = new UMImage(WebActivity.this, liveSharePic);
                                    web.setThumb(image);//缩略图
                                    web.setThumb(web.getThumbImage());

                                    new ShareAction(WebActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                mShareAction.open();
                break;
            default:
                break;
        }
    }

    /**
     * Last listener and board built by eventSubscriber; both are null until the first share event.
     */
    private UMShareListener mShareListener;
    private ShareAction mShareAction;

    /**
     * Holds the activity weakly so that a share result arriving later does not keep a finished
     * screen in memory. Each outcome is reported as a short toast carrying the platform name.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<WebActivity> mActivity;

        private CustomShareListener(WebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //释放资源
        mAgentWeb.clearWebCache();
        KeyUtils.hideKeyboard(this);
    }

    public class AndroidInterface {

        private AgentWeb agent;
        private Context context;
        /**
         * Main-looper handler that moves work from the JavaScript thread onto the UI thread, where
         * url is changed and events are posted.
         */
        private Handler deliver = new Handler(Looper.getMainLooper());

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }

        @JavascriptInterface//一定要添加该注解,否则在4.2以后无法调用该方法
        public void BackToAndroid(final String msg) {
            deliver.post(new Runnable() {

                @Override
                public void run() {
                    url = msg ;
                    Log.i("Info", "main Thread:" + Thread.currentThread());
                    EventBus.getDefault().post(new EventTypeBundle(41, 0));
                }
            });
            Log.i("Info", "Thread:" + Thread.currentThread());

        }

        @JavascriptInterface//一定要添加该注解,否则在4.2以后无法调用该方法
        public void BackToAndroid() {
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("Info", "main Thread:" + Thread.currentThread());
                    EventBus.getDefault().post(new EventTypeBundle(153, 0));
                }
            });
            Log.i("Info", "Thread:" + Thread.currentThread());

        }

        @JavascriptInterface//一定要添加该注解,否则在4.2以后无法调用该方法
        public void BackToAndroidShare(final String msg) {
            deliver.post(new Runnable() {

                @Override
                public void run() {
                    Log.i("Info1", "main Thread1:" + Thread.currentThread());
                    url = msg ;
                    EventBus.getDefault().post(new EventTypeBundle(152, 0));
                }
            });
            Log.i("Info", "Thread:" + Thread.currentThread());

        }

        @JavascriptInterface
        public void showOrder() {
            if (getIntent().getBooleanExtra("JCTAG",false)){
                startActivity(new Intent(WebActivity.this, MyCollectGoodsActivity.class));
            }else {
                startActivity(new Intent(WebActivity.this, MyNewOrderActivity.class).putExtra("type", 2));
            }
            finish();
        }

        @JavascriptInterface
        public void goToIndex() {
            startActivity(new Intent(WebActivity.this, HomeActivity.class));
            EventBus.getDefault().post(new EventTypeBundle(55));
            finish();
        }

        @JavascriptInterface
        public void chat(int shopId, String shopName, String logo, String servicePhone) {
            Toast.makeText(context, servicePhone, Toast.LENGTH_SHORT).show();
            AppUtils.call(WebActivity.this, servicePhone);
        }

        @JavascriptInterface
        public void shop(long shopId, String shopName, int cates) {
            Toast.makeText(context, shopId + "", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, BusinessWebActivity.class).putExtra("shopId", shopId));
            finish();
        }
        @JavascriptInterface
        public void getToProductDetail(String skuCode) {
            Log.e("传值",skuCode+"") ;
            startActivity(new Intent(WebActivity.this, GoodDetailActivity.class).putExtra("id",skuCode));
        }

        @JavascriptInterface
        public void getToProductDetail(String skuCode,int type,String startAt,String endAt) {
            Log.e("传值",skuCode+"") ;
            startActivity(new Intent(WebActivity.this, GoodDetailActivity.class).putExtra("type",type)
                    .putExtra("startTime",startAt).putExtra("endTime",endAt).putExtra("id",skuCode));
        }
    }

}
