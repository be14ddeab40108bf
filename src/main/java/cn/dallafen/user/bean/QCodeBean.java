package cn.dallafen.user.bean;

/**
 * A scanned shop QR code: param is "shopId=..&fromId=..".
 */
public class QCodeBean {
    private String param;

    public String getParam() {
        return param;
    }
}
