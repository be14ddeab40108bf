/*
 * Shows the wallet balance and routes to the recharge, withdrawal, Alipay binding, money detail
 * and points detail screens. The balance is first drawn from a MineBean passed in the intent under
 * "bean". It is then refreshed from Api.httpMyWallet on every onResume and whenever an EventBus
 * event of type 119 arrives. Withdrawal depends on state gathered along the way: bankcount and
 * isHavePayPaw come from the intent, and walletBean from the latest successful refresh.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.WalletBean;
import cn.dallafen.user.bean.jsonbean.MineBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends BaseActivity {

    /**
     * Null until the first successful wallet request; a withdrawal tap does nothing while it is
     * null.
     */
    WalletBean walletBean;
    MineBean mineBean;
    double money;
    /**
     * Taken from the intent's MineBean. It stays 0 if no bean was passed, which sends every
     * withdrawal tap to the binding screen.
     */
    int bankcount;
    boolean isHavePayPaw;
    @BindView(R.id.tvJiFen)
    TextView tvJiFen;
    @BindView(R.id.tvYuE)
    TextView tvYuE;
    @BindView(R.id.layoutTiXian)
    LinearLayout layoutTiXian;
    @BindView(R.id.layoutBindZfb)
    LinearLayout layoutBindZfb;
    @BindView(R.id.layoutChongZhi)
    LinearLayout layoutChongZhi;
    @BindView(R.id.layoutJiFen)
    LinearLayout layoutJiFen;
    @BindView(R.id.layoutMingXi)
    LinearLayout layoutMingXi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        // The isRegistered guards here and in onDestroy prevent registering twice or unregistering
        // an object that was never registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_wallet;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        mineBean = (MineBean) getIntent().getSerializableExtra("bean");
        if (mineBean != null) {
            tvYuE.setText("￥" + mineBean.getUser().getMoney());
            bankcount = mineBean.getBankCount();
            isHavePayPaw = mineBean.isHavePayPaw();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, picks up balance changes made on
        // screens opened from this one.
        http();
    }

    private void http() {
        Api.httpMyWallet(new HttpCallBack(MyWalletActivity.this, true, false, 0) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<WalletBean> walletBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<WalletBean>>() {
                }.getType());
                if (walletBeanBaseBean.getCode() == 0) {
                    walletBean = walletBeanBaseBean.getData();
                    money = walletBean.getMoney();
                    // Overwrites the balance shown from the intent. A money value of 12.5 shows as
                    // ￥12.5.
                    tvYuE.setText("￥" + money);
                }
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.layoutChongZhi, R.id.layoutTiXian, R.id.layoutBindZfb, R.id.layoutMingXi, R.id.layoutJiFen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutChongZhi:
                startActivity(new Intent(this, ChongZhiActivity.class));
                break;
            case R.id.layoutTiXian:
                // With no bound account, this screen closes itself, opens the Alipay binding
                // screen and shows a toast instead of withdrawing.
                if (bankcount == 0) {
                    finish();
                    startActivity(new Intent(this, AddAlipayActivity.class));
                    AppUtils.showToast(MyWalletActivity.this, "您还未绑定支付宝！");
                    return;
                }
                // Passes the balance as the double extra "wallet" together with the pay-password
                // flag. Taps made before the first refresh succeeds are ignored.
                if (walletBean != null)
                    startActivity(new Intent(this, TiXianActivity.class).putExtra("wallet", walletBean.getMoney()).putExtra("isHavePayPaw", isHavePayPaw));
                break;
            case R.id.layoutMingXi:
                startActivity(new Intent(this, MoneyDetailActivity.class));
                break;
            case R.id.layoutJiFen:
                startActivity(new Intent(this, PointDetailActivity.class));
                break;
            case R.id.layoutBindZfb:
                startActivity(new Intent(this, MyAliPayActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // Type 119 triggers the same refresh as onResume; other types are ignored.
            case 119:
                http();
                break;
            default:
                break;
        }
    }

}
