// Part of the shop-server stand-in (stubs/server): categories, brands, goods lists, goods detail and reviews.
package shopserver;

import static shopserver.Routes.*;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.dallafen.user.http.UrlConstant;

/** Categories, brands, goods lists and search, goods detail, recommendations and reviews. */
class GoodsRoutes {

    static void register(ShopServer s) {
        s.on(UrlConstant.URL_FIRST_CATE, false, r -> ok(store.list("firstCates")));
        s.on(UrlConstant.URL_PRODUCT_INIT, false, r -> ok(withSecondCates(sortCates(r), r)));
        s.on(UrlConstant.URL_PRODUCT_USELIST_CA, false, r -> ok(sortCates(r)));
        s.on(UrlConstant.URL_GET_FIRST_CATE, false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : rows("firstCates")) {
                JsonObject v = c.deepCopy();
                v.addProperty("count", store.filter("goods", "cateId", num(c, "id")).size());
                a.add(v);
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_SECOND_CATE, false, r -> {
            boolean narrowed = r.form.containsKey("productName") || r.form.containsKey("brandIdStr");
            Set<Integer> used = new LinkedHashSet<>();
            for (JsonObject g : filtered(r, false)) {
                used.add(num(g, "secondCateId"));
            }
            JsonArray a = new JsonArray();
            for (JsonObject c : rows("secondCates")) {
                boolean inParent = !r.form.containsKey("parentId") || num(c, "parentId") == r.getInt("parentId", 0);
                if (inParent && (!narrowed || used.contains(num(c, "id")))) {
                    JsonObject v = c.deepCopy();
                    v.addProperty("choice", num(c, "id") == r.getInt("secondCateId", -1));
                    a.add(v);
                }
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_CATEGORY_BANNER, false, r -> ok(HomeRoutes.banners("sort", r.getInt("cityId", 0))));
        s.on(UrlConstant.URL_BRAND_LIST, false, r -> {
            Set<Integer> used = new LinkedHashSet<>();
            for (JsonObject g : filtered(r, true)) {
                used.add(num(g, "brandId"));
            }
            JsonArray a = new JsonArray();
            for (JsonObject b : rows("brands")) {
                if (used.contains(num(b, "id"))) {
                    a.add(b);
                }
            }
            JsonObject d = new JsonObject();
            d.add("brandList", a);
            return ok(d);
        });
        s.on(UrlConstant.URL_SHOP_CATEGORY, false, r -> ok(brandsByCate(r)));
        s.on(UrlConstant.URL_GOODS_LIST, false, r -> {
            List<JsonObject> goods = filtered(r, true);
            Comparator<JsonObject> order = null;
            switch (r.getInt("queryType", 0)) {
                case 1: order = bySales(); break;
                case 2: order = Comparator.comparingDouble(g -> rolePrice(g, r.user)); break;
                case 3: order = Comparator.comparingDouble(g -> -rolePrice(g, r.user)); break;
                case 4: order = Comparator.comparingDouble(g -> -dbl(g, "star")); break;
                case 6: order = Comparator.comparing(g -> str(g, "createTime"), Comparator.reverseOrder()); break;
                default: break;
            }
            if (order != null) {
                goods.sort(order);
            }
            return ok(page(productList(goods, r.user), pageNo(r)));
        });
        s.on(UrlConstant.URL_PRODUCT_LIST, false, r -> {
            List<JsonObject> goods = filtered(r, true);
            return ok(page(productList(goods, r.user), pageNo(r)));
        });
        s.on(UrlConstant.URL_PRODUCT_USELIST, false, r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : cityGoods(r)) {
                if (r.getInt("cateId", 0) <= 0 || num(g, "cateId") == r.getInt("cateId", 0)) {
                    goods.add(g);
                }
            }
            return ok(page(productList(goods, r.user), pageNo(r)));
        });
        s.on(UrlConstant.URL_GOOD_DETAIL, false, r -> detail(r));
        // The app sends no city here: the goods' shop (pid) gives it.
        s.on(UrlConstant.URL_GOOD_REC, false, r -> {
            JsonObject at = shop(r.getInt("pid", 0));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : cityGoods(r)) {
                if ((num(g, "cateId") == r.getInt("cid", -1) || str(g, "shopId").equals(r.get("pid")))
                        && (at == null || num(shop(num(g, "shopId")), "cityId") == num(at, "cityId"))) {
                    goods.add(g);
                }
            }
            goods.sort(bySales());
            return ok(products(goods.size() > 8 ? goods.subList(0, 8) : goods, r.user));
        });
        s.on(UrlConstant.URL_GOOD_REVIEW, false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : rows(store.filter("reviews", "productId", r.getInt("productId", 0)))) {
                list.add(review(v));
            }
            list.sort(Comparator.comparing(v -> str(v, "createTime"), Comparator.reverseOrder()));
            return ok(page(list, pageNo(r)));
        });
    }

    /**
     * The city's goods matching the request's filters: name (or productName), first category
     * (firstCateId, or cateId as the old lists send it), second category (cateIds/secondCateId),
     * brands (brands/brandIdStr/brandId), second categories (specs), colour, shop, price range on
     * the user's price, new, discount.
     */
    static List<JsonObject> filtered(ShopServer.Request r, boolean withSecond) {
        String name = r.get("name", r.get("productName", "")).trim();
        int first = r.getInt("firstCateId", r.getInt("parentId", 0));
        int second = withSecond ? r.getInt("cateIds", r.getInt("secondCateId", 0)) : 0;
        int cate = r.getInt("cateId", 0);
        List<Integer> brands = ids(r.get("brands", r.get("brandIdStr", r.get("brandId", ""))));
        int shop = r.getInt("shopId", 0);
        List<Integer> specs = ids(r.get("specs"));
        // Spec names (sizes) instead of second category ids, as the QR shop page sends them.
        List<String> sizes = Arrays.asList(r.get("specs", "").split(","));
        String color = r.get("color", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : cityGoods(r)) {
            double price = rolePrice(g, r.user);
            if ((name.isEmpty() || str(g, "name").contains(name))
                    && (first <= 0 || num(g, "cateId") == first)
                    && (second <= 0 || num(g, "secondCateId") == second)
                    && (cate <= 0 || num(g, "cateId") == cate || num(g, "secondCateId") == cate)
                    && (brands.isEmpty() || brands.contains(num(g, "brandId")))
                    && (shop <= 0 || num(g, "shopId") == shop)
                    && (specs.isEmpty() || specs.contains(num(g, "secondCateId")))
                    && (!specs.isEmpty() || r.get("specs", "").isEmpty() || sizes.contains(str(g, "size")))
                    && (color.isEmpty() || str(g, "color").equals(color))
                    && (!r.form.containsKey("minPrice") || price >= r.getDouble("minPrice", 0))
                    && (!r.form.containsKey("maxPrice") || price <= r.getDouble("maxPrice", 0))
                    && (r.getInt("isNew", 0) != 1 || tagged(g, "new"))
                    && (r.getInt("isDiscount", 0) != 1 || tagged(g, "discount"))) {
                out.add(g);
            }
        }
        return out;
    }

    /** SortBean: first categories with their second categories (specList) and the city's brands. */
    private static JsonArray sortCates(ShopServer.Request r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : rows("firstCates")) {
            JsonObject v = c.deepCopy();
            v.addProperty("parent", 0);
            JsonArray specs = new JsonArray();
            for (JsonObject sc : rows(store.filter("secondCates", "parentId", num(c, "id")))) {
                JsonObject sp = new JsonObject();
                sp.addProperty("id", num(sc, "id"));
                sp.addProperty("name", str(sc, "name"));
                specs.add(sp);
            }
            v.add("specList", specs);
            JsonArray brands = new JsonArray();
            for (JsonObject b : brandsIn(num(c, "id"), r)) {
                JsonObject bv = new JsonObject();
                bv.addProperty("id", num(b, "id"));
                bv.addProperty("name", str(b, "name"));
                brands.add(bv);
            }
            v.add("brandList", brands);
            a.add(v);
        }
        return a;
    }

    /**
     * The category tree as one SortBean list: the first categories, then each second category
     * (level 2, with its parent) whose specs are its city goods' sizes, colours their colours ("a|b")
     * and brands their brands.
     */
    private static JsonArray withSecondCates(JsonArray firsts, ShopServer.Request r) {
        for (JsonObject c : rows("secondCates")) {
            Set<String> sizes = new LinkedHashSet<>();
            Set<String> colors = new LinkedHashSet<>();
            Set<Integer> brandIds = new LinkedHashSet<>();
            for (JsonObject g : rows(store.filter("goods", "secondCateId", num(c, "id")))) {
                if (!inCity(num(g, "shopId"), r)) {
                    continue;
                }
                sizes.add(str(g, "size"));
                colors.add(str(g, "color"));
                brandIds.add(num(g, "brandId"));
            }
            JsonArray brands = new JsonArray();
            for (int id : brandIds) {
                JsonObject b = new JsonObject();
                b.addProperty("id", id);
                b.addProperty("name", str(store.find("brands", "id", id), "name"));
                brands.add(b);
            }
            JsonArray specs = new JsonArray();
            for (String size : sizes) {
                JsonObject sp = new JsonObject();
                sp.addProperty("id", specs.size() + 1);
                sp.addProperty("name", size);
                specs.add(sp);
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", num(c, "id"));
            v.addProperty("name", str(c, "name"));
            v.addProperty("level", 2);
            v.addProperty("parent", num(c, "parentId"));
            v.add("specList", specs);
            v.addProperty("colors", String.join("|", colors));
            v.add("brandList", brands);
            firsts.add(v);
        }
        return firsts;
    }

    /** BrandAllBean: per first category, the city's brands as shops to open (id is the brand's shop). */
    private static JsonArray brandsByCate(ShopServer.Request r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : rows("firstCates")) {
            JsonArray shops = new JsonArray();
            for (JsonObject b : brandsIn(num(c, "id"), r)) {
                JsonObject v = new JsonObject();
                v.addProperty("id", num(b, "shopId"));
                v.addProperty("name", str(b, "name"));
                v.addProperty("logo", str(b, "logo"));
                shops.add(v);
            }
            JsonObject g = new JsonObject();
            g.addProperty("name", str(c, "name"));
            g.add("shops", shops);
            a.add(g);
        }
        return a;
    }

    /** The brands that have goods in the first category, of shops in the request's city. */
    static List<JsonObject> brandsIn(int cateId, ShopServer.Request r) {
        Set<Integer> used = new LinkedHashSet<>();
        for (JsonObject g : rows(store.filter("goods", "cateId", cateId))) {
            used.add(num(g, "brandId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows("brands")) {
            if (used.contains(num(b, "id")) && inCity(num(b, "shopId"), r)) {
                out.add(b);
            }
        }
        return out;
    }

    static JsonObject review(JsonObject v) {
        JsonObject o = v.deepCopy();
        JsonObject u = user(num(v, "userId"));
        JsonObject uv = new JsonObject();
        uv.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        uv.addProperty("nickname", u == null ? "匿名用户" : str(u, "nickname"));
        String phone = u == null ? "" : str(u, "phone");
        uv.addProperty("phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        o.add("user", uv);
        return o;
    }

    static boolean collected(JsonObject user, int type, int targetId) {
        for (JsonObject c : mine("collects", user)) {
            if (num(c, "type") == type && num(c, "targetId") == targetId) {
                return true;
            }
        }
        return false;
    }

    /** GoodsDetailBean. type 1: the id is a flash sale (or its goods); type 2: goods in a group buy. */
    private static JsonObject detail(ShopServer.Request r) {
        String type = r.get("type", "0");
        int id = r.getInt("id", 0);
        JsonObject d = new JsonObject();
        JsonObject g;
        JsonObject rush = null;
        JsonObject item = null;
        if ("1".equals(type)) {
            rush = rush(id);
            g = rush == null ? null : goods(num(rush, "productId"));
        } else if ("2".equals(type)) {
            item = focusItem(id);
            g = item == null ? null : goods(num(item, "productId"));
        } else {
            g = goods(id);
        }
        if (g == null || num(g, "state") != 1) {
            return fail("商品不存在或已下架");
        }
        JsonObject p = product(item == null ? g : focusGoods(g, item), r.user);
        p.addProperty("counts", inCart(r.user, num(g, "id"), type));
        p.addProperty("collect", collected(r.user, 1, num(g, "id")));
        d.add("product", p);
        JsonObject shop = shop(num(g, "shopId")).deepCopy();
        shop.addProperty("key", "shop" + num(shop, "id"));
        shop.addProperty("pc", store.filter("goods", "shopId", num(shop, "id")).size());
        int news = 0;
        for (JsonObject x : rows(store.filter("goods", "shopId", num(shop, "id")))) {
            news += tagged(x, "new") ? 1 : 0;
        }
        shop.addProperty("pcn", news);
        shop.addProperty("collect", collected(r.user, 2, num(shop, "id")));
        int follows = 0;
        for (JsonObject c : rows(store.filter("collects", "type", 2))) {
            follows += num(c, "targetId") == num(shop, "id") ? 1 : 0;
        }
        shop.addProperty("follows", num(shop, "follows") + follows);
        d.add("shop", shop);
        if (rush != null) {
            d.add("rush", rush);
        }
        if (item != null) {
            JsonObject f = new JsonObject();
            f.addProperty("oldCurPrice", dbl(g, "curPrice"));
            f.addProperty("oldCusPrice", dbl(g, "cusPrice"));
            f.addProperty("oldMemberPrice", dbl(g, "memberPrice"));
            f.addProperty("oldTradePrice", dbl(g, "tradePrice"));
            f.addProperty("surplusNumber", num(item, "surplusNumber"));
            d.add("focusActivityItem", f);
        }
        JsonArray reviews = new JsonArray();
        for (JsonObject v : rows(store.filter("reviews", "productId", num(g, "id")))) {
            if (reviews.size() < 2) {
                reviews.add(review(v));
            }
        }
        d.add("reviews", reviews);
        return ok(d);
    }
}
