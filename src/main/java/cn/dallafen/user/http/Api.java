/*
 * Builds and sends the app's HTTP requests through xUtils, with one static method per server
 * endpoint. Each endpoint method calls httpCommonParams, directly or through a small helper. That
 * call shows the callback's progress dialog and returns a fresh RequestParams with a Req-Type
 * header, plus a token header when Hawk holds one under "key". The method then adds form body
 * fields and hands the params and the same callback to post. Many methods read static CommonParam
 * fields, mostly cityId, at the moment of the call, and a few read USER_ID from shared
 * preferences. Results arrive only through the HttpCallBack; besides get and post, three endpoint
 * methods return the Cancelable so callers can abort the request.
 */
package cn.dallafen.user.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.CommonParam;
import cn.dallafen.user.util.LogUtils;
import cn.dallafen.user.util.StringUtils;
import cn.dallafen.user.view.ListTransformationString;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Api {

    public static final int HTTP_SUCCESSED = 0;
    public static final int HTTP_FAILED = 1;
    public static final int HTTP_NEED_LOGIN = 99;
    public static final int SERVER_ERROR = 500;


    /**
     * Thin wrapper over the xUtils HTTP manager that issues a GET with the prepared params and
     * passes the callback straight through, so all result reporting goes to that callback. The
     * returned Cancelable is the only handle for aborting the request. The unchecked warning is
     * suppressed because the callback is handed to the generic xUtils request method.
     */
    @SuppressWarnings("unchecked")
    public static Callback.Cancelable get(RequestParams params, final HttpCallBack httpCallBack) {
        return x.http().get(params, httpCallBack);
    }

    /**
     * Same as get but uses POST, and every endpoint method in this class sends through here. A
     * change here, such as extra logging or a different HTTP method, therefore affects every
     * request. The call returns as soon as xUtils has queued the request, and the response reaches
     * the code only later through the callback.
     */
    @SuppressWarnings("unchecked")
    public static Callback.Cancelable post(RequestParams params, final HttpCallBack httpCallBack) {
        return x.http().post(params, httpCallBack);
    }

    /**
     * Starting point of every request. It shows the callback's progress dialog first and only then
     * creates the params for the given url, so the dialog appears as soon as any endpoint method
     * is called, before body fields are added or anything is sent. Each call builds a new
     * RequestParams, so headers and fields from one request never carry over into another.
     */
    public static RequestParams httpCommonParams(String url, final HttpCallBack callBack) {
        callBack.showProgressDialog();

        RequestParams params = new RequestParams(url);
        //登录凭证
        if (!TextUtils.isEmpty((String) Hawk.get("key"))) {
            params.addHeader("token", (String) Hawk.get("key"));
        }
        // Req-Type is set on every request whatever the login state, after the optional token
        // header, so the server always receives APP under this header.
        params.addHeader("Req-Type", "APP");
        return params;
    }

    //获取验证码
    public static void httpSms(String phone,final HttpCallBack callBack) {
        // Only the phone number goes into the body. Whether a token header is attached depends
        // solely on what httpCommonParams found in Hawk.
        RequestParams params = httpCommonParams(UrlConstant.URL_SMS, callBack);
        params.addBodyParameter("phone", phone);
        post(params, callBack);
    }

    //注册
    public static void httpRegister(String phone, String pwd, String valid, String rec, final HttpCallBack callBack) {
        // Posts phone, pwd, valid and rec exactly as given. cityId comes from
        // CommonParam.cityIdWithoutChange rather than cityId, so registration reads that separate
        // static field at call time. An int such as 5 is sent as "5".
        RequestParams params = httpCommonParams(UrlConstant.URL_REGISTER, callBack);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", pwd);//pwd 密码
        params.addBodyParameter("valid", valid);//验证码
        params.addBodyParameter("rec", rec);
        params.addBodyParameter("cityId", CommonParam.cityIdWithoutChange + "");
        post(params, callBack);
    }

    //登录
    public static void httpLogin(String phone, String pwd,final HttpCallBack callBack) {
        // Posts phone and pwd as plain form fields. httpCommonParams still attaches any stored
        // token header, so a token left in Hawk from an earlier session goes out with the login
        // request.
        RequestParams params = httpCommonParams(UrlConstant.URL_LOGIN, callBack);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", pwd);
        post(params, callBack);
    }

    //忘记密码
    public static void httpForgetPsw(String phone, String sms, String newPwd,HttpCallBack callBack) {
        // Posts phone, the sms code and newPwd. httpForgetPayPsw further down uses the same three
        // keys against URL_FORGET_PAYPSW.
        RequestParams params = httpCommonParams(UrlConstant.URL_FORGET_PSW, callBack);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("sms", sms);//验证码
        params.addBodyParameter("newPwd",newPwd);
        post(params, callBack);
    }

    //提交订单评价
    public static void httpOrderEvaCommit(int userId, String evaluateLable, String evaluateContent,
                                          int orderId, int startNum, final HttpCallBack callBack){
        // Each numeric id and the star count becomes decimal text by concatenation with an empty
        // string; for example, orderId 42 becomes "42" and startNum 5 becomes "5". The label and
        // content strings pass through unchanged. The key evaluateLable is sent with exactly this
        // spelling, and renaming it changes the field the server receives.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_EVALUTION_COMMIT, callBack);
        params.addBodyParameter("userId", "" + userId);

        params.addBodyParameter("evaluateLable", evaluateLable);
        params.addBodyParameter("evaluateContent", evaluateContent);
        params.addBodyParameter("orderId", "" + orderId);
        params.addBodyParameter("startNum", "" + startNum);
        post(params, callBack);
    }
    //在线支付
    public static void httpPay(double money, int payway, final HttpCallBack callBack){
        // money is a double, so concatenation uses Java's double formatting: 12.5 becomes "12.5",
        // 100 becomes "100.0", and values of ten million or more switch to exponent form such as
        // "1.0E7". payway is sent as plain integer text.
        RequestParams params = httpCommonParams(UrlConstant.URL_PAY, callBack);
        params.addBodyParameter("money", "" + money);
        params.addBodyParameter("payway", "" + payway);
        post(params, callBack);
    }
    //获取分类
    public static void httpArtTypeList(final HttpCallBack callBack){
        // No body fields are added, so the request carries only the common headers.
        RequestParams params = httpCommonParams(UrlConstant.URL_ART_TYPELIST, callBack);
        post(params, callBack);
    }
    /**
     * Posts user, cart ids, address and delivery mode. cartIds is already a String, so the ""
     * prefix only matters for null, which becomes the text "null". addrId is a long, so ids beyond
     * the int range are sent in full.
     */
    public static void httpMoreProducts(int userId, String cartIds, long addrId, int delivery, final HttpCallBack callBack){
        RequestParams params = httpCommonParams(UrlConstant.URL_MORE_PRODUCTS, callBack);
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("cartIds", "" + cartIds);
        params.addBodyParameter("addrId", "" + addrId);
        params.addBodyParameter("delivery", "" + delivery);
        post(params, callBack);
    }

    //领券商品列表
    public static Callback.Cancelable httpProductUseList(int userId, int cateId, int pageNo, final HttpCallBack callBack){
        // Paged product list filtered by category for the current city. Unlike most endpoints
        // here, it returns the Cancelable from post, so the caller can abort a page request it no
        // longer needs. cityId is read from CommonParam when this line runs, not when the response
        // arrives.
        RequestParams params = httpCommonParams(UrlConstant.URL_PRODUCT_USELIST, callBack);
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("cateId", "" + cateId);
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("cityId",CommonParam.cityId+"");
        return post(params, callBack);
    }
    //我的
    public static void httpMine(final HttpCallBack callBack){
        // Only the current CommonParam.cityId goes into the body. Unlike httpIndex, no user id
        // field is added.
        RequestParams params = httpCommonParams(UrlConstant.URL_MINE, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    //设置默认收货地址
    public static void httpDefaultAddr(final HttpCallBack callBack, int id){
        // The callback comes first and the address id second in this signature, and the id is
        // posted under the key addrId.
        RequestParams params = httpCommonParams(UrlConstant.URL_SET_DEFAULT_ADDR, callBack);
        params.addBodyParameter("addrId",""+id);
        post(params, callBack);
    }
    //首页
    public static void httpIndex(final HttpCallBack callBack,Context context){
        LogUtils.d("HomeFragment", "" + CommonParam.cityId);
        // Reads the user id from shared preferences under "USER_ID", passing 0 as the default, and
        // casts the result to Integer. A value stored under that key as another type would throw
        // ClassCastException here, before any request or progress dialog is created.
        Integer user_id = (Integer) AppSharePreferenceMgr.get(context, "USER_ID", 0);
        RequestParams params = httpCommonParams(UrlConstant.URL_NEW_INDEX3, callBack);

        // cityId and userId are both turned into text with a leading "", so a user id of 0 is
        // still sent as "0" rather than being left out.
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        params.addBodyParameter("userId", "" + user_id);
        Log.e("cityidddd",""+CommonParam.cityId);
        post(params, callBack);

    }
    //auth_normal
    public static void httpAuthNormal(final HttpCallBack callBack,Context context){
        LogUtils.d("HomeFragment", "httpIndex");
        // Uses the same USER_ID lookup and cast as httpIndex, but posts only userId and no city.
        Integer user_id = (Integer) AppSharePreferenceMgr.get(context, "USER_ID", 0);
        RequestParams params = httpCommonParams(UrlConstant.URL_AUTH_NORMAL, callBack);

        params.addBodyParameter("userId", "" + user_id);
        post(params, callBack);
    }

    //根据邀请码搜索云仓库店铺
    public static void httpGetCloudStore(String storeName, double longitude, double latitude,final HttpCallBack callBack,Context context){
        LogUtils.d("HomeFragment", "httpIndex");
        Integer user_id = (Integer) AppSharePreferenceMgr.get(context, "USER_ID", 0);
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_CLOUDSTORE, callBack);

        // Only the exact empty string leaves storeName out of the body. A null or a string of
        // spaces fails the equals test and is still added as a field.
        if (!"".equals(storeName)){
            params.addBodyParameter("storeName", storeName);
        }
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        params.addBodyParameter("userId", "" + user_id);
        // Location is packed into one field, longitude first, then a comma with no space, then
        // latitude; for example, 120.15 and 30.28 give "120.15,30.28". Each part uses double
        // formatting, so a whole-number coordinate such as 120 is sent as "120.0".
        params.addBodyParameter("addrLngLatStr",longitude + "," + latitude);
        post(params, callBack);
    }
    //提交询价订单
    public static void httpInquirySubmit(String inquiryImageUrl, String orderName, String userName,String userPhone,String email,String inquiryRemark,final HttpCallBack callBack){
        // The six strings are posted unchanged under keys identical to the parameter names. None
        // of them is checked for null or empty here, so any validation has to happen before this
        // method is called.
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRYORDER_SUBMIT, callBack);
        params.addBodyParameter("inquiryImageUrl",inquiryImageUrl);
        params.addBodyParameter("orderName",orderName);
        params.addBodyParameter("userName",userName);
        params.addBodyParameter("userPhone",userPhone);
        params.addBodyParameter("email",email);
        params.addBodyParameter("inquiryRemark",inquiryRemark);

        post(params, callBack);
    }
    //我的询价列表
    public static void httpInquiryMyList(int status, int pageNo,final HttpCallBack callBack){
        // status and pageNo are sent as decimal text. pageNo is posted exactly as the caller
        // passes it, with no offset applied.
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRY_MYLIST, callBack);
        params.addBodyParameter("status",""+status);
        params.addBodyParameter("pageNo", "" + pageNo);

        post(params, callBack);
    }
    //询价详情
    public static void httpInquiryDetails(int id, final HttpCallBack callBack){
        // Posts the inquiry id under the key id to URL_INQUIRY_DETAIL. httpInquiryDetail further
        // down posts the same key to URL_INQUIRYS_DETAIL.
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRY_DETAIL, callBack);
        params.addBodyParameter("id",""+id);
        post(params, callBack);
    }
    //首页
    public static void httpIndexMore(final HttpCallBack callBack,Context context){

        // Sends the same two fields as httpIndex, the current cityId and the stored USER_ID, but
        // posts them to URL_NEW_INDEX4.
        Integer user_id = (Integer) AppSharePreferenceMgr.get(context, "USER_ID", 0);
        RequestParams params = httpCommonParams(UrlConstant.URL_NEW_INDEX4, callBack);

        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        params.addBodyParameter("userId", "" + user_id);
        Log.e("cityidddd",""+CommonParam.cityId);
        post(params, callBack);
    }
    //首页更多列表刷新
    public static void httpIndexMoreProduct(int type,int pageNo,final HttpCallBack callBack,Context context){
        // Adds type and pageNo to the cityId and userId fields used by httpIndexMore. The user id
        // is read from preferences again on every page request rather than being cached between
        // pages.
        Integer user_id = (Integer) AppSharePreferenceMgr.get(context, "USER_ID", 0);
        RequestParams params = httpCommonParams(UrlConstant.URL_NEW_INDEX_MORE, callBack);

        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        params.addBodyParameter("userId", "" + user_id);
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("pageNo", "" + pageNo);
        Log.e("cityidddd",""+CommonParam.cityId);
        post(params, callBack);
    }
    //更多 1.个体用户 2.商家 3个体排行 4 商家排行
    public static void httpMore(int type,int page,final HttpCallBack callBack){
        LogUtils.d("HomeFragment", "httpIndex");
        // Unlike the home-page requests above, this one sends no user id, only the current city,
        // the list type and the page number.
        RequestParams params = httpCommonParams(UrlConstant.URL_MORE_LIST, callBack);
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("pageNo", "" + page);
        post(params, callBack);
    }

    //常用列表
    public static void quickOrder(final HttpCallBack callBack){
        LogUtils.d("StoreOrderActivity", "httpIndex");
        // No body fields are added. The LogUtils tag and message only label the debug output.
        RequestParams params = httpCommonParams(UrlConstant.URL_QUICK_ORDER, callBack);
        post(params, callBack);
    }

    //收藏筛选
    public static void collectSelect(final HttpCallBack callBack,int cateId, String brandId, int pageNo){
        LogUtils.d("StoreOrderActivity", "collectSelect");
        // cateId and pageNo become decimal text, while brandId passes through unchanged, so a null
        // brandId reaches addBodyParameter as null instead of being left out.
        RequestParams params = httpCommonParams(UrlConstant.URL_COLLOECT_SELECT, callBack);
        params.addBodyParameter("cateId",""+cateId);
        params.addBodyParameter("brandId", brandId);
        params.addBodyParameter("pageNo",""+pageNo);
        post(params, callBack);
    }


    //店铺分类
    public static void shopCategory(final HttpCallBack callBack){
        LogUtils.d("BrandAllActivity", "shopCategory");
        // Sends only the current city. shopCategoryNew near the end of the class posts the same
        // single field to URL_SHOP_CATEGORY_NEW.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHOP_CATEGORY, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }
    //APP初始化
    public static void httpAppInit(final HttpCallBack callBack){
        LogUtils.d("HomeFragment", "httpAppInit");
        // The body is empty, so the request relies only on the common headers.
        RequestParams params = httpCommonParams(UrlConstant.URL_APP_INIT, callBack);
        post(params,callBack);
    }
    //热销新品列表
    public static void httpAppHots(int pageNo,final HttpCallBack callBack){
        LogUtils.d("HomeFragment", "httpAppHots");
        // Paged hot list for the current city. getHotGoods further down posts to the same URL but
        // takes the city id as a String argument instead of reading CommonParam.cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_APP_HOTS, callBack);
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        Log.e("cityidddd",""+CommonParam.cityId);
        post(params,callBack);
    }
    //限时抢商品列表
    public static void httpAppQiang(int pageNo,final HttpCallBack callBack){
        LogUtils.d("HomeFragment", "httpAppHots");
        // Only pageNo is posted, and no city field is included, unlike httpAppHots.
        RequestParams params = httpCommonParams(UrlConstant.URL_QIANG, callBack);
        params.addBodyParameter("pageNo", "" + pageNo);
        post(params,callBack);
    }
    //获取当前位置省市县code
    public static void httpGetCurrentLocation(int code, final HttpCallBack callBack) {
        // The int code is sent as its decimal text, for example 1234 becomes "1234", and the same
        // value is written to the debug log under the method name.
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_CURRENTLOCATION, callBack);
        params.addBodyParameter("code", "" + code);
        LogUtils.d("httpGetCurrentLocation", "" + code);
        post(params, callBack);
    }

    //选择地址
    public static void httpChooseAddr(int id, final HttpCallBack callBack) {
        // Posts the chosen id under the generic key id.
        RequestParams params = httpCommonParams(UrlConstant.URL_CHOOSE_ADDR, callBack);
        params.addBodyParameter("id", "" + id);
        post(params, callBack);
    }
    //为你推荐
    public static void httpRecommend(int pageNo, final HttpCallBack callBack) {
        LogUtils.d("HomeFragment", "httpAppHots");
        // Paged list that sends only pageNo.
        RequestParams params = httpCommonParams(UrlConstant.URL_RECOMMEND, callBack);
        params.addBodyParameter("pageNo", "" + pageNo);
        post(params, callBack);
    }

    /***
     * 获取技巧首页信息
     *
     * @param callBack
     */
    public static void httpArticles(int pageNo, final HttpCallBack callBack) {
        // Sends the page number plus the current city. httpArticleList below adds a type field and
        // returns its Cancelable, while this method discards the Cancelable.
        RequestParams params = httpCommonParams(UrlConstant.URL_TOP_ARTICLE, callBack);
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        post(params, callBack);
    }

    /***
     * 获取技巧更过文章
     *
     * @param callBack
     */
    public static Callback.Cancelable httpArticleList(int type, int pageNo, final HttpCallBack callBack) {
        // Returns the Cancelable from post so the caller can abort this request. It sends pageNo,
        // type and the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_TOP_ARTICLELIST, callBack);
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        return post(params, callBack);
    }

    /**
     * 领券-> 产品初始化》》》》主分类
     */
    public static void httpProductInit(final HttpCallBack callBack) {
        // Sends only the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_PRODUCT_INIT, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    /**
     * 领券-> 首6个分类
     */
    public static void httpProductInitFO(final HttpCallBack callBack) {
        // Sends the same single cityId field as httpProductInit, but to URL_PRODUCT_USELIST_CA.
        RequestParams params = httpCommonParams(UrlConstant.URL_PRODUCT_USELIST_CA, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    /**
     * 领券-品牌分类》》》》》参数有点多
     */
    public static void httpProductList(String cateId, String specs, String brands, String color, int search, String shopId, int pageNo, final HttpCallBack callBack) {
        // name is always sent as an empty string and cateId is always sent. The search value
        // decides the other filters: 1 or 2 adds both specs and brands, 8 adds only color, and any
        // other value adds neither, in which case the specs, brands and color arguments do not
        // affect the request.
        RequestParams params = httpCommonParams(UrlConstant.URL_PRODUCT_LIST, callBack);
        params.addBodyParameter("name", "");
        params.addBodyParameter("cateId", cateId);

        if (search == 1 || search == 2)//分类或者品牌
        {
            params.addBodyParameter("specs", specs);
            params.addBodyParameter("brands", brands);
        } else if (search == 8) {//颜色
            params.addBodyParameter("color", color);
        }

        // shopId is included only when it is non-null and non-empty, so an empty shop id leaves
        // the shop field out of the body.
        if (!TextUtils.isEmpty(shopId)) {
            params.addBodyParameter("shopId", shopId);
        }
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        post(params, callBack);
    }

    //通用及购物车
    public static Callback.Cancelable httpProductList(String name, String cateId, String specs, String shopId, int pageNo, final HttpCallBack callBack) {
        // Posts to the same URL as the filtered overload above, but adds name, cateId and specs
        // only when each is non-empty; a call with just a shop id and page sends no name field at
        // all. shopId, by contrast, is always added, even when null or empty. The Cancelable is
        // returned so the caller can abort the request.
        RequestParams params = httpCommonParams(UrlConstant.URL_PRODUCT_LIST, callBack);
        if (!TextUtils.isEmpty(name)) {
            params.addBodyParameter("name", name);
        }
        if (!TextUtils.isEmpty(cateId)) {
            params.addBodyParameter("cateId", cateId);
        }
        if (!TextUtils.isEmpty(specs)) {
            params.addBodyParameter("specs", specs);
        }
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        return post(params, callBack);
    }

    /**
     * 领券-> 获取商品列表
     */
    public static void httpProductListSearch(String name, String shopId, int pageNo, final HttpCallBack callBack) {
        // Search variant that always sends name and shopId as given, with no empty check, so an
        // empty name still produces a name field.
        RequestParams params = httpCommonParams(UrlConstant.URL_PRODUCT_LIST, callBack);
        params.addBodyParameter("name", name);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    /**
     * 领券-> 获取商品列表（首页的促销点击进来）
     */
    public static void httpProductListCuxiao(String cateId, String name, int isDiscount, int pageNo, final HttpCallBack callBack) {
        // Promotion variant: name is forced to an empty string, cateId passes through unchanged,
        // and isDiscount becomes integer text, so 1 becomes "1".
        RequestParams params = httpCommonParams(UrlConstant.URL_PRODUCT_LIST, callBack);
        params.addBodyParameter("name", "");
        params.addBodyParameter("cateId", cateId);
        params.addBodyParameter("isDiscount", isDiscount + "");
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        post(params, callBack);
    }


    /**
     * 加入购物车
     */
    public static void httpAddCart(long userId, boolean flag, long productId, int number, String type, final HttpCallBack callBack) {
        // productId is always sent, but number is added only when flag is true; with flag false
        // the request carries no quantity field. type passes through as given.
        RequestParams params = httpCommonParams(UrlConstant.URL_ADD_CART, callBack);
        params.addBodyParameter("productId", productId + "");
        if (flag) {
            params.addBodyParameter("number", number + "");
        }

        params.addBodyParameter("type", type);
        post(params, callBack);
    }


    /**
     * 再次下单
     */
    public static void httpRebackCart(long orderId, final HttpCallBack callBack) {
        // Sends only the long order id as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_REBACK_CART, callBack);
        params.addBodyParameter("orderId", orderId + "");
        post(params, callBack);
    }


    /**
     * 获取购物车
     */
    public static void httpGetCart(final HttpCallBack callBack) {
        // Only the current city id is posted.
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_CART, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }


    /**
     * 订单确认
     */
    public static void httpOrderToSubmit(int userId, String cartids, final HttpCallBack callBack) {
        // userId becomes decimal text, and the cart id string is posted exactly as the caller
        // built it.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_TOSUBMITVIEW, callBack);
        params.addBodyParameter("userId", userId + "");
        params.addBodyParameter("cartIds", cartids);
        post(params, callBack);
    }


    /**
     * 删除购物车
     */
    public static void httpCartDel(String cartIds, final HttpCallBack callBack) {
        // Posts the cart id string unchanged under cartIds, without splitting or checking it.
        RequestParams params = httpCommonParams(UrlConstant.URL_CART_DEl, callBack);
        params.addBodyParameter("cartIds", cartIds);
        post(params, callBack);
    }


    /**
     * 领券》》》包工头列表
     */
    public static void httpAppWorks(int pageNo, int type, boolean isSearch, final HttpCallBack callBack) {
        // type is left out when isSearch is true, so a search request has no type filter. pageNo
        // and cityId are sent in both cases.
        RequestParams params = httpCommonParams(UrlConstant.URL_APP_WORK, callBack);
        params.addBodyParameter("pageNo", "" + pageNo);
        if (!isSearch) {
            params.addBodyParameter("type", "" + type);
        }
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        post(params, callBack);
    }


    /**
     * 领券》》》精品分工列表
     */
    public static void httpAppWorkers(int pageNo, int type, boolean isSearch, final HttpCallBack callBack) {
        // Applies the same isSearch rule as httpAppWorks, on URL_APP_WORKERS.
        RequestParams params = httpCommonParams(UrlConstant.URL_APP_WORKERS, callBack);
        params.addBodyParameter("pageNo", "" + pageNo);
        if (!isSearch) {
            params.addBodyParameter("type", "" + type);
        }
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        post(params, callBack);
    }


    /**
     * 领券》》》五金店列表
     */
    public static void httpAppVendors(int pageNo, final HttpCallBack callBack) {
        // Reads the location from CommonParam.longitude and latitude at call time and sends them
        // as lng and lat, so the request reflects whatever position those static fields last held.
        RequestParams params = httpCommonParams(UrlConstant.URL_APP_VENDORS, callBack);
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("lng", "" + CommonParam.longitude);
        params.addBodyParameter("lat", "" + CommonParam.latitude);
        params.addBodyParameter("cityId", "" + CommonParam.cityId);
        post(params, callBack);
    }


    /**
     * 添牛豆条件
     */
    public static void httpAppTtd(String sms, String realname, String idcard,
                                  String phone, String addr, String addrDetail,
                                  String purpose, String company, String cycle,
                                  double money, int payway, int period, final HttpCallBack callBack) {
        // The nine string arguments are posted unchanged under keys equal to their parameter
        // names. money uses double formatting, so 3000 becomes "3000.0", while payway and period
        // are sent as integer text.
        RequestParams params = httpCommonParams(UrlConstant.URL_APP_TTD, callBack);
        params.addBodyParameter("sms", sms);
        params.addBodyParameter("realname", realname);
        params.addBodyParameter("idcard", idcard);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("addr", addr);
        params.addBodyParameter("addrDetail", addrDetail);
        params.addBodyParameter("purpose", purpose);
        params.addBodyParameter("company", company);
        params.addBodyParameter("cycle", cycle);
        params.addBodyParameter("money", money + "");
        params.addBodyParameter("payway", payway + "");
        params.addBodyParameter("period", period + "");
        post(params, callBack);
    }


    /**
     * 领券—定制页面信息
     */
    public static void httpCustomInit(final HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_CUSTOMINIT, callBack);
        post(params, callBack);
    }


    /**
     * 领券—提交定制询价
     */
    public static void httpCustom(int cateId, String param, final HttpCallBack callBack) {
        // cateId is sent as decimal text, and the param string goes out under the plural key
        // params.
        RequestParams params = httpCommonParams(UrlConstant.URL_CUSTOM, callBack);
        params.addBodyParameter("cateId", cateId + "");
        params.addBodyParameter("params", param);
        post(params, callBack);
    }

    /**
     * 领券-询价-询价列表
     *
     * @param pageNo
     */
    public static void httpInquirys(int pageNo, final HttpCallBack callBack) {
        // Paged list that sends pageNo and the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRYS, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");

        post(params, callBack);
    }

    /**
     * 领券-询价-询价列表
     *
     * @param pageNo
     */
    public static void httpInquirys2(int pageNo, final HttpCallBack callBack) {
        // Sends the same two fields as httpInquirys and differs only in posting to URL_INQUIRYS2.
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRYS2, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");

        post(params, callBack);
    }


    /**
     * 领券-询价-询价详情
     *
     * @param
     */
    public static void httpInquiryDetail(int id, final HttpCallBack callBack) {
        // Posts the id under the key id to URL_INQUIRYS_DETAIL.
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRYS_DETAIL, callBack);
        params.addBodyParameter("id", id + "");

        post(params, callBack);
    }

    /**
     * Posts inquiryid under the key id, together with pageNo, to URL_INQUIRYS_PAGE. The parameters
     * come in the order pageNo, then inquiryid.
     */
    public static void httpInquiryPage(int pageNo, int inquiryid, final HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRYS_PAGE, callBack);
        params.addBodyParameter("id", inquiryid + "");
        params.addBodyParameter("pageNo", pageNo + "");

        post(params, callBack);
    }

    /**
     * 领券-询价-提交报价
     *
     * @param
     */
    public static void httpInquiryBid(int inquiryId, String title, String remark, String images, final HttpCallBack callBack) {
        // The images string goes out under the singular key image, while httpInquiry below uses
        // the key images. The two keys differ, so copying fields between these methods changes
        // what the server receives.
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRYS_BID, callBack);
        params.addBodyParameter("inquiryId", inquiryId + "");
        params.addBodyParameter("title", title);
        params.addBodyParameter("remark", remark);
        params.addBodyParameter("image", images);
        post(params, callBack);
    }

    /**
     * 领券-询价-提交询价
     *
     * @param
     */
    public static void httpInquiry(String title, String content, String images, final HttpCallBack callBack) {
        // Sends title, content and images as given, plus the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_INQUIRY, callBack);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("images", images);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }


    /**
     * 领券-用户全额抢单商品推荐
     */
    public static void httpRushRec(final HttpCallBack callBack) {
        // Sends only the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_RUSHREC, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }


    /**
     * 领券-用户全额抢单商品列表
     */
    public static void httpRushPage(int pageNo, final HttpCallBack callBack) {
        // Paged request that sends pageNo and the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_RUSHPAGE, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }


    /**
     * 添加，编辑收货地址
     */
    public static void httpAddAddr(boolean flag, int id, String realname,
                                   String phone, String addr, int areaId,
                                   String addrDetail, final HttpCallBack callBack) {
        // flag decides whether an id field is sent. When flag is true the existing id is posted;
        // when it is false no id field appears and the id argument has no effect. areaId is sent
        // as decimal text, and the remaining strings pass through unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_ADD_ADDR, callBack);
        if (flag) {
            params.addBodyParameter("id", id + "");
        }
        params.addBodyParameter("realname", realname);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("addr", addr);
        params.addBodyParameter("areaId", areaId + "");
        params.addBodyParameter("addrDetail", addrDetail);
        post(params, callBack);
    }

    //添加地址加经纬度
    public static void httpAddAddrNew(boolean flag, int id, String realname,
                                      String phone, String addr, int areaId,
                                      String addrDetail, double lng, double lat, final HttpCallBack callBack) {
        // Follows the same flag rule for the id as httpAddAddr and posts to the same URL, with
        // optional coordinates added below.
        RequestParams params = httpCommonParams(UrlConstant.URL_ADD_ADDR, callBack);
        if (flag) {
            params.addBodyParameter("id", id + "");
        }
        params.addBodyParameter("realname", realname);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("addr", addr);
        params.addBodyParameter("areaId", areaId + "");
        params.addBodyParameter("addrDetail", addrDetail);
        // lng and lat are each left out when exactly 0, and each is checked on its own. A position
        // with only a zero latitude therefore loses just that field. Non-zero values use double
        // formatting, so 120.2 becomes "120.2".
        if (lng != 0)
            params.addBodyParameter("lng", lng + "");
        if (lat != 0)
            params.addBodyParameter("lat", lat + "");
        post(params, callBack);
    }

    /**
     * 获取收货地址列表
     */
    public static void httpAddrs(final HttpCallBack callBack) {

        // No body fields are added, so the list request relies on the common headers.
        RequestParams params = httpCommonParams(UrlConstant.URL_ADDRS, callBack);

        post(params, callBack);
    }

    /**
     * 删除收货地址
     *
     * @param addrId
     */
    public static void httpDelAddr(int addrId, final HttpCallBack httpCallBack) {
        // The callback parameter is named httpCallBack here; it shows the progress dialog and also
        // receives the result.
        RequestParams params = httpCommonParams(UrlConstant.URL_DELADDRS, httpCallBack);
        params.addBodyParameter("addrId", addrId + "");
        post(params, httpCallBack);
    }


    /**
     * 图片上传
     */
    public static void httpUpload(String path, final HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_UPLOAD, callBack);
        // Multipart mode is switched on so that xUtils sends the File field as file content in a
        // multipart body. The path is wrapped in a File without checking that it exists, and t is
        // always the string "1".
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("t", "1");
        post(params, callBack);
    }


    /**
     * 领券-订单创建界面信息
     */
    public static void httpOrderInit(String shopIds, final HttpCallBack callBack) {
        // Posts the shopIds string unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_INIT, callBack);
        params.addBodyParameter("shopIds", shopIds);
        post(params, callBack);
    }


    /**
     * 领券-订单提交
     * delivery (0自提，1配送，2送货)
     * json 优惠券 [{"productId":109,"coupons":[{"id":53,"money":100,"state":2,"cansel":0}]}]
     */
    public static void httpOrderSubmit(boolean isF, int downStairsFee, int addrId,
                                       int cityId, int areaId, int delevery,
                                       boolean isCarry, int carryType, int stairs,
                                       boolean isEmerg, String sendDate, String sendTime,
                                       int payType, int payway, String cartIds, String json, String fromId,
                                       boolean isFrom, String shopId, int universalCouponId,
                                       String userMoney,
                                       final HttpCallBack callBack) {
        // addrId, cityId and areaId come from the arguments rather than from CommonParam, so the
        // caller decides which city is sent with the order.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_SUBMIT, callBack);
        params.addBodyParameter("addrId", addrId + "");
        params.addBodyParameter("cityId", cityId + "");
        params.addBodyParameter("areaId", areaId + "");
        params.addBodyParameter("delivery", delevery + "");
        // delivery picks the extra fields: 1 adds isCarry, carryType and stairs, and 2 adds
        // sendDate plus, when shopId is non-empty, storeId. Any other value, including 0, adds
        // none of them, so those arguments then have no effect.
        if (delevery == 1) {
            params.addBodyParameter("isCarry", isCarry + "");
            params.addBodyParameter("carryType", carryType + "");
            params.addBodyParameter("stairs", stairs + "");
        } else if (delevery == 2) {
            params.addBodyParameter("sendDate", sendDate + "");
            // shopId is posted under the key storeId, and only in the delivery 2 branch;
            // StringUtils.isEmpty decides whether it counts as present.
            if (!StringUtils.isEmpty(shopId))
                params.addBodyParameter("storeId", shopId + "");
        }
        // downStairs carries downStairsFee only when isF is true. The booleans isEmerg and isCarry
        // are sent as the text "true" or "false".
        if (isF)
            params.addBodyParameter("downStairs", downStairsFee + "");
        params.addBodyParameter("isEmerg", isEmerg + "");
        params.addBodyParameter("payType", payType + "");
        params.addBodyParameter("payway", payway + "");
        params.addBodyParameter("cartIds", cartIds);
        // A universalCouponId of 0 still adds the field, but with an empty value. Any other id is
        // sent as its number, so 7 becomes "7".
        params.addBodyParameter("universalCouponId", universalCouponId==0?"":(universalCouponId+""));
        params.addBodyParameter("json", json);
        // userMoney and sendDate are already Strings, so concatenating "" only turns a null into
        // the text "null".
        params.addBodyParameter("userMoney", userMoney + "");
        // fromId is added only when isFrom is true; otherwise the fromId argument has no effect on
        // the request.
        if (isFrom) {
            params.addBodyParameter("fromId", fromId);
        }
        post(params, callBack);
    }


    /**
     * 领券-我的优惠券
     */
    public static void httpYouHuiquanUser(int state, final HttpCallBack callBack) {
        // Delegates to httpQuanUser with type 1. httpExchangeQuanUser and httpTongYongQuanUser
        // below use types 2 and 3.
        httpQuanUser(state, 1, callBack);//优惠券
    }

    /**
     * 领券-我兑换的券
     */
    public static void httpExchangeQuanUser(int state, final HttpCallBack callBack) {
        // Fixed type 2, with state passed through.
        httpQuanUser(state, 2, callBack);
    }

    /**
     * 领券-通用券
     */
    public static void httpTongYongQuanUser(int state, final HttpCallBack callBack) {
        // Fixed type 3, with state passed through.
        httpQuanUser(state, 3, callBack);
    }

    /**
     * Shared builder for the three wrappers above. It sends state and type as decimal text, so
     * state 0 with type 2 gives "0" and "2".
     */
    public static void httpQuanUser(int state, int type, final HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_COUPONS, callBack);
        params.addBodyParameter("state", state + "");
        params.addBodyParameter("type", type + "");
        post(params, callBack);
    }


    /**
     * 领券-根据商品获取可用券
     */
    public static void httpQuanShop(String shopId, String productIds, int type, final HttpCallBack callBack) {
        // shopId is posted under the plural key shopIds. Both string arguments pass through
        // concatenation, so a null becomes "null". The wrappers below call this with type 1 and
        // type 2.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHOP_COUPONS, callBack);
        params.addBodyParameter("shopIds", shopId + "");
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("productIds", productIds + "");
        post(params, callBack);
    }

    /**
     * 领券-优惠券
     */
    public static void httpYouHuiQuanShop(String shopId, String productIds, final HttpCallBack callBack) {
        // Fixed type 1; the same fields otherwise.
        httpQuanShop(shopId, productIds, 1, callBack);//优惠券
    }

    /**
     * 领券-兑换券
     */
    public static void httpExchangeQuanShop(String shopId, String productIds, final HttpCallBack callBack) {
        // Fixed type 2; otherwise identical to httpYouHuiQuanShop.
        httpQuanShop(shopId, productIds, 2, callBack);
    }

    /**
     * 获取授信额度
     */
    public static void httpGetIou(String shopIds, final HttpCallBack callBack) {
        // The shopIds argument is posted under the singular key shopId.
        RequestParams params = httpCommonParams(UrlConstant.URL_IOUS, callBack);
        params.addBodyParameter("shopId", shopIds);
        post(params, callBack);
    }


    /**
     * 订单支付
     *
     * @param  orderIds
     * @param payway
     * @param paypwd
     * @param callBack
     */
    public static void httpPayDeal(boolean isCode, String orderIds, int payway, String paypwd, final HttpCallBack callBack) {
        // act is added with the value "2" only when isCode is true; otherwise no act field is
        // sent. orderIds and paypwd pass through unchanged, and payway is sent as integer text.
        RequestParams params = httpCommonParams(UrlConstant.URL_PAYDEAL, callBack);
        if (isCode) {
            params.addBodyParameter("act", "2");
        }
        params.addBodyParameter("orderIds", orderIds);
        params.addBodyParameter("payway", payway + "");
        params.addBodyParameter("paypwd", paypwd);
        post(params, callBack);
    }


    /**
     * 获取关注订单列表
     *
     * @param pageNo
     * @param callBack
     */
    public static void httpFocusOrder(int userId, int pageNo, final HttpCallBack callBack) {
        // Sends userId and pageNo as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_FOCUSORDER, callBack);
        params.addBodyParameter("userId", userId + "");
        params.addBodyParameter("pageNo", pageNo + "");
        post(params, callBack);
    }

    /**
     * 校验支付密码
     *
     * @param userId
     * @param payPwd
     * @param callBack
     */
    public static void checkPayWd(int userId, String payPwd, String money, final HttpCallBack callBack) {
        // money is a String here and goes out unchanged under the key userMoney, next to userId
        // and paypwd.
        RequestParams params = httpCommonParams(UrlConstant.URL_CHECKPAYPWD, callBack);
        params.addBodyParameter("userId", userId + "");
        params.addBodyParameter("paypwd", payPwd);
        params.addBodyParameter("userMoney", money);
        post(params, callBack);
    }

    /**
     * 获取收藏店铺列表
     *
     * @param pageNo
     * @param callBack
     */
    public static void httpShopCollects(int pageNo, final HttpCallBack callBack) {
        // Paged request that sends pageNo and the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHOP_COLLECTS, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);

    }


    /**
     * 获取一级分类
     */
    public static void httpGetFirstCate(final HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_FIRST_CATE, callBack);
        post(params, callBack);
    }

    /**
     * 获取收藏商品列表
     * cateId   一级分类  -1 定制  0 自由
     *
     * @param pageNo
     * @param cateId
     * @param callBack
     */
    public static void httpProCollects(int pageNo, int cateId, String productName, final HttpCallBack callBack) {
        // productName passes through unchanged, while pageNo and cateId become decimal text, so a
        // negative cateId such as -1 is sent as "-1".
        RequestParams params = httpCommonParams(UrlConstant.URL_PRO_COLLECTS, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("cateId", cateId + "");
        params.addBodyParameter("productName", productName);
        post(params, callBack);
    }

    /**
     * 获取店铺列表
     * cateId   一级分类  -1 定制  0 自由
     *
     * @param cateId
     * @param callBack
     */
    public static void httpShops(boolean isShopIndex, int cateId, final HttpCallBack callBack) {
        // cateId is sent only when isShopIndex is true. In that case 0 becomes an empty string
        // value, while any other id, such as 3 or -1, is sent as its number. With isShopIndex
        // false the request carries only cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHOPS, callBack);
        if (isShopIndex) {
            if (cateId == 0) {
                params.addBodyParameter("cateId", "");
            } else {
                params.addBodyParameter("cateId", cateId + "");
            }
        }

        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    /**
     * 获取订单列表
     *
     * @param pageNo   页数
     * @param state    订单状态： 全部 =0，待接单 = 1，待发货 =2，代送单=3，待付款 =6已完成=5
     * @param callBack
     */
    public static void httpOrderList(int pageNo, int state, final HttpCallBack callBack) {
        // state and pageNo are sent as decimal text; a state of 0 is sent as "0", not left out.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_LIST, callBack);
        params.addBodyParameter("state", state + "");
        params.addBodyParameter("pageNo", pageNo + "");
        post(params, callBack);
    }


    /**
     * 申请工长
     *
     * @param realname
     * @param idcard
     * @param phone
     * @param idcardFront
     * @param idcardBack
     * @param callBack
     */
    public static void httpGongZhangVervity(String realname, String idcard, String phone,
                                            String idcardFront, String idcardBack, final HttpCallBack callBack) {
        // The five strings are posted unchanged under keys equal to their parameter names.
        RequestParams params = httpCommonParams(UrlConstant.URL_GONGZHANG_VERVITY, callBack);
        params.addBodyParameter("realname", realname);

        params.addBodyParameter("idcard", idcard);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("idcardFront", idcardFront);
        params.addBodyParameter("idcardBack", idcardBack);
        post(params, callBack);
    }


    /**
     * 申请公司
     *
     * @param compName
     * @param phone
     * @param license
     * @param logoPic
     * @param callBack
     */
    public static void httpGongSiVervity(String compName, String phone,
                                         String license, String logoPic, final HttpCallBack callBack) {
        // The four strings are posted unchanged under keys equal to their parameter names.
        RequestParams params = httpCommonParams(UrlConstant.URL_GONGSI_VERVITY, callBack);
        params.addBodyParameter("compName", compName);

        params.addBodyParameter("phone", phone);
        params.addBodyParameter("license", license);
        params.addBodyParameter("logoPic", logoPic);
        post(params, callBack);

    }


    /**
     * @param name
     * @param phone
     * @param type
     * @param idcardFront
     * @param idcardBack
     * @param address
     * @param years
     * @param idcard
     * @param special
     * @param intro
     * @param exper
     * @param selfPic
     * @param callBack
     */
    public static void httpGongRenVervity(String name, String phone, int type,
                                          String idcardFront, String idcardBack,
                                          String address, int years, String idcard,
                                          String special, String intro, String exper,
                                          String selfPic,
                                          final HttpCallBack callBack) {
        // The current cityId is added first. The name argument is posted under realname, and type
        // and years are sent as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_GONGREN_VERVITY, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        params.addBodyParameter("realname", name);
        params.addBodyParameter("idcard", idcard);

        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("idcardFront", idcardFront);
        params.addBodyParameter("idcardBack", idcardBack);
        params.addBodyParameter("address", address);
        params.addBodyParameter("years", years + "");
        params.addBodyParameter("special", special);
        params.addBodyParameter("intro", intro);
        params.addBodyParameter("exper", exper);
        params.addBodyParameter("selfPic", selfPic);
        post(params, callBack);

    }


    /**
     * 申请五金店
     *
     * @param venName
     * @param realname
     * @param phone
     * @param intro
     * @param address
     * @param lng
     * @param lat
     * @param venPic
     * @param venPic2
     * @param license
     * @param callBack
     */
    public static void httpWuJinVervity(String venName, String realname,
                                        String phone, String intro,
                                        String address, double lng,
                                        double lat, String venPic,
                                        String venPic2, String license,
                                        final HttpCallBack callBack) {
        // Unlike httpAppVendors, lng and lat here come from the arguments rather than CommonParam,
        // and they are always sent, even when 0.0.
        RequestParams params = httpCommonParams(UrlConstant.URL_WUJIN_VERVITY, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        params.addBodyParameter("venName", venName);
        params.addBodyParameter("realname", realname);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("intro", intro);
        params.addBodyParameter("address", address);
        params.addBodyParameter("lng", lng + "");
        params.addBodyParameter("lat", lat + "");
        params.addBodyParameter("venPic", venPic);
        params.addBodyParameter("venPic2", venPic2);
        params.addBodyParameter("license", license);
        post(params, callBack);
    }

    /**
     * 取消订单
     */
    public static void httpCancelOrder(long orderId, HttpCallBack callBack) {
        // Sends only the long order id as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_CANCEL_ORDER, callBack);
        params.addBodyParameter("orderId", orderId + "");
        post(params, callBack);
    }

    /**
     * 取消关注订单
     */
    public static void httpFocusCancelOrder(int userId, long orderId, HttpCallBack callBack) {
        // Sends orderId and userId as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_FOCUS_CANCEL_ORDER, callBack);
        params.addBodyParameter("orderId", orderId + "");
        params.addBodyParameter("userId", userId + "");
        post(params, callBack);
    }

    /**
     * 订单使用率列表查看
     */
    public static void httpSeeCode(long orderId, HttpCallBack callBack) {
        // Sends only orderId.
        RequestParams params = httpCommonParams(UrlConstant.URL_SEE_CODE, callBack);
        params.addBodyParameter("orderId", orderId + "");
        post(params, callBack);
    }


    /**
     * 申请白条
     *
     * @param shopId
     * @param money
     * @param realname
     * @param concat
     * @param callBack
     */
    public static void httpIouApply(long shopId, double money,
                                    String realname, String concat,
                                    HttpCallBack callBack) {
        // money uses double formatting, so 5000 becomes "5000.0". shopId is a long, and realname
        // and concat pass through unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_IOU_APPLY, callBack);
        params.addBodyParameter("shopId", shopId + "");
        params.addBodyParameter("money", money + "");
        params.addBodyParameter("realname", realname);
        params.addBodyParameter("concat", concat);
        post(params, callBack);
    }


    /**
     * 查询销售接口
     *
     * @param concatId
     * @param callBack
     */
    public static void httpSalers(long concatId, HttpCallBack callBack) {
        // Sends only concatId as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_SALERS, callBack);
        params.addBodyParameter("concatId", concatId + "");
        post(params, callBack);
    }

    /**
     * 查询授信详情
     *
     * @param shopId
     * @param callBack
     */
    public static void httpBaiTiaoDetail(long shopId, HttpCallBack callBack) {
        // Sends only shopId.
        RequestParams params = httpCommonParams(UrlConstant.URL_IOU_DETAIL, callBack);
        params.addBodyParameter("shopId", shopId + "");
        post(params, callBack);
    }

    /**
     * 查询账单
     *
     * @param pageNo
     * @param iouId
     * @param callBack
     */
    public static void httpBaiTiaoBill(int pageNo, long iouId, HttpCallBack callBack) {
        // Sends iouId and pageNo as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_IOU_BILL, callBack);
        params.addBodyParameter("iouId", iouId + "");
        params.addBodyParameter("pageNo", pageNo + "");
        post(params, callBack);
    }

    /**
     * 邀请好友赚钱界面接口
     *
     * @param callBack
     */
    public static void httpInvites(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_INVITES, callBack);
        post(params, callBack);
    }


    /**
     * 我的牛豆接口
     *
     * @param callBack
     */
    public static void httpMyTTD(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_MY_TTD, callBack);
        post(params, callBack);
    }

    /**
     * 个人信息编辑
     *
     * @param avatar
     * @param nickname
     * @param gender
     * @param birth
     * @param callBack
     */
    public static void httpSaveInfo(String avatar, String nickname, boolean gender,
                                    String birth, HttpCallBack callBack) {
        // gender is a boolean and goes out as "true" or "false"; avatar, nickname and birth are
        // sent as given.
        RequestParams params = httpCommonParams(UrlConstant.URL_SAVE_INFO, callBack);
        params.addBodyParameter("avatar", avatar);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("gender", gender + "");
        params.addBodyParameter("birth", birth);
        post(params, callBack);
    }


    /**
     * 上传单据订单
     *
     * @param images
     * @param callBack
     */
    public static void httpPhotoOrder(String images, HttpCallBack callBack) {
        // This httpPhotoOrder takes the images string first and posts to URL_ORDER_PHOTO. The
        // overload further down takes the callback first and posts to URL_PHOTO_ORDER with more
        // fields, so argument order decides which endpoint is called.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_PHOTO, callBack);
        params.addBodyParameter("images", images);
        post(params, callBack);
    }


    /**
     * 发布招工信息
     *
     * @param title
     * @param contact
     * @param phone
     * @param number
     * @param workTye
     * @param remark
     * @param address
     * @param image
     * @param callBack
     */
    public static void httpFindWork(String title, String contact, String phone,
                                    String number, String workTye, String remark,
                                    String address, String addressDer,
                                    String image, HttpCallBack callBack) {
        // Several keys differ from the parameter names: workTye is sent as workType, remark as
        // descr, address as addr and addressDer as addrDetail. number is a String and passes
        // through unchanged, and the current cityId is added first.
        RequestParams params = httpCommonParams(UrlConstant.URL_FIND_WORK, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        params.addBodyParameter("title", title);
        params.addBodyParameter("contact", contact);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("number", number);
        params.addBodyParameter("workType", workTye);
        params.addBodyParameter("descr", remark);
        params.addBodyParameter("addr", address);
        params.addBodyParameter("addrDetail", addressDer);
        params.addBodyParameter("image", image);
        post(params, callBack);
    }

    /**
     * 提交评论
     *
     * @param orderId
     * @param json
     * @param callBack
     */
    public static void httpReView(long orderId, String json,
                                  HttpCallBack callBack) {
        // Sends orderId as decimal text with the json string unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_REVIEW, callBack);
        params.addBodyParameter("orderId", orderId + "");
        params.addBodyParameter("json", json);
        post(params, callBack);
    }

    /**
     * 获取订单详情
     * @param orderId   订单Id
     * @param callBack
     */
    public static void httpOrderDetail(long orderId, HttpCallBack callBack) {
        // Sends only orderId.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_DETAIL, callBack);
        params.addBodyParameter("orderId", orderId +"");
        post(params, callBack);

    }

    /**
     * 获取查看物流
     * @param orderId   订单Id
     * @param callBack
     */
    public static void httpSeelog(long orderId, HttpCallBack callBack) {
        // Sends only orderId.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_SEE_LOG, callBack);
        params.addBodyParameter("orderId", orderId + "");
        post(params, callBack);
    }

    /**
     * 申请退货
     *
     * @param orderId
     * @param reason
     * @param explains
     * @param json
     * @param callBack
     */
    public static void httpRefund(long orderId, String reason, String explains,
                                  String json, HttpCallBack callBack) {
        // Sends orderId with the reason, explains and json strings as given.
        RequestParams params = httpCommonParams(UrlConstant.URL_REFUND, callBack);
        params.addBodyParameter("orderId", orderId + "");
        params.addBodyParameter("reason", reason);
        params.addBodyParameter("explains", explains);
        params.addBodyParameter("json", json);
        post(params, callBack);
    }

    /**
     * 申请退款
     * @param orderId
     * @param explains
     * @param callBack
     */
    public static void httpRefundMoney(long orderId, String explains,

                                       HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_REFUND_MONEY, callBack);
        params.addBodyParameter("orderId", orderId + "");
        params.addBodyParameter("json", explains);
        post(params, callBack);
    }

    /**
     * 获取退货列表
     * @param pageNo
     * @param callBack
     */
    public static void httpRefunds(int pageNo, HttpCallBack callBack) {
        // Paged request that sends only pageNo.
        RequestParams params = httpCommonParams(UrlConstant.URL_REFUNDS, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        post(params, callBack);
    }

    /**
     * 获取更多收藏产品分类
     *
     * @param callBack
     */
    public static void httpCollectMore(int userId, int pageNo, HttpCallBack callBack) {
        // Sends userId, pageNo and the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_MORE_COLLECT, callBack);
        params.addBodyParameter("userId", userId + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    /**
     * 收藏
     * cateId  -1   -2   -3   -4
     *
     * @param id
     * @param cateId
     * @param callBack
     */
    public static void httpCollect(String id, int cateId, HttpCallBack callBack) {
        // The cateId argument is posted under the key type. id passes through concatenation, so a
        // null id becomes "null".
        RequestParams params = httpCommonParams(UrlConstant.URL_COLLECT, callBack);
        params.addBodyParameter("id", id + "");
        params.addBodyParameter("type", cateId + "");
        post(params, callBack);
    }

    /**
     * 批量移出收藏
     *
     * @param ids
     * @param callBack
     */
    public static void httpDelCollect(String ids, HttpCallBack callBack) {
        // Posts the ids string unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_COLLECT_DEL, callBack);
        params.addBodyParameter("ids", ids);
        post(params, callBack);
    }

    /**
     * 添加银行卡
     *
     * @param name
     * @param cardNum
     * @param realname
     * @param idcard
     * @param callBack
     */
    public static void httpAddBankcard(String name, String cardNum,
                                       String realname, String idcard, HttpCallBack callBack) {
        // cardNum goes out under the all-lowercase key cardnum, the same key httpAddWd uses.
        RequestParams params = httpCommonParams(UrlConstant.URL_ADD_BANKCARD, callBack);
        params.addBodyParameter("name", name);
        params.addBodyParameter("cardnum", cardNum);
        params.addBodyParameter("realname", realname);
        params.addBodyParameter("idcard", idcard);

        post(params, callBack);
    }

    /**
     * 微信提现初始化接口
     */
    public static void httpWdInit(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_WD_INIT, callBack);
        post(params, callBack);
    }

    /**
     * Uses the same cardnum key as httpAddBankcard and sends only realname, idcard and cardnum.
     */
    public static void httpAddWd(String realname, String idcard, String cardNum, HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_ADD_WD, callBack);
        params.addBodyParameter("realname", realname);
        params.addBodyParameter("idcard", idcard);
        params.addBodyParameter("cardnum", cardNum);
        post(params, callBack);
    }

    /**
     * 资金明细
     *
     * @param pageNo
     * @param callBack
     */
    public static void httpFundetails(int pageNo, HttpCallBack callBack) {
        // Paged request that sends only pageNo.
        RequestParams params = httpCommonParams(UrlConstant.URL_FUNDEYAILS, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        post(params, callBack);
    }

    /**
     * 查询提现状态
     * @param businessId
     * @param callBack
     */
    public static void httpWithDrawState(String businessId, HttpCallBack callBack) {
        // Sends only the businessId string.
        RequestParams params = httpCommonParams(UrlConstant.URL_WITH_DRAW_STATE, callBack);
        params.addBodyParameter("businessId", businessId);
        post(params, callBack);
    }

    /**
     * 牛豆明细
     *
     * @param pageNo
     * @param callBack
     */
    public static void httpPoints(int pageNo, HttpCallBack callBack) {
        // Paged request that sends only pageNo.
        RequestParams params = httpCommonParams(UrlConstant.URL_POINTS, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        post(params, callBack);
    }

    /**
     * 忘记支付密码
     *
     * @param phone
     * @param sms
     * @param newPwd
     * @param callBack
     */
    public static void httpForgetPayPsw(String phone, String sms, String newPwd, HttpCallBack callBack) {
        // Sends the same three fields as httpForgetPsw, but to URL_FORGET_PAYPSW.
        RequestParams params = httpCommonParams(UrlConstant.URL_FORGET_PAYPSW, callBack);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("sms", sms);//验证码
        params.addBodyParameter("newPwd", newPwd);
        post(params, callBack);
    }


    /**
     * 同意退款
     *
     * @param orderId
     * @param callBack
     */
    public static void httpRefundConfirm(long orderId, HttpCallBack callBack) {
        // Sends only orderId. httpRefundRefuse below is identical apart from its URL.
        RequestParams params = httpCommonParams(UrlConstant.URL_REFUND_CONFIRM, callBack);
        params.addBodyParameter("orderId", orderId + "");
        post(params, callBack);
    }


    /**
     * 拒绝退款
     *
     * @param orderId
     * @param callBack
     */
    public static void httpRefundRefuse(long orderId, HttpCallBack callBack) {
        // Sends only orderId, to URL_REFUND_REFUSE.
        RequestParams params = httpCommonParams(UrlConstant.URL_REFUND_REFUSE, callBack);
        params.addBodyParameter("orderId", orderId + "");
        post(params, callBack);
    }


    /**
     * 获取店铺优惠券
     *
     * @param shopId
     * @param callBack
     */
    public static void httpGetByShop(String shopId, HttpCallBack callBack) {
        // shopId goes under the plural key shopIds.
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_BY_SHOP, callBack);
        params.addBodyParameter("shopIds", shopId + "");
        post(params, callBack);
    }


    /**
     * 用户
     *
     * @param payId
     * @param paypwd
     * @param callBack
     */
    public static void httpRepay(long payId, String paypwd, HttpCallBack callBack) {
        // Sends payId as decimal text together with paypwd.
        RequestParams params = httpCommonParams(UrlConstant.URL_REPAY, callBack);
        params.addBodyParameter("payId", payId + "");
        params.addBodyParameter("paypwd", paypwd);
        post(params, callBack);
    }


    /**
     * 领券-》商品详情
     *
     * @param productId
     * @param callBack
     */
    public static void httpGoodDetail(boolean isQ, boolean isFocus, long productId, HttpCallBack callBack) {
        // isQ takes precedence: when it is true, type 1 is sent whatever isFocus holds. Otherwise
        // isFocus true adds type 2, and when both are false no type field is sent.
        RequestParams params = httpCommonParams(UrlConstant.URL_GOOD_DETAIL, callBack);
        params.addBodyParameter("id", productId + "");
        if (isQ) {
            params.addBodyParameter("type", "1");
        } else if (isFocus) {
            params.addBodyParameter("type", "2");
        }
        post(params, callBack);
    }


    /**
     * 领券-》推荐更多列表
     *
     * @param cId
     * @param pId
     * @param callBack
     */
    public static void httpRecs(int cId, String pId, HttpCallBack callBack) {
        // Uses the lowercase keys cid and pid; cId becomes decimal text and pId passes through
        // unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_GOOD_REC, callBack);
        params.addBodyParameter("cid", cId + "");
        params.addBodyParameter("pid", pId);
        post(params, callBack);
    }

    /**
     * @param productId
     * @param pageNo
     * @param callBack
     */
    public static void httpGoodsReviews(int productId, int pageNo, HttpCallBack callBack) {
        // Sends productId and pageNo as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_GOOD_REVIEW, callBack);
        params.addBodyParameter("productId", productId + "");
        params.addBodyParameter("pageNo", pageNo + "");
        post(params, callBack);
    }


    /**
     * areaId is read from CommonParam and added only when it is non-null, so the field is absent
     * until that static field is set.
     */
    public static void httpStoreHome(long shopId, HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_STORE_HOME, callBack);
        params.addBodyParameter("shopId", shopId + "");
        if (CommonParam.areaId != null) {
            params.addBodyParameter("areaId", CommonParam.areaId + "");
        }
        post(params, callBack);
    }

    /**
     * Applies the same areaId rule as httpStoreHome, on URL_STORE_HOME_KEFU.
     */
    public static void httpStoreHomeKefu(long shopId, HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_STORE_HOME_KEFU, callBack);
        params.addBodyParameter("shopId", shopId + "");
        if (CommonParam.areaId != null) {
            params.addBodyParameter("areaId", CommonParam.areaId + "");
        }
        post(params, callBack);
    }


    /**
     * 获取用户信息
     *
     * @param userId
     * @param callBack
     */
    public static void getUser(String userId, HttpCallBack callBack) {
        // userId is already a String, so a null becomes the text "null".
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_USER, callBack);
        params.addBodyParameter("userId", userId + "");
        post(params, callBack);
    }


    /**
     * 获取店铺折扣
     * @param shopIds   [{"shopId":20,"productIds":"12/4/1/"}]
     * @param callBack
     */
    public static void getDiscounts(String shopIds, HttpCallBack callBack) {
        // Posts the shopIds string unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_DISCOUNT, callBack);
        params.addBodyParameter("shopIds", shopIds);
        post(params, callBack);
    }


    /**
     * 获取统计量
     */
    public static void collectsCount(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_COLLECT_COUNTS, callBack);
        post(params, callBack);
    }


    /**
     * 提现
     * @param money 提现金额
     * @param bankId 帐号Id
     * @param paypwd    支付密码
     * @param callBack
     */
    public static void httpWithdraw(double money, long bankId, String paypwd, HttpCallBack callBack) {
        // money uses double formatting, so 50 becomes "50.0". bankId is a long, and paypwd passes
        // through unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_WITH_DRAW, callBack);
        params.addBodyParameter("money", money + "");
        params.addBodyParameter("bankId", bankId + "");
        params.addBodyParameter("paypwd", paypwd);
        post(params, callBack);

    }


    /**
     * 获取领券我的钱包
     */
    public static void httpMyWallet(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_MY_WALLET, callBack);
        post(params, callBack);
    }


    /**
     * 领券-》一级分类下的产品列表
     * @param cateId   负数:-1是私人订制；-2是团购；-3是特价； -4是抢购
     * @param callBack
     */
    public static void httpCollectOne(long cateId, HttpCallBack callBack) {
        // cateId is a long, and negative ids keep their sign, so -2 becomes "-2". The current
        // cityId is added alongside it.
        RequestParams params = httpCommonParams(UrlConstant.URL_COLLECT_ONE, callBack);
        params.addBodyParameter("cateId", cateId + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }


    /**
     * 获取二级分类下的产品
     * @param cateId  一级Id负数 特殊优惠
     * @param shopId  店铺Id
     * @param callBack
     */
    public static void httpCollectTwo(int cateId, String shopId, HttpCallBack callBack) {
        // cateId becomes decimal text. shopId passes through concatenation, so an empty shopId
        // still produces a field, with an empty value.
        RequestParams params = httpCommonParams(UrlConstant.URL_COLLECT_TWO, callBack);
        params.addBodyParameter("cateId", cateId + "");
        params.addBodyParameter("shopId", shopId + "");
        post(params, callBack);
    }

    /**
     * 更多列表刷新头部数据
     *
     * @param callBack
     */
    public static void httpShopNewIndex(final HttpCallBack callBack, long shopId) {
        LogUtils.d("ShopHomeFragment", "httpShopIndex");
        // The callback comes before shopId in this signature.
        RequestParams params = httpCommonParams(UrlConstant.URL_NEW_SHOP_INDEX, callBack);
        params.addBodyParameter("shopId", shopId + "");
        params.addBodyParameter("areaId", CommonParam.cityId + "");
        post(params, callBack);
    }

    /**
     * 获取店铺动态
     *
     * @param callBack
     */
    public static void httpShopNewsList(final HttpCallBack callBack, String shopId, int pageNo, int newsType) {
        LogUtils.d("ShopNewsActivity", "httpShopNews");
        // The callback comes first, then shopId, pageNo and newsType. All four body values, plus
        // the current cityId, are always sent.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHOP_NEWS_LIST, callBack);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("newsType", newsType + "");
        post(params, callBack);

    }

    /**
     * 提交拍照下单
     *
     * @param callBack
     */
    public static void httpPhotoOrder(final HttpCallBack callBack, String images, String remark, int payType, int delivery, String addrId) {
        LogUtils.d("PhotoOrderActivity", "httpPhotoOrder");
        // addrId is already a String, so the "" only turns a null into "null". payType and
        // delivery are sent as decimal text, plus the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_PHOTO_ORDER, callBack);
        params.addBodyParameter("images", images);
        params.addBodyParameter("remark", remark);
        params.addBodyParameter("payType", payType + "");
        params.addBodyParameter("delivery", delivery + "");
        params.addBodyParameter("addrId", addrId + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    /**
     * 现场退货补货
     * @param orderId
     * @param json
     * @param reason
     * @param images
     * @param callBack
     */
    public static void httpSceneRefund(long orderId, String json, String reason, String images, HttpCallBack callBack) {
        // Sends orderId as decimal text with the json, reason and images strings unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_SCENE_REFUND, callBack);
        params.addBodyParameter("orderId", orderId + "");
        params.addBodyParameter("json", json);
        params.addBodyParameter("reason", reason);
        params.addBodyParameter("images", images);
        post(params, callBack);
    }


    /**
     * 重新申请确认订单
     * @param orderId
     * @param callBack
     */
    public static void httpConfirmOrder(long orderId, HttpCallBack callBack) {
        // Sends only orderId.
        RequestParams params = httpCommonParams(UrlConstant.URL_CONFIRM_ORDER, callBack);
        params.addBodyParameter("orderId", orderId + "");
        post(params, callBack);
    }

    //获取上门自提门店地址
    public static void getStoreAddress(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_GETSTOREADDRESS, callBack);
        post(params, callBack);

    }

    //获取云仓库订单里的优惠券
    public static void getNormalQuan(int user_id, String productIds, HttpCallBack callBack) {
        // Sends userId as decimal text, and productIds passes through concatenation.
        RequestParams params = httpCommonParams(UrlConstant.URL_GETNORMALQUAN, callBack);
        params.addBodyParameter("userId", user_id + "");
        params.addBodyParameter("productIds", productIds + "");
        post(params, callBack);

    }

    //查询个人账户
    public static void getUserMoney(int user_id, HttpCallBack callBack) {
        // Sends only userId.
        RequestParams params = httpCommonParams(UrlConstant.URL_GETUSERMONEY, callBack);
        params.addBodyParameter("userId", user_id + "");
        post(params, callBack);
    }

    //获取默认收货人信息
    public static void getDefualtAddr(int user_id, HttpCallBack callBack) {
        // Sends userId and the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_DEFAULTADDR, callBack);
        params.addBodyParameter("userId", user_id + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    //查询订单评价内容
    public static void getOrderEvalution(int user_id, HttpCallBack callBack) {
        // Sends only userId.
        RequestParams params = httpCommonParams(UrlConstant.URL_ORDER_EVALUTION, callBack);
        params.addBodyParameter("userId", user_id + "");
        post(params, callBack);
    }

    //云仓库，支付成功回调
    public static void doPaySuccessHttp(int user_id, String orderIds, HttpCallBack callBack) {
        // Sends userId and orderIds; a null orderIds becomes "null".
        RequestParams params = httpCommonParams(UrlConstant.URL_DOPAYSUCCESS, callBack);
        params.addBodyParameter("userId", user_id + "");
        params.addBodyParameter("orderIds", orderIds + "");
        post(params, callBack);
    }

    //首頁熱門商品列表
    public static void getHotGoods(int pageNo, String cityId, HttpCallBack callBack) {
        // cityId comes from the argument, not from CommonParam. It is already a String, so the ""
        // only matters for null.
        RequestParams params = httpCommonParams(UrlConstant.URL_APP_HOTS, callBack);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("cityId", cityId + "");
        post(params, callBack);
    }

    //联盟劵领券中心列表
    public static void getCouponList(int userId, HttpCallBack callBack) {
        // Sends userId and the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_COUPON_LIST, callBack);
        params.addBodyParameter("userId", userId + "");
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    //联盟劵领券中心领券
    public static void getCoupon(int userId, int couponId, HttpCallBack callBack) {
        // Sends userId and couponId as decimal text.
        RequestParams params = httpCommonParams(UrlConstant.URL_GETCOUPON, callBack);
        params.addBodyParameter("userId", userId + "");
        params.addBodyParameter("couponId", couponId + "");
        post(params, callBack);
    }

    //获取省市区
    public static void httpGetDialog(final HttpCallBack callBack) {
        // Sends only the current cityId, which is also written to the error log.
        RequestParams params = httpCommonParams(UrlConstant.URL_GETDIALOG, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        Log.e("cityidddd", "" + CommonParam.cityId);
        post(params, callBack);

    }

    //联盟劵查看物流位置
    public static void httpGetLocation(long orderId, HttpCallBack callBack) {
        // Sends only orderId.
        RequestParams params = httpCommonParams(UrlConstant.URL_LOCATION, callBack);
        params.addBodyParameter("orderId", orderId + "");
        post(params, callBack);

    }

    //获取分享信息

    public static void httpYxShare(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHARE, callBack);
        post(params, callBack);

    }

    //获取一级分类
    public static void httpProduct(HttpCallBack callBack) {
        // Sends only the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_FIRST_CATE, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);

    }

    //获取二级分类
    public static void httpTwoClassify(HttpCallBack callBack, Long parentId, String productName, Long secondCateId, String brandIdStr) {
        RequestParams params = httpCommonParams(UrlConstant.URL_SECOND_CATE, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        // parentId and secondCateId are Long objects compared with > 0, which unboxes them, so
        // callers must pass non-null values. A value of 0 or below leaves its field out, and
        // productName and brandIdStr are added only when StringUtils.isEmpty reports them
        // non-empty.
        if (parentId > 0) {
            params.addBodyParameter("parentId", parentId + "");
        }
        if (!StringUtils.isEmpty(productName)) {
            params.addBodyParameter("productName", productName);
        }
        if (secondCateId > 0) {
            params.addBodyParameter("secondCateId", secondCateId + "");
        }
        if (!StringUtils.isEmpty(brandIdStr)) {
            params.addBodyParameter("brandIdStr", brandIdStr);
        }
        post(params, callBack);
    }

    //获取banner
    public static void httpSortBanner(HttpCallBack callBack) {
        // Sends only the current cityId.
        RequestParams params = httpCommonParams(UrlConstant.URL_CATEGORY_BANNER, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    //查询购物车数量
    public static void httpShoppingNum(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHOPPING_NUM, callBack);
        post(params, callBack);
    }

    //商品列表
    public static void httpGoods(String name, Long cateIds, int pageNo, int queryType,
                                 Double minPrice, Double maxPrice, List<String> brands, int isNew, int isDiscount, Long firstCateId, HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_GOODS_LIST, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        if (!StringUtils.isEmpty(name)) {
            params.addBodyParameter("name", name);
        }
        // cateIds and firstCateId are Long objects unboxed for the != 0 test, so a null for either
        // would throw NullPointerException. A value of 0 leaves the field out, and queryType 0 is
        // treated the same way.
        if (cateIds != 0) {
            params.addBodyParameter("cateIds", cateIds + "");
        }
        params.addBodyParameter("pageNo", pageNo + "");
        if (queryType != 0) {
            params.addBodyParameter("queryType", queryType + "");
        }
        // minPrice and maxPrice are checked for null before use, so either bound can be left out
        // on its own; 99.5 becomes "99.5".
        if (minPrice != null) {
            params.addBodyParameter("minPrice", minPrice + "");
        }
        if (maxPrice != null) {
            params.addBodyParameter("maxPrice", maxPrice + "");
        }
        // brands is sent only when the list is non-null and non-empty, joined into one string by
        // ListTransformationString.stringComma.
        if (brands != null && brands.size() > 0) {
            params.addBodyParameter("brands", ListTransformationString.stringComma(brands));
        }
        // isNew and isDiscount are sent only when exactly 1; any other value, including 0 or 2,
        // leaves the field out.
        if (isNew == 1) {
            params.addBodyParameter("isNew", isNew + "");
        }
        if (isDiscount == 1) {
            params.addBodyParameter("isDiscount", isDiscount + "");
        }
        if (firstCateId != 0) {
            params.addBodyParameter("firstCateId", firstCateId + "");
        }
        post(params, callBack);
    }

    //商品查询对应的品牌
    public static void httpBrand(String productName, Long firstCateId, Long cateId, HttpCallBack callBack) {
        RequestParams params = httpCommonParams(UrlConstant.URL_BRAND_LIST, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        if (!StringUtils.isEmpty(productName)) {
            params.addBodyParameter("name", productName);
        }
        // firstCateId and cateId are unboxed for the > 0 test, so they must be non-null.
        // productName is posted under the key name only when non-empty.
        if (firstCateId > 0) {
            params.addBodyParameter("firstCateId", firstCateId + "");
        }
        if (cateId > 0) {
            params.addBodyParameter("cateId", cateId + "");
        }

        post(params, callBack);
    }

    //获取分享信息

    public static void httpShareInfo(Long shopId, HttpCallBack callBack) {
        // shopId is a Long that is concatenated rather than unboxed, so a null shopId is sent as
        // "null" instead of throwing. The current cityId is added alongside it.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHARE_INFO, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        params.addBodyParameter("shopId", shopId + "");
        post(params, callBack);

    }

    //获取店主电话
    public static void httpPhone(Long shopId, HttpCallBack callBack) {
        // shopId is concatenated without unboxing, so null becomes "null".
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_SHOP_INFO, callBack);
        params.addBodyParameter("shopId", shopId + "");
        post(params, callBack);
    }

    /**
     * 获取开通城市
     *
     * @param callBack
     */
    public static void httpCityChoice(final HttpCallBack callBack) {
        LogUtils.d("HomeFragment", "CityChoice");
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_GET_OPENCITY, callBack);
        post(params, callBack);
    }

    //聊天室获取token
    public static void httpRongYunToken(HttpCallBack callBack) {
        // No body fields are added.
        RequestParams params = httpCommonParams(UrlConstant.URL_RONGYUN_TOKEN, callBack);
        post(params, callBack);
    }

    //聊天室房间
    public static void httpLiveVideo(String liveVideoId, HttpCallBack callBack) {
        // Posts liveVideoId unchanged and also writes it to the error log.
        RequestParams params = httpCommonParams(UrlConstant.URL_LIVE_VIDEO, callBack);
        params.addBodyParameter("liveVideoId", liveVideoId);
        Log.e("聊天室liveVideoId", "" + liveVideoId);
        post(params, callBack);
    }

    //聊天室-获取直播产品列表
    public static void httpVideoGoods(String liveVideoId, HttpCallBack callBack) {
        // Posts liveVideoId unchanged.
        RequestParams params = httpCommonParams(UrlConstant.URL_VIDEO_GOODS, callBack);
        params.addBodyParameter("liveVideoId", liveVideoId);
        post(params, callBack);
    }

    //Viedo回看列表
    public static void httpLiveLookList(int pageNo, HttpCallBack callBack) {
        // Paged request that sends only pageNo.
        RequestParams params = httpCommonParams(UrlConstant.URL_LIVE_VIDEO_LOOK_BACK, callBack);
        params.addBodyParameter("pageNo", pageNo+"");
        post(params, callBack);
    }


    /**
     * 店铺分类
     * @param callBack
     */
    public static void shopCategoryNew(final HttpCallBack callBack){
        LogUtils.d("BrandAllActivity", "shopCategory");
        // Sends only the current cityId, to URL_SHOP_CATEGORY_NEW.
        RequestParams params = httpCommonParams(UrlConstant.URL_SHOP_CATEGORY_NEW, callBack);
        params.addBodyParameter("cityId", CommonParam.cityId + "");
        post(params, callBack);
    }

    //轻直播列表
    public static void httpLiveList(int pageNo,HttpCallBack callBack){
        // Paged request that sends only pageNo.
        RequestParams params = httpCommonParams(UrlConstant.URL_LIVE_BACK_LIST, callBack);
        params.addBodyParameter("pageNo",pageNo + "");
        post(params,callBack);
    }

    /**
     * 获取产品默认优惠券
     * @param shopIdStr
     * @param productIds
     * @param callBack
     */
    public static void URL_GET_DEFAULT_RIGHT_COUPONS(String shopIdStr, String productIds, HttpCallBack callBack) {
        // An ordinary static request method despite its upper-case name; shopIdStr and productIds
        // are posted unchanged to URL_DEFAULT_COUPONS.
        RequestParams params = httpCommonParams(UrlConstant.URL_DEFAULT_COUPONS, callBack);
        params.addBodyParameter("shopIdStr",  shopIdStr);
        params.addBodyParameter("productIds",  productIds);
        post(params,callBack);
    }
}
