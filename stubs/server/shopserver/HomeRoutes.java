// Part of the shop-server stand-in (stubs/server): the home tab (feed, goods lists, flash sales, headlines).
package shopserver;

import static shopserver.Routes.*;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.dallafen.user.http.UrlConstant;

/** The home tab: the feed, themed goods lists, flash sales, the advert, recommendations, headlines, share texts. */
class HomeRoutes {

    static void register(ShopServer s) {
        s.on(UrlConstant.URL_NEW_INDEX3, false, r -> ok(indexTop(r)));
        s.on(UrlConstant.URL_NEW_INDEX4, false, r -> {
            List<JsonObject> goods = cityGoods(r);
            JsonObject d = new JsonObject();
            d.add("newProducts", products(section(goods, "new", 6), r.user));
            d.add("hotSells", products(section(goods, "hot", 6), r.user));
            d.add("boutiqueParam", products(section(goods, "boutique", 6), r.user));
            d.add("workParam", products(section(goods, "work", 6), r.user));
            d.add("closeStockParam", products(section(goods, "closeStock", 6), r.user));
            goods.sort(bySales());
            d.add("youLikeParam", page(productList(goods, r.user), 1).get("list"));
            return ok(d);
        });
        s.on(UrlConstant.URL_NEW_INDEX_MORE, false, r -> {
            List<JsonObject> goods = cityGoods(r);
            goods.sort(bySales());
            return ok(page(productList(goods, r.user), pageNo(r)));
        });
        s.on(UrlConstant.URL_MORE_LIST, false, r -> {
            String tag;
            switch (r.getInt("type", 1)) {
                case 2: tag = "new"; break;
                case 3: tag = "work"; break;
                case 5: tag = "boutique"; break;
                case 6: tag = "discount"; break;
                case 7: tag = "closeStock"; break;
                default: tag = "hot"; break;
            }
            List<JsonObject> goods = section(cityGoods(r), tag, Integer.MAX_VALUE);
            return ok(page(productList(goods, r.user), pageNo(r)));
        });
        s.on(UrlConstant.URL_GETDIALOG, false, r -> {
            JsonObject a = store.find("adverts", "cityId", r.getInt("cityId", 0));
            if (a == null) {
                return fail("暂无广告");
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_RECOMMEND, false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : rows(store.filter("banners", "position", "recommend"))) {
                JsonObject p = new JsonObject();
                p.addProperty("imageUrl", str(b, "image"));
                p.addProperty("shopId", num(b, "shopId"));
                list.add(p);
            }
            return ok(page(list, pageNo(r)));
        });
        s.on(UrlConstant.URL_QIANG, false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rush : rows("rushes")) {
                JsonObject b = new JsonObject();
                b.addProperty("images", str(rush, "images"));
                b.addProperty("startTime", str(rush, "startTime"));
                b.addProperty("endTime", str(rush, "endTime"));
                b.add("actRush", actRush(rush, r.user));
                list.add(b);
            }
            return ok(page(list, pageNo(r)));
        });
        s.on(UrlConstant.URL_RUSHREC, false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject rush : cityRushes(r)) {
                JsonObject b = new JsonObject();
                b.addProperty("id", num(rush, "id"));
                b.addProperty("recImg", str(rush, "images"));
                a.add(b);
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_RUSHPAGE, false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rush : cityRushes(r)) {
                JsonObject b = rush.deepCopy();
                b.add("product", product(goods(num(rush, "productId")), r.user));
                list.add(b);
            }
            return ok(page(list, pageNo(r)));
        });

        // 头条
        s.on(UrlConstant.URL_ART_TYPELIST, false, r -> {
            JsonObject d = new JsonObject();
            d.add("list", store.list("articleTypes"));
            return ok(d);
        });
        s.on(UrlConstant.URL_TOP_ARTICLELIST, false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : cityArticles(r)) {
                if (num(a, "type") == r.getInt("type", 1)) {
                    list.add(a);
                }
            }
            return ok(page(list, pageNo(r)));
        });
        s.on(UrlConstant.URL_TOP_ARTICLE, false, r -> ok(page(cityArticles(r), pageNo(r))));

        // 分享
        s.on(UrlConstant.URL_SHARE, false, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("shareTitle", "建材商城，装修辅材一站购齐");
            d.addProperty("shareDesc", "正品建材，合肥当日配送，注册即送优惠券。");
            d.addProperty("shareLogo", abs("img/logo.png"));
            return ok(d);
        });
        s.on(UrlConstant.URL_SHARE_INFO, false, r -> {
            JsonObject shop = shop(r.getInt("shopId", 0));
            if (shop == null) {
                return fail("店铺不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("link", UrlConstant.URL_SHOP_WEB + "?shopId=" + num(shop, "id"));
            d.addProperty("image", str(shop, "logo"));
            d.addProperty("title", str(shop, "name"));
            d.addProperty("desc", str(shop, "custSentence"));
            return ok(d);
        });
    }

    /** The goods carrying the tag, best sellers first, at most max of them. */
    static List<JsonObject> section(List<JsonObject> goods, String tag, int max) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            if ("discount".equals(tag) ? tagged(g, tag) || num(g, "isDiscount") == 1 : tagged(g, tag)) {
                out.add(g);
            }
        }
        out.sort(bySales());
        return out.size() > max ? out.subList(0, max) : out;
    }

    /** QiagnBean.ActRushBean: the sale with its goods, whose counts are what the user holds under the flash-sale type. */
    static JsonObject actRush(JsonObject rush, JsonObject user) {
        JsonObject a = new JsonObject();
        a.addProperty("id", num(rush, "id"));
        a.addProperty("startTime", str(rush, "startTime"));
        a.addProperty("endTime", str(rush, "endTime"));
        a.addProperty("price", dbl(rush, "price"));
        a.addProperty("remain", num(rush, "remain"));
        JsonObject p = product(goods(num(rush, "productId")), user);
        p.addProperty("counts", inCart(user, num(rush, "productId"), "1"));
        p.addProperty("remain", num(rush, "remain"));
        a.add("product", p);
        return a;
    }

    private static JsonObject indexTop(ShopServer.Request r) {
        int city = r.getInt("cityId", 0);
        JsonObject d = new JsonObject();
        JsonArray arts = new JsonArray();
        for (JsonObject a : rows(store.filter("articles", "cityId", city))) {
            if (arts.size() < 5) {
                arts.add(a);
            }
        }
        d.add("articles", arts);
        d.add("firstCate", store.list("firstCates"));
        d.add("banners", banners("home", city));
        d.add("middleBanners", banners("middle", city));
        JsonArray brands = new JsonArray();
        for (JsonObject b : rows("brands")) {
            if (!inCity(num(b, "shopId"), r)) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("logo", str(b, "logo"));
            v.addProperty("shopId", num(b, "shopId"));
            v.addProperty("name", str(b, "name"));
            brands.add(v);
        }
        d.add("brands", brands);
        JsonArray focus = new JsonArray();
        for (JsonObject a : rows(store.filter("focusActivities", "cityId", city))) {
            if (focus.size() < 3) {
                focus.add(focusActivity(a, r.user));
            }
        }
        d.add("focusActivityList", focus);
        JsonArray acts = new JsonArray();
        for (JsonObject rush : cityRushes(r)) {
            if (acts.size() < 3) {
                JsonObject act = new JsonObject();
                act.addProperty("images", str(rush, "images"));
                act.addProperty("endTime", str(rush, "endTime"));
                act.add("actRush", actRush(rush, r.user));
                acts.add(act);
            }
        }
        d.add("act", acts);
        JsonArray live = banners("live", city);
        JsonObject liveBanner = new JsonObject();
        liveBanner.addProperty("image", live.size() > 0 ? str(live.get(0).getAsJsonObject(), "image") : "");
        d.add("liveVideoBanner", liveBanner);
        boolean onAir = false;
        for (JsonObject v : rows("liveVideos")) {
            onAir |= num(v, "type") == 2 && running(v);
        }
        d.addProperty("liveVideo", onAir);
        return d;
    }

    /** The flash sales of goods from shops in the request's city. */
    private static List<JsonObject> cityRushes(ShopServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rush : rows("rushes")) {
            if (inCity(num(goods(num(rush, "productId")), "shopId"), r)) {
                out.add(rush);
            }
        }
        return out;
    }

    /** The headlines of the request's city (all of them when no city is given). */
    private static List<JsonObject> cityArticles(ShopServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows("articles")) {
            if (r.getInt("cityId", 0) == 0 || num(a, "cityId") == r.getInt("cityId", 0)) {
                out.add(a);
            }
        }
        return out;
    }

    static JsonArray banners(String position, int city) {
        JsonArray a = new JsonArray();
        for (JsonObject b : rows(store.filter("banners", "position", position))) {
            if (city == 0 || num(b, "cityId") == city) {
                a.add(b);
            }
        }
        return a;
    }

    /** One group-buy activity as the home tiles and the zone list read it (FocusActivityList). */
    static JsonObject focusActivity(JsonObject a, JsonObject user) {
        JsonObject v = new JsonObject();
        v.addProperty("id", num(a, "id"));
        v.addProperty("image", str(a, "image"));
        v.addProperty("activityName", str(a, "activityName"));
        v.addProperty("startTime", str(a, "startTime"));
        v.addProperty("endTime", str(a, "endTime"));
        JsonArray items = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject g = goods(num(it, "productId"));
            JsonObject iv = it.deepCopy();
            iv.addProperty("oldCurPrice", dbl(g, "curPrice"));
            iv.addProperty("oldCusPrice", dbl(g, "cusPrice"));
            iv.addProperty("oldMemberPrice", dbl(g, "memberPrice"));
            iv.addProperty("oldTradePrice", dbl(g, "tradePrice"));
            JsonObject p = product(focusGoods(g, it), user);
            p.addProperty("counts", inCart(user, num(g, "id"), "2"));
            p.addProperty("surplusNumber", num(it, "surplusNumber"));
            iv.add("product", p);
            items.add(iv);
        }
        v.add("focusActivityItemList", items);
        return v;
    }
}
