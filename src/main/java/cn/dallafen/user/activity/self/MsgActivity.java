package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;

/**
 * Messages. The server offers no message list, so the screen shows its empty state.
 */
public class MsgActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_msg;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("消息");
    }
}
