package cn.dallafen.user.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.http.EventTypeBundle;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen showing one web page, getUrl(), in an AgentWeb over the whole window. The page's
 * title becomes the screen's title; back goes back in the page's history before closing. A live
 * stream's page (opened with "shareLinkUrl") has a share button above it, which posts event 4117.
 * Subclasses add their JavaScript objects in onResume; as a WebView exposes them from the next
 * page load on, the page is loaded once more after the first resume.
 */
public abstract class BaseWebActivity extends AppCompatActivity {

    protected AgentWeb mAgentWeb;
    /** The colour of the loading bar above the page. */
    protected String mIndicatorColor = "#019fe8";
    private String mUrl;
    private boolean mReloaded;

    /**
     * The page to show; called once, in onCreate.
     */
    public abstract String getUrl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = initContent();
        AppManager.getInstance().addActivity(this);
        mUrl = getUrl();

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setIndicatorColor(Color.parseColor(mIndicatorColor))
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        setTitle(title);
                    }
                })
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        handler.cancel();
                    }
                })
                .setSecutityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(mUrl);
    }

    /**
     * The screen's content, set as its content view; the page goes into the layout returned.
     */
    protected LinearLayout initContent() {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shareLinkUrl"))) {
            // A live stream's page: its share button asks the screen to share the stream (event 4117).
            TextView share = new TextView(this);
            share.setId(R.id.rl_share);
            share.setText("分享");
            share.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            share.setPadding(pad, pad, pad, pad);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventTypeBundle(4117));
                }
            });
            container.addView(share, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return container;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!mReloaded && !isFinishing() && !TextUtils.isEmpty(mUrl)) {
            mReloaded = true;
            mAgentWeb.getLoader().loadUrl(mUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null) {
            WebView webView = mAgentWeb.getWebCreator().get();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAgentWeb.uploadFileResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
