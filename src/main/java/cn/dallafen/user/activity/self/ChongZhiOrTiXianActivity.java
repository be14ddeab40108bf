/*
 * Shows a screen titled with the withdrawal label, with a confirm button and a row that opens
 * SelectBankCardActivity to choose a card; the back control closes the screen.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;

public class ChongZhiOrTiXianActivity extends BaseActivity {
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.relayoutSel)
    RelativeLayout relayoutSel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.acticity_chongzhiortixian;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("提现");
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * One handler serves both bound views and branches on the view id.
     */
    @OnClick({R.id.btnSure, R.id.relayoutSel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSure:
                break;
            case R.id.relayoutSel:
                // Starts the card picker with plain startActivity, so this call brings no result
                // back to this screen.
                startActivity(new Intent(this,SelectBankCardActivity.class));
                break;
        }
    }
}
