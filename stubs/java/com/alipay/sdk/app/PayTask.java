// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android). Alipay is a billing service
// that cannot be reached from here: every payment answers unpaid, resultStatus "6001" (the code
// Alipay gives when a payment is not completed), and no money moves.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String RESULT_UNPAID = "6001";
    private static final String MEMO = "支付未完成：未付款 (payment was not made)";

    public PayTask(Activity activity) {
    }

    /** Pays orderInfo; the answer has the keys resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_UNPAID);
        result.put("memo", MEMO);
        result.put("result", "");
        return result;
    }
}
