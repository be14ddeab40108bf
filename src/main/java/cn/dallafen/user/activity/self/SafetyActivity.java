/*
 * Security settings screen: depending on the Hawk flag "paypsw", it shows either the row for
 * setting a payment password or the row for changing it. Each row opens another activity and
 * passes on the "phone" intent extra. Only setting a password is started for a result (request
 * code 100), and when it returns with RESULT_OK the flag is read again and the rows are swapped.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.ForgetPswActivity;
import cn.dallafen.user.activity.PayPswActivity;
import cn.dallafen.user.base.BaseActivity;

import com.orhanobut.hawk.Hawk;

public class SafetyActivity extends BaseActivity {
    /**
     * Taken from the "phone" intent extra and passed unchanged to every screen opened here; it is
     * null when the extra is missing.
     */
    private String phone;
    @BindView(R.id.setPayPsw)
    LinearLayout setPayPsw;
    @BindView(R.id.uodatePayPsw)
    LinearLayout uodatePayPsw;
    @BindView(R.id.uodateLoginPsw)
    LinearLayout uodateLoginPsw;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_safety;
    }

    private void initViews() {
        phone = getIntent().getStringExtra("phone");
        // Hawk returns false when the key has never been stored, so a user with no record sees the
        // row for setting a password.
        if (Hawk.get("paypsw", false)) {
            setPayPsw.setVisibility(View.GONE);
            uodatePayPsw.setVisibility(View.VISIBLE);
        } else {
            setPayPsw.setVisibility(View.VISIBLE);
            uodatePayPsw.setVisibility(View.GONE);
        }
        pActionBar.setActionBarLeftVisible();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.uodateLoginPsw, R.id.setPayPsw, R.id.uodatePayPsw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uodateLoginPsw:
                startActivity(new Intent(SafetyActivity.this, ForgetPswActivity.class).putExtra("phone", phone));
                break;
            case R.id.setPayPsw:
                // The "type" extra is 1 for setting and 2 for changing a password; only setting
                // uses request code 100, so only that path refreshes the rows on return.
                startActivityForResult(new Intent(SafetyActivity.this, PayPswActivity.class).putExtra("type", 1).putExtra("phone", phone), 100);
                break;
            case R.id.uodatePayPsw:
                startActivity(new Intent(SafetyActivity.this, PayPswActivity.class).putExtra("type", 2).putExtra("phone", phone));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the rows as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (Hawk.get("paypsw", false)) {
                    setPayPsw.setVisibility(View.GONE);
                    uodatePayPsw.setVisibility(View.VISIBLE);
                } else {
                    setPayPsw.setVisibility(View.VISIBLE);
                    uodatePayPsw.setVisibility(View.GONE);
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
