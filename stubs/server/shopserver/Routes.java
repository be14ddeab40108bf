// Part of the shop-server stand-in (stubs/server): registers every area's paths; what the areas share.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers every area's paths on the server, and holds what the areas share: the store, paging,
 * times, and the goods row in the shape the app's product beans read.
 */
public class Routes {

    /** Every list the app pages asks for 20 rows a page. */
    static final int PAGE_SIZE = 20;

    static Store store;
    static String base;

    public static void registerAll(ShopServer server) {
        store = server.store;
        base = server.url();
        prepare(store.db);
        AccountRoutes.register(server);
        HomeRoutes.register(server);
        GoodsRoutes.register(server);
        CartRoutes.register(server);
        OrderRoutes.register(server);
        WalletRoutes.register(server);
        MoreRoutes.register(server);
        ShopRoutes.register(server);
        WebRoutes.register(server);
        CommunityRoutes.register(server);
    }

    /**
     * Makes the data file's relative picture paths ("img/...", "video/...") full addresses on this
     * server, and turns activity offsets (startHours/endHours from now) into times.
     */
    private static void prepare(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                prepare(x);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    en.setValue(new JsonPrimitive(abs(v.getAsString())));
                } else {
                    prepare(v);
                }
            }
            if (o.has("startHours")) {
                long now = System.currentTimeMillis();
                o.addProperty("startTime", time(now + o.get("startHours").getAsLong() * 3600_000L));
                o.addProperty("endTime", time(now + o.get("endHours").getAsLong() * 3600_000L));
            }
        }
    }

    /** A picture address as the app loads it: relative paths and lists of them get this server's base. */
    static String abs(String s) {
        if (!s.startsWith("img/") && !s.startsWith("video/")) {
            return s;
        }
        StringBuilder b = new StringBuilder();
        for (String p : s.split(",")) {
            b.append(b.length() == 0 ? "" : ",").append(p.startsWith("img/") || p.startsWith("video/") ? base + p : p);
        }
        return b.toString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** One page (pageNo from 1) of the rows: {total, list}. */
    static JsonObject page(List<JsonObject> rows, int pageNo) {
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        JsonArray list = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            list.add(rows.get(i));
        }
        o.add("list", list);
        return o;
    }

    static int pageNo(ShopServer.Request r) {
        return Math.max(1, r.getInt("pageNo", 1));
    }

    static List<JsonObject> rows(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> mine(String list, JsonObject user) {
        return rows(store.filter(list, "userId", uid(user)));
    }

    static int uid(JsonObject user) {
        return user == null ? 0 : user.get("id").getAsInt();
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static double dbl(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The ids in a list like "1,2,3" (also "1/2/3"), skipping what is not a number. */
    static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        if (s != null) {
            for (String p : s.split("[,/\\s]+")) {
                try {
                    out.add(Integer.parseInt(p.trim()));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        return out;
    }

    static JsonObject goods(int id) {
        return store.find("goods", "id", id);
    }

    static JsonObject shop(Object id) {
        return store.find("shops", "id", id);
    }

    static boolean tagged(JsonObject g, String tag) {
        return ("," + str(g, "tags") + ",").contains("," + tag + ",");
    }

    /** Goods on sale from shops in the city (every shop when the city is not given). */
    static List<JsonObject> cityGoods(ShopServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows("goods")) {
            if (num(g, "state") == 1 && inCity(num(g, "shopId"), r)) {
                out.add(g);
            }
        }
        return out;
    }

    /** Whether the shop is in the request's city: every shop is when no city is given, and so is no shop (the platform's rows). */
    static boolean inCity(int shopId, ShopServer.Request r) {
        int city = r.getInt("cityId", 0);
        JsonObject s = shop(shopId);
        return city == 0 || s == null || num(s, "cityId") == city;
    }

    static Comparator<JsonObject> bySales() {
        return (a, b) -> num(b, "saleCount") - num(a, "saleCount");
    }

    /** The price the user's role pays (as the app's ProductUtil shows it). */
    static double rolePrice(JsonObject g, JsonObject user) {
        if (num(g, "bind") == 1) {
            return dbl(g, "tradePrice");
        }
        int type = user == null || !bool(user, "isAuth") ? 0 : num(user, "type");
        if (type == 5) {
            return dbl(g, "memberPrice");
        } else if (type == 2 || type == 3 || type == 4) {
            return dbl(g, "curPrice");
        }
        return dbl(g, "cusPrice");
    }

    /** The stock the user may buy from: hardware stores and distributors buy from the centre. */
    static int stock(JsonObject g, JsonObject user) {
        int type = user == null ? 0 : num(user, "type");
        return type == 5 || type == 8 ? num(g, "centerRemain") : num(g, "remain");
    }

    /** "" and "0" are plain goods; "1" flash sale, "2" group buy. */
    static String cartType(String t) {
        return t == null || t.isEmpty() || "null".equals(t) ? "0" : t;
    }

    /** How many of the goods the user holds in the cart under the cart type. */
    static int inCart(JsonObject user, int productId, String type) {
        for (JsonObject c : mine("cart", user)) {
            if (num(c, "productId") == productId && str(c, "type").equals(cartType(type))) {
                return num(c, "number");
            }
        }
        return 0;
    }

    /** The goods row in the shape of the app's product beans (GoodBean, GoodslistBean, ProductBean ...). */
    static JsonObject product(JsonObject g, JsonObject user) {
        JsonObject p = g.deepCopy();
        p.remove("tags");
        p.addProperty("shopId", str(g, "shopId"));
        p.addProperty("counts", inCart(user, num(g, "id"), "0"));
        p.addProperty("scatteredNum", num(g, "minQuantity"));
        p.addProperty("isAuth", user != null && bool(user, "isAuth"));
        JsonObject back = new JsonObject();
        back.addProperty("back", dbl(g, "back"));
        p.add("productBack", back);
        JsonObject brand = store.find("brands", "id", num(g, "brandId"));
        if (brand != null) {
            p.add("brand", brand.deepCopy());
        }
        JsonObject s = shop(num(g, "shopId"));
        p.addProperty("shopName", s == null ? "" : str(s, "name"));
        return p;
    }

    static JsonArray products(List<JsonObject> goods, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject g : goods) {
            a.add(product(g, user));
        }
        return a;
    }

    static List<JsonObject> productList(List<JsonObject> goods, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            out.add(product(g, user));
        }
        return out;
    }

    /** The flash sale by its id, or else the one of the goods. */
    static JsonObject rush(int id) {
        JsonObject r = store.find("rushes", "id", id);
        return r != null ? r : store.find("rushes", "productId", id);
    }

    /** The group-buy item of the goods, with its activity under "activity". */
    static JsonObject focusItem(int productId) {
        for (JsonObject a : rows("focusActivities")) {
            for (JsonElement e : a.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (num(it, "productId") == productId) {
                    JsonObject out = it.deepCopy();
                    out.add("activity", a);
                    return out;
                }
            }
        }
        return null;
    }

    /** The goods row with its prices as sold in the group buy (the activity price for each role). */
    static JsonObject focusGoods(JsonObject g, JsonObject item) {
        JsonObject p = g.deepCopy();
        double ratio = dbl(item, "price") / dbl(g, "cusPrice");
        for (String k : new String[]{"curPrice", "cusPrice", "memberPrice", "tradePrice"}) {
            p.addProperty(k, round2(dbl(g, k) * ratio));
        }
        return p;
    }

    static boolean running(JsonObject activity) {
        long now = System.currentTimeMillis();
        return millis(str(activity, "startTime")) <= now && now < millis(str(activity, "endTime"));
    }

    static JsonObject user(int id) {
        return store.find("users", "id", id);
    }
}
