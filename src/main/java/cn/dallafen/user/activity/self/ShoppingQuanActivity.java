/*
 * A menu screen of three rows that each open another activity: youHuiQuan opens
 * YouHuiQuanActivity, fanDianQuan opens ExchangeQuanActivity and tongyongQuan opens
 * TongYongQuanActivity. The action bar shows only its left button, which closes the screen.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;

public class ShoppingQuanActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shoping_quan;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }


    @BindView(R.id.youHuiQuan)
    LinearLayout youHuiQuan;
    @BindView(R.id.fanDianQuan)
    LinearLayout fanDianQuan;
    @BindView(R.id.tongyongQuan)
    LinearLayout tongyongQuan;

    /**
     * Each row starts its activity without extras, and this screen stays on the back stack
     * underneath it.
     */
    @OnClick({R.id.youHuiQuan, R.id.fanDianQuan, R.id.tongyongQuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.youHuiQuan:
                startActivity(new Intent(this, YouHuiQuanActivity.class));
                break;
            case R.id.fanDianQuan:
                // The fanDianQuan row leads to ExchangeQuanActivity, not to a class named after
                // the row.
                startActivity(new Intent(this, ExchangeQuanActivity.class));

                break;
            case R.id.tongyongQuan:
                startActivity(new Intent(this, TongYongQuanActivity.class));
                break;
        }
    }
}
