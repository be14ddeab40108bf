/*
 * Shows the remaining coupon quota passed in the "money" extra by ExchangeQuanActivity, formatted
 * through Utils.formatDouble; the back button just closes the screen.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.util.Utils;

public class ExchangeQuanQuotaActivity extends BaseActivity {

    @BindView(R.id.tvMoney)
    TextView tvMoney;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_exchange_quan_quota;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // Defaults to 0 when the extra is absent, so the screen then shows zero formatted the same
        // way.
        double money = getIntent().getDoubleExtra("money", 0);
        tvMoney.setText("" + Utils.formatDouble(Double.valueOf(money)));
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }
}
