/*
 * A loan application form that checks its fields in a fixed order and shows the first problem as a
 * toast. When every check passes, it starts TianTianDaiNextActivity with the trimmed values as
 * extras. The code button checks the phone number, starts a countdown on the button and requests
 * an SMS. The area is chosen with an options picker, and the chosen value arrives as an EventBus
 * event of type 9 that is written into tvArea. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package cn.dallafen.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.IdAuth;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.MyCountTimer;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TianTianDaiActivity extends BaseActivity {

    @BindView(R.id.edtAddress)
    EditText edtAddress;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtIdCard)
    EditText edtIdCard;
    @BindView(R.id.edtMobile)
    EditText edtMobile;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.edtPurpose)
    EditText edtPurpose;
    @BindView(R.id.edtCompany)
    EditText edtCompany;
    @BindView(R.id.edtCycle)
    EditText edtCycle;
    @BindView(R.id.btnGetCode)
    Button btnGetCode;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Countdown shown on btnGetCode after an SMS request; it is created in initViews with the
     * button and a text colour.
     */
    MyCountTimer myCountTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before the picker can post an area event, and it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_tt_dai;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        myCountTimer = new MyCountTimer(btnGetCode, this, ContextCompat.getColor(this, R.color.color_019fe8));
    }

    /**
     * Only type 9 is handled, and its text is cast to String; other event types are ignored.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle bundle) {
        switch (bundle.getType()) {
            // area picked
            case 9:
                tvArea.setText((String) bundle.getText());
                break;
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }


    @OnClick({R.id.btnGetCode, R.id.tvArea, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvArea:
                // The picker is set up on each tap before it is shown.
                setOptionsPickView();
                optionsPickerView.show();
                break;
            case R.id.btnNext:
                // Checks run in this order: name, ID number (empty, then IdAuth), phone, code,
                // area, address, purpose, company and cycle. The first failure shows a toast and
                // stops the rest.
                if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                    AppUtils.showToast(this, "姓名不能为空");
                } else if (TextUtils.isEmpty(edtIdCard.getText().toString().trim())) {
                    AppUtils.showToast(this, "身份证号码不能为空");
                } else {
                    String messasge = null;
                    try {
                        messasge = IdAuth.idCardError(edtIdCard.getText().toString().trim());
                        // An empty message from IdAuth means the number passed. A ParseException
                        // rejects the number, and the remaining checks do not run.
                        if (!messasge.equals("")) {
                            AppUtils.showToast(this, messasge);
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        AppUtils.showToast(this, "身份证号码不合法");
                        return;
                    }
                    // Here the phone number is only checked for being empty; its format is checked
                    // only by the code button.
                    if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                        AppUtils.showToast(this, "手机号码不能为空");
                    } else if (TextUtils.isEmpty(edtCode.getText().toString().trim())) {
                        AppUtils.showToast(this, "验证码不能为空");
                    } else if (tvArea.getText().equals("选择区域")) {
                        AppUtils.showToast(this, "请选择区域");
                    } else if (TextUtils.isEmpty(edtAddress.getText().toString().trim())) {
                        AppUtils.showToast(this, "请填写详情地址");
                    } else if (TextUtils.isEmpty(edtPurpose.getText().toString().trim())) {
                        AppUtils.showToast(this, "请填写贷款用途");
                    } else if (TextUtils.isEmpty(edtCompany.getText().toString().trim())) {
                        AppUtils.showToast(this, "请填写所在单位");
                    } else if (TextUtils.isEmpty(edtCycle.getText().toString().trim())) {
                        AppUtils.showToast(this, "请填写使用周期");
                    } else {
                        // The "addr" extra takes the picked area from tvArea, and "addrDetail"
                        // takes the typed address.
                        startActivity(new Intent(this, TianTianDaiNextActivity.class)
                                .putExtra("sms", edtCode.getText().toString().trim())
                                .putExtra("realname", edtName.getText().toString().trim())
                                .putExtra("idcard", edtIdCard.getText().toString().trim())
                                .putExtra("phone", edtMobile.getText().toString().trim())
                                .putExtra("addr", tvArea.getText().toString().trim())
                                .putExtra("addrDetail", edtAddress.getText().toString().trim())
                                .putExtra("purpose", edtPurpose.getText().toString().trim())
                                .putExtra("company", edtCompany.getText().toString().trim())
                                .putExtra("cycle", edtCycle.getText().toString().trim()));
                    }

                }

                break;
            case R.id.btnGetCode:
                // The number must be non-empty and pass AppUtils.isPhoneNum before any request is
                // made.
                if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不能为空");
                } else if (!AppUtils.isPhoneNum(edtMobile.getText().toString().trim())) {
                    AppUtils.showToast(this, "手机号不合法");
                } else {
                    // The countdown starts before the request, so it runs whether or not the SMS
                    // request succeeds.
                    myCountTimer.start();
                    Api.httpSms(edtMobile.getText().toString().trim(), new HttpCallBack(TianTianDaiActivity.this, true,true,0) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                            }.getType());
                            // A success toast appears only for code 0; other codes get no message
                            // here.
                            if (basetTwoBean.getCode() == 0) {
                                AppUtils.showToast(TianTianDaiActivity.this, "发送成功");
                            }

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
