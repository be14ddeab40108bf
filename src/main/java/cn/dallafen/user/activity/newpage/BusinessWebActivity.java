/*
 * Shows a shop's web page inside an AgentWeb view and links it to native screens, calls and
 * sharing. getUrl reads the shop id, tab type and category from the Intent, builds the page
 * address with the stored user type and token, and fills the shared classifyH5Base. onCreate then
 * requests share info and the shop phone in the background, while onResume sets cookies for the
 * page host and registers the JavaScript bridge. EventBus events later open the share board, dial
 * the shop or return to login, using whatever those requests have stored by then.
 */
package cn.dallafen.user.activity.newpage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;
import cn.dallafen.user.activity.CouponsActivity;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.LoginActivity;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newbase.ShopPhoneBean;
import cn.dallafen.user.activity.newbase.classifyH5Base;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.ShareInfoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.http.UrlConstant;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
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

@JMLinkRouter(keys = {"shopIndex"})
public class BusinessWebActivity extends BaseWebActivity2 {

    // Address built by getUrl; stays empty until getUrl runs, and onResume parses it.
    String url = "";
    // Base shop address without tabType or shopCateId, handed to classifyBase.
    String shopCateIdUrl = "";

    // Builds one of four addresses: tabType and shopCateId are each added only when non-empty. For
    // example shopId 12, empty tabType and shopCateId "5" gives URL_SHOP_WEB +
    // "?shopId=12&userType=<type>&token=<key>&shopCateId=5". It also sets shopId, type and
    // shopCateId, which onCreate and the event handler read later.
    @Override
    public String getUrl() {
        shopId = getIntent().getLongExtra("shopId", 0);
        type = getIntent().getStringExtra("tabType");
        shopCateId = getIntent().getStringExtra("shopCateId");
        // getLongExtra returns the default 0 when the extra is missing or was stored as a String,
        // so the String form is converted here.
        if (shopId ==0){
            shopId =StringUtils.StringConversionLong(getIntent().getStringExtra("shopId"));
        }
        if (StringUtils.isEmpty(type)){
            if (StringUtils.isEmpty(shopCateId)) {
                url = UrlConstant.URL_SHOP_WEB + "?shopId=" + shopId + "&userType=" + Hawk.get("type") + "&token=" + (String) Hawk.get("key");
            }else {
                url = UrlConstant.URL_SHOP_WEB + "?shopId=" + shopId + "&userType=" + Hawk.get("type") + "&token=" + (String) Hawk.get("key") + "&shopCateId=" + shopCateId;
            }
        }else {
            if (StringUtils.isEmpty(shopCateId)) {
                url = UrlConstant.URL_SHOP_WEB + "?shopId=" + shopId + "&userType=" + Hawk.get("type") + "&tabType="+type+"&token=" + (String) Hawk.get("key");
            }else {
                url = UrlConstant.URL_SHOP_WEB + "?shopId=" + shopId + "&userType=" + Hawk.get("type") + "&tabType="+type+"&token=" + (String) Hawk.get("key") + "&shopCateId=" + shopCateId;
            }
        }
        // Always built without tabType and shopCateId, whichever branch above was taken.
        shopCateIdUrl = UrlConstant.URL_SHOP_WEB + "?shopId=" + shopId + "&userType=" + Hawk.get("type")
                + "&token=" + (String) Hawk.get("key");
        classifyBase.setShopCateId(shopCateId);
        classifyBase.setShopCateIdUrl(shopCateIdUrl);
        classifyBase.setShopId(shopId);
        return url;
    }

    // Boxed Long that stays null until getUrl runs; the HTTP calls and dial fallback pass it as
    // is.
    private Long shopId;
    private String shopCateId;
    private String type;
    private String goodsName;
    // Holds the shop id, category and base address from getUrl and is returned by ShopCateId.
    classifyH5Base classifyBase = new classifyH5Base();

    @Override
    public classifyH5Base ShopCateId() {
        return classifyBase;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // shopId must already be set by getUrl at this point, or the two requests below are sent
        // with null.
        super.onCreate(savedInstanceState);
        // Registers for eventSubscriber; onDestroy unregisters, so the bus does not keep a
        // destroyed activity.
        EventBus.getDefault().register(this);
        setStatusBarFullTransparent();
        // Runs in the background; until it succeeds mShareAction stays null and share events are
        // ignored.
        Api.httpShareInfo(shopId, httpShareInfo);
        // Fills phone ahead of time so a dial event can open the dialer without another request.
        Api.httpPhone(shopId, httpShopInfo);
    }

    protected View contentViewGroup;
    protected ImmersionBar mImmersionBar;

    protected void setStatusBarFullTransparent() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If url is still the empty initial value, new URL throws and the cookies and bridge below
        // are all skipped.
        try {
            URL ur = new URL(url);
            if (!TextUtils.isEmpty((String)Hawk.get("key"))) {
                AgentWebConfig.syncCookies(ur.getProtocol() + "://" + ur.getHost(), "token=" + Hawk.get("key"));
            }
            AgentWebConfig.syncCookies(ur.getProtocol() + "://" + ur.getHost(), "device=" + "android");
            AgentWebConfig.syncCookies(ur.getProtocol() + "://" + ur.getHost(), "areaId="+ CommonParam.areaId);
            // Exposes AndroidInterface to the page's scripts as window.android; this runs on every
            // resume, not only once.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
            com.just.library.WebSettings agentWebSettings = mAgentWeb.getWebSettings();
            agentWebSettings.getWebSettings().setDomStorageEnabled(true);  //设置应用存储空间
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void eventSubscriber(EventTypeBundle bundleIn) {
        switch (bundleIn.getType()) {
            case 87:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case 4097:
                if (mShareAction != null) {
                    mShareAction.open();
                }
                break;
            case 4099:
                if (!StringUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // No number cached yet, so it is fetched again; httpShopInfo2 dials once it
                    // arrives.
                    Api.httpPhone(shopId, httpShopInfo2);
                }
                break;
        }
    }

    // Methods the page calls through the "android" bridge; each opens a native screen from this
    // activity.
    public class AndroidInterface {


        private Handler deliver = new Handler(Looper.getMainLooper());

        private AgentWeb agent;
        private Context context;

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }

        @JavascriptInterface
        public void getToProductDetail(int id) {
            Log.e("传值", id + "");
            // Passes only the goods id to the detail screen.
            startActivity(new Intent(BusinessWebActivity.this, GoodDetailActivity.class).putExtra("id", id));
        }

        @JavascriptInterface
        public void getToProductDetail(int id, int type, String startTime, String endTime) {
            Log.e("传值", id + "");
            // Same screen, but also passes the type and the start and end times given by the page.
            startActivity(new Intent(BusinessWebActivity.this, GoodDetailActivity.class).putExtra("type", type).putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("id", id));
        }

        @JavascriptInterface
        public void getToCouponIndex(Long id) {
            startActivity(new Intent(BusinessWebActivity.this, CouponsActivity.class));
        }

        @JavascriptInterface
        public void getToNews(int id) {
            startActivity(new Intent(BusinessWebActivity.this, WebActivity.class).putExtra("type", 30).putExtra("id", id));
        }

        @JavascriptInterface
        public void goToCart() {
            startActivity(new Intent(BusinessWebActivity.this, ShoppingCartActivity.class));
        }




    }

    private String phone;
    // Result of the early phone request from onCreate; it only caches phone and opens nothing.
    HttpCallBack httpShopInfo = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("shuaxinle", result);
            final BaseBean<ShopPhoneBean> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ShopPhoneBean>>() {
            }.getType());
            // Only code 0 stores a number; any other code leaves phone as it was.
            if (sortBeanBaseBean.getCode() == 0) {
                phone = StringUtils.avoidNull(sortBeanBaseBean.getData().getShop().getServicePhone());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };


    // Used by the dial event when phone was empty; on code 0 it stores the number and opens the
    // dialer if it is non-empty.
    HttpCallBack httpShopInfo2 = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("shuaxinle", result);
            final BaseBean<ShopPhoneBean> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ShopPhoneBean>>() {
            }.getType());
            if (sortBeanBaseBean.getCode() == 0) {
                phone = StringUtils.avoidNull(sortBeanBaseBean.getData().getShop().getServicePhone());
                if (!StringUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ACTION_DIAL only fills in the dialer, so the user still has to place the
                    // call.
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };

    // Share result callback that shows a toast for success, failure or cancel.
    private static class CustomShareListener implements UMShareListener {
        /**
         * A weak reference, so a slow share callback does not keep a closed activity in memory.
         */
        private WeakReference<BusinessWebActivity> mActivity;

        private CustomShareListener(BusinessWebActivity activity) {
            mActivity = new WeakReference(activity);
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

    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    // Builds mShareAction once share info arrives with code 0; until then the share event does
    // nothing.
    HttpCallBack httpShareInfo = new HttpCallBack(BaseApplication.getInstance(), false, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("shuaxinle", result);
            final BaseBean<ShareInfoBean> sortBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ShareInfoBean>>() {
            }.getType());
            if (sortBeanBaseBean.getCode() == 0) {
                // The listener is created here and passed to each share started from the board
                // below.
                mShareListener = new CustomShareListener(BusinessWebActivity.this);
                // The board offers only QQ, Qzone, WeChat and WeChat Moments.
                mShareAction = new ShareAction(BusinessWebActivity.this).setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                //初始化UMWeb网页
                                UMWeb web = new UMWeb(sortBeanBaseBean.getData().getLink());
                                UMImage umImage = new UMImage(BusinessWebActivity.this, sortBeanBaseBean.getData().getImage());
                                web.setTitle(sortBeanBaseBean.getData().getTitle());//标题
                                web.setDescription(sortBeanBaseBean.getData().getDesc());//描述
                                web.setThumb(umImage);  //缩略图
                                // A new ShareAction sends the web page to the platform the user
                                // tapped.
                                new ShareAction(BusinessWebActivity.this).withMedia(web).setPlatform(share_media)
                                        .setCallback(mShareListener).share();
                            }
                        });
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can complete shares that returned through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open share board when the configuration changes; nothing to close if share
        // info never loaded.
        if (null != mShareAction) {
            mShareAction.close();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the web cache each time the page is destroyed, after the bus is unregistered.
        mAgentWeb.clearWebCache();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // Hides the soft keyboard as the page closes.
        KeyUtils.hideKeyboard(this);
    }

}
