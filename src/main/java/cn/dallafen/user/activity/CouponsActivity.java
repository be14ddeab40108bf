/*
 * Shows the user's coupon list in a pull-to-refresh RecyclerView and sends a coupon request when
 * an event asks for one. Each onResume rebuilds the views and adapter, reads the stored user id
 * and requests the list. The shared httpCallback parses the reply, hands the new list to the
 * adapter and stops the spinner. Events of type 34341 carry a coupon id to Api.getCoupon, and a
 * successful reply triggers onRefresh to reload the list. The activity stays registered with
 * EventBus from onCreate until onDestroy.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.self.ShoppingQuanActivity;
import cn.dallafen.user.adapter.CouponListAdapter;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.CouponsAllBean;
import cn.dallafen.user.bean.jsonbean.CouponBean2;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.NoFastClickUtils;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ib_left)
    ImageButton ib_left;
    @BindView(R.id.ib_right)
    ImageButton ib_right;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recle_view)
    RecyclerView recle_view;

    CouponListAdapter couponListAdapter;
    /**
     * The list the adapter is built with. A successful load replaces this reference with the
     * parsed list instead of refilling it.
     */
    private List<CouponBean2> hotsBeans = new ArrayList<>();
    /**
     * Holds the value last read in initData. eventSubscriber sends it with every coupon request.
     */
    private int user_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        setStatusBarFullTransparent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so coming back from ShoppingQuanActivity reloads the list with
        // a new adapter.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //透明状态栏
    @Override
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            //需要安卓版本大于5.0以上才会透明
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FF2C7AF5"));
            // This call replaces the flags set above. Only LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR
            // stay, so LAYOUT_STABLE is dropped and the status bar icons turn dark.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_coupons;
    }

    private void initData() {
        // Falls back to 0 when no USER_ID is stored. The cast needs the stored value to be an
        // Integer.
        user_id = (int) AppSharePreferenceMgr.get(this, "USER_ID", 0);
        Api.getCouponList(user_id, httpCallback);
    }

    private void initViews() {
        // The spinner is cleared in httpCallback.onSuccess and httpCallback.onError.
        swipeLayout.setRefreshing(true);
        ib_left.setOnClickListener(this);
        ib_right.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(0x01, 0x9f, 0xe8));
        recle_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the hotsBeans reference as it stands at this moment, which may be the
        // list from the last load.
        couponListAdapter = new CouponListAdapter(this, hotsBeans);
        recle_view.setAdapter(couponListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.ib_right:
                startActivity(new Intent(this, ShoppingQuanActivity.class));
                break;
        }
    }

    /**
     * A single instance serves the first load and every refresh, so both arrive at the same
     * onSuccess and onError.
     */
    private HttpCallBack httpCallback = new HttpCallBack(this, false, true, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("getCoupon2", result);
            swipeLayout.setRefreshing(false);
            CouponsAllBean couponsAllBean = ParserUtil.fromJsonBase(result, new TypeToken<CouponsAllBean>() {
            }.getType());
            // Empties the current list, which the adapter may still hold, before the field is
            // pointed at the newly parsed data.
            hotsBeans.clear();
            hotsBeans = couponsAllBean.getData();
            // Guards a reply that arrives before initViews has created an adapter.
            if (couponListAdapter!=null) {
                couponListAdapter.setNewData(hotsBeans);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isCanCancel) {
            super.onError(ex, isCanCancel);
            swipeLayout.setRefreshing(false);
        }
    };

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // Called on the adapter that initViews below then replaces with a new one.
        couponListAdapter.setEnableLoadMore(false);
        initViews();
        initData();
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle typeBundle) {
        switch (typeBundle.getType()) {
            case 34341:
                // The cast needs the event text to be an Integer coupon id.
                int shop_tic_id = (int) typeBundle.getText();
                // Events that arrive too close together are dropped with no request and no
                // message.
                if (!NoFastClickUtils.isFastClick()) {
                    Api.getCoupon(user_id, shop_tic_id, new HttpCallBack(this, false, true, 0) {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("getCoupon1", result);
                            super.onSuccess(result);
                            BaseBean recListBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean>() {
                            }.getType());
                            // Shows the server's message whatever its code, then reloads the list
                            // through onRefresh.
                            AppUtils.showToast(CouponsActivity.this, recListBaseBean.getMsg());
                            onRefresh();
                        }
                    });
                }
                break;
        }
    }

}
