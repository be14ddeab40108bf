/*
 * Lets the user enter a top-up amount and pick one of two payment layouts. The click handler
 * checks the text, stores in requestCode which SDK to use, and asks the server through
 * Api.httpPay. The shared httpCallBack parses the reply and, when its code is 0, hands the
 * returned string to PayUtils for WeChat or Alipay, with this activity as the result listener.
 * requestCode must be set before the request goes out, because the callback reads it only when the
 * reply arrives.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.pay.PayUtils;
import cn.dallafen.user.pay.alipay.IAliPayCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;

public class ChongZhiActivity extends BaseActivity implements IAliPayCallBack {
    @BindView(R.id.edtMoney)
    EditText edtMoney;
    @BindView(R.id.layoutZfb)
    LinearLayout layoutZfb;
    @BindView(R.id.layoutWx)
    LinearLayout layoutWx;
    //支付方式 1  微信 2 支付宝
    int requestCode;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chongzhi;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @OnClick({R.id.layoutZfb, R.id.layoutWx})
    public void onViewClicked(View view) {
        // Blank or whitespace-only input stops here with a prompt, before any parsing.
        if(TextUtils.isEmpty(edtMoney.getText().toString().trim())){
            AppUtils.showToast(this,"输入充值金额");
            return;
        }
            // Only the exact text "0" is caught here; any other value goes on to the parse below.
            if(edtMoney.getText().toString().trim().equals("0")){
                AppUtils.showToast(this,"充值金额不能为0");
                return;
            }

        double money;
        // Text that is not a number, such as "1..2", throws NumberFormatException and gets the
        // same prompt as empty input, so no request is sent.
        try {
            money = Double.parseDouble(edtMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            AppUtils.showToast(this,"输入充值金额");
            return;
        }

        switch (view.getId()) {
            case R.id.layoutZfb:
                // requestCode follows the field comment (2 for Alipay). The value passed to
                // Api.httpPay is a separate code, and for WeChat the two differ (1 against 3).
                requestCode = 2;
                Api.httpPay(money,2,httpCallBack);
                break;
            case R.id.layoutWx:
                requestCode = 1;
                Api.httpPay(money,3,httpCallBack);
                break;
        }
    }
    /**
     * One callback instance serves both payment buttons and branches on whatever requestCode holds
     * when the reply arrives.
     */
    HttpCallBack httpCallBack = new HttpCallBack(this, true, false,requestCode) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BaseBean<String> baseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<String>>() {
            }.getType());
            // A nonzero code ends the flow without a message; the data string goes to a payment
            // SDK only on code 0.
            if (baseBean.getCode() == 0) {
                switch (requestCode){
                    case 1:
                        PayUtils.wxPay(ChongZhiActivity.this,baseBean.getData(),ChongZhiActivity.this);
                        break;
                    case 2:
                        PayUtils.alipay(ChongZhiActivity.this,baseBean.getData(),ChongZhiActivity.this);
                        break;

                }
            }
        }
    };

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onError(String error) {

    }
}
