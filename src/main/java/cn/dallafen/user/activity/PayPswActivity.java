/*
 * Screen where the user sets or changes a six-digit payment password after checking a phone number
 * by SMS code. onCreate binds the views, reads the "type" extra to pick the title and input mode,
 * and fills in the phone from the "phone" extra. The get-code button starts a countdown and
 * requests an SMS. The confirm button validates all four fields and then submits. Both requests
 * report to the single httpCallBack, which reads requestCode to tell which one answered; a
 * successful submit stores "paypsw" in Hawk, returns RESULT_OK and closes the screen.
 */
package cn.dallafen.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.MyCountTimer;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

/**
 * 支付密码
 */
public class PayPswActivity extends BaseActivity {


    @BindView(R.id.tvGetCode)
    Button tvGetCode;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.edtPsw)
    EditText edtPsw;
    @BindView(R.id.edtPswAgain)
    EditText edtPswAgain;
    /**
     * Drives the cooldown shown on tvGetCode; onDestroy cancels it.
     */
    MyCountTimer myCountTimer;
    /**
     * Value of the "type" intent extra: 1 and 2 each set a title, and 2 also switches the password
     * boxes to numeric entry; any other value sets no title here.
     */
    int type;
    /**
     * Set just before each request, 0 for the SMS code and 1 for the password submit, so
     * httpCallBack can branch on it when the reply arrives.
     */
    int requestCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because initViews and initView use the bound fields, which stay
        // null until then.
        ButterKnife.bind(this);
        initActionBar();
        initViews();
        initView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forgetpsw;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            pActionBar.setActionBarTitleText("设置支付密码");
        } else if (type == 2) {
            pActionBar.setActionBarTitleText("修改支付密码");
            // Only type 2 switches both password boxes to a numeric, masked keyboard; type 1 keeps
            // the layout's input type.
            edtPsw.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            edtPswAgain.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            edtPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            edtPswAgain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        myCountTimer = new MyCountTimer(tvGetCode, this, ContextCompat.getColor(this, R.color.color_fafafa));
        // Applied for every type and replacing any filters set above, so both password boxes cap
        // input at six characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        edtPsw.setFilters(filters);
        edtPswAgain.setFilters(filters);
    }

    private void initView() {
        try {
            // avoidNull is applied because the "phone" extra may be absent; any exception is only
            // logged and leaves the field as laid out.
            edtMobile.setText(StringUtils.avoidNull(getIntent().getStringExtra("phone")));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (myCountTimer != null) {
            // Stops the countdown from touching tvGetCode after the screen is gone.
            myCountTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tvGetCode, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不能为空");
                    return;
                }
                if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不合法");
                    return;
                }
                // The countdown starts as soon as the number passes validation, before any reply
                // from the server.
                myCountTimer.start();
                requestCode = 0;
                Api.httpSms(edtMobile.getText().toString().trim(), httpCallBack);
                break;
            case R.id.btnSure:
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edtCode.getText().toString().trim())) {
                    AppUtils.showToast(this, "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edtPsw.getText().toString().trim())) {
                    AppUtils.showToast(this, "密码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(edtPswAgain.getText().toString().trim())) {
                    AppUtils.showToast(this, "确认密码不能为空");
                    return;
                }
                // Checks run in order and stop at the first failure with a toast; for example
                // "12345" typed twice passes this match test but fails the six-character test
                // below.
                if (!edtPswAgain.getText().toString().trim().equals(edtPsw.getText().toString().trim())) {
                    AppUtils.showToast(this, "两次密码不一样");
                    return;
                }
                if (edtPsw.getText().length() != 6 || edtPswAgain.getText().length() != 6) {
                    AppUtils.showToast(this, "支付密码必须是6位数字");
                    return;
                }
                requestCode = 1;
                // Mobile and code are sent trimmed, while the password is sent exactly as typed.
                Api.httpForgetPayPsw(edtMobile.getText().toString().trim(), edtCode.getText().toString().trim(), edtPsw.getText().toString(), httpCallBack);

                break;
        }
    }

    HttpCallBack httpCallBack = new HttpCallBack(this, true, false, requestCode) {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
            }.getType());
            // Code 0 means success for either request; any other code shows the server's msg
            // instead.
            if (basetTwoBean.getCode() == 0) {
                if (requestCode == 0) {
                    AppUtils.showToast(PayPswActivity.this, "发送成功");
                } else if (requestCode == 1) {
                    AppUtils.showToast(PayPswActivity.this, "修改成功");
                    // Stores true under "paypsw" in Hawk before handing RESULT_OK back to the
                    // caller.
                    Hawk.put("paypsw", true);
                    setResult(RESULT_OK);
                    finish();

                }

            } else {
                AppUtils.showToast(PayPswActivity.this, basetTwoBean.getMsg());
            }

        }
    };
}
