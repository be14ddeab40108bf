// Part of the shop-server stand-in (stubs/server): accounts, login, profile, cities, uploads, verification.
package shopserver;

import static shopserver.Routes.*;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.dallafen.user.http.UrlConstant;

/** Accounts: SMS codes, register, login, passwords, profile, city and app settings, uploads, verification. */
class AccountRoutes {

    static void register(ShopServer s) {
        s.on(UrlConstant.URL_SMS, false, r -> {
            String phone = r.get("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            store.issueSms(phone);
            return ok(null);
        });
        s.on(UrlConstant.URL_REGISTER, false, r -> {
            String phone = r.get("phone", "");
            if (store.find("users", "phone", phone) != null) {
                return fail("该手机号已注册");
            }
            if (r.get("pwd", "").length() < 6) {
                return fail("密码至少6位");
            }
            if (!store.checkSms(phone, r.get("valid"))) {
                return fail("验证码错误");
            }
            JsonObject inviter = r.get("rec", "").isEmpty() ? null : store.find("users", "inviteCode", r.get("rec"));
            if (!r.get("rec", "").isEmpty() && inviter == null) {
                return fail("邀请码不存在");
            }
            JsonObject u = new JsonObject();
            u.addProperty("phone", phone);
            u.addProperty("password", r.get("pwd"));
            u.addProperty("payPassword", "");
            u.addProperty("nickname", "用户" + phone.substring(7));
            u.addProperty("avatar", "");
            u.addProperty("type", 0);
            u.addProperty("isAuth", false);
            u.addProperty("money", 0.0);
            u.addProperty("point", 0);
            u.addProperty("freeze", 0.0);
            u.addProperty("birth", "");
            u.addProperty("gender", true);
            u.addProperty("qjdFlag", 0);
            u.addProperty("inviterId", inviter == null ? 0 : num(inviter, "id"));
            u.addProperty("cityId", r.getInt("cityId", 340100));
            u.addProperty("createTime", now());
            store.insert("users", u);
            u.addProperty("inviteCode", "A" + (10000 + num(u, "id")));
            return reply(0, "注册成功");
        });
        s.on(UrlConstant.URL_LOGIN, false, r -> {
            JsonObject u = store.find("users", "phone", r.get("phone", ""));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!str(u, "password").equals(r.get("pwd"))) {
                return fail("密码错误");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", num(u, "id"));
            d.addProperty("key", store.login(u));
            d.addProperty("nickname", str(u, "nickname"));
            d.addProperty("avatar", str(u, "avatar"));
            d.addProperty("type", num(u, "type"));
            d.addProperty("isAuth", bool(u, "isAuth"));
            d.add("shops", shopIds(u));
            d.addProperty("qjdFlag", num(u, "qjdFlag"));
            d.addProperty("payPassword", str(u, "payPassword").isEmpty() ? "0" : "1");
            return ok(d);
        });
        s.on(UrlConstant.URL_FORGET_PSW, false, r -> {
            JsonObject u = store.find("users", "phone", r.get("phone", ""));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (r.get("newPwd", "").length() < 6) {
                return fail("密码至少6位");
            }
            if (!store.checkSms(r.get("phone"), r.get("sms"))) {
                return fail("验证码错误");
            }
            u.addProperty("password", r.get("newPwd"));
            return reply(0, "修改成功");
        });
        s.on(UrlConstant.URL_FORGET_PAYPSW, true, r -> {
            if (!str(r.user, "phone").equals(r.get("phone"))) {
                return fail("请输入本账号绑定的手机号");
            }
            if (!r.get("newPwd", "").matches("\\d{6}")) {
                return fail("支付密码为6位数字");
            }
            if (!store.checkSms(r.get("phone"), r.get("sms"))) {
                return fail("验证码错误");
            }
            r.user.addProperty("payPassword", r.get("newPwd"));
            return reply(0, "设置成功");
        });
        s.on(UrlConstant.URL_RONGYUN_TOKEN, false, r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            JsonObject d = new JsonObject();
            d.addProperty("ryToken", "ry-" + num(r.user, "id") + "-" + r.token.substring(0, 8));
            return ok(d);
        });
        s.on(UrlConstant.URL_MINE, true, r -> ok(summary(r.user)));
        s.on(UrlConstant.URL_GET_USER, true, r -> {
            JsonObject u = user(r.getInt("userId", uid(r.user)));
            return u == null ? fail("用户不存在") : ok(userView(u));
        });
        s.on(UrlConstant.URL_SAVE_INFO, true, r -> {
            if (r.get("nickname", "").trim().isEmpty()) {
                return fail("请输入昵称");
            }
            if (!r.get("avatar", "").isEmpty() && !"null".equals(r.get("avatar"))) {
                r.user.addProperty("avatar", r.get("avatar"));
            }
            r.user.addProperty("nickname", r.get("nickname").trim());
            r.user.addProperty("gender", Boolean.parseBoolean(r.get("gender", "true")));
            r.user.addProperty("birth", r.get("birth", ""));
            return reply(0, "保存成功");
        });
        s.on(UrlConstant.URL_INVITES, true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : rows(store.filter("users", "inviterId", uid(r.user)))) {
                JsonObject i = new JsonObject();
                i.addProperty("phone", str(u, "phone").substring(0, 3) + "****" + str(u, "phone").substring(7));
                i.addProperty("createTime", str(u, "createTime"));
                a.add(i);
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_UPLOAD, false, r -> {
            JsonObject o = new JsonObject();
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                o.addProperty("error", 1);
                o.addProperty("message", "没有收到图片");
                return o;
            }
            String name = r.fileNames.get("file");
            String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
            o.addProperty("error", 0);
            o.addProperty("url", base + store.upload(ext, file).substring(1));
            return o;
        });

        // 城市与初始化
        ShopServer.Route init = r -> {
            JsonObject d = store.db.getAsJsonObject("config").deepCopy();
            d.addProperty("city", store.list("cities").toString());
            return ok(d);
        };
        s.on(UrlConstant.URL_APP_INIT, false, init);
        s.on(UrlConstant.URL_GET_OPENCITY, false, init);
        s.on(UrlConstant.URL_GET_CURRENTLOCATION, false, r -> {
            JsonObject c = store.find("cities", "id", r.getInt("code", 0));
            if (c == null) {
                return fail("未找到所在城市");
            }
            JsonObject d = new JsonObject();
            d.add("city", c);
            return ok(d);
        });

        // 认证
        s.on(UrlConstant.URL_AUTH_NORMAL, true, r -> {
            if (bool(r.user, "isAuth")) {
                return fail("您已认证，无需重复认证");
            }
            r.user.addProperty("type", 1);
            r.user.addProperty("isAuth", true);
            return reply(0, "认证成功");
        });
        s.on(UrlConstant.URL_GONGZHANG_VERVITY, true, r -> apply(r, 3, "realname", "idcard", "phone", "idcardFront", "idcardBack"));
        s.on(UrlConstant.URL_GONGSI_VERVITY, true, r -> apply(r, 2, "compName", "phone", "license", "logoPic"));
        s.on(UrlConstant.URL_GONGREN_VERVITY, true, r -> apply(r, 4, "realname", "idcard", "phone", "idcardFront", "idcardBack", "selfPic"));
        s.on(UrlConstant.URL_WUJIN_VERVITY, true, r -> apply(r, 5, "venName", "realname", "phone", "address", "venPic", "venPic2", "license"));
    }

    static JsonObject reply(int code, String msg) {
        return ShopServer.reply(code, msg, null);
    }

    /**
     * A verification application: every named field must be filled. Nobody reviews here, so it is
     * approved at once: the user takes the type (the summary's label), a worker joins the workers
     * list and a hardware store the stores list. A verified user may apply again only as a
     * distributor (type 8), as the app lets only them open verification again.
     */
    private static JsonObject apply(ShopServer.Request r, int type, String... required) {
        if (bool(r.user, "isAuth") && num(r.user, "type") != 8) {
            return fail("您已认证，无需重复认证");
        }
        for (String k : required) {
            if (r.get(k, "").trim().isEmpty() || "null".equals(r.get(k))) {
                return fail("请填写完整的认证信息");
            }
        }
        if (r.form.containsKey("phone") && !r.get("phone").matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (r.form.containsKey("idcard") && !r.get("idcard").matches("\\d{15}|\\d{17}[\\dXx]")) {
            return fail("身份证号格式不正确");
        }
        JsonObject a = new JsonObject();
        for (java.util.Map.Entry<String, String> e : r.form.entrySet()) {
            a.addProperty(e.getKey(), e.getValue());
        }
        a.addProperty("userId", uid(r.user));
        a.addProperty("type", type); // the worker's trade, also sent as "type", is kept in the worker row
        a.addProperty("state", 1);
        a.addProperty("createTime", now());
        store.insert("applications", a);
        r.user.addProperty("type", type);
        r.user.addProperty("isAuth", true);
        if (type == 4) {
            JsonObject w = new JsonObject();
            for (String k : new String[]{"realname", "phone", "exper", "intro", "special", "selfPic", "address"}) {
                w.addProperty(k, r.get(k, ""));
            }
            w.addProperty("type", r.getInt("type", 1));
            w.addProperty("years", r.getInt("years", 0));
            w.addProperty("userId", uid(r.user));
            w.addProperty("cityId", r.getInt("cityId", num(r.user, "cityId")));
            store.insert("workers", w);
        } else if (type == 5) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"venName", "realname", "phone", "intro", "address", "venPic", "venPic2", "license"}) {
                v.addProperty(k, r.get(k, ""));
            }
            v.addProperty("servPic", r.get("venPic", ""));
            v.addProperty("lng", r.getDouble("lng", 0));
            v.addProperty("lat", r.getDouble("lat", 0));
            v.addProperty("userId", uid(r.user));
            v.addProperty("cityId", r.getInt("cityId", num(r.user, "cityId")));
            store.insert("vendors", v);
        }
        return reply(0, "认证成功");
    }

    /** Null when the pay password is right; else what the app shows. */
    static String payPasswordError(JsonObject user, String pwd) {
        if (str(user, "payPassword").isEmpty()) {
            return "请先设置支付密码";
        }
        return str(user, "payPassword").equals(pwd) ? null : "支付密码错误";
    }

    /** The shops that granted the user a credit line (LoginBean.shops / MineBean.shops). Credit states: 0 applying, 1 granted, 2 refused, 3 frozen. */
    static JsonArray shopIds(JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject i : mine("ious", user)) {
            if (num(i, "state") == 1 || num(i, "state") == 3) {
                a.add(num(i, "shopId"));
            }
        }
        return a;
    }

    static JsonObject userView(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "nickname", "phone", "avatar", "birth", "gender", "type", "isAuth", "money", "point", "freeze"}) {
            v.add(k, u.get(k));
        }
        int coupons = 0;
        for (JsonObject c : mine("userCoupons", u)) {
            coupons += OrderRoutes.couponState(c, store.find("coupons", "id", num(c, "couponId"))) == 0 ? 1 : 0;
        }
        v.addProperty("couponCount", coupons);
        return v;
    }

    /** MineBean: order badges, follow/collect counts, the user, the default address, credit lines. */
    static JsonObject summary(JsonObject u) {
        JsonObject d = new JsonObject();
        int[] badges = new int[5];
        for (JsonObject o : mine("orders", u)) {
            int st = num(o, "state");
            if (st >= 0 && st <= 4 && !bool(o, "focus")) {
                badges[st]++;
            }
        }
        // o1..o4 badge the tabs 待付款 (state 0), 待发货 (2), 待收货 (3), 待评价 (4)
        d.addProperty("o1", badges[0]);
        d.addProperty("o2", badges[2]);
        d.addProperty("o3", badges[3]);
        d.addProperty("o4", badges[4]);
        int follow = 0;
        int collect = 0;
        for (JsonObject c : mine("collects", u)) {
            if (num(c, "type") == 2) {
                follow++;
            } else {
                collect++;
            }
        }
        d.addProperty("follow", follow);
        d.addProperty("collect", collect);
        d.addProperty("bankCount", mine("withdrawAccounts", u).size());
        d.addProperty("havePayPaw", !str(u, "payPassword").isEmpty());
        d.add("user", userView(u));
        for (JsonObject a : mine("addresses", u)) {
            if (bool(a, "isDefault")) {
                d.add("addr", a);
            }
        }
        d.add("shops", shopIds(u));
        JsonArray ious = new JsonArray();
        for (JsonObject i : mine("ious", u)) {
            JsonObject v = i.deepCopy();
            JsonObject s = shop(num(i, "shopId"));
            JsonObject sv = new JsonObject();
            sv.addProperty("id", num(i, "shopId"));
            sv.addProperty("nickname", s == null ? "" : str(s, "name"));
            v.add("shop", sv);
            ious.add(v);
        }
        d.add("iousList", ious);
        return d;
    }
}
