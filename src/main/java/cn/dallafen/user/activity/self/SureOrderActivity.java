/*
 * An order action screen opened with an order "id" and "ownPhone" in its intent. Confirming sends
 * the id to Api.httpConfirmOrder. The response message is always shown as a toast, and on code 0
 * the screen returns RESULT_OK and closes. Asking for a return forwards both extras unchanged to
 * ApplyReturnGoodsActivity.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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

import com.google.gson.reflect.TypeToken;

/**
 * @Dec 订单状态
 */

public class SureOrderActivity extends BaseActivity {
    @BindView(R.id.sureOrder)
    TextView sureOrder;
    @BindView(R.id.applyTuiHuo)
    TextView applyTuiHuo;
    int id;
    String ownPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sure_order;
    }

    private void initViews() {
        pActionBar.setActionBarLeftVisible();
        // The id defaults to 0 when the extra is missing, and that 0 is then what confirm and the
        // return screen receive. ownPhone stays null if absent.
        id = getIntent().getIntExtra("id", 0);
        ownPhone = getIntent().getStringExtra("ownPhone");
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }


    @OnClick({R.id.sureOrder, R.id.applyTuiHuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sureOrder:
                Api.httpConfirmOrder(id, httpCallBack);

                break;
            case R.id.applyTuiHuo:
                // id and ownPhone are passed through exactly as received.
                startActivity(new Intent(this, ApplyReturnGoodsActivity.class).putExtra("id", id).putExtra("ownPhone", ownPhone));
                break;
        }
    }

    /**
     * Created with the field initialisers, before onCreate runs, and reused for every confirm tap.
     */
    HttpCallBack httpCallBack = new HttpCallBack(SureOrderActivity.this, true, false, 0) {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
            }.getType());
            // The server's message is shown whatever the code. Only code 0 sets RESULT_OK and
            // finishes, so a caller that used startActivityForResult learns that the confirm
            // succeeded. On any other code the screen stays open.
            AppUtils.showToast(SureOrderActivity.this, basetTwoBean.getMsg());
            if (basetTwoBean.getCode() == 0) {
                setResult(RESULT_OK, null);
                finish();
            }
        }
    };
}
