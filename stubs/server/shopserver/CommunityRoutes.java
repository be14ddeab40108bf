// Part of the shop-server stand-in (stubs/server): the community posts (inquiries, work, workers, hardware stores).
package shopserver;

import static shopserver.Routes.*;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cn.dallafen.user.http.UrlConstant;

/**
 * Community posts: bid-for-quotation inquiries (发标询价) and their quotes, work requests (找活干),
 * workers (找工人) and hardware stores (五金店). What a user publishes or quotes is listed back.
 */
class CommunityRoutes {

    /** The trades, by the code the app sends (picker index + 1). */
    static final String[] TRADES = {"", "水电工", "油漆工", "瓦工", "木工"};

    static void register(ShopServer s) {
        // 发标询价: every inquiry of the city, newest first, with its number of quotes.
        s.on(UrlConstant.URL_INQUIRYS, false, r -> ok(page(inquiries(inCity(rows("inquiries"), r)), pageNo(r))));
        // 我的询价
        s.on(UrlConstant.URL_INQUIRYS2, true, r -> ok(page(inquiries(mine("inquiries", r.user)), pageNo(r))));
        s.on(UrlConstant.URL_INQUIRYS_DETAIL, false, r -> {
            JsonObject i = store.find("inquiries", "id", r.getInt("id", 0));
            return i == null ? fail("询价不存在") : ok(inquiry(i));
        });
        s.on(UrlConstant.URL_INQUIRYS_PAGE, false, r -> {
            List<JsonObject> bids = newestFirst(rows(store.filter("bids", "inquiryId", r.getInt("id", 0))), "bidTime");
            return ok(page(bids, pageNo(r)));
        });
        s.on(UrlConstant.URL_INQUIRY, true, r -> {
            if (r.get("title", "").trim().isEmpty() || r.get("content", "").trim().isEmpty()) {
                return fail("标题和内容不能为空");
            }
            if (r.get("images", "").isEmpty()) {
                return fail("请上传图片");
            }
            JsonObject i = new JsonObject();
            i.addProperty("userId", uid(r.user));
            i.addProperty("title", r.get("title").trim());
            i.addProperty("content", r.get("content").trim());
            i.addProperty("images", r.get("images"));
            i.addProperty("cityId", r.getInt("cityId", num(r.user, "cityId")));
            i.addProperty("createTime", now());
            store.insert("inquiries", i);
            return AccountRoutes.reply(0, "发布成功");
        });
        s.on(UrlConstant.URL_INQUIRYS_BID, true, r -> {
            JsonObject i = store.find("inquiries", "id", r.getInt("inquiryId", 0));
            if (i == null) {
                return fail("询价不存在");
            }
            if (num(i, "userId") == uid(r.user)) {
                return fail("不能给自己的询价报价");
            }
            if (r.get("title", "").trim().isEmpty() || r.get("remark", "").trim().isEmpty()) {
                return fail("标题和内容不能为空");
            }
            JsonObject b = new JsonObject();
            b.addProperty("inquiryId", num(i, "id"));
            b.addProperty("userId", uid(r.user));
            b.addProperty("title", r.get("title").trim());
            b.addProperty("remark", r.get("remark").trim());
            b.addProperty("image", r.get("image", ""));
            b.addProperty("bidTime", now());
            store.insert("bids", b);
            return AccountRoutes.reply(0, "报价成功");
        });

        // 找活干: type 1 posted by a foreman (or a person), 2 by a company; no type for all.
        s.on(UrlConstant.URL_APP_WORK, false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : inCity(rows("works"), r)) {
                if (!r.form.containsKey("type") || r.getInt("type", 0) == 0 || num(w, "type") == r.getInt("type", 0)) {
                    out.add(w);
                }
            }
            return ok(page(newestFirst(out, "createTime"), pageNo(r)));
        });
        // 找工人: by trade (1 水电, 2 油漆, 3 瓦工, 4 木工); no type for all.
        s.on(UrlConstant.URL_APP_WORKERS, false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : inCity(rows("workers"), r)) {
                if (!r.form.containsKey("type") || r.getInt("type", 0) == 0 || num(w, "type") == r.getInt("type", 0)) {
                    out.add(w);
                }
            }
            return ok(page(out, pageNo(r)));
        });
        // 五金店: nearest to the given position first (as given: no position, no order).
        s.on(UrlConstant.URL_APP_VENDORS, false, r -> {
            double lng = r.getDouble("lng", 0);
            double lat = r.getDouble("lat", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : inCity(rows("vendors"), r)) {
                JsonObject c = v.deepCopy();
                if (lng != 0 || lat != 0) {
                    c.addProperty("distance", Math.round(metres(lat, lng, dbl(v, "lat"), dbl(v, "lng"))));
                }
                out.add(c);
            }
            if (lng != 0 || lat != 0) {
                out.sort(Comparator.comparingLong(v -> v.get("distance").getAsLong()));
            }
            return ok(page(out, pageNo(r)));
        });
        // 发布招工
        s.on(UrlConstant.URL_FIND_WORK, true, r -> {
            for (String k : new String[]{"title", "contact", "phone", "number", "descr", "addrDetail"}) {
                if (r.get(k, "").trim().isEmpty()) {
                    return fail("请完善信息");
                }
            }
            if (!r.get("phone").trim().matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            int number = r.getInt("number", 0);
            if (number <= 0) {
                return fail("请输入正确的招工人数");
            }
            int trade = r.getInt("workType", 0);
            if (trade < 1 || trade >= TRADES.length) {
                return fail("请选择工种");
            }
            JsonObject w = new JsonObject();
            w.addProperty("userId", uid(r.user));
            w.addProperty("type", num(r.user, "type") == 2 ? 2 : 1);
            w.addProperty("title", r.get("title").trim());
            w.addProperty("contact", r.get("contact").trim());
            w.addProperty("phone", r.get("phone").trim());
            w.addProperty("number", number);
            w.addProperty("workType", TRADES[trade]);
            w.addProperty("descr", r.get("descr").trim());
            w.addProperty("addr", r.get("addr", "").replace("/", ""));
            w.addProperty("addrDetail", r.get("addrDetail").trim());
            w.addProperty("image", r.get("image", ""));
            w.addProperty("cityId", r.getInt("cityId", num(r.user, "cityId")));
            w.addProperty("createTime", now());
            store.insert("works", w);
            return AccountRoutes.reply(0, "发布成功");
        });
    }

    /** The rows of the request's city (all of them when no city is sent). */
    private static List<JsonObject> inCity(List<JsonObject> rows, ShopServer.Request r) {
        int city = r.getInt("cityId", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            if (city == 0 || num(o, "cityId") == 0 || num(o, "cityId") == city) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeKey) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> {
            int c = str(b, timeKey).compareTo(str(a, timeKey));
            return c != 0 ? c : num(b, "id") - num(a, "id");
        });
        return out;
    }

    /** Inquiries in the shape of InquirysBean, newest first. */
    private static List<JsonObject> inquiries(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : newestFirst(rows, "createTime")) {
            out.add(inquiry(i));
        }
        return out;
    }

    private static JsonObject inquiry(JsonObject i) {
        JsonObject o = i.deepCopy();
        o.addProperty("counts", store.filter("bids", "inquiryId", num(i, "id")).size());
        return o;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
