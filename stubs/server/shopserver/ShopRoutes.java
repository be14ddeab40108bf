// Part of the shop-server stand-in (stubs/server): a shop's own pages.
package shopserver;

import static shopserver.Routes.*;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.dallafen.user.http.UrlConstant;

/** A shop's own pages: its phone and customer service, its home (goods, banners, categories, news). */
class ShopRoutes {

    static void register(ShopServer s) {
        s.on(UrlConstant.URL_GET_SHOP_INFO, false, r -> {
            JsonObject shop = shop(r.getInt("shopId", 0));
            if (shop == null) {
                return fail("店铺不存在");
            }
            JsonObject d = new JsonObject();
            d.add("shop", shop);
            return ok(d);
        });
        s.on(UrlConstant.URL_STORE_HOME, false, r -> {
            JsonObject shop = shop(r.getInt("shopId", 0));
            if (shop == null) {
                return fail("店铺不存在");
            }
            JsonObject d = new JsonObject();
            d.add("shop", shopView(shop, r.user));
            JsonArray banners = new JsonArray();
            JsonArray plists = new JsonArray();
            for (JsonObject c : rows("firstCates")) {
                JsonArray items = new JsonArray();
                for (JsonObject g : shopGoods(shop, r)) {
                    if (num(g, "cateId") == num(c, "id")) {
                        JsonObject it = new JsonObject();
                        it.add("product", product(g, r.user));
                        items.add(it);
                    }
                }
                if (items.size() > 0) {
                    JsonObject pl = new JsonObject();
                    pl.addProperty("image", str(c, "img"));
                    pl.add("items", items);
                    plists.add(pl);
                    JsonObject b = new JsonObject();
                    b.addProperty("image", str(items.get(0).getAsJsonObject().getAsJsonObject("product"), "pic"));
                    banners.add(b);
                }
            }
            d.add("plists", plists);
            d.add("banners", banners);
            return ok(d);
        });
        s.on(UrlConstant.URL_NEW_SHOP_INDEX, false, r -> {
            JsonObject shop = shop(r.getInt("shopId", 0));
            if (shop == null) {
                return fail("店铺不存在");
            }
            List<JsonObject> goods = shopGoods(shop, r);
            JsonObject d = new JsonObject();
            d.add("shop", shopView(shop, r.user));
            d.add("newProducts", products(HomeRoutes.section(goods, "new", 6), r.user));
            goods.sort(bySales());
            d.add("hotSells", products(goods.size() > 6 ? goods.subList(0, 6) : goods, r.user));
            JsonArray banners = new JsonArray();
            for (JsonObject g : goods.size() > 3 ? goods.subList(0, 3) : goods) {
                JsonObject b = new JsonObject();
                b.addProperty("image", str(g, "pic"));
                b.addProperty("productId", str(g, "id"));
                b.add("product", product(g, r.user));
                banners.add(b);
            }
            d.add("banners", banners);
            for (int t = 1; t <= 3; t++) {
                d.add("shopNews" + t, news(num(shop, "id"), t));
            }
            JsonArray cates = new JsonArray();
            for (JsonObject c : rows("firstCates")) {
                JsonArray specs = new JsonArray();
                for (JsonObject sc : rows(store.filter("secondCates", "parentId", num(c, "id")))) {
                    for (JsonObject g : goods) {
                        if (num(g, "secondCateId") == num(sc, "id") && !specs.toString().contains("\"id\":" + num(sc, "id") + ",")) {
                            JsonObject sp = new JsonObject();
                            sp.addProperty("id", num(sc, "id"));
                            sp.addProperty("name", str(sc, "name"));
                            specs.add(sp);
                        }
                    }
                }
                if (specs.size() > 0) {
                    JsonObject cv = new JsonObject();
                    cv.addProperty("id", num(c, "id"));
                    cv.addProperty("name", str(c, "name"));
                    cv.add("specList", specs);
                    cates.add(cv);
                }
            }
            d.add("cateList", cates);
            JsonArray service = new JsonArray();
            service.add(kefu(shop));
            d.add("customerServiceList", service);
            return ok(d);
        });
        s.on(UrlConstant.URL_SHOP_NEWS_LIST, false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : WalletRoutes.newestFirst(rows("shopNews"))) {
                if ((r.getInt("shopId", 0) <= 0 || num(n, "shopId") == r.getInt("shopId", 0))
                        && (r.getInt("newsType", 0) <= 0 || num(n, "newsType") == r.getInt("newsType", 0))) {
                    list.add(n);
                }
            }
            return ok(page(list, pageNo(r)));
        });
    }

    private static List<JsonObject> shopGoods(JsonObject shop, ShopServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows(store.filter("goods", "shopId", num(shop, "id")))) {
            if (num(g, "state") == 1) {
                out.add(g);
            }
        }
        return out;
    }

    private static JsonObject shopView(JsonObject shop, JsonObject user) {
        JsonObject v = shop.deepCopy();
        v.addProperty("collect", GoodsRoutes.collected(user, 2, num(shop, "id")));
        StringBuilder cates = new StringBuilder();
        for (JsonObject c : rows("firstCates")) {
            for (JsonObject g : rows(store.filter("goods", "shopId", num(shop, "id")))) {
                if (num(g, "cateId") == num(c, "id") && cates.indexOf(str(c, "name")) < 0) {
                    cates.append(cates.length() == 0 ? "" : ",").append(str(c, "name"));
                }
            }
        }
        v.addProperty("cates", cates.toString());
        return v;
    }

    private static JsonArray news(int shopId, int type) {
        JsonArray a = new JsonArray();
        for (JsonObject n : rows(store.filter("shopNews", "shopId", shopId))) {
            if (num(n, "newsType") == type) {
                a.add(n);
            }
        }
        return a;
    }

    /** KefuBean: the shop's customer service. */
    private static JsonObject kefu(JsonObject shop) {
        JsonObject k = new JsonObject();
        k.addProperty("shopId", num(shop, "id"));
        k.addProperty("cancel", false);
        JsonObject u = new JsonObject();
        u.addProperty("nickname", str(shop, "name") + "客服");
        u.addProperty("phone", str(shop, "servicePhone"));
        k.add("user", u);
        return k;
    }
}
