// Part of the shop-server stand-in (stubs/server): checkout, orders and their payment, coupons, credit lines.
package shopserver;

import static shopserver.Routes.*;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.dallafen.user.http.UrlConstant;

/**
 * Checkout and orders: freight, discounts, pickup stores, submit (one order per shop, built from
 * the cart with its totals), payment by balance (pay password and balance checked) or by
 * Alipay/WeChat (billing: answered unpaid), the order list and detail, cancel, receipt,
 * evaluations, group-buy orders, photo orders, coupons at checkout and credit lines.
 * Order states: 0 to pay, 2 to ship, 3 to receive, 4 to evaluate, 5 done, -1 cancelled.
 */
class OrderRoutes {

    static void register(ShopServer s) {
        s.on(UrlConstant.URL_MORE_PRODUCTS, true, r -> {
            double total = 0;
            for (JsonObject c : CartRoutes.cartRows(r.user, r.get("cartIds"))) {
                total += CartRoutes.unitPrice(c, r.user) * num(c, "number");
            }
            double freight = freight(total, r.getInt("delivery", 1));
            JsonObject d = new JsonObject();
            d.addProperty("freight", freight);
            d.addProperty("msg", freight > 0 ? "订单满" + config("min_amount") + "元免运费，本单运费" + freight + "元" : "");
            return ok(d);
        });
        // Checkout's pickup times, for the shops the order is from.
        s.on(UrlConstant.URL_ORDER_INIT, true, r -> {
            List<Integer> shops = ids(r.get("shopIds"));
            if (shops.isEmpty() || shops.stream().anyMatch(id -> shop(id) == null)) {
                return fail("店铺不存在");
            }
            JsonArray times = new JsonArray();
            for (String t : new String[]{"09:00-12:00", "12:00-15:00", "15:00-18:00"}) {
                JsonObject o = new JsonObject();
                o.addProperty("time", t);
                times.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("times", times);
            return ok(d);
        });
        s.on(UrlConstant.URL_GET_DISCOUNT, true, r -> {
            JsonArray a = new JsonArray();
            for (int shopId : ids(r.get("shopIds"))) {
                JsonObject d = store.find("discounts", "shopId", shopId);
                if (d != null) {
                    a.add(d);
                }
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_GET_CLOUDSTORE, false, r -> {
            String[] at = r.get("addrLngLatStr", "0,0").split(",");
            double lng = Double.parseDouble(at[0]);
            double lat = Double.parseDouble(at.length > 1 ? at[1] : "0");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject st : rows(store.filter("stores", "cityId", r.getInt("cityId", 340100)))) {
                if (str(st, "name").contains(r.get("storeName", ""))) {
                    JsonObject v = st.deepCopy();
                    String[] p = str(st, "location").split(",");
                    v.addProperty("distance", Math.round(distanceKm(lng, lat, Double.parseDouble(p[0]), Double.parseDouble(p[1])) * 1000));
                    list.add(v);
                }
            }
            list.sort(Comparator.comparingDouble(v -> dbl(v, "distance")));
            JsonArray a = new JsonArray();
            list.forEach(a::add);
            return ok(a);
        });
        s.on(UrlConstant.URL_GETUSERMONEY, true, r -> ok(dbl(r.user, "money")));
        s.on(UrlConstant.URL_DEFAULTADDR, true, r -> {
            JsonObject d = new JsonObject();
            for (JsonObject a : mine("addresses", r.user)) {
                if (bool(a, "isDefault")) {
                    d.add("addr", a);
                }
            }
            return ok(d);
        });
        s.on(UrlConstant.URL_ORDER_SUBMIT, true, OrderRoutes::submit);
        s.on(UrlConstant.URL_PAYDEAL, true, OrderRoutes::payDeal);
        s.on(UrlConstant.URL_DOPAYSUCCESS, true, r -> {
            for (JsonObject o : orders(r.user, r.get("orderIds"))) {
                if (!bool(o, "isPayment")) {
                    return fail("订单尚未支付");
                }
            }
            return reply(0, "支付成功", null);
        });
        s.on(UrlConstant.URL_ORDER_LIST, true, r -> {
            int state = r.getInt("state", -1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : WalletRoutes.newestFirst(mine("orders", r.user))) {
                if (!bool(o, "focus") && num(o, "state") == state) {
                    list.add(view(o));
                }
            }
            return ok(page(list, pageNo(r)));
        });
        s.on(UrlConstant.URL_ORDER_DETAIL, true, r -> {
            JsonObject o = order(r);
            return o == null ? fail("订单不存在") : ok(view(o));
        });
        s.on(UrlConstant.URL_CANCEL_ORDER, true, r -> {
            JsonObject o = order(r);
            if (o == null) {
                return fail("订单不存在");
            }
            if (num(o, "state") != 0 && num(o, "state") != 2) {
                return fail("当前订单状态不能取消");
            }
            cancel(o);
            return reply(0, "订单已取消", null);
        });
        s.on(UrlConstant.URL_CONFIRM_ORDER, true, r -> {
            JsonObject o = order(r);
            if (o == null) {
                return fail("订单不存在");
            }
            if (num(o, "state") != 3) {
                return fail("订单不是待收货状态");
            }
            o.addProperty("state", 4);
            o.addProperty("receiveTime", now());
            if (num(o, "payType") == 2) {
                o.addProperty("isPayment", true);
            }
            return reply(0, "已确认收货", null);
        });
        s.on(UrlConstant.URL_ORDER_SEE_LOG, true, r -> {
            JsonObject o = order(r);
            if (o == null || num(o, "driverId") == 0) {
                return fail("暂无物流信息");
            }
            JsonObject d = new JsonObject();
            d.add("driver", store.find("drivers", "id", num(o, "driverId")));
            JsonArray track = new JsonArray();
            for (JsonObject t : rows(store.filter("tracks", "orderId", num(o, "id")))) {
                track.add(t);
            }
            d.add("list", track);
            return ok(d);
        });
        s.on(UrlConstant.URL_REVIEW, true, OrderRoutes::review);
        s.on(UrlConstant.URL_ORDER_EVALUTION, true, r -> {
            JsonObject labels = store.db.getAsJsonObject("evaluationLabels");
            JsonObject d = new JsonObject();
            d.add("driverEvaluateUp", labels.get("up"));
            d.add("driverEvaluateDown", labels.get("down"));
            return ok(d);
        });
        s.on(UrlConstant.URL_ORDER_EVALUTION_COMMIT, true, r -> {
            JsonObject o = order(r);
            if (o == null) {
                return fail("订单不存在");
            }
            int star = r.getInt("startNum", 0);
            if (star < 1 || star > 5) {
                return fail("请选择评分");
            }
            JsonObject e = new JsonObject();
            e.addProperty("userId", uid(r.user));
            e.addProperty("orderId", num(o, "id"));
            e.addProperty("type", 3);
            e.addProperty("targetId", num(o, "driverId"));
            e.addProperty("star", star);
            e.addProperty("labels", r.get("evaluateLable", "").replaceFirst("^,", ""));
            e.addProperty("content", r.get("evaluateContent", ""));
            e.addProperty("createTime", now());
            store.insert("evaluations", e);
            return reply(0, "评价成功", null);
        });
        s.on(UrlConstant.URL_FOCUSORDER, true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : WalletRoutes.newestFirst(mine("orders", r.user))) {
                if (bool(o, "focus")) {
                    list.add(focusView(o));
                }
            }
            return ok(page(list, pageNo(r)));
        });
        s.on(UrlConstant.URL_FOCUS_CANCEL_ORDER, true, r -> {
            JsonObject o = order(r);
            if (o == null || !bool(o, "focus")) {
                return fail("订单不存在");
            }
            if (num(o, "state") != 0 && num(o, "state") != 2) {
                return fail("当前订单状态不能取消");
            }
            cancel(o);
            return reply(0, "订单已取消", null);
        });
        s.on(UrlConstant.URL_PHOTO_ORDER, true, r -> photoOrder(r));
        s.on(UrlConstant.URL_ORDER_PHOTO, true, r -> photoOrder(r));

        // 优惠券
        s.on(UrlConstant.URL_COUPONS, true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject uc : mine("userCoupons", r.user)) {
                JsonObject c = store.find("coupons", "id", num(uc, "couponId"));
                if (num(c, "type") == r.getInt("type", 1) && couponState(uc, c) == r.getInt("state", 0)) {
                    a.add(couponView(uc, c));
                }
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_SHOP_COUPONS, true, r -> {
            int shopId = r.getInt("shopIds", 0);
            List<Integer> productIds = ids(r.get("productIds"));
            JsonArray a = new JsonArray();
            for (JsonObject uc : mine("userCoupons", r.user)) {
                JsonObject c = store.find("coupons", "id", num(uc, "couponId"));
                if (num(c, "type") == r.getInt("type", 1) && num(c, "shopId") == shopId && couponState(uc, c) == 0
                        && appliesTo(c, productIds)) {
                    JsonObject v = couponView(uc, c);
                    v.addProperty("canBeUsed", true);
                    // The app sums the goods named in productIds: a coupon for the whole shop names all its goods.
                    if (ids(str(c, "productIds")).isEmpty()) {
                        JsonObject cv = c.deepCopy();
                        StringBuilder all = new StringBuilder();
                        for (JsonObject g : rows(store.filter("goods", "shopId", shopId))) {
                            all.append(all.length() == 0 ? "" : ",").append(num(g, "id"));
                        }
                        cv.addProperty("productIds", all.toString());
                        v.add("coupon", cv);
                    }
                    a.add(v);
                }
            }
            return ok(a);
        });
        // The QR-code shop page checks out the user's cart of that shop (ShopCartBean list).
        s.on(UrlConstant.URL_GET_BY_SHOP, true, r -> {
            List<Integer> shops = ids(r.get("shopIds"));
            JsonArray a = new JsonArray();
            for (JsonElement e : CartRoutes.cart(r.user, null)) {
                if (shops.contains(Integer.parseInt(str(e.getAsJsonObject(), "id")))) {
                    a.add(e);
                }
            }
            return ok(a);
        });
        // The user's unused general coupons that fit the order's goods (NormalQuanBean). One that
        // names its goods fits only those, flash-sale goods too; one that names none fits every
        // brand and category.
        s.on(UrlConstant.URL_GETNORMALQUAN, true, r -> {
            List<Integer> productIds = ids(r.get("productIds").replaceAll("-\\d+", ""));
            JsonArray a = new JsonArray();
            for (JsonObject uc : mine("userCoupons", r.user)) {
                JsonObject c = store.find("coupons", "id", num(uc, "couponId"));
                if (num(c, "type") == 3 && couponState(uc, c) == 0 && appliesTo(c, productIds)) {
                    boolean all = ids(str(c, "productIds")).isEmpty();
                    JsonObject v = new JsonObject();
                    v.addProperty("id", num(uc, "id"));
                    JsonObject cv = c.deepCopy();
                    cv.addProperty("brandIds", joinIds("brands"));
                    cv.addProperty("cateIds", joinIds("firstCates"));
                    cv.addProperty("applyToProductIds", str(c, "productIds"));
                    cv.addProperty("productIsAll", all);
                    cv.addProperty("applyTo", all);
                    v.add("coupon", cv);
                    a.add(v);
                }
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_COUPON_LIST, false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : rows("coupons")) {
                if (num(c, "type") != 2 && millis(str(c, "endTime")) > System.currentTimeMillis() && inCity(num(c, "shopId"), r)) {
                    JsonObject v = c.deepCopy();
                    v.addProperty("drawType", r.user != null && claimed(r.user, num(c, "id")) ? 1 : 0);
                    a.add(v);
                }
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_GETCOUPON, true, r -> {
            JsonObject c = store.find("coupons", "id", r.getInt("couponId", 0));
            if (c == null || num(c, "type") == 2) {
                return fail("优惠券不存在");
            }
            if (claimed(r.user, num(c, "id"))) {
                return fail("已领过该券");
            }
            if (num(c, "balance") <= 0 || millis(str(c, "endTime")) <= System.currentTimeMillis()) {
                return fail("该券已领完");
            }
            c.addProperty("balance", num(c, "balance") - 1);
            JsonObject uc = new JsonObject();
            uc.addProperty("userId", uid(r.user));
            uc.addProperty("couponId", num(c, "id"));
            uc.addProperty("state", 0);
            uc.addProperty("amount", dbl(c, "money"));
            uc.addProperty("createTime", now());
            store.insert("userCoupons", uc);
            return reply(0, "领取成功", null);
        });

        // 白条
        s.on(UrlConstant.URL_IOUS, true, r -> {
            JsonArray a = new JsonArray();
            for (int shopId : ids(r.get("shopId"))) {
                JsonObject g = new JsonObject();
                g.addProperty("shopId", String.valueOf(shopId));
                JsonArray ious = new JsonArray();
                for (JsonObject i : mine("ious", r.user)) {
                    if (num(i, "shopId") == shopId && num(i, "state") == 1 && dbl(i, "remainMoney") > 0) {
                        JsonObject v = iouView(i);
                        v.addProperty("select", true);
                        ious.add(v);
                    }
                }
                g.add("ious", ious);
                if (ious.size() > 0) {
                    a.add(g);
                }
            }
            return ok(a);
        });
    }

    static String config(String key) {
        return str(store.db.getAsJsonObject("config"), key);
    }

    /** Free from min_amount on; below it the base freight. Pickup costs none. */
    static double freight(double goodsTotal, int delivery) {
        if (delivery == 2 || goodsTotal <= 0) {
            return 0;
        }
        return goodsTotal >= Double.parseDouble(config("min_amount")) ? 0 : Double.parseDouble(config("min_freight"));
    }

    static double distanceKm(double lng1, double lat1, double lng2, double lat2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    static JsonObject iouView(JsonObject i) {
        JsonObject v = i.deepCopy();
        JsonObject saler = store.find("salers", "id", num(i, "salerId"));
        v.addProperty("nickname", saler == null ? "" : str(saler, "nickname"));
        return v;
    }

    private static String joinIds(String list) {
        StringBuilder b = new StringBuilder();
        for (JsonObject o : rows(list)) {
            b.append(b.length() == 0 ? "" : ",").append(num(o, "id"));
        }
        return b.toString();
    }

    private static boolean claimed(JsonObject user, int couponId) {
        for (JsonObject uc : mine("userCoupons", user)) {
            if (num(uc, "couponId") == couponId) {
                return true;
            }
        }
        return false;
    }

    /** 0 unused, 1 used, 2 expired (an unused coupon past its end time). */
    static int couponState(JsonObject uc, JsonObject c) {
        if (num(uc, "state") == 0 && millis(str(c, "endTime")) <= System.currentTimeMillis()) {
            return 2;
        }
        return num(uc, "state");
    }

    static boolean appliesTo(JsonObject c, List<Integer> productIds) {
        List<Integer> only = ids(str(c, "productIds"));
        if (only.isEmpty()) {
            return true;
        }
        for (int id : productIds) {
            if (only.contains(id)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject couponView(JsonObject uc, JsonObject c) {
        JsonObject v = new JsonObject();
        v.addProperty("id", num(uc, "id"));
        v.addProperty("amount", dbl(uc, "amount"));
        v.addProperty("shopName", num(c, "shopId") == 0 ? "" : str(shop(num(c, "shopId")), "name"));
        v.add("coupon", c);
        return v;
    }

    private static JsonObject order(ShopServer.Request r) {
        JsonObject o = store.find("orders", "id", r.getInt("orderId", r.getInt("id", 0)));
        return o == null || num(o, "userId") != uid(r.user) ? null : o;
    }

    static List<JsonObject> orders(JsonObject user, String orderIds) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids(orderIds)) {
            JsonObject o = store.find("orders", "id", id);
            if (o != null && num(o, "userId") == uid(user)) {
                out.add(o);
            }
        }
        return out;
    }


    /** Cancelling gives back the stock, the coupons, the credit and any balance paid. */
    private static void cancel(JsonObject o) {
        boolean paid = bool(o, "isPayment");
        o.addProperty("state", -1);
        takeStock(o, -1);
        for (String k : new String[]{"couponId", "universalCouponId"}) {
            JsonObject uc = store.find("userCoupons", "id", num(o, k));
            if (uc != null) {
                uc.addProperty("state", 0);
            }
        }
        JsonObject iou = store.find("ious", "id", num(o, "iouId"));
        if (iou != null) {
            iou.addProperty("remainMoney", round2(dbl(iou, "remainMoney") + dbl(o, "iouPay")));
            iou.addProperty("useMoney", round2(dbl(iou, "useMoney") - dbl(o, "iouPay")));
        }
        double back = paid && num(o, "payway") == 1 ? dbl(o, "realpay") : num(o, "payType") == 2 ? dbl(o, "userMoney") : 0;
        if (back > 0) {
            JsonObject u = user(num(o, "userId"));
            u.addProperty("money", round2(dbl(u, "money") + back));
            WalletRoutes.fund(u, "订单取消退款 " + str(o, "orderNum"), back, true);
        }
    }

    /** The stored group-buy item of the goods (not a copy). */
    static JsonObject focusStored(int productId) {
        for (JsonObject a : rows("focusActivities")) {
            for (JsonElement e : a.getAsJsonArray("items")) {
                if (num(e.getAsJsonObject(), "productId") == productId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * httpOrderSubmit: one order per shop from the named cart rows. Goods at the user's price
     * (shop discount applied as the app applies it), freight, carry and urgent fees, the shop
     * coupon or exchange coupons, the general coupon, credit (BaiTiao) and the wage/balance part.
     * Replies the new order ids joined by ",".
     */
    private static Object submit(ShopServer.Request r) {
        JsonObject u = r.user;
        List<JsonObject> rows = CartRoutes.cartRows(u, r.get("cartIds"));
        if (rows.isEmpty()) {
            return fail("请选择要结算的商品");
        }
        for (JsonObject c : rows) {
            String problem = CartRoutes.cartProblem(c, u);
            if (problem != null) {
                return fail(problem);
            }
        }
        int payType = r.getInt("payType", 1);
        for (JsonObject c : rows) {
            if (payType == 2 && "2".equals(str(c, "type"))) {
                return fail("集采订单不支持货到付款");
            }
        }
        int delivery = r.getInt("delivery", 1);
        JsonObject addr = store.find("addresses", "id", r.getInt("addrId", 0));
        if (delivery == 1 && (addr == null || num(addr, "userId") != uid(u))) {
            return fail("请选择收货地址");
        }
        JsonObject pickup = delivery == 2 ? store.find("stores", "id", r.getInt("storeId", 0)) : null;
        if (delivery == 2 && (pickup == null || r.get("sendDate", "").isEmpty() || "null".equals(r.get("sendDate")))) {
            return fail(pickup == null ? "请选择自提门店" : "请选择拿货时间");
        }
        if (delivery == 2 && millis(r.get("sendDate")) < System.currentTimeMillis() + 2 * 3600_000L - 60_000L) {
            return fail("拿货时间需在2小时以后");
        }
        double wage = r.getDouble("userMoney", 0);
        if (wage < 0 || wage > dbl(u, "money") + 0.001) {
            return fail("工钱余额不足");
        }
        Map<Integer, JsonObject> shopJson = new LinkedHashMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(r.get("json", "[]")).getAsJsonArray()) {
                if (e.isJsonObject()) {
                    shopJson.put(num(e.getAsJsonObject(), "shopId"), e.getAsJsonObject());
                }
            }
        } catch (RuntimeException e) {
            return fail("订单参数有误");
        }
        Map<Integer, List<JsonObject>> byShop = new LinkedHashMap<>();
        double allGoods = 0;
        for (JsonObject c : rows) {
            byShop.computeIfAbsent(num(goods(num(c, "productId")), "shopId"), k -> new ArrayList<>()).add(c);
            allGoods += CartRoutes.unitPrice(c, u) * num(c, "number");
        }
        List<JsonObject> made = new ArrayList<>();
        List<JsonObject> usedCoupons = new ArrayList<>();
        List<Runnable> effects = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonObject>> e : byShop.entrySet()) {
            JsonObject sj = shopJson.getOrDefault(e.getKey(), new JsonObject());
            JsonObject discount = store.find("discounts", "shopId", e.getKey());
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            double goodsTotal = 0;
            double advance = 0;
            double carry = 0;
            boolean focus = false;
            int line = 0;
            for (JsonObject c : e.getValue()) {
                JsonObject item = CartRoutes.cartItem(c, u);
                double price;
                if (num(item, "act") == 1) {
                    price = dbl(item, "actMoney");
                } else {
                    if (discount != null && !ids(str(discount, "productIds")).contains(num(item, "id"))) {
                        for (String k : new String[]{"tradePrice", "curPrice", "memberPrice"}) {
                            item.addProperty(k, round2(dbl(item, k) * dbl(discount, "discount")));
                        }
                    }
                    price = rolePrice(item, u);
                }
                int n = num(c, "number");
                JsonObject it = new JsonObject();
                it.addProperty("id", 0);
                it.addProperty("productId", num(item, "id"));
                it.addProperty("number", n);
                it.addProperty("singlePrice", round2(price));
                it.addProperty("totalPrice", round2(price * n));
                it.addProperty("type", str(c, "type"));
                it.addProperty("starNum", 0);
                it.addProperty("content", "");
                it.addProperty("images", "");
                it.addProperty("returned", 0);
                items.add(it);
                line++;
                goodsTotal += price * n;
                if (num(item, "act") == 2) {
                    focus = true;
                    advance += price * n * dbl(item, "advanceRatio");
                } else {
                    advance += price * n;
                }
                if (delivery == 1 && Boolean.parseBoolean(r.get("isCarry", "false"))) {
                    carry += r.getInt("carryType", 1) == 2 ? dbl(item, "carryfee2") * n
                            : dbl(item, "carryfee1") * n * Math.max(1, r.getInt("stairs", 1)) + r.getInt("downStairs", 0);
                }
            }
            goodsTotal = round2(goodsTotal);
            double freight = made.isEmpty() ? freight(allGoods, delivery) : 0;
            double emerg = Boolean.parseBoolean(r.get("isEmerg", "false")) ? Double.parseDouble(config("emerg")) : 0;
            double couponPay = 0;
            JsonObject uc = store.find("userCoupons", "id", num(sj, "couponId"));
            if (uc != null) {
                JsonObject c = store.find("coupons", "id", num(uc, "couponId"));
                if (num(uc, "userId") != uid(u) || couponState(uc, c) != 0 || num(c, "shopId") != e.getKey()) {
                    return fail("优惠券不可用");
                }
                if (goodsTotal < dbl(c, "minMoney")) {
                    return fail(str(c, "name") + "未达到使用门槛");
                }
                couponPay = dbl(c, "money");
                o.addProperty("couponId", num(uc, "id"));
                usedCoupons.add(uc);
            }
            for (String pair : str(sj, "couponIdAmount").split(",")) {
                String[] p = pair.split("-");
                JsonObject ex = p.length == 2 ? store.find("userCoupons", "id", Integer.parseInt(p[0].trim())) : null;
                if (ex != null && num(ex, "userId") == uid(u)) {
                    double use = Math.min(Double.parseDouble(p[1]), dbl(ex, "amount"));
                    effects.add(() -> ex.addProperty("amount", round2(dbl(ex, "amount") - use)));
                    couponPay += use;
                }
            }
            double due = round2(Math.max(0, (focus ? advance : goodsTotal) + freight + carry + emerg - couponPay));
            double iouPay = 0;
            if (num(sj, "salerId") > 0) {
                for (JsonObject iou : mine("ious", u)) {
                    if (num(iou, "shopId") == e.getKey() && num(iou, "salerId") == num(sj, "salerId") && num(iou, "state") == 1) {
                        double pay = round2(Math.min(due, dbl(iou, "remainMoney")));
                        effects.add(() -> {
                            iou.addProperty("remainMoney", round2(dbl(iou, "remainMoney") - pay));
                            iou.addProperty("useMoney", round2(dbl(iou, "useMoney") + pay));
                        });
                        iouPay = pay;
                        o.addProperty("iouId", num(iou, "id"));
                    }
                }
            }
            o.addProperty("userId", uid(u));
            o.addProperty("shopId", e.getKey());
            o.addProperty("state", 0);
            o.addProperty("focus", focus);
            o.addProperty("payType", payType);
            o.addProperty("payway", r.getInt("payway", 1));
            o.addProperty("isPayment", false);
            o.addProperty("delivery", delivery);
            o.addProperty("sendDate", delivery == 2 ? r.get("sendDate").split(" ")[0] : "");
            o.addProperty("sendTime", delivery == 2 && r.get("sendDate").contains(" ") ? r.get("sendDate").split(" ")[1] : "");
            o.addProperty("storeId", pickup == null ? 0 : num(pickup, "id"));
            o.addProperty("addrId", addr == null ? 0 : num(addr, "id"));
            if (addr != null) {
                o.add("addr", addr.deepCopy());
            }
            o.addProperty("cityId", r.getInt("cityId", 340100));
            o.addProperty("areaId", r.getInt("areaId", 0));
            o.addProperty("isCarry", Boolean.parseBoolean(r.get("isCarry", "false")));
            o.addProperty("carryType", r.getInt("carryType", 1));
            o.addProperty("stairs", r.getInt("stairs", 1));
            o.addProperty("downStairs", r.getInt("downStairs", 0));
            o.addProperty("isEmerg", emerg > 0);
            o.add("items", items);
            o.addProperty("totalMoney", goodsTotal);
            o.addProperty("advance", round2(advance));
            o.addProperty("freightFee", freight);
            o.addProperty("carryFee", round2(carry));
            o.addProperty("emergFee", emerg);
            o.addProperty("couponPay", round2(couponPay));
            o.addProperty("iouPay", iouPay);
            o.addProperty("userMoney", 0.0);
            o.addProperty("realpay", round2(due - iouPay));
            o.addProperty("remark", str(sj, "remark"));
            o.addProperty("fromId", r.get("fromId", ""));
            o.addProperty("driverId", 0);
            o.addProperty("createTime", now());
            made.add(o);
        }
        // The general coupon goes on the largest order that reaches its threshold.
        JsonObject general = store.find("userCoupons", "id", r.getInt("universalCouponId", 0));
        if (general != null) {
            JsonObject c = store.find("coupons", "id", num(general, "couponId"));
            JsonObject best = null;
            for (JsonObject o : made) {
                if (!bool(o, "focus") && dbl(o, "totalMoney") >= dbl(c, "minMoney") && (best == null || dbl(o, "totalMoney") > dbl(best, "totalMoney"))) {
                    best = o;
                }
            }
            if (num(general, "userId") != uid(u) || couponState(general, c) != 0 || num(c, "type") != 3 || best == null) {
                return fail("通用券不可用");
            }
            double off = Math.min(dbl(c, "money"), dbl(best, "realpay"));
            best.addProperty("couponPay", round2(dbl(best, "couponPay") + off));
            best.addProperty("realpay", round2(dbl(best, "realpay") - off));
            best.addProperty("universalCouponId", num(general, "id"));
            usedCoupons.add(general);
        }
        // The wage/balance part is spread over the orders in turn; it is taken when they are paid.
        double left = wage;
        for (JsonObject o : made) {
            double part = round2(Math.min(left, dbl(o, "realpay")));
            o.addProperty("userMoney", part);
            left = round2(left - part);
        }
        StringBuilder ids = new StringBuilder();
        for (JsonObject o : made) {
            store.insert("orders", o);
            o.addProperty("orderNum", "DD" + now().replaceAll("[^0-9]", "") + String.format("%04d", num(o, "id")));
            int i = 0;
            for (JsonElement e : o.getAsJsonArray("items")) {
                e.getAsJsonObject().addProperty("id", num(o, "id") * 100 + ++i);
            }
            ids.append(ids.length() == 0 ? "" : ",").append(num(o, "id"));
            takeStock(o, 1);
        }
        for (JsonObject uc : usedCoupons) {
            uc.addProperty("state", 1);
        }
        effects.forEach(Runnable::run);
        for (JsonObject c : rows) {
            store.list("cart").remove(c);
        }
        // Cash on delivery goes straight to the shop; the wage part chosen is taken now, the rest is paid on delivery.
        for (JsonObject o : made) {
            if (payType == 2) {
                o.addProperty("state", 2);
                if (dbl(o, "userMoney") > 0) {
                    u.addProperty("money", round2(dbl(u, "money") - dbl(o, "userMoney")));
                    WalletRoutes.fund(u, "订单工钱抵扣 " + str(o, "orderNum"), dbl(o, "userMoney"), false);
                }
            }
        }
        return reply(0, "下单成功", ids.toString());
    }

    /** Takes the order's goods from stock; way -1 puts them back (a cancelled order). */
    private static void takeStock(JsonObject o, int way) {
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject g = goods(num(it, "productId"));
            int n = way * num(it, "number");
            if ("1".equals(str(it, "type"))) {
                JsonObject rush = rush(num(g, "id"));
                rush.addProperty("remain", num(rush, "remain") - n);
            } else if ("2".equals(str(it, "type"))) {
                JsonObject item = focusStored(num(g, "id"));
                item.addProperty("surplusNumber", num(item, "surplusNumber") - n);
            } else {
                g.addProperty("remain", num(g, "remain") - n);
                g.addProperty("saleCount", Math.max(0, num(g, "saleCount") + n));
            }
        }
    }

    /**
     * httpPayDeal. payway 1: the balance pays what is left of the orders (realpay, of which
     * userMoney was chosen at checkout): the pay password is checked whenever more than the
     * chosen wage is taken, and the balance must cover it. payway 2/3: Alipay/WeChat, billing,
     * answered with the payment request; the orders stay unpaid until the payment reports back.
     */
    private static Object payDeal(ShopServer.Request r) {
        List<JsonObject> orders = orders(r.user, r.get("orderIds"));
        if (orders.isEmpty()) {
            return fail("订单不存在");
        }
        double total = 0;
        double wage = 0;
        for (JsonObject o : orders) {
            if (num(o, "state") != 0 || bool(o, "isPayment")) {
                return fail("订单" + str(o, "orderNum") + "不是待支付状态");
            }
            total += dbl(o, "realpay");
            wage += dbl(o, "userMoney");
        }
        total = round2(total);
        int payway = r.getInt("payway", 1);
        if (payway == 2 || payway == 3) {
            if (payway == 3) {
                return ok(wxPayInfo("orderIds=" + r.get("orderIds") + "&money=" + round2(total - wage)));
            }
            return ok("alipay:orderIds=" + r.get("orderIds") + "&money=" + round2(total - wage));
        }
        String pwd = r.get("paypwd", "");
        if (total - wage > 0.001 || !pwd.isEmpty()) {
            String error = AccountRoutes.payPasswordError(r.user, pwd);
            if (error != null) {
                return fail(pwd.isEmpty() ? "请输入支付密码" : error);
            }
        }
        if (dbl(r.user, "money") + 0.001 < total) {
            return fail("余额不足");
        }
        r.user.addProperty("money", round2(dbl(r.user, "money") - total));
        for (JsonObject o : orders) {
            o.addProperty("isPayment", true);
            o.addProperty("payway", 1);
            o.addProperty("payTime", now());
            o.addProperty("userMoney", dbl(o, "realpay"));
            o.addProperty("state", 2);
            WalletRoutes.fund(r.user, "订单支付 " + str(o, "orderNum"), dbl(o, "realpay"), false);
        }
        return reply(0, "支付成功", r.get("orderIds"));
    }

    /**
     * WeChat's payment request for an order or a recharge, as the string the app reads into its
     * PayInfo (appid, partnerid, prepayid ...). Billing is not done here: it carries no signature
     * and nothing is paid.
     */
    static String wxPayInfo(String order) {
        JsonObject p = new JsonObject();
        p.addProperty("appid", "wx-shop");
        p.addProperty("partnerid", "shop");
        p.addProperty("prepayid", "wxpay:" + order);
        p.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("sign", "");
        return p.toString();
    }

    /** One order as NewOrderBean and OrderDetailBean read it. */
    static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject shop = shop(num(o, "shopId"));
        JsonObject sv = new JsonObject();
        sv.addProperty("id", num(o, "shopId"));
        sv.addProperty("name", str(shop, "name"));
        sv.addProperty("ownPhone", str(shop, "servicePhone"));
        sv.addProperty("starNum", 0);
        v.add("shop", sv);
        v.addProperty("ownPhone", str(shop, "servicePhone"));
        v.addProperty("iou", dbl(o, "iouPay") > 0);
        JsonObject pickup = num(o, "delivery") == 2 ? store.find("stores", "id", num(o, "storeId")) : null;
        if (pickup != null) {
            JsonObject a = new JsonObject();
            a.addProperty("realname", str(pickup, "name"));
            a.addProperty("phone", str(pickup, "phone"));
            a.addProperty("addr", str(pickup, "addr"));
            a.addProperty("addrDetail", str(pickup, "addrDetail"));
            v.add("addr", a);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = withProduct(e);
            it.addProperty("orderId", num(o, "id"));
            it.addProperty("allNumber", num(it, "number"));
            items.add(it);
        }
        v.add("items", items);
        JsonObject driver = store.find("drivers", "id", num(o, "driverId"));
        if (driver != null) {
            v.add("userDriver", driver);
        }
        return v;
    }

    /** A copy of the order (or return) item with its goods' id, name, pic, size, color, unit and weight. */
    static JsonObject withProduct(JsonElement e) {
        JsonObject it = e.getAsJsonObject().deepCopy();
        JsonObject g = goods(num(it, "productId"));
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "name", "pic", "size", "color", "unit", "weight"}) {
            p.add(k, g.get(k));
        }
        it.add("product", p);
        return it;
    }

    /** A group-buy order as MyCollectGoodsBean reads it. */
    private static JsonObject focusView(JsonObject o) {
        JsonObject v = new JsonObject();
        v.addProperty("id", num(o, "id"));
        v.addProperty("shopId", num(o, "shopId"));
        v.addProperty("state", num(o, "state") >= 4 ? 3 : num(o, "state") >= 2 ? 2 : num(o, "state"));
        v.addProperty("orderNum", str(o, "orderNum"));
        v.addProperty("beforePayMoney", dbl(o, "realpay"));
        v.addProperty("userMoney", dbl(o, "userMoney"));
        JsonObject us = new JsonObject();
        us.addProperty("name", str(shop(num(o, "shopId")), "name"));
        v.add("userShop", us);
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject g = goods(num(it, "productId"));
            JsonObject fi = focusItem(num(g, "id"));
            JsonObject iv = new JsonObject();
            iv.addProperty("number", num(it, "number"));
            iv.addProperty("singlePrice", dbl(it, "singlePrice"));
            iv.addProperty("totalPrice", dbl(it, "totalPrice"));
            JsonObject act = fi == null ? null : fi.getAsJsonObject("activity");
            iv.addProperty("focusActivityStatus", act == null || running(act) ? 1 : num(fi, "surplusNumber") < num(fi, "maxNumber") ? 2 : 3);
            JsonObject p = new JsonObject();
            for (String k : new String[]{"name", "size", "unit", "color", "remain", "pic"}) {
                p.add(k, g.get(k));
            }
            iv.add("product", p);
            JsonObject fv = new JsonObject();
            fv.addProperty("surplusNumber", fi == null ? 0 : num(fi, "surplusNumber"));
            fv.addProperty("composeNo", fi == null ? "" : str(fi, "composeNo"));
            fv.addProperty("advanceRatio", fi == null ? 1 : dbl(fi, "advanceRatio"));
            fv.addProperty("maxNumber", fi == null ? 0 : num(fi, "maxNumber"));
            fv.addProperty("sendDate", act == null ? "" : str(act, "sendDate"));
            iv.add("focusActivityItem", fv);
            items.add(iv);
        }
        v.add("focusOrderItemList", items);
        return v;
    }

    /** httpReView: stars and words for each goods (type 1), the shop (2) and the driver (3); the order is then done. */
    private static Object review(ShopServer.Request r) {
        JsonObject o = order(r);
        if (o == null) {
            return fail("订单不存在");
        }
        if (num(o, "state") != 4) {
            return fail("订单不是待评价状态");
        }
        JsonArray values;
        try {
            values = new JsonParser().parse(r.get("json", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("评价内容有误");
        }
        for (JsonElement e : values) {
            if (e.isJsonObject() && num(e.getAsJsonObject(), "star") == 0) {
                return fail("请为每一项打分");
            }
        }
        for (JsonElement e : values) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject x = e.getAsJsonObject();
            JsonObject ev = new JsonObject();
            ev.addProperty("userId", uid(r.user));
            ev.addProperty("orderId", num(o, "id"));
            ev.addProperty("type", num(x, "type"));
            ev.addProperty("targetId", num(x, "targetId"));
            ev.addProperty("star", num(x, "star"));
            ev.addProperty("content", str(x, "content"));
            ev.addProperty("images", str(x, "images"));
            ev.addProperty("createTime", now());
            store.insert("evaluations", ev);
            if (num(x, "type") == 1) {
                JsonObject rv = new JsonObject();
                rv.addProperty("productId", num(x, "targetId"));
                rv.addProperty("userId", uid(r.user));
                rv.addProperty("star", num(x, "star"));
                rv.addProperty("content", str(x, "content").isEmpty() ? "用户未填写评价内容" : str(x, "content"));
                rv.addProperty("images", str(x, "images"));
                rv.addProperty("createTime", now());
                store.insert("reviews", rv);
            }
        }
        o.addProperty("state", 5);
        return reply(0, "评价成功", null);
    }

    /** A photo order: the pictures and a note go to the shop, which prices it later. */
    private static Object photoOrder(ShopServer.Request r) {
        String images = r.get("images", "");
        if (images.isEmpty() || "null".equals(images)) {
            return fail("请上传订单照片");
        }
        if (r.get("remark", "").length() > 120) {
            return fail("备注不能超过120字");
        }
        int delivery = r.getInt("delivery", 1);
        JsonObject addr = store.find("addresses", "id", r.getInt("addrId", 0));
        if (r.form.containsKey("delivery") && delivery == 1 && (addr == null || num(addr, "userId") != uid(r.user))) {
            return fail("请选择收货地址");
        }
        JsonObject p = new JsonObject();
        p.addProperty("userId", uid(r.user));
        p.addProperty("images", images);
        p.addProperty("remark", r.get("remark", ""));
        p.addProperty("payType", r.getInt("payType", 1));
        p.addProperty("delivery", delivery);
        p.addProperty("addrId", addr == null ? 0 : num(addr, "id"));
        p.addProperty("cityId", r.getInt("cityId", 340100));
        p.addProperty("state", 0);
        p.addProperty("createTime", now());
        store.insert("photoOrders", p);
        return reply(0, "提交成功，商家将尽快为您报价", null);
    }
}
