/*
 * A settings screen that shows the current cache size and app version, switches push notifications
 * on or off, clears image caches and logs the user out. The push switch and its stored "ispush"
 * flag in Hawk are kept in step: initViews reads the flag, and the click handler writes it and
 * calls JPush. Cache clearing shows the load dialog, then posts message 1 to the handler, which
 * refreshes the size label and dismisses the dialog. Logout wipes Hawk storage and returns to
 * LoginActivity.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.LoginActivity;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.http.ProgressCancelListener;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.CacheUtil;
import cn.dallafen.user.util.JumpTool;
import cn.dallafen.user.view.dialog.SimpleLoadDialog;

import com.orhanobut.hawk.Hawk;

import org.xutils.x;

public class SettingActivity extends BaseActivity implements ProgressCancelListener {
    @BindView(R.id.layoutCache)
    LinearLayout layoutCache;
    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.btnExit)
    Button btnExit;
    @BindView(R.id.cdPush)
    CheckBox cdPush;
    /**
     * Load dialog created in initViews with this activity as its cancel listener. The cache branch
     * and the handler call it without a null check, so they rely on initViews having run in
     * onCreate.
     */
    SimpleLoadDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    private void initViews() {

        dialog = new SimpleLoadDialog(this, this, false);
        pActionBar.setActionBarLeftVisible();
        tvCacheSize.setText(CacheUtil.getInstance().getCacheSize(this));
        tvVersion.setText("V" + AppUtils.getVersionName(this));
        // The "ispush" key defaults to false when it is absent, for example right after a logout
        // has wiped Hawk, so the switch then starts unchecked.
        if (Hawk.get("ispush", false)) {
            cdPush.setChecked(true);
        } else {
            cdPush.setChecked(false);
        }

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.btnExit, R.id.layoutCache, R.id.feedback_ll, R.id.cdPush})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnExit:
                if (dialog != null) {
                    dialog.show();
                }
                JumpTool.RyLogout();
                // deleteAll removes every Hawk key, "ispush" included. RyLogout runs before it, so
                // the two flags put right after are the only values this branch leaves stored.
                Hawk.deleteAll();
                Hawk.put("isguide", true);
                Hawk.put("isAgreement", false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // NEW_TASK with CLEAR_TOP starts LoginActivity. finishOtherActivity is then given
                // LoginActivity.class as the one class to exclude.
                startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                AppManager.getInstance().finishOtherActivity(LoginActivity.class);
                break;
            case R.id.layoutCache:
                dialog.show();
                CacheUtil.getInstance().clearImageAllCache(this);
                x.image().clearCacheFiles();
                x.image().clearMemCache();
                // The message is queued rather than handled inline. The toast, the re-read cache
                // size and the dialog dismissal therefore run on a later pass of the main looper,
                // after this click returns.
                handler.sendEmptyMessage(1);
                break;
            case R.id.feedback_ll:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.cdPush:
                // CheckBox has already toggled by the time the click callback runs, so isChecked()
                // is the new state. That state is saved under "ispush", and JPush is resumed or
                // stopped to match.
                if (cdPush.isChecked()) {
                    Hawk.put("ispush", true);
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    Hawk.put("ispush", false);
                    JPushInterface.stopPush(getApplicationContext());
                }
                break;
        }
    }

    // Message 1: cache cleared
    Handler handler = new Handler() {
        // Only what == 1, posted by the cache branch, is handled. The size label is re-read from
        // CacheUtil so it shows the size after clearing.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AppUtils.showToast(SettingActivity.this, "清理成功！");
                tvCacheSize.setText(CacheUtil.getInstance().getCacheSize(SettingActivity.this));
                dialog.dismiss();
            }
        }
    };


    @Override
    public void onCancelProgress() {

    }
}
