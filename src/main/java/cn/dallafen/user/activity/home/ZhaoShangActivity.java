/*
 * Back-only screen: its back image and the hardware back key both post EventTypeBundle(100) on the
 * default EventBus and then finish. In both paths the post comes before finish.
 */
package cn.dallafen.user.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.http.EventTypeBundle;

import org.greenrobot.eventbus.EventBus;

public class ZhaoShangActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_zs;
    }


    @OnClick(R.id.imgBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                //返回前先发送事件 100 再关闭页面
                EventBus.getDefault().post(new EventTypeBundle(100));
                finish();
                break;
        }
    }

    //返回键与返回按钮相同：发送事件 100 后关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new EventTypeBundle(100));
            finish();
            bool = true;
        } else {
            // Other keys, and back events that are not ACTION_DOWN, go to the default handling,
            // and its result is returned unchanged.
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }
}
