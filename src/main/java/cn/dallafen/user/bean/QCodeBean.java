package cn.dallafen.user.bean;

/**
 * 扫到的店铺二维码：param 为 "shopId=..&fromId=.."。
 */
public class QCodeBean {
    private String param;

    public String getParam() {
        return param;
    }
}
