/*
 * Adds a bank card. The card type is chosen from a picker, then the card number, name and ID card
 * number are checked along with the agreement checkbox before Api.httpAddBankcard is called.
 * tvXieyi opens WebActivity with type 3. On a success code it posts event 54 and finishes, and it
 * always shows the server's message.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.IdAuth;
import cn.dallafen.user.util.ParserUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.tvCardType)
    TextView tvCardType;
    @BindView(R.id.edtBankcard)
    EditText edtBankcard;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtIdCard)
    EditText edtIdCard;
    @BindView(R.id.cbClause)
    CheckBox cbClause;
    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Source list for the card-type picker. The picker's selected index is used to read from this
     * list.
     */
    ArrayList<String> options1Items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_bankcard;
    }


    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // Filled once in initViews with six fixed labels, before any picker can be opened.
        options1Items.add("银行1");
        options1Items.add("银行2");
        options1Items.add("银行3");
        options1Items.add("银行4");
        options1Items.add("银行5");
        options1Items.add("银行6");
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.tvCardType, R.id.btnSubmit, R.id.tvXieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCardType:
                // A new picker is built on each tap. options1 indexes options1Items, so index 2
                // writes "银行3" into tvCardType.
                optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tvCardType.setText(options1Items.get(options1));
                    }
                })
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .build();
                optionsPickerView.setPicker(options1Items);
                optionsPickerView.show();
                break;
            case R.id.tvXieyi:
                // Passes type 3 to WebActivity, which reads that extra to choose the page it
                // shows.
                startActivity(new Intent(this, WebActivity.class).putExtra("type",3));
                break;
            case R.id.btnSubmit:
                // The card type counts as set only when tvCardType's text is non-empty, which
                // normally means a choice was made in the picker.
                if (TextUtils.isEmpty(tvCardType.getText().toString())
                        ||TextUtils.isEmpty(edtBankcard.getText().toString())||TextUtils.isEmpty(edtName.getText().toString())
                        ||TextUtils.isEmpty(edtIdCard.getText().toString())) {
                    AppUtils.showToast(this,"请完善信息后提交");
                    return;
                }
                try {
                    // idCardError returns "" when the number is valid. A ParseException is
                    // logged and stops the submit.
                    String s = IdAuth.idCardError(edtIdCard.getText().toString().trim());
                    if (!s.equals("")) {
                        AppUtils.showToast(this, s);
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, "身份证号码不合法");
                    return;
                }

                // The agreement checkbox is checked only after every field and the ID number pass,
                // so the earlier messages show first.
                if (!cbClause.isChecked()){
                    AppUtils.showToast(this,"勾选协议");
                    return;
                }
                // All four values are sent untrimmed, in the order card type, card number, name,
                // ID card.
                Api.httpAddBankcard(tvCardType.getText().toString(),edtBankcard.getText().toString(),edtName.getText().toString(),edtIdCard.getText().toString(), new HttpCallBack(this, true, false, 0) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                        }.getType());
                        // Only code 0 posts event 54 and closes the screen. The server's message
                        // is shown whatever the code.
                        if (basetTwoBean.getCode() == 0) {
                            EventBus.getDefault().post(new EventTypeBundle(54));
                            AddBankCardActivity.this.finish();
                        }
                        AppUtils.showToast(AddBankCardActivity.this, basetTwoBean.getMsg());
                    }
                });

                break;
        }
    }
}
