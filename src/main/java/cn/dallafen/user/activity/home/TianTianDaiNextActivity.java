/*
 * Second step of a form: it takes the applicant details the previous screen passed in the
 * launching Intent, lets the user pick a repayment method from a three-item picker, and on submit
 * checks the amount, the method and the agreement box before sending everything through
 * Api.httpAppTtd. The Intent extras and the picker items are loaded once, from onCreate. The
 * picker's choice is kept both as the code in paywayPos and as tvPayWay's text. On a response with
 * code 0 this screen finishes and asks AppManager to finish TianTianDaiActivity; the server's
 * message is shown as a toast whatever the code.
 */
package cn.dallafen.user.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.app.AppManager;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TianTianDaiNextActivity extends BaseActivity {

    @BindView(R.id.edtMoney)
    EditText edtMoney;
    @BindView(R.id.layoutPayWay)
    LinearLayout layoutPayWay;
    @BindView(R.id.tvPayWay)
    TextView tvPayWay;
    @BindView(R.id.tvPeriod)
    TextView tvPeriod;
    @BindView(R.id.layoutPeriod)
    LinearLayout layoutPeriod;
    @BindView(R.id.cbClause)
    CheckBox cbClause;
    @BindView(R.id.btnOk)
    Button btnOk;
    /**
     * Applicant fields copied from Intent extras in getValues and passed unchanged to
     * Api.httpAppTtd; an extra missing from the Intent leaves its field null.
     */
    String sms;
    String realname;
    String idcard;
    String phone;
    String addr;
    String addrDetail;
    String purpose;
    String company;
    String cycle;

    /**
     * Picker labels in index order; a label's index plus 1 is the code stored in paywayPos.
     */
    ArrayList<String> options1Items = new ArrayList<>();
    //选中的还款方式 1等额本息 2等额本金 3先息后本
    int paywayPos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ttd_next;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        getValues();
    }

    /**
     * Runs only from onCreate, so options1Items ends up with exactly these three entries and never
     * gets duplicates.
     */
    private void getValues() {
        sms = getIntent().getStringExtra("sms");
        realname = getIntent().getStringExtra("realname");
        idcard = getIntent().getStringExtra("idcard");
        phone = getIntent().getStringExtra("phone");
        addr = getIntent().getStringExtra("addr");
        addrDetail = getIntent().getStringExtra("addrDetail");
        purpose = getIntent().getStringExtra("purpose");
        company = getIntent().getStringExtra("company");
        cycle = getIntent().getStringExtra("cycle");

        options1Items.add("等额本息");
        options1Items.add("等额本金");
        options1Items.add("先息后本");
    }


    @Override
    public void onLeftClick(View view) {
        finish();
    }


    @OnClick({R.id.layoutPayWay, R.id.btnOk, R.id.layoutPeriod})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutPayWay:

                // A new picker is built on every tap. Its listener turns the chosen index into a
                // 1-based code: picking the third item (index 2) sets paywayPos to 3 and shows
                // 先息后本.
                optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        paywayPos = options1 + 1;
                        tvPayWay.setText(options1Items.get(options1));
                    }
                })
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .build();
                optionsPickerView.setPicker(options1Items);//一条数据的
                optionsPickerView.show();
                break;
            case R.id.btnOk:
                // The checks run in order, and the first one that fails shows its toast and breaks
                // without sending anything. The method check reads tvPayWay's text, which in this
                // class only the picker listener sets.
                if (TextUtils.isEmpty(edtMoney.getText().toString().trim())) {
                    AppUtils.showToast(this,"额度不能为空");
                    break;
                }
                if (TextUtils.isEmpty(tvPayWay.getText().toString().trim())) {
                    AppUtils.showToast(this,"选择还款方式");
                    break;
                }
                if (!cbClause.isChecked()) {
                    AppUtils.showToast(this,"勾选协议");
                    break;
                }

                // The amount is parsed as a double and the period as an int from their trimmed
                // texts at the moment of the call, and paywayPos carries the 1-based method code.
                Api.httpAppTtd(sms, realname, idcard, phone, addr, addrDetail, purpose, company, cycle,
                        Double.parseDouble(edtMoney.getText().toString().trim()),
                        paywayPos,
                        Integer.parseInt(tvPeriod.getText().toString().trim()),
                        new HttpCallBack(this, true, false,0) {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);

                                BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                                }.getType());

                                // Only code 0 closes the screens; any other code leaves the form
                                // open for another try, and the toast below shows the message in
                                // both cases.
                                if (basetTwoBean.getCode() == 0) {
                                    TianTianDaiNextActivity.this.finish();
                                    AppManager.getInstance().finishActivity(TianTianDaiActivity.class);

                                }
                                AppUtils.showToast(TianTianDaiNextActivity.this,basetTwoBean.getMsg());
                            }
                        });
                break;
        }
    }
}
