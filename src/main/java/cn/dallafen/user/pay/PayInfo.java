package cn.dallafen.user.pay;

import java.io.Serializable;

/**
 * WeChat pay parameters, as the server signs them (WeChat's field names); WxPayTask copies them into the
 * PayReq.
 */
public class PayInfo implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
