package cn.dallafen.user.activity.self;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.util.AppUtils;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * Request an invoice: the title (the first saved one filled in) and the e-mail to send it to. The server has no invoice calls,
 * so the title goes first among the saved titles and the e-mail is saved with it, both filled in next time.
 */
public class AskingInvoiceActivity extends BaseActivity {

    private static final String EMAIL_KEY = "invoiceEmail";

    @BindView(R.id.edt_ask_title)
    EditText edtTitle;
    @BindView(R.id.edt_ask_email)
    EditText edtEmail;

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
        ArrayList<String> titles = InvoiceInfoManagerActivity.loadTitles();
        if (!titles.isEmpty()) {
            edtTitle.setText(titles.get(0));
        }
        edtEmail.setText(Hawk.get(EMAIL_KEY, ""));
    }

    @OnClick(R.id.btn_ask_submit)
    public void submit() {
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
        titles.remove(title);
        titles.add(0, title);
        Hawk.put(InvoiceInfoManagerActivity.TITLES_KEY, titles);
        Hawk.put(EMAIL_KEY, email);
        AppUtils.showToast(this, "已保存开票信息");
        finish();
    }
}
