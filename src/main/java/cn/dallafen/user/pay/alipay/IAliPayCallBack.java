package cn.dallafen.user.pay.alipay;

/**
 * 支付宝支付状态码
 */
public interface IAliPayCallBack {
    /**
     * 支付成功回调
     */
    void onSuccess();

    /**
     * 支付失败
     * @param err
     */
    void onFail(String err);

    /**
     * 支付出错
     */
    void onError(String err);

    /**
     * 支付取消
     */
    void onCancel();
}
