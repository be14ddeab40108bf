// Part of the shop-server stand-in (stubs/server): the cart and collections.
package shopserver;

import static shopserver.Routes.*;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.dallafen.user.http.UrlConstant;

/** The cart (per user: goods, quantity, kind) and collections (goods collected, shops followed). */
class CartRoutes {

    static void register(ShopServer s) {
        s.on(UrlConstant.URL_ADD_CART, true, r -> {
            String type = cartType(r.get("type"));
            int id = r.getInt("productId", 0);
            JsonObject g;
            int stock;
            if ("1".equals(type)) {
                JsonObject rush = rush(id);
                if (rush == null) {
                    return fail("活动不存在");
                }
                if (!running(rush)) {
                    return fail(millis(str(rush, "startTime")) > System.currentTimeMillis() ? "活动尚未开始，敬请期待" : "活动已经结束");
                }
                g = goods(num(rush, "productId"));
                stock = num(rush, "remain");
            } else if ("2".equals(type)) {
                JsonObject item = focusItem(id);
                if (item == null) {
                    return fail("活动不存在");
                }
                if (!running(item.getAsJsonObject("activity"))) {
                    return fail("活动未开始或已结束");
                }
                g = goods(num(item, "productId"));
                stock = num(item, "surplusNumber");
            } else {
                g = goods(id);
                stock = g == null ? 0 : stock(g, r.user);
            }
            if (g == null || num(g, "state") != 1) {
                return fail("商品不存在或已下架");
            }
            if (!bool(r.user, "isAuth")) {
                return fail("您还未认证，请先认证");
            }
            int min = minQuantity(g, r.user);
            int held = inCart(r.user, num(g, "id"), type);
            int number = r.form.containsKey("number") ? r.getInt("number", -1) : held + min;
            if (number < 0) {
                return fail("数量有误");
            }
            if (number > 0 && number % min != 0) {
                return fail("本产品需以" + min + "的倍数进行购买");
            }
            if (number > stock) {
                return fail("库存不足");
            }
            setCart(r.user, num(g, "id"), type, number);
            return reply(0, number == 0 ? "已移出购物车" : number > held ? "加入购物车成功" : "修改成功", null);
        });
        s.on(UrlConstant.URL_GET_CART, true, r -> ok(cart(r.user, null)));
        // The category tab asks for the badge on every resume, logged in or not: a guest has none.
        s.on(UrlConstant.URL_SHOPPING_NUM, false, r -> {
            int count = 0;
            for (JsonObject c : r.user == null ? new java.util.ArrayList<JsonObject>() : mine("cart", r.user)) {
                count += num(c, "number");
            }
            JsonObject d = new JsonObject();
            d.addProperty("count", count);
            return ok(d);
        });
        s.on(UrlConstant.URL_CART_DEl, true, r -> {
            List<Integer> ids = ids(r.get("cartIds"));
            int removed = 0;
            for (JsonObject c : mine("cart", r.user)) {
                if (ids.contains(num(c, "id"))) {
                    store.list("cart").remove(c);
                    removed++;
                }
            }
            return removed == 0 ? fail("请选择要删除的商品") : reply(0, "删除成功", null);
        });
        s.on(UrlConstant.URL_ORDER_TOSUBMITVIEW, true, r -> {
            List<JsonObject> rows = cartRows(r.user, r.get("cartIds"));
            if (rows.isEmpty()) {
                return fail("请选择要结算的商品");
            }
            for (JsonObject c : rows) {
                String problem = cartProblem(c, r.user);
                if (problem != null) {
                    return fail(problem);
                }
            }
            return reply(0, "成功", null);
        });
        s.on(UrlConstant.URL_REBACK_CART, true, r -> {
            JsonObject order = store.find("orders", "id", r.getInt("orderId", 0));
            if (order == null || num(order, "userId") != uid(r.user)) {
                return fail("订单不存在");
            }
            int added = 0;
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject g = goods(num(it, "productId"));
                if (g != null && num(g, "state") == 1) {
                    int number = Math.min(inCart(r.user, num(g, "id"), "0") + num(it, "number"), stock(g, r.user));
                    if (number > 0) {
                        setCart(r.user, num(g, "id"), "0", number);
                        added++;
                    }
                }
            }
            return added == 0 ? fail("订单中的商品已下架或无库存") : reply(0, "已加入购物车", null);
        });

        // 收藏、关注 (type 1 goods, 2 shop)
        s.on(UrlConstant.URL_COLLECT, true, r -> {
            int type = r.getInt("type", 1);
            int id = r.getInt("id", 0);
            if (type == 2 ? shop(id) == null : goods(id) == null) {
                return fail(type == 2 ? "店铺不存在" : "商品不存在");
            }
            if (GoodsRoutes.collected(r.user, type, id)) {
                return fail(type == 2 ? "已关注" : "已收藏");
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", uid(r.user));
            c.addProperty("type", type);
            c.addProperty("targetId", id);
            c.addProperty("createTime", now());
            store.insert("collects", c);
            return reply(0, type == 2 ? "关注成功" : "收藏成功", null);
        });
        s.on(UrlConstant.URL_COLLECT_DEL, true, r -> {
            List<Integer> ids = ids(r.get("ids"));
            int removed = 0;
            for (JsonObject c : mine("collects", r.user)) {
                if (ids.contains(num(c, "targetId"))) {
                    store.list("collects").remove(c);
                    removed++;
                }
            }
            return removed == 0 ? fail("未找到收藏") : reply(0, "取消成功", null);
        });
        s.on(UrlConstant.URL_SHOP_COLLECTS, true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : collects(r.user, 2)) {
                JsonObject shop = shop(num(c, "targetId"));
                JsonObject v = new JsonObject();
                v.addProperty("targetId", num(c, "targetId"));
                v.add("shop", shop);
                list.add(v);
            }
            return ok(page(list, pageNo(r)));
        });
        s.on(UrlConstant.URL_PRO_COLLECTS, true, r -> {
            List<JsonObject> list = new ArrayList<>();
            String name = r.get("productName", "");
            for (JsonObject g : collectedGoods(r.user, r.getInt("cateId", 0), 0)) {
                if (name.isEmpty() || str(g, "name").contains(name)) {
                    JsonObject v = new JsonObject();
                    v.addProperty("targetId", num(g, "id"));
                    v.add("product", product(g, r.user));
                    list.add(v);
                }
            }
            return ok(page(list, pageNo(r)));
        });
        // One map: "t0" the count of all collected goods, then first-category id -> count.
        s.on(UrlConstant.URL_COLLECT_COUNTS, true, r -> {
            JsonObject m = new JsonObject();
            m.addProperty("t0", String.valueOf(collectedGoods(r.user, 0, 0).size()));
            for (JsonObject c : rows("firstCates")) {
                m.addProperty(str(c, "id"), String.valueOf(collectedGoods(r.user, num(c, "id"), 0).size()));
            }
            JsonArray a = new JsonArray();
            a.add(m);
            return ok(a);
        });
        s.on(UrlConstant.URL_COLLECT_ONE, true, r -> {
            Map<Integer, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonObject g : collectedGoods(r.user, r.getInt("cateId", 0), 0)) {
                byShop.computeIfAbsent(num(g, "shopId"), k -> new ArrayList<>()).add(g);
            }
            JsonArray a = new JsonArray();
            for (Map.Entry<Integer, List<JsonObject>> e : byShop.entrySet()) {
                a.add(group(e.getKey(), e.getValue().get(0), r.user));
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_COLLECT_TWO, true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : collectedGoods(r.user, r.getInt("cateId", 0), r.getInt("shopId", 0))) {
                a.add(group(num(g, "shopId"), g, r.user));
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_MORE_COLLECT, false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : rows("focusActivities")) {
                if (r.getInt("cityId", 0) == 0 || num(a, "cityId") == r.getInt("cityId", 0)) {
                    list.add(HomeRoutes.focusActivity(a, r.user));
                }
            }
            return ok(page(list, pageNo(r)));
        });
        s.on(UrlConstant.URL_QUICK_ORDER, true, r -> {
            JsonArray cates = new JsonArray();
            for (JsonObject c : rows("firstCates")) {
                List<JsonObject> goods = usualGoods(r.user, num(c, "id"));
                if (!goods.isEmpty()) {
                    JsonObject v = new JsonObject();
                    v.addProperty("id", num(c, "id"));
                    v.addProperty("name", str(c, "name"));
                    JsonArray brands = new JsonArray();
                    List<Integer> seen = new ArrayList<>();
                    for (JsonObject g : goods) {
                        if (!seen.contains(num(g, "brandId"))) {
                            seen.add(num(g, "brandId"));
                            brands.add(store.find("brands", "id", num(g, "brandId")));
                        }
                    }
                    v.add("brandList", brands);
                    cates.add(v);
                }
            }
            JsonObject d = new JsonObject();
            d.add("cateList", cates);
            return ok(d);
        });
        s.on(UrlConstant.URL_COLLOECT_SELECT, true, r -> {
            List<Integer> brands = ids(r.get("brandId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : usualGoods(r.user, r.getInt("cateId", 0))) {
                if (brands.isEmpty() || brands.contains(num(g, "brandId"))) {
                    JsonObject v = new JsonObject();
                    v.add("product", product(g, r.user));
                    list.add(v);
                }
            }
            return ok(page(list, pageNo(r)));
        });
    }

    /** The smallest step the user buys the goods in: users of types 1 to 4 buy single pieces. */
    static int minQuantity(JsonObject g, JsonObject user) {
        int type = num(user, "type");
        return type >= 1 && type <= 4 ? 1 : Math.max(1, num(g, "minQuantity"));
    }

    static void setCart(JsonObject user, int productId, String type, int number) {
        for (JsonObject c : mine("cart", user)) {
            if (num(c, "productId") == productId && str(c, "type").equals(type)) {
                if (number == 0) {
                    store.list("cart").remove(c);
                } else {
                    c.addProperty("number", number);
                }
                return;
            }
        }
        if (number > 0) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", uid(user));
            c.addProperty("productId", productId);
            c.addProperty("type", type);
            c.addProperty("number", number);
            c.addProperty("createTime", now());
            store.insert("cart", c);
        }
    }

    /** The user's cart rows named in the list (all of them when the list is null). */
    static List<JsonObject> cartRows(JsonObject user, String cartIds) {
        List<Integer> ids = cartIds == null ? null : ids(cartIds);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine("cart", user)) {
            if (ids == null || ids.contains(num(c, "id"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** Why the cart row can't be bought now, or null. */
    static String cartProblem(JsonObject c, JsonObject user) {
        JsonObject g = goods(num(c, "productId"));
        if (g == null || num(g, "state") != 1) {
            return "有商品已下架，请删除后再结算";
        }
        String type = str(c, "type");
        int stock = stock(g, user);
        if ("1".equals(type)) {
            JsonObject rush = rush(num(g, "id"));
            if (rush == null || !running(rush)) {
                return g.get("name").getAsString() + "的抢购活动已结束";
            }
            stock = num(rush, "remain");
        } else if ("2".equals(type)) {
            JsonObject item = focusItem(num(g, "id"));
            if (item == null || !running(item.getAsJsonObject("activity"))) {
                return g.get("name").getAsString() + "的集采活动已结束";
            }
            stock = num(item, "surplusNumber");
        }
        return num(c, "number") > stock ? g.get("name").getAsString() + "库存不足" : null;
    }

    /** The cart row as ShopCartBean.Items reads it: the goods at the kind's price, and the row's id and quantity. */
    static JsonObject cartItem(JsonObject c, JsonObject user) {
        JsonObject g = goods(num(c, "productId"));
        String type = str(c, "type");
        JsonObject item = "2".equals(type) ? focusItem(num(g, "id")) : null;
        JsonObject v = product(item == null ? g : focusGoods(g, item), user);
        v.addProperty("cartId", num(c, "id"));
        v.addProperty("number", num(c, "number"));
        v.addProperty("type", type);
        v.addProperty("carryfee1", dbl(g, "weight") > 20 ? 2.0 : 0.5);
        v.addProperty("carryfee2", dbl(g, "weight") > 20 ? 3.0 : 1.0);
        if ("1".equals(type)) {
            JsonObject rush = rush(num(g, "id"));
            v.addProperty("act", 1);
            v.addProperty("actMoney", dbl(rush, "price"));
            v.addProperty("remain", num(rush, "remain"));
        } else if ("2".equals(type)) {
            v.addProperty("act", 2);
            v.addProperty("advanceRatio", dbl(item, "advanceRatio"));
            v.addProperty("remain", num(item, "surplusNumber"));
        } else {
            v.addProperty("act", 0);
            v.addProperty("remain", stock(g, user));
        }
        v.addProperty("state", num(g, "state"));
        return v;
    }

    /** The unit price the cart row is sold at to the user. */
    static double unitPrice(JsonObject c, JsonObject user) {
        JsonObject v = cartItem(c, user);
        return num(v, "act") == 1 ? dbl(v, "actMoney") : rolePrice(v, user);
    }

    /** ShopCartBean list: the user's cart rows (or those named) grouped by shop. */
    static JsonArray cart(JsonObject user, String cartIds) {
        Map<Integer, JsonArray> byShop = new LinkedHashMap<>();
        for (JsonObject c : cartRows(user, cartIds)) {
            JsonObject g = goods(num(c, "productId"));
            if (g != null) {
                byShop.computeIfAbsent(num(g, "shopId"), k -> new JsonArray()).add(cartItem(c, user));
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byShop.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("id", String.valueOf(e.getKey()));
            group.addProperty("name", str(shop(e.getKey()), "name"));
            group.add("items", e.getValue());
            a.add(group);
        }
        return a;
    }

    static List<JsonObject> collects(JsonObject user, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine("collects", user)) {
            if (num(c, "type") == type) {
                out.add(c);
            }
        }
        return out;
    }

    /** The goods the user collected, in a first category and shop when given (positive). */
    static List<JsonObject> collectedGoods(JsonObject user, int cateId, int shopId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : collects(user, 1)) {
            JsonObject g = goods(num(c, "targetId"));
            if (g != null && (cateId <= 0 || num(g, "cateId") == cateId) && (shopId <= 0 || num(g, "shopId") == shopId)) {
                out.add(g);
            }
        }
        return out;
    }

    /** The user's usual goods (常用清单): collected ones and ones bought before, in a first category when given. */
    static List<JsonObject> usualGoods(JsonObject user, int cateId) {
        List<JsonObject> out = collectedGoods(user, cateId, 0);
        for (JsonObject o : mine("orders", user)) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject g = goods(num(e.getAsJsonObject(), "productId"));
                if (g != null && !out.contains(g) && (cateId <= 0 || num(g, "cateId") == cateId)) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    /** GroupBean: the shop (with its running flash sales as activities) and one goods. */
    private static JsonObject group(int shopId, JsonObject g, JsonObject user) {
        JsonObject shop = shop(shopId);
        JsonObject sv = new JsonObject();
        sv.addProperty("id", String.valueOf(shopId));
        sv.addProperty("name", str(shop, "name"));
        sv.addProperty("ownPhone", str(shop, "servicePhone"));
        sv.addProperty("logo", str(shop, "logo"));
        JsonArray acts = new JsonArray();
        for (JsonObject rush : rows("rushes")) {
            JsonObject rg = goods(num(rush, "productId"));
            if (num(rg, "shopId") == shopId && running(rush)) {
                JsonObject act = new JsonObject();
                act.addProperty("name", "限时抢购：" + str(rg, "name"));
                acts.add(act);
            }
        }
        sv.add("actList", acts);
        JsonObject v = new JsonObject();
        v.add("shop", sv);
        v.add("product", product(g, user));
        return v;
    }
}
