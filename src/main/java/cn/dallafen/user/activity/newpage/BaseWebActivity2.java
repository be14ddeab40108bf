/*
 * Builds a shop storefront around the AgentWeb of BaseWebActivity. initContent() sets this
 * screen's own layout, wires the back arrow, search box, cart and share buttons, and hands the
 * container view back to the base class. mSearched links search to the back arrow: a search loads
 * the shop's product-list URL and sets the flag, and Back then reloads the shop page instead of
 * closing. Each onResume asks for the cart count, and the callback shows or hides the tv_count
 * badge.
 */
package cn.dallafen.user.activity.newpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.activity.newbase.classifyH5Base;
import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BaseWebActivity;
import cn.dallafen.user.bean.jsonbean.ShoppingNumBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.http.UrlConstant;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.KeyUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * A shop's web storefront (R.layout.activity_webview2): the page getUrl() in an AgentWeb, a
 * search box that searches the shop's goods, the cart with its count, and a share button whose
 * pop-up offers sharing (event 4097) or calling the shop (event 4099). After a search the back
 * arrow returns to the shop's page (ShopCateId().getShopCateIdUrl()) before it closes the screen.
 */
public abstract class BaseWebActivity2 extends BaseWebActivity {

    private EditText edtSearch;
    private View rl_share;
    private TextView tv_count;
    private PopupWindow mPopWindow;
    /**
     * True only between a search and the next tap on the back arrow.
     */
    private boolean mSearched;

    /**
     * The shop shown: its id, the category opened, and its own page's address.
     */
    public abstract classifyH5Base ShopCateId();

    @Override
    protected LinearLayout initContent() {
        setContentView(R.layout.activity_webview2);
        mIndicatorColor = "#00000000";
        edtSearch = findViewById(R.id.edtSearch);
        rl_share = findViewById(R.id.rl_share);
        tv_count = findViewById(R.id.tv_count);
        // mutate() gives this view its own drawable state, so setting alpha to 150 of 255 does not
        // also fade other views that share the same background resource.
        findViewById(R.id.ll_search).getBackground().mutate().setAlpha(150);

        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a search, the first back tap clears the box and reloads the shop page.
                // Only a back tap with no search pending closes the screen.
                if (mSearched) {
                    mSearched = false;
                    edtSearch.setText("");
                    mAgentWeb.getLoader().loadUrl(ShopCateId().getShopCateIdUrl());
                } else {
                    finish();
                }
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        findViewById(R.id.rl_action_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseWebActivity2.this, ShoppingCartActivity.class));
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // An empty box only shows a toast; the action is still consumed by the return true
                // below.
                if (StringUtils.isEmptyEditString(edtSearch)) {
                    AppUtils.showToast(BaseWebActivity2.this, "输入内容不能为空");
                } else {
                    KeyUtils.hideKeyboard(BaseWebActivity2.this);
                    mSearched = true;
                    // Example: shopId 12 and the keyword "tile a" give
                    // ...?shopId=12&userType=...&token=...&productName=tile%20a. Uri.encode keeps
                    // spaces, & and non-ASCII text from breaking the query. A missing Hawk value
                    // is concatenated as the text null.
                    mAgentWeb.getLoader().loadUrl(UrlConstant.URL_SHOP_PRODUCT_LIST + "?shopId=" + ShopCateId().getShopId()
                            + "&userType=" + Hawk.get("type") + "&token=" + (String) Hawk.get("key")
                            + "&productName=" + Uri.encode(StringUtils.getEditString(edtSearch)));
                }
                return true;
            }
        });
        return findViewById(R.id.container);
    }

    private void pop() {
        View view = LayoutInflater.from(this).inflate(R.layout.shop_dialog, null);
        // A new popup is inflated on each tap. The last argument makes it focusable, so it
        // receives key events such as Back.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Below API 24 the popup drops down from rl_share, shifted 10 px to the right. From API 24
        // on it is placed at rl_share's screen position plus its height, which puts its top edge
        // at the button's bottom.
        if (Build.VERSION.SDK_INT < 24) {
            mPopWindow.showAsDropDown(rl_share, 10, 0);
        } else {
            int[] location = new int[2];
            rl_share.getLocationOnScreen(location);
            mPopWindow.showAtLocation(rl_share, Gravity.NO_GRAVITY, location[0], location[1] + rl_share.getHeight());
        }
        view.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup before posting. The action itself is left to
                // whichever EventBus subscriber handles that event type.
                mPopWindow.dismiss();
                EventBus.getDefault().post(new EventTypeBundle(4097));
            }
        });
        view.findViewById(R.id.iv_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                EventBus.getDefault().post(new EventTypeBundle(4099));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is the signed-in user's; a guest has no cart to count.
        if (!TextUtils.isEmpty((String) Hawk.get("key"))) {
            // Runs on every resume, so the badge is current again after returning from the cart.
            Api.httpShoppingNum(httpShoppingNum);
        }
    }

    private HttpCallBack httpShoppingNum = new HttpCallBack(BaseApplication.getInstance(), false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<ShoppingNumBean> shoppingNum = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<ShoppingNumBean>>() {
            }.getType());
            // A nonzero code or missing data leaves the badge as it was. A count of 0 or less
            // hides it, and a count of 3 shows "3".
            if (shoppingNum.getCode() == 0 && shoppingNum.getData() != null) {
                if (shoppingNum.getData().getCount() <= 0) {
                    tv_count.setVisibility(View.GONE);
                } else {
                    tv_count.setText("" + shoppingNum.getData().getCount());
                    tv_count.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
