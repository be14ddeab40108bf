/*
 * Shows five choices on one screen. One button sends Api.httpAuthNormal from here and waits for
 * httpCallBack. The other four open a dedicated activity and close this one. On a code 0 response,
 * the callback stores type 1 and isAuth true in Hawk, posts EventTypeBundle 34069 and finishes.
 * Any other code only shows the server's msg and keeps the screen open.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

public class VervityActivity extends BaseActivity {


    @BindView(R.id.btnZhuanshu)
    Button btnZhuanshu;
    @BindView(R.id.btnGongzhang)
    Button btnGongzhang;
    @BindView(R.id.btnRzgr)
    Button btnRzgr;
    @BindView(R.id.btnZxgs)
    Button btnZxgs;
    @BindView(R.id.btnWjd)
    Button btnWjd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }
    
    @Override
    public int getLayout() {
        return R.layout.activity_vervity;
    }
    
    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }
    @Override
    public void onLeftClick(View view) {
        finish();
    }
    @OnClick({R.id.btnZhuanshu, R.id.btnGongzhang, R.id.btnRzgr, R.id.btnZxgs, R.id.btnWjd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnZhuanshu:
                // This is the only button that keeps the screen open; the result is handled by
                // httpCallBack.
                Api.httpAuthNormal(httpCallBack,this);
                break;
            case R.id.btnGongzhang:
                startActivity(new Intent(this,GongZhangVervityActivity.class));
                // Finishing right after startActivity drops this screen from the back stack, so
                // going back from the next screen skips it.
                finish();
                break;
            case R.id.btnRzgr:
                startActivity(new Intent(this,GongRenVervityActivity.class));
                finish();
                break;
            case R.id.btnZxgs:
                startActivity(new Intent(this,GongSiVervityActivity.class));
                finish();
                break;
            case R.id.btnWjd:
                startActivity(new Intent(this,WuJinVervityActivity.class));
                finish();
                break;
        }
    }
    
    HttpCallBack httpCallBack = new HttpCallBack(this,false,false,0){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result,new TypeToken<BasetTwoBean>(){}.getType());
            if(basetTwoBean.getCode() == 0){
                AppUtils.showToast(VervityActivity.this,basetTwoBean.getMsg());
                // Both Hawk values are written before event 34069 is posted and before the screen
                // closes.
                Hawk.put("type",1);
                Hawk.put("isAuth",true);
                EventBus.getDefault().post(new EventTypeBundle(34069));
                finish();
            }else {
                AppUtils.showToast(VervityActivity.this,basetTwoBean.getMsg());
            }
        }
    };
}
