// Part of the shop-server stand-in (stubs/server): the web pages the app opens.
package shopserver;

import static shopserver.Routes.*;

import com.google.gson.JsonObject;

import java.util.List;

import cn.dallafen.user.http.UrlConstant;
import cn.dallafen.user.http.WebConstant;

/**
 * The web pages the app opens in WebActivity and BusinessWebActivity: small HTML pages from the
 * store, whose links call the app's JavaScript bridge ("android": getToProductDetail, showOrder,
 * goToIndex, chat, shop, getToCouponIndex, getToNews, goToCart, BackToAndroid() for the cart,
 * BackToAndroidShare for sharing).
 */
class WebRoutes {

    static void register(ShopServer s) {
        s.on(WebConstant.ARTICLE, false, r -> {
            JsonObject a = store.find("articles", "id", r.getInt("id", 0));
            if (a == null) {
                return html("文章", "<p>文章不存在</p>");
            }
            a.addProperty("readingNum", num(a, "readingNum") + 1);
            return html(str(a, "title"), "<h2>" + esc(str(a, "title")) + "</h2><p class=g>" + esc(str(a, "author")) + " · "
                    + esc(str(a, "createTime")) + " · 阅读 " + num(a, "readingNum") + "</p><img src='" + str(a, "image") + "'><p>"
                    + esc(str(a, "content")) + "</p><button onclick='android.BackToAndroidShare(location.href)'>分享</button>");
        });
        s.on(WebConstant.REGISTER, false, r -> html("用户注册协议", "<h2>用户注册协议</h2><p>欢迎注册本商城。注册即表示您同意遵守平台的交易规则，"
                + "妥善保管账号和密码，并对账号下的行为负责。平台依法保护您的个人信息，仅用于订单配送与售后服务。</p>"));
        s.on(WebConstant.HUIYUAN, false, r -> html("会员服务协议", "<h2>会员服务协议</h2><p>认证会员可享受会员价、白条授信和集采活动。"
                + "认证资料须真实有效，平台审核通过后生效；如资料不实，平台有权取消认证。</p>"));
        s.on(WebConstant.URL_ZHAOHUOGAN, false, r -> {
            JsonObject w = store.find("works", "id", r.getInt("id", 0));
            return w == null ? html("招工信息", "<p>信息不存在</p>") : html(str(w, "title"), "<h2>" + esc(str(w, "title")) + "</h2><p>工种："
                    + esc(str(w, "workType")) + "　人数：" + num(w, "number") + "人</p><p>" + esc(str(w, "descr")) + "</p><p>地址："
                    + esc(str(w, "addr") + str(w, "addrDetail")) + "</p><p>联系人：" + esc(str(w, "contact")) + "</p>" + call(str(w, "contact"), str(w, "phone")));
        });
        s.on(WebConstant.URL_GONGREN, false, r -> {
            JsonObject w = store.find("workers", "id", r.getInt("id", 0));
            return w == null ? html("工人", "<p>工人不存在</p>") : html(str(w, "realname"), "<img src='" + str(w, "selfPic") + "'><h2>"
                    + esc(str(w, "realname")) + "</h2><p>从业 " + num(w, "years") + " 年</p><p>" + esc(str(w, "exper")) + "</p>" + call(str(w, "realname"), str(w, "phone")));
        });
        s.on(WebConstant.URL_WUJIN, false, r -> {
            JsonObject v = store.find("vendors", "id", r.getInt("id", 0));
            return v == null ? html("五金店", "<p>店铺不存在</p>") : html(str(v, "venName"), "<img src='" + str(v, "servPic") + "'><h2>"
                    + esc(str(v, "venName")) + "</h2><p>" + esc(str(v, "intro")) + "</p><p>地址：" + esc(str(v, "address")) + "</p>" + call(str(v, "venName"), str(v, "phone")));
        });
        s.on(WebConstant.HELP, false, r -> html("帮助中心", "<h2>帮助中心</h2><p>下单：选好商品加入购物车，结算时选择配送或自提。</p><p>支付：支持工钱余额、支付宝、微信和货到付款。</p>"
                + "<p>售后：收货后可在订单中申请退货，商家审核后退款退回余额。</p><p>客服电话：" + esc(OrderRoutes.config("servicePhone")) + "</p>"));
        s.on(WebConstant.ABOUT_TT, false, r -> html("关于我们", "<h2>关于我们</h2><p>我们搭建现代化的中央仓和智慧物流中心，把装修辅材源头集中管理，线上线下统一销售、分拣、配送。</p>"));
        s.on(WebConstant.SHOP_BANYUN, false, r -> html("搬运费说明", "<h2>搬运费说明</h2><p>电梯房按每件商品的小件搬运费计算；大件按大件搬运费计算；"
                + "步梯房按小件搬运费乘以楼层数计算，需搬下楼的另加下楼费。未满" + esc(OrderRoutes.config("min_amount")) + "元的订单收取运费"
                + esc(OrderRoutes.config("min_freight")) + "元。</p>"));
        s.on(WebConstant.HOME_BANNER_DETAIL, false, r -> {
            JsonObject b = store.find("banners", "id", r.getInt("id", 0));
            StringBuilder goods = new StringBuilder();
            for (JsonObject g : HomeRoutes.section(cityGoods(r), "hot", 6)) {
                goods.append(goodsLink(g, user(r.getInt("userId", 0))));
            }
            return html(b == null ? "活动" : str(b, "title"), (b == null ? "" : "<img src='" + str(b, "image") + "'><h2>" + esc(str(b, "title"))
                    + "</h2><p>" + esc(str(b, "content")) + "</p>") + "<h3>热销推荐</h3>" + goods);
        });
        s.on(WebConstant.HOME_RULE, false, r -> html("平台规则", "<h2>平台规则</h2><p>1. 商品价格按会员身份显示，认证后可购买。</p><p>2. 订单支付后商家发货，"
                + "待发货订单可取消，已支付金额原路退回。</p><p>3. 收货后7天内可申请退货。</p>"));
        s.on(WebConstant.ORDER_FINISH, false, r -> html("支付结果", "<h2>下单成功</h2><p>支付方式：" + esc(r.get("payway", "")) + "</p><p>金额：￥"
                + esc(r.get("money", "0")) + "</p><p>优惠：￥" + esc(r.get("coupon", "0")) + "</p>"
                + "<button onclick='android.showOrder()'>查看订单</button> <button onclick='android.goToIndex()'>返回首页</button>"));
        s.on(WebConstant.SHOP_NEWS, false, r -> {
            JsonObject n = store.find("shopNews", "id", r.getInt("id", 0));
            return n == null ? html("店铺动态", "<p>动态不存在</p>") : html(str(n, "title"), "<h2>" + esc(str(n, "title")) + "</h2><p class=g>"
                    + esc(str(n, "name")) + " · " + esc(str(n, "createTime")) + "</p><img src='" + str(n, "pic") + "'><p>" + esc(str(n, "content"))
                    + "</p><button onclick='android.shop(" + num(n, "shopId") + ",\"" + esc(str(n, "name")) + "\",0)'>进入店铺</button>");
        });
        s.on(WebConstant.URL_AREA_ERROR_WEB, false, r -> html("城市未开通", "<h2>您所在的城市暂未开通</h2><p>已为您切换到合肥市，敬请期待更多城市开通。</p>"
                + "<button onclick='android.goToIndex()'>返回首页</button>"));
        s.on(base + "user/couponDetail.do", false, r -> {
            JsonObject c = store.find("coupons", "id", r.getInt("couponId", 0));
            return c == null ? html("优惠券", "<p>优惠券不存在</p>") : html(str(c, "name"), "<h2>" + esc(str(c, "name")) + "</h2><p>满"
                    + dbl(c, "minMoney") + "元减" + dbl(c, "money") + "元</p><p>有效期：" + esc(str(c, "startTime")) + " 至 " + esc(str(c, "endTime"))
                    + "</p><p>发放方：" + esc(str(c, "sourceName")) + "</p><p>剩余 " + num(c, "balance") + " 张</p>");
        });
        s.on(base + "web/live", false, r -> {
            JsonObject v = store.find("liveVideos", "id", r.getInt("id", 0));
            return v == null ? html("直播", "<p>直播不存在</p>") : html(str(v, "name"), "<img src='" + str(v, "indexPic") + "'><h2>" + esc(str(v, "name"))
                    + "</h2><p>" + esc(str(v, "desc")) + "</p><p>开播时间：" + esc(str(v, "startTime")) + "</p><button onclick='android.BackToAndroid()'>购物车</button>");
        });
        s.on(UrlConstant.URL_SHOP_WEB, false, r -> storefront(r, ""));
        s.on(UrlConstant.URL_SHOP_PRODUCT_LIST, false, r -> storefront(r, r.get("productName", "")));
    }

    /** A shop's storefront: its coupons, goods (of a category, or matching a name) and news. */
    private static String storefront(ShopServer.Request r, String name) {
        JsonObject shop = shop(r.getInt("shopId", 0));
        if (shop == null) {
            return html("店铺", "<p>店铺不存在</p>");
        }
        JsonObject user = store.userByToken(r.get("token"));
        StringBuilder b = new StringBuilder("<div class=shop><img src='" + str(shop, "logo") + "'><h2>" + esc(str(shop, "name")) + "</h2><p>"
                + esc(str(shop, "custSentence")) + "</p><button onclick='android.goToCart()'>购物车</button></div>");
        for (JsonObject c : rows(store.filter("coupons", "shopId", num(shop, "id")))) {
            b.append("<p class=coupon onclick='android.getToCouponIndex(").append(num(c, "id")).append(")'>")
                    .append(esc(str(c, "name"))).append(" 去领券</p>");
        }
        int cate = r.getInt("shopCateId", 0);
        List<JsonObject> goods = rows(store.filter("goods", "shopId", num(shop, "id")));
        goods.sort(bySales());
        b.append("<h3>").append(name.isEmpty() ? "全部商品" : "搜索：" + esc(name)).append("</h3>");
        for (JsonObject g : goods) {
            if (num(g, "state") == 1 && (cate <= 0 || num(g, "cateId") == cate || num(g, "secondCateId") == cate)
                    && (name.isEmpty() || str(g, "name").contains(name))) {
                b.append(goodsLink(g, user));
            }
        }
        b.append("<h3>店铺动态</h3>");
        for (JsonObject n : rows(store.filter("shopNews", "shopId", num(shop, "id")))) {
            b.append("<p onclick='android.getToNews(").append(num(n, "id")).append(")'>").append(esc(str(n, "title"))).append("</p>");
        }
        return html(str(shop, "name"), b.toString());
    }

    private static String goodsLink(JsonObject g, JsonObject user) {
        return "<div class=goods onclick='android.getToProductDetail(" + num(g, "id") + ")'><img src='" + str(g, "pic") + "'><p>" + esc(str(g, "name"))
                + "</p><p class=price>￥" + rolePrice(g, user) + "/" + esc(str(g, "unit")) + "</p></div>";
    }

    private static String call(String name, String phone) {
        return "<button onclick='android.chat(0,\"" + esc(name) + "\",\"\",\"" + esc(phone) + "\")'>联系TA " + esc(phone) + "</button>";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'><title>"
                + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}img{max-width:100%;height:120px}"
                + ".g{color:#999}.price{color:#e4393c}.goods{display:inline-block;width:45%;margin:2%}.coupon{color:#e4393c}"
                + "button{background:#019fe8;color:#fff;border:0;padding:8px 16px;border-radius:4px}</style></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
