/*
 * A password-reset screen with a phone number, an SMS code and a new password typed twice. The
 * code button checks the phone number, starts a countdown on itself and requests an SMS. The
 * confirm button checks every field and sends the reset request. Both requests share httpCallBack
 * and are told apart by requestCode, which is set just before each call. On a reply with code 0,
 * an SMS reply shows a toast, while a reset reply shows a toast and closes the screen. Any other
 * code shows the server's message.
 */
package cn.dallafen.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.MyCountTimer;

import com.google.gson.reflect.TypeToken;

public class ForgetPswActivity extends BaseActivity {
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.tvGetCode)
    Button tvGetCode;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.edtPsw)
    EditText edtPsw;
    @BindView(R.id.edtPswAgain)
    EditText edtPswAgain;
    MyCountTimer myCountTimer;
    @BindView(R.id.btnSure)
    Button btnSure;

    int requestCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature only works before a content view is set, so both window calls come
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
        initView();
    }

    private void initView() {
       try {
           // Prefills the phone number passed by the caller. A missing extra leaves the field
           // empty.
           edtMobile.setText(getIntent().getStringExtra("phone"));
       } catch (Exception e) {
           e.printStackTrace();
       }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_forgetpsw;
    }


    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // The countdown drives tvGetCode itself and is cancelled in onDestroy so it stops touching
        // the view after close.
        myCountTimer = new MyCountTimer(tvGetCode, this, ContextCompat.getColor(this, R.color.color_fafafa));
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btnSure, R.id.ib_left, R.id.tvGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSure:
                // The checks trim every field. The password is still sent untrimmed while phone
                // and code are trimmed, so "  ab " passes and is sent with its spaces.
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(ForgetPswActivity.this, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edtCode.getText().toString().trim())) {
                    AppUtils.showToast(ForgetPswActivity.this, "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edtPsw.getText().toString().trim())) {
                    AppUtils.showToast(ForgetPswActivity.this, "密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edtPswAgain.getText().toString().trim())) {
                    AppUtils.showToast(ForgetPswActivity.this, "确认密码不能为空");
                    return;
                }
                // The two passwords are compared exactly as typed.
                if (!edtPswAgain.getText().toString().equals(edtPsw.getText().toString())) {
                    AppUtils.showToast(ForgetPswActivity.this, "两次密码不一样");
                    return;
                }

                // Must be set before the call, because onSuccess reads it to decide between the
                // SMS and reset branches.
                requestCode = 1;
                Api.httpForgetPsw(edtMobile.getText().toString().trim(), edtCode.getText().toString().trim(),edtPsw.getText().toString(), httpCallBack);
                break;
            case R.id.ib_left:
                finish();
                break;
            case R.id.tvGetCode:
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(ForgetPswActivity.this, "手机号不能为空");
                    return;
                }
                if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(ForgetPswActivity.this, "手机号不合法");
                    return;
                }
                // The countdown starts before the request is sent, so it runs even when the SMS
                // request fails.
                myCountTimer.start();
                requestCode = 0;
                Api.httpSms(edtMobile.getText().toString().trim(), httpCallBack);
                break;
        }
    }

    /**
     * The constructor gets requestCode's value at field initialisation, which is 0. onSuccess
     * reads the field's current value when the reply arrives.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, requestCode) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
            }.getType());
            // A code of 0 counts as success. Any other code falls through to the server's message.
            if (basetTwoBean.getCode() == 0) {
                if (requestCode == 0) {
                    AppUtils.showToast(ForgetPswActivity.this, "发送成功");
                    return;
                }
                if (requestCode == 1) {
                    AppUtils.showToast(ForgetPswActivity.this, "修改成功");
                    // Closes the screen only after a successful reset. A successful SMS request
                    // returns above and keeps the screen open.
                    finish();
                }
            } else {
                AppUtils.showToast(ForgetPswActivity.this, basetTwoBean.getMsg());
            }

        }
    };
}
