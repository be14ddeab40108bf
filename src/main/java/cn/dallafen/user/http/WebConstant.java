package cn.dallafen.user.http;

/**
 * WebActivity 打开的网页地址，都在 ServerEnvironment.URL_BASE 上；后接 id 的以 "?id=" 结尾，
 * 后接自带参数的在参数前结束。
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
     * 后接轮播自带的参数（如 "id=3"）和 "&userId="。
     */
    public static final String HOME_BANNER_DETAIL = BASE + "web/banner?";
    public static final String HOME_RULE = BASE + "web/rule";
    /**
     * 后接以 '?' 开头的参数，如 "?payway=支付宝&money=12.00..."。
     */
    public static final String ORDER_FINISH = BASE + "web/order/finish";
    public static final String ORDER_DETAIL = BASE + "web/order/detail";
    public static final String SHOP_NEWS = BASE + "web/shopNews?id=";
    public static final String URL_AREA_ERROR_WEB = BASE + "web/areaError";
}
