/*
 * Sends one WeChat Pay request through the WeChat open SDK and routes the result back to the
 * caller's callback. The constructor registers the app id and stores the callback in a static
 * field. wxPay copies the PayInfo fields into a PayReq and sends it. The result comes back
 * separately through the static wxHandlerPay, which reads that static field, so only the most
 * recently constructed task's callback is notified.
 */
package cn.dallafen.user.pay.wx;

import android.content.Context;
import android.widget.Toast;

import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.pay.PayInfo;
import cn.dallafen.user.pay.alipay.IAliPayCallBack;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayTask {
    private Context mContext;
    private PayInfo payInfo;

    // IWXAPI 是第三方app和微信通信的openapi接口
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), WxPayConstants.APP_ID.trim());
    private PayReq req;
    /**
     * Static so that wxHandlerPay can reach it without an instance; each new task overwrites it.
     */
    private static IAliPayCallBack callBack;

    public WxPayTask(Context context, PayInfo payInfo, IAliPayCallBack callBack) {
        mContext = context;
        this.payInfo = payInfo;
        WxPayTask.callBack = callBack;

        //初始化一个PayReq
        req = new PayReq();
        // 将该app注册到微信,以后再发送消息的时候就可以直接调用sendReq了
        msgApi.registerApp(WxPayConstants.APP_ID.trim());
    }

    //生成支付请求
    private void genPayReq() {
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        // A fixed value, while every other request field is copied from PayInfo.
        req.packageValue = "Sign=WXPay";
        req.sign = payInfo.getSign();
        System.out.println("===正常调起支付===");
    }

    //调用微信支付sdk发送支付请求
    private void sendPayReq() {

        // Registers the app id again just before sending, in addition to the registration done in
        // the constructor.
        msgApi.registerApp(WxPayConstants.APP_ID.trim());
        msgApi.sendReq(req);
    }

    public void wxPay() {
        genPayReq();
        sendPayReq();
    }

    /**
     * Handles WeChat result codes as follows: 0 shows a toast and reports success, -2 reports
     * failure with resMsg, and -1 or any other code notifies nothing. If no callback is set,
     * nothing happens at all. The callback is never cleared, so a later result reaches the same
     * callback again.
     */
    public static void wxHandlerPay(int resCode, String resMsg) {
        if(callBack != null) {
            switch (resCode) {
                case 0:
                    Toast.makeText(BaseApplication.getInstance(),"支付成功",Toast.LENGTH_SHORT).show();
                    callBack.onSuccess();
                    break;
                case -1:
                    break;
                case -2:
                    callBack.onFail(resMsg);
                    break;
            }
        }
    }
}
