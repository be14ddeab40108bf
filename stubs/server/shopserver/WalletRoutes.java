// Part of the shop-server stand-in (stubs/server): the wallet and credit (BaiTiao, TianTianDai).
package shopserver;

import static shopserver.Routes.*;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cn.dallafen.user.http.UrlConstant;

/** Wallet (balance, fund flow, points, recharge, Alipay accounts, withdrawals) and credit (BaiTiao, TianTianDai). */
class WalletRoutes {

    static void register(ShopServer s) {
        s.on(UrlConstant.URL_MY_WALLET, true, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("money", dbl(r.user, "money"));
            d.addProperty("freeze", dbl(r.user, "freeze"));
            d.addProperty("balFee", dbl(r.user, "money") + dbl(r.user, "freeze"));
            return ok(d);
        });
        s.on(UrlConstant.URL_FUNDEYAILS, true, r -> ok(page(newestFirst(mine("funds", r.user)), pageNo(r))));
        s.on(UrlConstant.URL_POINTS, true, r -> ok(page(newestFirst(mine("points", r.user)), pageNo(r))));
        s.on(UrlConstant.URL_PAY, true, r -> {
            double money = r.getDouble("money", 0);
            if (money <= 0) {
                return fail("请输入充值金额");
            }
            int payway = r.getInt("payway", 2);
            if (payway != 2 && payway != 3) {
                return fail("请选择支付方式");
            }
            String order = "recharge=" + uid(r.user) + "&money=" + round2(money);
            return ok(payway == 2 ? "alipay:" + order : OrderRoutes.wxPayInfo(order));
        });
        s.on(UrlConstant.URL_WD_INIT, true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : mine("withdrawAccounts", r.user)) {
                list.add(a);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return ok(d);
        });
        s.on(UrlConstant.URL_ADD_WD, true, r -> addAccount(r, "支付宝"));
        s.on(UrlConstant.URL_ADD_BANKCARD, true, r -> addAccount(r, r.get("name", "银行卡")));
        s.on(UrlConstant.URL_WITH_DRAW, true, r -> {
            JsonObject cfg = store.db.getAsJsonObject("config");
            double money = r.getDouble("money", 0);
            JsonObject account = store.find("withdrawAccounts", "id", r.getInt("bankId", 0));
            if (account == null || num(account, "userId") != uid(r.user)) {
                return fail("请选择提现账户");
            }
            if (money < dbl(cfg, "wd_min") || money > dbl(cfg, "wd_max")) {
                return fail("单次提现金额需在" + str(cfg, "wd_min") + "到" + str(cfg, "wd_max") + "元之间");
            }
            String error = AccountRoutes.payPasswordError(r.user, r.get("paypwd"));
            if (error != null) {
                return fail(error);
            }
            if (money > dbl(r.user, "money")) {
                return fail("余额不足");
            }
            int today = 0;
            for (JsonObject w : mine("withdraws", r.user)) {
                today += str(w, "createTime").startsWith(now().substring(0, 10)) ? 1 : 0;
            }
            if (today >= num(cfg, "wd_count")) {
                return fail("今日提现次数已用完");
            }
            r.user.addProperty("money", round2(dbl(r.user, "money") - money));
            r.user.addProperty("freeze", round2(dbl(r.user, "freeze") + money));
            JsonObject w = new JsonObject();
            w.addProperty("userId", uid(r.user));
            w.addProperty("realMoney", round2(money));
            w.addProperty("state", 0);
            JsonObject bank = new JsonObject();
            bank.addProperty("cardnum", str(account, "cardnum"));
            w.add("bank", bank);
            w.addProperty("createTime", now());
            store.insert("withdraws", w);
            w.addProperty("orderNum", "TX" + now().replaceAll("[^0-9]", "") + num(w, "id"));
            JsonObject f = fund(r.user, "提现", money, false); // the fund list opens a withdrawal's state by this remark
            f.addProperty("businessId", str(w, "orderNum"));
            return reply(0, "提现申请已提交", null);
        });
        s.on(UrlConstant.URL_WITH_DRAW_STATE, true, r -> {
            JsonObject w = store.find("withdraws", "orderNum", r.get("businessId", ""));
            return w == null || num(w, "userId") != uid(r.user) ? fail("未找到提现记录") : ok(w);
        });

        // 白条
        s.on(UrlConstant.URL_SHOPS, false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject shop : rows("shops")) {
                int cate = r.getInt("cateId", 0);
                boolean sells = cate <= 0;
                for (JsonObject g : rows(store.filter("goods", "shopId", num(shop, "id")))) {
                    sells |= num(g, "cateId") == cate;
                }
                if (!sells || !inCity(num(shop, "id"), r)) {
                    continue;
                }
                JsonObject v = new JsonObject();
                v.addProperty("id", num(shop, "id"));
                v.addProperty("name", str(shop, "name"));
                v.addProperty("logo", str(shop, "logo"));
                a.add(v);
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_SALERS, false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sa : rows(store.filter("salers", "shopId", r.getInt("concatId", 0)))) {
                a.add(sa);
            }
            return ok(a);
        });
        s.on(UrlConstant.URL_IOU_APPLY, true, r -> {
            int type = num(r.user, "type");
            if (type == 6 || type == 8) {
                return fail("商家和分销商不能申请白条");
            }
            // The app sends its contact id as shopId: the shop's, or the salesperson's once one is
            // picked (saler ids are apart from shop ids).
            JsonObject saler = store.find("salers", "id", r.getInt("shopId", 0));
            JsonObject shop = shop(saler != null ? num(saler, "shopId") : r.getInt("shopId", 0));
            double money = r.getDouble("money", 0);
            if (shop == null) {
                return fail("请选择品牌");
            }
            if (money <= 0) {
                return fail("请输入申请额度");
            }
            if (!r.get("concat", "").matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            for (JsonObject i : mine("ious", r.user)) {
                if (num(i, "shopId") == num(shop, "id") && num(i, "state") != 2) {
                    return fail(num(i, "state") == 0 ? "您的申请正在审核中" : "您在该店铺已有白条");
                }
            }
            List<JsonObject> salers = rows(store.filter("salers", "shopId", num(shop, "id")));
            JsonObject i = new JsonObject();
            i.addProperty("userId", uid(r.user));
            i.addProperty("shopId", num(shop, "id"));
            i.addProperty("salerId", saler != null ? num(saler, "id") : salers.isEmpty() ? 0 : num(salers.get(0), "id"));
            i.addProperty("state", 0);
            i.addProperty("realMoney", round2(money));
            i.addProperty("remainMoney", 0.0);
            i.addProperty("useMoney", 0.0);
            i.addProperty("realname", r.get("realname", ""));
            i.addProperty("concat", r.get("concat"));
            i.addProperty("createTime", now());
            store.insert("ious", i);
            return reply(0, "申请已提交，请等待审核", null);
        });
        s.on(UrlConstant.URL_IOU_DETAIL, true, r -> {
            JsonObject iou = null;
            for (JsonObject i : mine("ious", r.user)) {
                if (num(i, "shopId") == r.getInt("shopId", 0) && (num(i, "state") == 1 || num(i, "state") == 3)) {
                    iou = i;
                }
            }
            if (iou == null) {
                return fail("您在该店铺还没有白条");
            }
            JsonObject d = new JsonObject();
            d.addProperty("iouState", num(iou, "state") == 1);
            d.add("ious", OrderRoutes.iouView(iou));
            if (dbl(iou, "useMoney") > 0) {
                JsonObject repay = new JsonObject();
                repay.addProperty("id", num(iou, "id"));
                repay.addProperty("money", dbl(iou, "useMoney"));
                d.add("repay", repay);
            }
            return ok(d);
        });
        s.on(UrlConstant.URL_IOU_BILL, true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : mine("orders", r.user)) {
                if (num(o, "iouId") == r.getInt("iouId", 0) && dbl(o, "iouPay") > 0 && num(o, "state") != -1) {
                    JsonObject b = new JsonObject();
                    b.addProperty("createTime", str(o, "createTime"));
                    b.addProperty("money", dbl(o, "iouPay"));
                    b.add("order", OrderRoutes.view(o));
                    list.add(b);
                }
            }
            return ok(page(newestFirst(list), pageNo(r)));
        });
        s.on(UrlConstant.URL_REPAY, true, r -> {
            JsonObject iou = store.find("ious", "id", r.getInt("payId", 0));
            if (iou == null || num(iou, "userId") != uid(r.user)) {
                return fail("没有待还账单");
            }
            double due = dbl(iou, "useMoney");
            if (due <= 0) {
                return fail("没有待还账单");
            }
            String error = AccountRoutes.payPasswordError(r.user, r.get("paypwd"));
            if (error != null) {
                return fail(error);
            }
            if (dbl(r.user, "money") < due) {
                return fail("余额不足");
            }
            r.user.addProperty("money", round2(dbl(r.user, "money") - due));
            iou.addProperty("useMoney", 0.0);
            iou.addProperty("remainMoney", dbl(iou, "realMoney"));
            iou.addProperty("state", 1);
            fund(r.user, "白条还款", due, false);
            return reply(0, "还款成功", null);
        });
        s.on(UrlConstant.URL_APP_TTD, true, r -> {
            if (!store.checkSms(r.get("phone", ""), r.get("sms"))) {
                return fail("验证码错误");
            }
            if (!r.get("idcard", "").matches("\\d{17}[\\dXx]")) {
                return fail("身份证号格式不正确");
            }
            if (r.getDouble("money", 0) <= 0) {
                return fail("请输入借款金额");
            }
            JsonObject t = new JsonObject();
            t.addProperty("userId", uid(r.user));
            for (String k : new String[]{"realname", "idcard", "phone", "addr", "addrDetail", "purpose", "company"}) {
                t.addProperty(k, r.get(k, ""));
            }
            t.addProperty("money", r.getDouble("money", 0));
            t.addProperty("payway", r.getInt("payway", 1));
            t.addProperty("cycle", r.getInt("cycle", r.getInt("period", 1)));
            t.addProperty("payDay", r.getInt("period", 1));
            t.addProperty("percent", 0.05);
            t.addProperty("state", 0);
            t.addProperty("createTime", now());
            store.insert("ttds", t);
            return reply(0, "申请已提交", null);
        });
        s.on(UrlConstant.URL_MY_TTD, true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : newestFirst(mine("ttds", r.user))) {
                a.add(t);
            }
            return ok(a);
        });
    }

    private static Object addAccount(ShopServer.Request r, String name) {
        if (r.get("realname", "").trim().isEmpty()) {
            return fail("请输入真实姓名");
        }
        if (!r.get("idcard", "").trim().matches("\\d{15}|\\d{17}[\\dXx]")) {
            return fail("身份证号格式不正确");
        }
        if (r.get("cardnum", "").trim().isEmpty()) {
            return fail("请输入账号");
        }
        for (JsonObject a : mine("withdrawAccounts", r.user)) {
            if (str(a, "cardnum").equals(r.get("cardnum").trim())) {
                return fail("该账号已绑定");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("userId", uid(r.user));
        a.addProperty("name", name);
        a.addProperty("realname", r.get("realname").trim());
        a.addProperty("idcard", r.get("idcard"));
        a.addProperty("cardnum", r.get("cardnum").trim());
        a.addProperty("createTime", now());
        store.insert("withdrawAccounts", a);
        return reply(0, "绑定成功", null);
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).thenComparing(o -> num(o, "id")).reversed());
        return rows;
    }

    /** Records a line of the user's fund flow (MoneyBean). */
    static JsonObject fund(JsonObject user, String remark, double money, boolean plus) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", uid(user));
        f.addProperty("businessId", "LS" + now().replaceAll("[^0-9]", ""));
        f.addProperty("remark", remark);
        f.addProperty("money", round2(money));
        f.addProperty("plus", plus);
        f.addProperty("createTime", now());
        return store.insert("funds", f);
    }
}
