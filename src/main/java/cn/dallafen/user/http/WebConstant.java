package cn.dallafen.user.http;

/**
 * Web pages opened by WebActivity. Each is a page on ServerEnvironment.URL_BASE; the ones WebActivity
 * follows with an id end in "?id=", and the ones it follows with a query of its own end before it.
 */
public class WebConstant {

    private static final String BASE = ServerEnvironment.URL_BASE.endsWith("/")
            ? ServerEnvironment.URL_BASE : ServerEnvironment.URL_BASE + "/";

    public static final String ARTICLE = BASE + "web/article?id=";
    public static final String REGISTER = BASE + "web/register";
    public static final String HUIYUAN = BASE + "web/huiyuan";
    public static final String GOODS_DETAIL = BASE + "web/goods?id=";
    public static final String LIMIT_GOODS_DETAIL = BASE + "web/limitGoods?id=";
    public static final String URL_ZHAOHUOGAN = BASE + "web/zhaohuogan?id=";
    public static final String URL_GONGREN = BASE + "web/gongren?id=";
    public static final String URL_WUJIN = BASE + "web/wujin?id=";
    public static final String HELP = BASE + "web/help";
    public static final String ABOUT_TT = BASE + "web/about";
    public static final String SHOP_DETAIL = BASE + "web/shopDetail?id=";
    public static final String SHOP_BANYUN = BASE + "web/banyun";
    /**
     * Followed by the banner's own query (e.g. "id=3") and "&userId=".
     */
    public static final String HOME_BANNER_DETAIL = BASE + "web/banner?";
    public static final String HOME_RULE = BASE + "web/rule";
    /**
     * Followed by a query starting with '?', e.g. "?payway=支付宝&money=12.00...".
     */
    public static final String ORDER_FINISH = BASE + "web/order/finish";
    public static final String ORDER_DETAIL = BASE + "web/order/detail";
    public static final String SHOP_NEWS = BASE + "web/shopNews?id=";
    public static final String URL_AREA_ERROR_WEB = BASE + "web/areaError";
}
