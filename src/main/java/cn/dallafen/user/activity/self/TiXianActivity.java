/*
 * Runs a withdrawal screen: the balance comes in through the "wallet" extra, and Api.httpWdInit
 * loads the payout accounts into aliList, which is shared with AlipayPopWindow, with the first
 * account preselected. Pressing confirm checks the Hawk "paypsw" flag and the amount limits, then
 * opens PayPswDialog. The rest of the flow arrives over EventBus. Type 118 swaps the chosen
 * account, and type 65 brings a String that is sent with the amount and account id through
 * Api.httpWithdraw. The activity is registered with EventBus in onCreate and unregistered in
 * onDestroy, so events reach eventSubscriber only while the screen exists.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.PayPswActivity;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.ALipayBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.view.dialog.PayPswDialog;
import cn.dallafen.user.view.popwindow.AlipayPopWindow;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TiXianActivity extends BaseActivity {

    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.edtMoney)
    EditText edtMoney;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.imgSel)
    ImageView imgSel;
    /**
     * Balance read from the "wallet" extra, defaulting to 0.0 when absent. It is both the text in
     * tvMoney and the upper bound checked on confirm.
     */
    double wallet;


    AlipayPopWindow alipayPopWindow;
    /**
     * Handed to AlipayPopWindow at construction; the load callback refills it with clear/addAll
     * and then notifies the popup's adapter.
     */
    List<ALipayBean.Ali> aliList = new ArrayList<>();
    boolean isHavePayPaw;
    /**
     * Currently selected payout account. It stays null until the load returns a non-empty list or
     * a type 118 event arrives, and a type 65 event refuses to submit while it is null.
     */
    ALipayBean.Ali ali;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any dialog or popup can post, and it is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        initActionBar();
        initViews();

    }




    @Override
    public int getLayout() {
        return R.layout.acticity_tixian;
    }

    private void initViews() {
        payPswDialog = new PayPswDialog(this,R.style.dialog);
        pActionBar.setActionBarLeftVisible();
        pActionBar.setActionBarTitleText("提现");
        wallet = getIntent().getDoubleExtra("wallet",0.0);
        isHavePayPaw = getIntent().getBooleanExtra("isHavePayPaw",false);
        alipayPopWindow = new AlipayPopWindow(this,aliList);
        tvMoney.setText("可用工钱"+wallet+"元(费率0.6%)");
        
        // Only code 0 touches the list and labels; any other code leaves the list empty and ali
        // null.
        Api.httpWdInit(new HttpCallBack(this,true,false,0){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<ALipayBean> baseBean = ParserUtil.fromJsonBase(result,new TypeToken<BaseBean<ALipayBean>>(){}.getType());
                if (baseBean.getCode() == 0){
                    aliList.clear();
                    aliList.addAll(baseBean.getData().getList());
                    alipayPopWindow.getAdapter().notifyDataSetChanged();
                    // With an empty list, ali stays null, so a later submit shows the
                    // choose-account toast instead of calling httpWithdraw.
                    if (aliList.size() != 0){
                        ali = baseBean.getData().getList().get(0);
                        tvName.setText(baseBean.getData().getList().get(0).getRealname());
                        tvMobile.setText(baseBean.getData().getList().get(0).getCardnum());
                    }
                }
            }
        });
    }
    @Override
    public void onLeftClick(View view) {
        finish();
    }


    @OnClick({R.id.tvAllMoney, R.id.btnSure,  R.id.imgSel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAllMoney:
                // Copies the whole balance into the field, e.g. wallet 250.5 gives "250.5".
                edtMoney.setText(wallet+"");
                break;
            case R.id.btnSure:
                // When the "paypsw" key is missing, it reads as false, so the user is sent to
                // PayPswActivity (type 1, request code 100) and no amount checks run.
                if (!(Boolean) Hawk.get("paypsw", false)) {
                    startActivityForResult(new Intent(this, PayPswActivity.class).putExtra("type", 1),100);
                    AppUtils.showToast(this,"您还未设置支付密码！");
                } else {
                    try {
                        // Checks run in order: above balance, below 100, above 50000. With wallet
                        // 200, input 300 hits the first check and input 50 the second. With wallet
                        // 70000, input 60000 passes the first two and hits the third.
                        if (Double.parseDouble(edtMoney.getText().toString()) > wallet) {
                            AppUtils.showToast(TiXianActivity.this, "提现金额不能大于可用金额！");
                        } else if (Double.parseDouble(edtMoney.getText().toString())<100) {
                            AppUtils.showToast(TiXianActivity.this, "提现金额不能小于100元");
                        }else if (Double.parseDouble(edtMoney.getText().toString()) > 50000) {
                                AppUtils.showToast(TiXianActivity.this, "提现金额不能大于50000元");
                            } else {
                            if (TextUtils.isEmpty(edtMoney.getText().toString())) {
                                AppUtils.showToast(this, "输入提现金额！");
                            } else {
                                // The dialog is shown first and the keyboard is requested 300 ms
                                // later from a Timer task.
                                payPswDialog.showPayDialog();
                                // 延时执行
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        payPswDialog.showKeyboard();
                                    }
                                }, 300);
                            }
                        }
                    } catch (Exception e) {
                        // Text that parseDouble cannot read, including an empty field, throws here
                        // and ends in the amount-format toast.
                        e.printStackTrace();
                        AppUtils.showToast(this, "金额格式有误！");
                    }
                }
                break;
            case R.id.imgSel:
                alipayPopWindow.showSortPopwindow(view);
                break;
        }
    }


    PayPswDialog payPswDialog;

    @Subscribe
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
        switch (eventTypeBundle.getType()) {
            case 118:
                // For type 118, the event text is the chosen ALipayBean.Ali, and both labels are
                // refreshed from it.
                ali = (ALipayBean.Ali) eventTypeBundle.getText();
                tvName.setText(ali.getRealname());
                tvMobile.setText(ali.getCardnum());
                break;
                case 65:
                // Without an account the dialog is closed and this event ends at the break.
                if (ali == null) {
                    payPswDialog.dismiss();
                    AppUtils.showToast(this, "请选择提现账户！");
                    break;
                }
                // The amount is parsed again from edtMoney when the event arrives, not taken from
                // the value checked at click time. The event text is passed as the third argument.
                Api.httpWithdraw(Double.parseDouble(edtMoney.getText().toString()), ali.getId(), (String) eventTypeBundle.getText(), new HttpCallBack(this,true,false,0){
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result,new TypeToken<BasetTwoBean>(){}.getType());
                        // On code 0, event 119 is posted and the screen finishes. In every case
                        // the dialog is dismissed and the server's msg is shown.
                        if(basetTwoBean.getCode() == 0){
                            EventBus.getDefault().post(new EventTypeBundle(119));
                            finish();
                        }
                        payPswDialog.dismiss();
                        AppUtils.showToast(TiXianActivity.this,basetTwoBean.getMsg());
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
