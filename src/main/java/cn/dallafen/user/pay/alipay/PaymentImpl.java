package cn.dallafen.user.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment: runs the Alipay payment of a signed order string off the main thread and reports
 * its resultStatus to the callback on the main thread.
 */
public class PaymentImpl {

    /** Paid */
    private static final String STATUS_SUCCESS = "9000";
    /** Result being confirmed */
    private static final String STATUS_CONFIRMING = "8000";
    /** Cancelled by the user */
    private static final String STATUS_CANCEL = "6001";
    /** Network error */
    private static final String STATUS_NETWORK = "6002";

    private final Activity activity;
    private final IAliPayCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PaymentImpl(Activity activity, IAliPayCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * @param orderInfo the signed order string from the server
     */
    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(result);
                    }
                });
            }
        }).start();
    }

    private void report(Map<String, String> result) {
        if (callBack == null) {
            return;
        }
        String status = result == null ? null : result.get("resultStatus");
        String memo = result == null ? null : result.get("memo");
        if (TextUtils.isEmpty(memo)) {
            memo = "支付失败";
        }
        if (STATUS_SUCCESS.equals(status)) {
            callBack.onSuccess();
        } else if (STATUS_CANCEL.equals(status)) {
            callBack.onCancel();
        } else if (STATUS_CONFIRMING.equals(status) || STATUS_NETWORK.equals(status)) {
            callBack.onError(memo);
        } else {
            callBack.onFail(memo);
        }
    }
}
