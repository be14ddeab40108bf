/*
 * Holds the WeChat app id as a mutable static string, which WxPayTask trims before each use.
 */
package cn.dallafen.user.pay.wx;

public class WxPayConstants {
    public static String APP_ID = "YOUR_WX_APP_ID";
}
