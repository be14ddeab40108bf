/*
 * Collects a real name, ID card number and account number, checks them, and sends them to the
 * server through Api.httpAddWd. Submission stops with a toast if any field is empty or the ID card
 * check fails. On a success code it posts event 117 and closes, and in every case it shows the
 * server's message.
 */
package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;

public class AddAlipayActivity extends BaseActivity {


    @BindView(R.id.edtRealName)
    EditText edtRealName;
    @BindView(R.id.edtIdCard)
    EditText edtIdCard;
    @BindView(R.id.edtNumber)
    EditText edtNumber;
    @BindView(R.id.btnEnd)
    Button btnEnd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_alipay;
    }


    private void initViews() {
        // Shows the action bar's left button, which onLeftClick handles by finishing the activity.
        pActionBar.setActionBarLeftVisible();

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Checks run in order: empty fields first, then the ID card number, and only then the network
     * request.
     */
    @OnClick(R.id.btnEnd)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnEnd:
                // All three fields must hold text. Any empty one stops the submit before the ID
                // check.
                if (TextUtils.isEmpty(edtRealName.getText().toString()) || TextUtils.isEmpty(edtIdCard.getText().toString())
                        || TextUtils.isEmpty(edtNumber.getText().toString())) {
                    AppUtils.showToast(this, "完善信息后提交");
                    return;
                }
                try {
                    // idCardError returns "" for a valid number, otherwise the message to show. A
                    // ParseException is logged and the request is not sent.
                    String s = IdAuth.idCardError(edtIdCard.getText().toString().trim());
                    if (!s.equals("")) {
                        AppUtils.showToast(this, s);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, "身份证号码格式错误");
                    return;
                }
                // The ID card text goes to the server as typed, not trimmed, while the check above
                // used the trimmed text.
                Api.httpAddWd(edtRealName.getText().toString(), edtIdCard.getText().toString(), edtNumber.getText().toString(), new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                        }.getType());
                        // Only code 0 posts event 117 and closes the screen. The toast after this
                        // runs for success and failure alike.
                        if (basetTwoBean.getCode() == 0) {
                            EventBus.getDefault().post(new EventTypeBundle(117));
                            AddAlipayActivity.this.finish();
                        }
                        AppUtils.showToast(AddAlipayActivity.this, basetTwoBean.getMsg());
                    }

                });
                break;
        }
    }
}
