/*
 * Static entry points that start Alipay or WeChat payments. Each builds a one-off payment object
 * and passes the caller's IAliPayCallBack through to receive the result. The Fragment overload of
 * alipay forwards to the Activity overload. The String overload of wxPay parses JSON into a
 * PayInfo and then calls the PayInfo overload.
 */
package cn.dallafen.user.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.dallafen.user.pay.alipay.IAliPayCallBack;
import cn.dallafen.user.pay.alipay.PaymentImpl;
import cn.dallafen.user.pay.wx.WxPayTask;
import cn.dallafen.user.util.ParserUtil;

import com.google.gson.reflect.TypeToken;

public class PayUtils {

	/**
	 * 支付宝支付
	 * @param orderInfo
	 */
	public static void alipay(Fragment fragment,String orderInfo, IAliPayCallBack payCallBack) {
		// When the fragment is detached, the payment is skipped silently and the callback is never
		// invoked.
		if(!fragment.isDetached()) {
			alipay(fragment.getActivity(),orderInfo,payCallBack);
		}
	}

	/**
	 * 支付宝支付
	 * @param ctx
	 * @param orderInfo
	 * @param payCallBack
	 */
	public static void alipay(Activity ctx, String orderInfo, IAliPayCallBack payCallBack) {
		PaymentImpl alipay = new PaymentImpl(ctx, payCallBack);
		alipay.payV2(orderInfo);
	}

	/**
	 * 微信支付
	 * @param ctx
	 * @param payInfo
	 * @param callBack
	 */
	public static void wxPay(Activity ctx, PayInfo payInfo, IAliPayCallBack callBack) {
		WxPayTask wxPayTask = new WxPayTask(ctx,payInfo,callBack);
		wxPayTask.wxPay();
	}

	/**
	 * 微信支付
	 * @param ctx
	 * @param contentStr
	 * @param callBack
	 */
	public static void wxPay(Activity ctx, String contentStr, IAliPayCallBack callBack) {
		// The anonymous TypeToken subclass carries the PayInfo type so ParserUtil.fromJson knows
		// what to build from the JSON text.
		PayInfo payInfo = ParserUtil.fromJson(contentStr, new TypeToken<PayInfo>(){}.getType());
		wxPay(ctx, payInfo,callBack);
	}
}
