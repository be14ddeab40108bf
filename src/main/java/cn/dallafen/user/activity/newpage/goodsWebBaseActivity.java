/*
 * Shows a product web page inside an AgentWeb view, with a search box, a cart badge, a back button
 * and a share button laid over it. onCreate binds the views first, then builds the AgentWeb
 * instance; the view listeners use mAgentWeb only when they fire, which is after it exists. getUrl
 * and getShopId supply the start page and the shop used in searches, and subclasses can override
 * them. Each resume asks the server for the cart count and updates tv_count. Back, cart and share
 * taps either finish the activity, open ShoppingCartActivity or show a popup whose choices post
 * EventBus events.
 */
package cn.dallafen.user.activity.newpage;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.ShoppingNumBean;
import cn.dallafen.user.http.AndroidInterface;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.http.UrlConstant;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.orhanobut.hawk.Hawk;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品网页页面（如京东等）
 * 点击购物车跳到购物车页面
 * 点击头部分享按钮出弹框选择分享还是联系客服
 */

public class goodsWebBaseActivity extends AppCompatActivity {

    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    private String productName;

    /**
     * Holds the URL of the page that last began loading, as recorded by onPageStarted.
     */
    private String currentUrl;
    PopupWindow mPopWindow;


    private boolean goodsPage = false;
    private AlertDialog mAlertDialog;


    LinearLayout ll_search;
    private ImageView iv_return;
    private EditText edtSearch;
    private ImageView rl_share;
    /**
     * Read once from getShopId in onCreate and then put into every search URL.
     */
    private Long shopId;
    TextView tv_count;
    private String phone;
    RelativeLayout rl_action_image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up its views, or every findViewById would
        // return null.
        setContentView(R.layout.activity_goods_webview);

        mLinearLayout = (LinearLayout) this.findViewById(R.id.container);
        initView();
        long t1 = System.currentTimeMillis();
        // Both -1 values in the layout params are MATCH_PARENT, so the web view fills the
        // container, and the progress indicator color is fully transparent.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))//
                .useDefaultIndicator()
                .setIndicatorColor(Color.parseColor("#00000000"))
                .setReceivedTitleCallback(mCallback)
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecutityType(AgentWeb.SecurityType.strict) //严格模式
                .createAgentWeb()
                .ready()
                .go(getUrl());


        shopId = getShopId();

        // Exposes AndroidInterface to page scripts under the JavaScript name "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));




        // Loads getUrl() through the loader again, after the "android" object has been registered.
        mAgentWeb.getLoader().loadUrl(getUrl());

        long t2 = System.currentTimeMillis();

        Log.i("Info", "init used time:" + (t2 - t1));
    }

    private void initView() {
        ll_search = findViewById(R.id.ll_search);
        iv_return = findViewById(R.id.iv_return);
        edtSearch = findViewById(R.id.edtSearch);
        rl_share = findViewById(R.id.rl_share);
        tv_count = findViewById(R.id.tv_count);
        rl_action_image = findViewById(R.id.rl_action_image);

        // mutate() gives this view its own copy of the background drawable, so the alpha change
        // does not reach other views that share the same drawable.
        ll_search.getBackground().mutate().setAlpha(150);

        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });


        try {
            String s = getUrl().substring(0, getUrl().indexOf("&productName="));
            productName = getUrl().substring(s.length() + 13, getUrl().length());
            edtSearch.setText(productName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The cursor stays hidden until the box is touched and is hidden again after each search.
        edtSearch.setCursorVisible(false);
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edtSearch.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // the keyboard work as usual.
                return false;
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            // 输入法动作
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action is consumed. Other actions return false so
                // that default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = true;
                    if (StringUtils.isEmptyEditString(edtSearch)) {
                        AppUtils.showToast(goodsWebBaseActivity.this, "输入内容不能为空");
                    } else {
                        KeyUtils.hideKeyboard(goodsWebBaseActivity.this);
                        // Builds a shop product-list URL from shopId, the stored "type" and "key"
                        // values from Hawk and the URL-encoded search text, then loads it in the
                        // same web view.
                        String url =UrlConstant.URL_SHOP_PRODUCT_LIST + "?shopId=" + String.valueOf(shopId) + "&userType=" + String.valueOf((Object) Hawk.get("type")) + "&token=" + (String) Hawk.get("key") + "&productName=" + Uri.encode(StringUtils.getEditString(edtSearch));
                        mAgentWeb.getLoader().loadUrl(url);
                        edtSearch.setCursorVisible(false);

                    }
                }
                return result;
            }
        });
        rl_action_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(goodsWebBaseActivity.this, ShoppingCartActivity.class));
            }
        });
    }


    /**
     * Records each page's URL as it starts, and refuses any page whose SSL certificate fails.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");

            try {
                currentUrl = StringUtils.avoidNull(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }



        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so the page is not shown.
            handler.cancel();
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    private ChromeClientCallbackManager.ReceivedTitleCallback mCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {

        }
    };

    /**
     * Default start page. onCreate and the productName parsing in initView both call this, so an
     * override changes both.
     */
    public String getUrl() {
        return "https://m.jd.com/";
    }

    /**
     * Default shop id 0, which then appears as "shopId=0" in search URLs unless a subclass
     * overrides this.
     */
    public Long getShopId() {
        return 0L;
    }

    /**
     * The back arrow closes the activity directly; no dialog is shown.
     */
    private void showDialog() {
        finish();
    }

    // 判断指定页面是否为某个运行中任务的根页面
    private boolean isExistMainActivity(Class<?> activity) {
        Intent intent = new Intent(goodsWebBaseActivity.this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // -1 equals Activity.RESULT_OK, so any key press, including back, sets OK as the result
        // before the default key handling runs.
        setResult(-1);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inflates shop_dialog into a focusable popup anchored under rl_share. Each choice dismisses
     * the popup and posts an EventTypeBundle with its own code for subscribers outside this class.
     */
    private void pop() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View view = layoutInflater.inflate(R.layout.shop_dialog, null);

        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView iv_share = view.findViewById(R.id.iv_share);

        ImageView iv_contact = view.findViewById(R.id.iv_contact);

        LayoutInflater layoutInflater2 = LayoutInflater.from(this);

        View view2 = layoutInflater2.inflate(R.layout.activity_webview2, null);

        // Below API 24 the popup drops down from the anchor with a 10px horizontal offset. From 24
        // on, it is placed at screen coordinates taken from rl_share's on-screen position plus its
        // height.
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(rl_share, 10, 0);
        } else {
            int[] location = new int[2];
            rl_share.getLocationOnScreen(location);
            mPopWindow.showAtLocation(rl_share, Gravity.NO_GRAVITY, location[0], location[1] + rl_share.getHeight());
        }

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                EventBus.getDefault().post(new EventTypeBundle(4100));
            }
        });

        iv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                EventBus.getDefault().post(new EventTypeBundle(4102));
            }
        });
    }

    @Override
    protected void onPause() {
        // Pauses the web view before the activity's own onPause, and onResume resumes it first as
        // well.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        // Asks for the cart count on every resume, including on the way back from
        // ShoppingCartActivity, so the badge is refreshed.
        Api.httpShoppingNum(httpShoppingNum);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.i("Info", "result:" + requestCode + " result:" + resultCode);
        // Forwards the result to AgentWeb, which handles file-chooser uploads started from the
        // page.
        mAgentWeb.uploadFileResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * Parses the cart-count reply. With code 0 and non-null data, a count of 0 or less hides the
     * badge and, for example, 3 shows "3". Any other code or null data leaves the badge as it was.
     */
    HttpCallBack httpShoppingNum = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("homeBeanBaseBean", result);
            Log.e("shuaxinle", result);

            BaseBean<ShoppingNumBean> ShoppingNum = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ShoppingNumBean>>() {
            }.getType());
            if (ShoppingNum.getCode() == 0) {
                if (ShoppingNum.getData() != null) {
                    if (ShoppingNum.getData().getCount() <= 0) {
                        tv_count.setVisibility(View.GONE);
                    } else {
                        tv_count.setText("" + ShoppingNum.getData().getCount());
                        tv_count.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
        }
    };

}
