// Part of the shop-server stand-in (stubs/server): addresses, returns, live video, inquiries and custom orders.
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
import java.util.List;

import cn.dallafen.user.http.UrlConstant;

/** Addresses, returns and after-sales, the shop's phone, live video, the overall inquiry and custom orders (the community posts are CommunityRoutes'). */
class MoreRoutes {

    static void register(ShopServer s) {
        // 地址
        s.on(UrlConstant.URL_ADDRS, true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject addr : mine("addresses", r.user)) {
                a.add(addr);
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_ADD_ADDR, true, r -> {
            if (r.get("realname", "").trim().isEmpty()) {
                return fail("请输入收货人姓名");
            }
            if (!r.get("phone", "").trim().matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (r.getInt("areaId", 0) <= 0 || r.get("addr", "").trim().isEmpty()) {
                return fail("请选择所在地区");
            }
            if (r.get("addrDetail", "").trim().isEmpty()) {
                return fail("请输入详细地址");
            }
            JsonObject a;
            if (r.form.containsKey("id")) {
                a = store.find("addresses", "id", r.getInt("id", 0));
                if (a == null || num(a, "userId") != uid(r.user)) {
                    return fail("地址不存在");
                }
            } else {
                a = new JsonObject();
                a.addProperty("userId", uid(r.user));
                a.addProperty("isDefault", mine("addresses", r.user).isEmpty());
                a.addProperty("createTime", now());
                store.insert("addresses", a);
            }
            a.addProperty("realname", r.get("realname").trim());
            a.addProperty("phone", r.get("phone").trim());
            a.addProperty("addr", r.get("addr").trim());
            a.addProperty("areaId", r.getInt("areaId", 0));
            a.addProperty("addrDetail", r.get("addrDetail").trim());
            if (r.form.containsKey("lng")) {
                a.addProperty("lng", r.getDouble("lng", 0));
            }
            if (r.form.containsKey("lat")) {
                a.addProperty("lat", r.getDouble("lat", 0));
            }
            return reply(0, "保存成功", num(a, "id"));
        });
        s.on(UrlConstant.URL_DELADDRS, true, r -> {
            JsonObject a = store.find("addresses", "id", r.getInt("addrId", 0));
            if (a == null || num(a, "userId") != uid(r.user)) {
                return fail("地址不存在");
            }
            store.list("addresses").remove(a);
            if (bool(a, "isDefault") && !mine("addresses", r.user).isEmpty()) {
                mine("addresses", r.user).get(0).addProperty("isDefault", true);
            }
            return reply(0, "删除成功", null);
        });
        s.on(UrlConstant.URL_SET_DEFAULT_ADDR, true, r -> {
            JsonObject a = store.find("addresses", "id", r.getInt("addrId", 0));
            if (a == null || num(a, "userId") != uid(r.user)) {
                return fail("地址不存在");
            }
            for (JsonObject other : mine("addresses", r.user)) {
                other.addProperty("isDefault", other == a);
            }
            return reply(0, "设置成功", null);
        });
        s.on(UrlConstant.URL_CHOOSE_ADDR, true, r -> {
            JsonObject a = store.find("addresses", "id", r.getInt("id", 0));
            JsonObject d = new JsonObject();
            if (a == null || num(a, "userId") != uid(r.user)) {
                d.addProperty("ok", false);
                d.addProperty("showMsg", "地址不存在");
            } else {
                int areaId = num(a, "areaId");
                JsonObject city = store.find("cities", "id", areaId - areaId % 100);
                d.addProperty("ok", city != null && bool(city, "openUp"));
                d.addProperty("showMsg", city != null && bool(city, "openUp") ? "" : "该地址不在配送范围内");
            }
            return ok(d);
        });

        // 退货、售后
        s.on(UrlConstant.URL_REFUND_MONEY, true, r -> {
            JsonObject o = store.find("orders", "id", r.getInt("orderId", 0));
            if (o == null || num(o, "userId") != uid(r.user)) {
                return reply(-1, "订单不存在", null);
            }
            Object lines = refundLines(o, r.get("json"));
            if (lines instanceof String) {
                return reply(-1, (String) lines, null);
            }
            double money = refundTotal((JsonArray) lines);
            if (money <= 0) {
                return reply(1, "请选择退货商品", null);
            }
            JsonObject d = new JsonObject();
            d.addProperty("refundMoney", money);
            d.addProperty("refundRealpay", round2(Math.min(money, dbl(o, "realpay"))));
            return ok(d);
        });
        s.on(UrlConstant.URL_REFUND, true, r -> refund(r, 1, r.get("reason", ""), r.get("explains", ""), ""));
        s.on(UrlConstant.URL_SCENE_REFUND, true, r -> refund(r, 2, r.get("reason", ""), "", r.get("images", "")));
        s.on(UrlConstant.URL_REFUNDS, true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : WalletRoutes.newestFirst(mine("refunds", r.user))) {
                JsonObject v = f.deepCopy();
                JsonObject o = store.find("orders", "id", num(f, "orderId"));
                v.add("order", OrderRoutes.view(o));
                JsonArray items = new JsonArray();
                for (JsonElement e : f.getAsJsonArray("items")) {
                    items.add(OrderRoutes.withProduct(e));
                }
                v.add("items", items);
                list.add(v);
            }
            return ok(page(list, pageNo(r)));
        });
        // The app offers confirm and refuse on a return the shop and the platform confirmed (state 2).
        s.on(UrlConstant.URL_REFUND_CONFIRM, true, r -> {
            JsonObject f = store.find("refunds", "id", r.getInt("orderId", 0));
            if (f == null || num(f, "userId") != uid(r.user)) {
                return fail("退货单不存在");
            }
            if (num(f, "state") != 2) {
                return fail("退货单尚未审核完成，不能操作");
            }
            f.addProperty("state", 3);
            double back = round2(dbl(f, "totalMoney") - dbl(f, "freight"));
            r.user.addProperty("money", round2(dbl(r.user, "money") + back));
            WalletRoutes.fund(r.user, "退货退款 " + str(f, "refundNum"), back, true);
            return reply(0, "已确认，退款" + back + "元已退回余额", null);
        });
        s.on(UrlConstant.URL_REFUND_REFUSE, true, r -> {
            JsonObject f = store.find("refunds", "id", r.getInt("orderId", 0));
            if (f == null || num(f, "userId") != uid(r.user)) {
                return fail("退货单不存在");
            }
            if (num(f, "state") != 2) {
                return fail("退货单尚未审核完成，不能操作");
            }
            f.addProperty("state", 5);
            return reply(0, "已拒绝", null);
        });

        // 直播
        s.on(UrlConstant.URL_LIVE_BACK_LIST, false, r -> ok(page(lives(1, 2), pageNo(r))));
        // The look-back list holds every session (its rows open the room, the preview page or the replay).
        s.on(UrlConstant.URL_LIVE_VIDEO_LOOK_BACK, false, r -> ok(page(lives(1, 3), pageNo(r))));
        s.on(UrlConstant.URL_LIVE_VIDEO, false, r -> {
            JsonObject v = store.find("liveVideos", "id", r.getInt("liveVideoId", 0));
            if (v == null) {
                return fail("直播不存在");
            }
            JsonObject live = v.deepCopy();
            live.addProperty("type", str(v, "type"));
            live.addProperty("shareLinkUrl", base + "web/live?id=" + num(v, "id"));
            JsonObject d = new JsonObject();
            JsonObject host = user(num(v, "userId"));
            d.addProperty("LiveVideoUserAvatar", host == null ? "" : str(host, "avatar"));
            d.addProperty("RTMPPlayURL", num(v, "type") == 2 && running(v) ? str(v, "rtmpPlayUrl") : "");
            d.add("liveVideo", live);
            return ok(d);
        });

        // 整单询价
        s.on(UrlConstant.URL_INQUIRYORDER_SUBMIT, true, r -> {
            for (String k : new String[]{"inquiryImageUrl", "orderName", "userName", "userPhone"}) {
                if (r.get(k, "").trim().isEmpty()) {
                    return fail("请填写完整的询价信息并上传图片");
                }
            }
            if (!r.get("userPhone").trim().matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            JsonObject i = new JsonObject();
            i.addProperty("userId", uid(r.user));
            for (String k : new String[]{"inquiryImageUrl", "orderName", "userName", "userPhone", "email", "inquiryRemark"}) {
                i.addProperty(k, r.get(k, "").trim());
            }
            for (String k : new String[]{"offerImageUrl", "contractImageUrl", "receivedImageUrl"}) {
                i.addProperty(k, "");
            }
            i.addProperty("status", 1);
            i.addProperty("createTime", now());
            store.insert("overallInquiries", i);
            i.addProperty("orderNum", "XJ" + now().replaceAll("[^0-9]", "") + num(i, "id"));
            return reply(0, "提交成功", null);
        });
        s.on(UrlConstant.URL_INQUIRY_MYLIST, true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : WalletRoutes.newestFirst(mine("overallInquiries", r.user))) {
                if (num(i, "status") == r.getInt("status", 1)) {
                    list.add(i);
                }
            }
            return ok(page(list, pageNo(r)));
        });
        s.on(UrlConstant.URL_INQUIRY_DETAIL, true, r -> {
            JsonObject i = store.find("overallInquiries", "id", r.getInt("id", 0));
            return i == null || num(i, "userId") != uid(r.user) ? fail("询价单不存在") : ok(i);
        });

        // 个性定制
        s.on(UrlConstant.URL_CUSTOMINIT, false, r -> ok(store.list("customCates")));
        s.on(UrlConstant.URL_CUSTOM, true, r -> {
            JsonObject cate = store.find("customCates", "id", r.getInt("cateId", 0));
            if (cate == null || num(cate, "level") != 3) {
                return fail("请选择定制类别");
            }
            JsonArray values;
            try {
                values = new JsonParser().parse(r.get("params", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("定制参数有误");
            }
            for (JsonElement e : values) {
                if (!e.isJsonObject() || str(e.getAsJsonObject(), "val").trim().isEmpty()) {
                    return fail("请填写完整的定制参数");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", uid(r.user));
            c.addProperty("cateId", num(cate, "id"));
            c.add("params", values);
            c.addProperty("state", 0);
            c.addProperty("createTime", now());
            store.insert("customs", c);
            return reply(0, "提交成功，客服将尽快与您联系", null);
        });
    }

    /** Live sessions of the given types (1 upcoming, 2 on air, 3 replay). */
    private static List<JsonObject> lives(int fromType, int toType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : rows("liveVideos")) {
            if (num(v, "type") >= fromType && num(v, "type") <= toType) {
                out.add(v);
            }
        }
        return out;
    }

    /** The return lines from the app's json, checked against the order (what may still be returned), or an error. */
    private static Object refundLines(JsonObject o, String json) {
        JsonArray asked;
        try {
            asked = new JsonParser().parse(json == null ? "[]" : json).getAsJsonArray();
        } catch (RuntimeException e) {
            return "退货商品有误";
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : asked) {
            if (!e.isJsonObject() || num(e.getAsJsonObject(), "number") <= 0) {
                continue;
            }
            JsonObject a = e.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement x : o.getAsJsonArray("items")) {
                if (num(x.getAsJsonObject(), "productId") == num(a, "productId")) {
                    item = x.getAsJsonObject();
                }
            }
            if (item == null) {
                return "退货商品不在订单中";
            }
            if (num(a, "number") > num(item, "number") - num(item, "returned")) {
                return "退货数量超过可退数量";
            }
            JsonObject line = new JsonObject();
            line.addProperty("productId", num(item, "productId"));
            line.addProperty("number", num(a, "number"));
            line.addProperty("singlePrice", dbl(item, "singlePrice"));
            out.add(line);
        }
        return out;
    }

    private static double refundTotal(JsonArray lines) {
        double money = 0;
        for (JsonElement e : lines) {
            money += num(e.getAsJsonObject(), "number") * dbl(e.getAsJsonObject(), "singlePrice");
        }
        return round2(money);
    }

    /** A return (type 1, from a received order) or an on-site after-sales request (type 2, while delivering). */
    private static Object refund(ShopServer.Request r, int type, String reason, String explains, String images) {
        JsonObject o = store.find("orders", "id", r.getInt("orderId", 0));
        if (o == null || num(o, "userId") != uid(r.user)) {
            return fail("订单不存在");
        }
        if (type == 1 ? num(o, "state") != 4 && num(o, "state") != 5 : num(o, "state") != 3) {
            return fail("当前订单状态不能申请售后");
        }
        if (reason.trim().isEmpty()) {
            return fail("请选择退货原因");
        }
        Object lines = refundLines(o, r.get("json"));
        if (lines instanceof String) {
            return fail((String) lines);
        }
        JsonArray items = (JsonArray) lines;
        if (items.size() == 0) {
            return fail("请选择退货商品");
        }
        for (JsonElement e : items) {
            for (JsonElement x : o.getAsJsonArray("items")) {
                JsonObject item = x.getAsJsonObject();
                if (num(item, "productId") == num(e.getAsJsonObject(), "productId")) {
                    item.addProperty("returned", num(item, "returned") + num(e.getAsJsonObject(), "number"));
                }
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", uid(r.user));
        f.addProperty("orderId", num(o, "id"));
        f.addProperty("state", 0);
        f.addProperty("type", type);
        f.addProperty("reason", reason.trim());
        f.addProperty("explains", explains);
        f.addProperty("images", images);
        f.addProperty("freight", 0.0);
        f.addProperty("totalMoney", refundTotal(items));
        f.add("items", items);
        f.addProperty("createTime", now());
        store.insert("refunds", f);
        f.addProperty("refundNum", "TH" + now().replaceAll("[^0-9]", "") + num(f, "id"));
        return reply(0, "申请已提交，请等待商家审核", null);
    }
}
