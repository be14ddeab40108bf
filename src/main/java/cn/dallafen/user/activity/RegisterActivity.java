/*
 * Handles sign-up: it validates the phone, code, password and agreement inputs, then sends either
 * an SMS-code request or a registration request. Both requests share httpCallBack, and the
 * requestCode field tells it which one answered: 0 shows a toast, 1 returns the phone and password
 * to the caller and closes the screen. A countdown timer on the get-code button starts as soon as
 * the code request is sent.
 */
package cn.dallafen.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

//注册
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.imgBack)
    ImageButton imgBack;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.btnGetCode)
    Button btnGetCode;
    @BindView(R.id.edtSetPsw)
    EditText edtSetPsw;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.tvLoginImm)
    TextView tvLoginImm;
    @BindView(R.id.cbClause)
    CheckBox cbClause;
    @BindView(R.id.edtInviCode)
    EditText edtInviCode;
    MyCountTimer myCountTimer;
    /**
     * Set just before each request and read when the response arrives, so it reflects the most
     * recent button action.
     */
    private int requestCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the no-title feature and fullscreen flag are applied
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate because it needs btnGetCode, a bound view.
        myCountTimer = new MyCountTimer(btnGetCode, this, ContextCompat.getColor(this, R.color.color_ffffff));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }


    @OnClick({R.id.tvXieyi, R.id.imgBack, R.id.btnGetCode, R.id.btnRegister, R.id.tvLoginImm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvXieyi: //跳转协议页
                startActivity(new Intent(RegisterActivity.this, WebActivity.class).putExtra("type", 2));
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnGetCode:
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(RegisterActivity.this, "手机号不能为空");
                } else if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(RegisterActivity.this, "手机号不合法");
                } else {
                    //验证码倒计时开始
                    myCountTimer.start();
                    requestCode = 0;
                    Api.httpSms(edtMobile.getText().toString().trim(), httpCallBack);
                }

                break;
            case R.id.btnRegister:
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(RegisterActivity.this, "手机号不能为空");
                } else if (TextUtils.isEmpty(edtCode.getText().toString().trim())) {
                    AppUtils.showToast(RegisterActivity.this, "验证码不能为空");
                } else if (TextUtils.isEmpty(edtSetPsw.getText().toString())) {
                    AppUtils.showToast(RegisterActivity.this, "密码不能为空");

                } else if (!cbClause.isChecked()) {
                    AppUtils.showToast(RegisterActivity.this, "请先阅读并同意用户协议");
                } else {
                    requestCode = 1;
                    // Arguments in order: mobile, password, code, invitation code.
                    Api.httpRegister(edtMobile.getText().toString().trim(),
                            edtSetPsw.getText().toString(),
                            edtCode.getText().toString().trim(),
                            edtInviCode.getText().toString().trim(),
                            httpCallBack);
                }

                break;
            case R.id.tvLoginImm:  //跳转登录
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * The constructor receives 0, because requestCode still has its default value when the fields
     * are initialized. Branching on request type in onSuccess reads the field instead.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, requestCode) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BasetTwoBean bean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {}.getType());
            // Code 0 means success for both request types; otherwise the server's message is
            // shown.
            if (bean.getCode() == 0) {
                if (requestCode == 0) {
                    AppUtils.showToast(RegisterActivity.this, "发送成功");
                } else if (requestCode == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("mobile", edtMobile.getText().toString().trim()).putExtra("psw", edtSetPsw.getText().toString());
                    // Hands the new credentials back to an activity that started this one for a
                    // result, presumably so it can fill in its login form.
                    setResult(RESULT_OK, intent);
                    AppUtils.showToast(RegisterActivity.this, "注册成功");
                    finish();
                }

            } else {
                AppUtils.showToast(RegisterActivity.this, bean.getMsg());
            }
        }
    };
}
