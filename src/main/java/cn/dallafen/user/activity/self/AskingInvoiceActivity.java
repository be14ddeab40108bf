package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.util.AppUtils;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * Request an invoice (索取发票): the title (the first saved one filled in) and the e-mail to send
 * it to. The server has no invoice calls, so the checked title is kept with the saved titles.
 */
public class AskingInvoiceActivity extends BaseActivity {

    private EditText edtTitle;
    private EditText edtEmail;

    @Override
    public int getLayout() {
        return R.layout.activity_asking_invoice;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("索取发票");
        edtTitle = (EditText) findViewById(R.id.edt_ask_title);
        edtEmail = (EditText) findViewById(R.id.edt_ask_email);
        ArrayList<String> titles = InvoiceInfoManagerActivity.loadTitles();
        if (!titles.isEmpty()) {
            edtTitle.setText(titles.get(0));
        }
        findViewById(R.id.btn_ask_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String title = edtTitle.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        if (title.length() == 0) {
            AppUtils.showToast(this, "请填写发票抬头");
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AppUtils.showToast(this, "请填写正确的邮箱");
            return;
        }
        ArrayList<String> titles = InvoiceInfoManagerActivity.loadTitles();
        if (!titles.contains(title)) {
            titles.add(title);
            Hawk.put(InvoiceInfoManagerActivity.TITLES_KEY, titles);
        }
        AppUtils.showToast(this, "已保存开票信息");
        finish();
    }
}
