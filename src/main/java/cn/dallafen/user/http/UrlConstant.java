/*
 * Collects the server addresses as public String constants, each built by appending a relative
 * path to BASE, which is ServerEnvironment.URL_BASE with one trailing slash ensured. BASE comes
 * from a method call, so it is not a constant expression; every field is computed when UrlConstant
 * is first initialized and read at run time rather than copied into the classes that use it. BASE
 * must stay declared above the fields, because Java rejects a simple-name forward reference in a
 * static initializer. The grouping comments follow features, not path prefixes, so one group can
 * mix several prefixes.
 */
package cn.dallafen.user.http;

/**
 * Server calls. Every address is one short path on ServerEnvironment.URL_BASE, taken from the
 * constant's name and grouped by the part of the shop it belongs to.
 */
public class UrlConstant {

    /**
     * URL_BASE with exactly one trailing '/', whichever way the server address is written.
     */
    private static final String BASE = ServerEnvironment.URL_BASE.endsWith("/")
            ? ServerEnvironment.URL_BASE : ServerEnvironment.URL_BASE + "/";

    //user
    public static final String URL_SMS = BASE + "api/user/sms";
    /**
     * Whether the server base is written with or without a final slash, URL_REGISTER comes out as
     * the base, exactly one slash, then api/user/register, with no doubled or missing slash.
     */
    public static final String URL_REGISTER = BASE + "api/user/register";
    public static final String URL_LOGIN = BASE + "api/user/login";
    public static final String URL_FORGET_PSW = BASE + "api/user/forgetPsw";
    public static final String URL_FORGET_PAYPSW = BASE + "api/user/forgetPayPsw";
    public static final String URL_CHECKPAYPWD = BASE + "api/user/checkPayPwd";
    public static final String URL_MINE = BASE + "api/user/mine";
    public static final String URL_GET_USER = BASE + "api/user/getUser";
    public static final String URL_SAVE_INFO = BASE + "api/user/saveInfo";
    public static final String URL_AUTH_NORMAL = BASE + "api/user/authNormal";
    public static final String URL_INVITES = BASE + "api/user/invites";
    public static final String URL_RONGYUN_TOKEN = BASE + "api/user/rongyunToken";
    /**
     * URL_UPLOAD is the only path with a single segment after api/; every other api path here has
     * two.
     */
    public static final String URL_UPLOAD = BASE + "api/upload";

    //verification
    public static final String URL_GONGZHANG_VERVITY = BASE + "api/auth/gongzhang";
    /**
     * The four verification addresses share api/auth/ and differ only in their last segment.
     */
    public static final String URL_GONGSI_VERVITY = BASE + "api/auth/gongsi";
    public static final String URL_GONGREN_VERVITY = BASE + "api/auth/gongren";
    public static final String URL_WUJIN_VERVITY = BASE + "api/auth/wujin";

    //home
    public static final String URL_APP_INIT = BASE + "api/app/init";
    /**
     * This group mixes the prefixes api/app, api/index, api/city, api/goods, api/article and
     * api/share. URL_NEW_INDEX3 and URL_NEW_INDEX4 are separate routes, index3 and index4.
     */
    public static final String URL_NEW_INDEX3 = BASE + "api/index/index3";
    public static final String URL_NEW_INDEX4 = BASE + "api/index/index4";
    public static final String URL_NEW_INDEX_MORE = BASE + "api/index/more";
    public static final String URL_MORE_LIST = BASE + "api/index/moreList";
    public static final String URL_GETDIALOG = BASE + "api/index/dialog";
    public static final String URL_GET_CURRENTLOCATION = BASE + "api/city/currentLocation";
    public static final String URL_GET_OPENCITY = BASE + "api/city/openCity";
    public static final String URL_CHOOSE_ADDR = BASE + "api/city/chooseAddr";
    public static final String URL_APP_HOTS = BASE + "api/goods/hots";
    public static final String URL_QIANG = BASE + "api/goods/qiang";
    public static final String URL_RUSHREC = BASE + "api/goods/rushRec";
    public static final String URL_RUSHPAGE = BASE + "api/goods/rushPage";
    public static final String URL_RECOMMEND = BASE + "api/goods/recommend";
    public static final String URL_TOP_ARTICLE = BASE + "api/article/top";
    public static final String URL_TOP_ARTICLELIST = BASE + "api/article/list";
    public static final String URL_ART_TYPELIST = BASE + "api/article/typeList";
    public static final String URL_SHARE = BASE + "api/share/yx";
    /**
     * URL_SHARE and URL_SHARE_INFO both sit under api/share/ but end in different segments, so
     * they are two routes.
     */
    public static final String URL_SHARE_INFO = BASE + "api/share/info";

    //categories, goods
    public static final String URL_FIRST_CATE = BASE + "api/category/first";
    /**
     * Category and goods addresses spread over api/category, api/goods and api/product; for
     * example URL_GOODS_LIST is api/goods/list while URL_PRODUCT_LIST is api/product/list, two
     * different routes.
     */
    public static final String URL_SECOND_CATE = BASE + "api/category/second";
    public static final String URL_GET_FIRST_CATE = BASE + "api/category/getFirst";
    public static final String URL_CATEGORY_BANNER = BASE + "api/category/banner";
    public static final String URL_SHOP_CATEGORY = BASE + "api/category/shop";
    /**
     * URL_SHOP_CATEGORY and URL_SHOP_CATEGORY_NEW end in shop and shopNew, so swapping one
     * constant for the other changes which route is called.
     */
    public static final String URL_SHOP_CATEGORY_NEW = BASE + "api/category/shopNew";
    public static final String URL_BRAND_LIST = BASE + "api/goods/brandList";
    public static final String URL_GOODS_LIST = BASE + "api/goods/list";
    public static final String URL_PRODUCT_INIT = BASE + "api/product/init";
    public static final String URL_PRODUCT_LIST = BASE + "api/product/list";
    public static final String URL_PRODUCT_USELIST = BASE + "api/product/useList";
    public static final String URL_PRODUCT_USELIST_CA = BASE + "api/product/useListCa";
    public static final String URL_MORE_PRODUCTS = BASE + "api/product/more";
    public static final String URL_QUICK_ORDER = BASE + "api/product/quickOrder";
    public static final String URL_GOOD_DETAIL = BASE + "api/goods/detail";
    public static final String URL_GOOD_REC = BASE + "api/goods/rec";
    /**
     * URL_GOOD_REVIEW (api/goods/review) and URL_REVIEW (api/order/review) share a last segment
     * but sit under different prefixes.
     */
    public static final String URL_GOOD_REVIEW = BASE + "api/goods/review";
    public static final String URL_GET_DISCOUNT = BASE + "api/goods/discount";

    //cart
    public static final String URL_ADD_CART = BASE + "api/cart/add";
    /**
     * Every cart address is under api/cart/. URL_SHOPPING_NUM ends in num, and URL_CART_DEl ends
     * its name in a lowercase l, so references must use that exact spelling.
     */
    public static final String URL_REBACK_CART = BASE + "api/cart/reback";
    public static final String URL_GET_CART = BASE + "api/cart/get";
    public static final String URL_CART_DEl = BASE + "api/cart/del";
    public static final String URL_SHOPPING_NUM = BASE + "api/cart/num";

    //orders
    public static final String URL_ORDER_TOSUBMITVIEW = BASE + "api/order/toSubmitView";
    /**
     * All order addresses are under api/order/; URL_ORDER_PHOTO and URL_PHOTO_ORDER differ only in
     * word order, yet point to photo and photoOrder.
     */
    public static final String URL_ORDER_INIT = BASE + "api/order/init";
    public static final String URL_ORDER_SUBMIT = BASE + "api/order/submit";
    public static final String URL_ORDER_LIST = BASE + "api/order/list";
    public static final String URL_ORDER_DETAIL = BASE + "api/order/detail";
    public static final String URL_ORDER_SEE_LOG = BASE + "api/order/seeLog";
    public static final String URL_ORDER_PHOTO = BASE + "api/order/photo";
    public static final String URL_PHOTO_ORDER = BASE + "api/order/photoOrder";
    public static final String URL_CANCEL_ORDER = BASE + "api/order/cancel";
    public static final String URL_CONFIRM_ORDER = BASE + "api/order/confirm";
    public static final String URL_SEE_CODE = BASE + "api/order/seeCode";
    public static final String URL_REVIEW = BASE + "api/order/review";
    public static final String URL_ORDER_EVALUTION = BASE + "api/order/evalution";
    public static final String URL_ORDER_EVALUTION_COMMIT = BASE + "api/order/evalutionCommit";
    public static final String URL_FOCUSORDER = BASE + "api/order/focus";
    public static final String URL_FOCUS_CANCEL_ORDER = BASE + "api/order/focusCancel";
    public static final String URL_GETSTOREADDRESS = BASE + "api/order/storeAddress";
    public static final String URL_GETNORMALQUAN = BASE + "api/order/normalQuan";
    public static final String URL_LOCATION = BASE + "api/order/location";

    //returns
    public static final String URL_REFUND = BASE + "api/refund/apply";
    /**
     * URL_REFUND ends in apply and URL_REFUNDS in list, so the plural name marks the list route
     * here.
     */
    public static final String URL_REFUND_MONEY = BASE + "api/refund/money";
    public static final String URL_REFUNDS = BASE + "api/refund/list";
    public static final String URL_REFUND_CONFIRM = BASE + "api/refund/confirm";
    public static final String URL_REFUND_REFUSE = BASE + "api/refund/refuse";
    public static final String URL_SCENE_REFUND = BASE + "api/refund/scene";

    //payment
    public static final String URL_PAY = BASE + "api/pay/online";
    /**
     * URL_PAY points to api/pay/online, while the other payment addresses end in deal, success and
     * repay.
     */
    public static final String URL_PAYDEAL = BASE + "api/pay/deal";
    public static final String URL_DOPAYSUCCESS = BASE + "api/pay/success";
    public static final String URL_REPAY = BASE + "api/pay/repay";

    //addresses
    public static final String URL_ADD_ADDR = BASE + "api/addr/add";
    /**
     * URL_ADDRS is api/addr/list. URL_DEFAULTADDR is api/addr/default, while URL_SET_DEFAULT_ADDR
     * is api/addr/setDefault, so the two default routes are different.
     */
    public static final String URL_ADDRS = BASE + "api/addr/list";
    public static final String URL_DELADDRS = BASE + "api/addr/del";
    public static final String URL_SET_DEFAULT_ADDR = BASE + "api/addr/setDefault";
    public static final String URL_DEFAULTADDR = BASE + "api/addr/default";

    //coupons
    public static final String URL_COUPONS = BASE + "api/coupon/user";
    /**
     * URL_COUPONS ends in user, not list; URL_COUPON_LIST is the one that ends in list.
     */
    public static final String URL_SHOP_COUPONS = BASE + "api/coupon/shop";
    public static final String URL_COUPON_LIST = BASE + "api/coupon/list";
    public static final String URL_GETCOUPON = BASE + "api/coupon/get";
    public static final String URL_DEFAULT_COUPONS = BASE + "api/coupon/default";

    //collections, follows
    public static final String URL_COLLECT = BASE + "api/collect/add";
    /**
     * URL_COLLECT is api/collect/add and pairs with URL_COLLECT_DEL's del. URL_COLLOECT_SELECT is
     * spelled that way and must be referenced so.
     */
    public static final String URL_COLLECT_DEL = BASE + "api/collect/del";
    public static final String URL_MORE_COLLECT = BASE + "api/collect/more";
    public static final String URL_COLLECT_COUNTS = BASE + "api/collect/counts";
    public static final String URL_COLLECT_ONE = BASE + "api/collect/one";
    public static final String URL_COLLECT_TWO = BASE + "api/collect/two";
    public static final String URL_COLLOECT_SELECT = BASE + "api/collect/select";
    public static final String URL_SHOP_COLLECTS = BASE + "api/collect/shops";
    public static final String URL_PRO_COLLECTS = BASE + "api/collect/products";

    //shops
    public static final String URL_SHOPS = BASE + "api/shop/list";
    /**
     * URL_SHOPS is api/shop/list and URL_STORE_HOME is api/shop/home, so the shop and store
     * constants share one prefix.
     */
    public static final String URL_STORE_HOME = BASE + "api/shop/home";
    public static final String URL_STORE_HOME_KEFU = BASE + "api/shop/kefu";
    public static final String URL_NEW_SHOP_INDEX = BASE + "api/shop/newIndex";
    public static final String URL_SHOP_NEWS_LIST = BASE + "api/shop/newsList";
    public static final String URL_GET_SHOP_INFO = BASE + "api/shop/info";
    public static final String URL_GET_BY_SHOP = BASE + "api/shop/getByShop";
    public static final String URL_GET_CLOUDSTORE = BASE + "api/shop/cloudStore";
    public static final String URL_SALERS = BASE + "api/shop/salers";
    /**
     * URL_SHOP_WEB and URL_SHOP_PRODUCT_LIST are the only paths under web/ rather than api/;
     * URL_SHOP_PRODUCT_LIST has the same text as URL_SHOP_WEB followed by /products.
     */
    public static final String URL_SHOP_WEB = BASE + "web/shop";
    public static final String URL_SHOP_PRODUCT_LIST = BASE + "web/shop/products";

    //wallet, credit
    public static final String URL_MY_WALLET = BASE + "api/wallet/index";
    /**
     * This group spans api/wallet, api/iou and api/ttd. URL_WITH_DRAW ends in withdraw, URL_ADD_WD
     * in addWithdraw and URL_WD_INIT in withdrawInit, three separate routes.
     */
    public static final String URL_GETUSERMONEY = BASE + "api/wallet/userMoney";
    public static final String URL_POINTS = BASE + "api/wallet/points";
    public static final String URL_FUNDEYAILS = BASE + "api/wallet/fundDetails";
    public static final String URL_ADD_BANKCARD = BASE + "api/wallet/addBankcard";
    public static final String URL_WD_INIT = BASE + "api/wallet/withdrawInit";
    public static final String URL_ADD_WD = BASE + "api/wallet/addWithdraw";
    public static final String URL_WITH_DRAW = BASE + "api/wallet/withdraw";
    public static final String URL_WITH_DRAW_STATE = BASE + "api/wallet/withdrawState";
    public static final String URL_IOUS = BASE + "api/iou/list";
    public static final String URL_IOU_APPLY = BASE + "api/iou/apply";
    public static final String URL_IOU_DETAIL = BASE + "api/iou/detail";
    public static final String URL_IOU_BILL = BASE + "api/iou/bill";
    public static final String URL_APP_TTD = BASE + "api/ttd/apply";
    public static final String URL_MY_TTD = BASE + "api/ttd/mine";

    //jobs, workers, hardware stores, inquiries
    public static final String URL_APP_WORK = BASE + "api/work/list";
    /**
     * This group spans api/work and api/inquiry. URL_INQUIRYS_DETAIL is api/inquiry/detail while
     * URL_INQUIRY_DETAIL is api/inquiry/orderDetail: the names differ by one letter but point to
     * different routes.
     */
    public static final String URL_APP_WORKERS = BASE + "api/work/workers";
    public static final String URL_APP_VENDORS = BASE + "api/work/vendors";
    public static final String URL_FIND_WORK = BASE + "api/work/find";
    public static final String URL_CUSTOMINIT = BASE + "api/inquiry/customInit";
    public static final String URL_CUSTOM = BASE + "api/inquiry/custom";
    public static final String URL_INQUIRY = BASE + "api/inquiry/add";
    public static final String URL_INQUIRYS = BASE + "api/inquiry/list";
    public static final String URL_INQUIRYS2 = BASE + "api/inquiry/list2";
    public static final String URL_INQUIRYS_DETAIL = BASE + "api/inquiry/detail";
    public static final String URL_INQUIRYS_PAGE = BASE + "api/inquiry/page";
    public static final String URL_INQUIRYS_BID = BASE + "api/inquiry/bid";
    public static final String URL_INQUIRYORDER_SUBMIT = BASE + "api/inquiry/orderSubmit";
    public static final String URL_INQUIRY_MYLIST = BASE + "api/inquiry/myList";
    public static final String URL_INQUIRY_DETAIL = BASE + "api/inquiry/orderDetail";

    //live
    public static final String URL_LIVE_VIDEO = BASE + "api/live/video";
    /**
     * The live addresses share api/live/; URL_LIVE_BACK_LIST ends in list and
     * URL_LIVE_VIDEO_LOOK_BACK in lookBack.
     */
    public static final String URL_VIDEO_GOODS = BASE + "api/live/goods";
    public static final String URL_LIVE_VIDEO_LOOK_BACK = BASE + "api/live/lookBack";
    public static final String URL_LIVE_BACK_LIST = BASE + "api/live/list";
}
