/*
 * Shows the credit summary for the shop id passed in the intent and lets the user start a
 * repayment. initViews loads the detail, fills total, available, used and due amounts, and keeps
 * iouId and repayId. If the credit is not active, a tip dialog closes the screen instead. The
 * repay button opens PayPswDialog, and the repayment request itself is sent from eventSubscriber
 * when a type-65 event arrives on EventBus, using the event's text and repayId. The activity is
 * registered with EventBus in onCreate and unregistered in onDestroy; the bill row opens
 * BillDetailActivity with iouId.
 */
package cn.dallafen.user.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dallafen.user.R;
import cn.dallafen.user.base.BaseActivity;
import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.base.BasetTwoBean;
import cn.dallafen.user.bean.jsonbean.IouDetailBean;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.http.HttpCallBack;
import cn.dallafen.user.util.AppUtils;
import cn.dallafen.user.util.ParserUtil;
import cn.dallafen.user.util.Utils;
import cn.dallafen.user.view.dialog.DialogFactory;
import cn.dallafen.user.view.dialog.PayPswDialog;

import com.google.gson.reflect.TypeToken;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaiTiaoDetailActivity extends BaseActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvKeYong)
    TextView tvKeYong;
    @BindView(R.id.tvYiYong)
    TextView tvYiYong;
    @BindView(R.id.tvWeichu)
    TextView tvWeichu;
    @BindView(R.id.tvWeichuBill)
    TextView tvWeichuBill;
    @BindView(R.id.layoutBillDetail)
    LinearLayout layoutBillDetail;
    @BindView(R.id.btnHuanKuan)
    Button btnHuanKuan;
    /**
     * Read from the "shopId" intent extra, defaulting to 0 when absent.
     */
    int shopId;
    int iouId;
    /**
     * Stays 0 when the detail has no repay entry; the type-65 handler treats 0 as nothing due.
     */
    int repayId;
    DialogFactory dialogBuilder;
    PayPswDialog payPswDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen before the pay dialog can produce an event, and it is matched
        // by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_baitiao_detail;
    }

    private void initViews() {
        payPswDialog = new PayPswDialog(this, R.style.dialog);
        shopId = getIntent().getIntExtra("shopId", 0);
        dialogBuilder = DialogFactory.getInstance();
        Api.httpBaiTiaoDetail(shopId, new HttpCallBack(this, true, false, 0) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseBean<IouDetailBean> iouDetailBeanBaseBean = ParserUtil.fromJsonBase(result, new TypeToken<BaseBean<IouDetailBean>>() {
                }.getType());
                if (iouDetailBeanBaseBean.getCode() == 0) {
                    // When this flag is false, none of the amount fields or ids are set, so iouId
                    // and repayId keep their defaults of 0.
                    if (iouDetailBeanBaseBean.getData().isIouState()) {
                        if (iouDetailBeanBaseBean.getData().getRepay() != null) {
                            repayId = iouDetailBeanBaseBean.getData().getRepay().getId();
                        }
                        iouId = iouDetailBeanBaseBean.getData().getIous().getId();
                        tvKeYong.setText("" + Utils.formatDouble(iouDetailBeanBaseBean.getData().getIous().getRemainMoney()));
                        tvTotal.setText("" + Utils.formatDouble(iouDetailBeanBaseBean.getData().getIous().getRealMoney()));
                        // Used amount is derived rather than read, for example real 5000 minus
                        // remain 3200 gives 1800.
                        tvYiYong.setText("" + Utils.formatDouble((iouDetailBeanBaseBean.getData().getIous().getRealMoney() - iouDetailBeanBaseBean.getData().getIous().getRemainMoney())));
                        if (iouDetailBeanBaseBean.getData().getRepay() != null) {
                            tvWeichuBill.setText("" + Utils.formatDouble(iouDetailBeanBaseBean.getData().getRepay().getMoney()));
                        } else {
                            // The repay button compares against this exact text "0" to decide
                            // there is nothing to pay.
                            tvWeichuBill.setText("0");
                        }
                    } else {
                        dialogBuilder.showTipDialog(BaiTiaoDetailActivity.this, "温馨提示", "因未按时还款，您的白条已被冻结，请及时还款并申请解冻", "确认");
                        dialogBuilder.setmOnSureBtnClickListener(new DialogFactory.OnSureBtnClickListener() {
                            @Override
                            public void onSure() {
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * EventBus calls this for each posted EventTypeBundle on the posting thread, since no thread
     * mode is set.
     */
    @Subscribe
    public void eventSubscriber(EventTypeBundle eventTypeBundle) {
        switch (eventTypeBundle.getType()) {
            case 65:
                payPswDialog.dismiss();
                // The dialog is dismissed first, so it closes even when no request is made.
                if (repayId == 0) {
                    AppUtils.showToast(this, "未到还款日期");
                    return;
                }
                // The event's text is cast to String and passed along with repayId.
                Api.httpRepay(repayId, (String) eventTypeBundle.getText(), new HttpCallBack(this, true, false, 0) {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        BasetTwoBean basetTwoBean = ParserUtil.fromJson(result, new TypeToken<BasetTwoBean>() {
                        }.getType());
                        // Only a successful repayment posts type 49 and closes the screen; the
                        // message is shown in every case.
                        if (basetTwoBean.getCode() == 0) {
                            //刷新数据
                            EventBus.getDefault().post(new EventTypeBundle(49));
                            finish();
                        }
                        AppUtils.showToast(BaiTiaoDetailActivity.this, basetTwoBean.getMsg());
                    }
                });

                break;
        }
    }


    @OnClick({R.id.imgBack, R.id.layoutBillDetail, R.id.btnHuanKuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.layoutBillDetail:
                startActivity(new Intent(this, BillDetailActivity.class).putExtra("iouId", iouId));
                break;
            case R.id.btnHuanKuan:
                if (tvWeichuBill.getText().toString().equals("0")) {
                    AppUtils.showToast(this, "不用还款");
                } else {
                    payPswDialog.showPayDialog();
                    // The Timer runs the task once after 300 ms on its own background thread and
                    // cancels itself, so the keyboard is requested after the dialog has been
                    // shown.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            timer.cancel();
                            payPswDialog.showKeyboard();
                        }
                    }, 300);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the finished activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
