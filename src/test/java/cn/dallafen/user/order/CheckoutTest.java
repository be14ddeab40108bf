/*
 * Drives the order confirmation screen end to end against the in-process test server and checks
 * both what the screen shows and the orders it records. Each test fills the cart with inCart,
 * opens the screen for the named shops through checkout, changes delivery, coupons, credit or
 * wage, taps pay, and then reads the stored orders, user balance, coupons and credit lines back
 * from server.store. The private helpers find a shop's summary row, set the wage field and read
 * the total, while payBy is also used by MyOrdersTest to pick a method in the payment dialog.
 * Money figures in the asserts are worked out from the cart contents, like 2 tiles at 68 giving
 * 136.
 */
package cn.dallafen.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.MyNormalQuanActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.home.OrderActivity;
import cn.dallafen.user.activity.self.AroundStoreActivity;
import cn.dallafen.user.activity.self.ExchangeQuanSelectActivity;
import cn.dallafen.user.activity.self.MyCollectGoodsActivity;
import cn.dallafen.user.activity.self.MyNewOrderActivity;
import cn.dallafen.user.activity.self.YouHuiQuanSelectActivity;

import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Confirming an order: delivery or pickup and their fees, coupons, credit and wage, and paying. */
public class CheckoutTest extends OrderFlow {

    /** The shop's summary row under its goods on the order screen (coupons, credit, subtotal). */
    private static View shopSummary(OrderActivity order, String shop) {
        // Finds the goods row by shop name in rv_list1 and climbs two parents from its cdPush view
        // to reach the container that also holds the coupon, credit and subtotal views. This
        // depends on how the row layout is nested, so changing that layout means changing the
        // climb.
        return (View) row(order.findViewById(R.id.rv_list1), shop, R.id.cdPush).getParent().getParent();
    }

    /** Types the wage to use and leaves the field, as the screen recalculates then. */
    private static void useWage(OrderActivity order, String wage) {
        EditText field = order.findViewById(R.id.et_input_gongqian);
        // The focus has to be taken and then dropped, because the screen only recalculates when
        // the field loses focus. Setting the text alone would leave the total unchanged.
        field.requestFocus();
        field.setText(wage);
        field.clearFocus();
        // Advances the main looper by 700 ms so any delayed recalculation posted on leaving the
        // field runs before settle lets the rest finish.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        settle(100);
    }

    /** The order's total at the bottom of the screen. */
    private static String total(OrderActivity order) {
        // tvTotalPrice is looked up inside the parent of the tvJinE label, so it is the amount
        // next to that label and not another view with the same id.
        return text((View) order.findViewById(R.id.tvJinE).getParent(), R.id.tvTotalPrice);
    }

    /** Picks the payment method in the dialog's list (0 Alipay, 1 WeChat). */
    static void payBy(int row) {
        // The dialog is found by the Alipay label it shows. It is laid out first so that
        // getChildAt returns the rows instead of null.
        android.widget.ListView methods = laidOut(dialog("支付宝").findViewById(R.id.lst_bank));
        // The row index serves as both position and id for the click, so 0 picks the first method
        // and 1 the second.
        methods.performItemClick(methods.getChildAt(row), row, row);
        settle(300);
    }

    @Test
    public void aDeliveredOrderWithCarryingIsPaidFromTheWage() {
        // Copies address 1 so the new address shares its owner and fields but is a separate
        // record. With isDefault false, the checkout still opens on the old default.
        JsonObject other = server.store.find("addresses", "id", 1).deepCopy();
        other.addProperty("addrDetail", "马鞍山路8号");
        other.addProperty("isDefault", false);
        server.store.insert("addresses", other);
        inCart(101, 2, "0");
        OrderActivity order = checkout("东鹏瓷砖合肥旗舰店");
        assertTrue(text(order, R.id.tvAddress).endsWith("长江西路100号"));
        // Another of my addresses is picked for this order.
        tap(order.findViewById(R.id.tvAddress));
        cn.dallafen.user.activity.self.MyAddressActivity addresses = follow(order, cn.dallafen.user.activity.self.MyAddressActivity.class);
        RecyclerView mine = addresses.findViewById(R.id.rv_list);
        waitUntil(() -> mine.getAdapter().getItemCount() >= 2);
        // Taps whichever laid-out row shows the second address. That row's tap finishes the picker
        // with its result.
        for (int i = 0; i < laidOut(mine).getChildCount(); i++) {
            if (shows(mine.getChildAt(i), "马鞍山路8号")) {
                tap(mine.getChildAt(i));
            }
        }
        waitUntil(addresses::isFinishing);
        // Hands the picker's result back to the order screen, which then shows the chosen address
        // and recalculates freight.
        giveBack(order, addresses);
        assertTrue(text(order, R.id.tvAddress).endsWith("马鞍山路8号"));
        // Below 200 the freight applies, and the screen says so.
        assertEquals("订单满200元免运费，本单运费10.0元", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0", text(order, R.id.tvYUnFei));
        tap(order.findViewById(R.id.imgWen2));
        Intent fees = next(order);
        assertEquals(WebActivity.class.getName(), fees.getComponent().getClassName());
        // The fee help opens the web page with type 12.
        assertEquals(12, fees.getIntExtra("type", 0));

        // Carried up 3 floors by the stairs (0.5 a piece a floor), and down 1 more a line.
        tap(order.findViewById(R.id.rbBanyunStyle1));
        tap(order.findViewById(R.id.rbLouStyle3));
        ((EditText) order.findViewById(R.id.edtLou)).setText("3");
        assertEquals("3.0", text(order, R.id.tvBanYunFei));
        tap(order.findViewById(R.id.rbDxStyle2));
        assertEquals("4.0", text(order, R.id.tvBanYunFei));
        // The wage (balance 2000) covers all of 136 + 10 + 4.
        assertEquals("150.0", text(order, R.id.et_input_gongqian));
        assertEquals("￥0.0", total(order));

        tap(order.findViewById(R.id.tvPay));
        Intent result = follow(order, WebActivity.class).getIntent();
        assertEquals(15, result.getIntExtra("type", 0));
        // A wage-paid order goes to the result page with the pay method and amount in the url's
        // query.
        assertTrue(result.getStringExtra("url").startsWith("?payway=工钱支付&money=150.0"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JsonObject made = newOrders().get(0).getAsJsonObject();
        assertEquals(2, made.get("state").getAsInt());
        assertEquals(150.0, made.get("realpay").getAsDouble(), 0.001);
        assertEquals(10.0, made.get("freightFee").getAsDouble(), 0.001);
        assertEquals(4.0, made.get("carryFee").getAsDouble(), 0.001);
        assertEquals(3, made.get("stairs").getAsInt());
        assertEquals(other.get("id").getAsInt(), made.get("addrId").getAsInt());
        // The balance drops from 2000 to 1850 by the 150 paid, and the bought goods leave the
        // cart.
        assertEquals(1850.0, user().get("money").getAsDouble(), 0.001);
        assertEquals(null, server.store.find("cart", "userId", 1));
    }

    @Test
    public void aPickupOrderNeedsAStoreAndATimeTwoHoursAhead() {
        // Deletes every address of user 1, so delivery has nowhere to go.
        server.store.remove("addresses", "userId", 1);
        inCart(106, 2, "0");
        OrderActivity order = checkout("九牧卫浴合肥店");
        // Without an address only pickup is possible.
        tap(order.findViewById(R.id.tvPay));
        // With delivery still selected, paying is refused until an address exists.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        tap(order.findViewById(R.id.rbPeisongStyle2));
        // Pickup carries no freight, and the pickup address starts at the shop's own store.
        assertEquals("0.0", text(order, R.id.tvYUnFei));
        assertEquals("安徽省合肥市蜀山区 黄山路310号", text(order, R.id.tv_ziti_addr));
        tap(order.findViewById(R.id.tvPay));
        assertEquals("请选择拿货时间！", ShadowToast.getTextOfLatestToast());

        tap(order.findViewById(R.id.tv_ziti_addr));
        AroundStoreActivity stores = follow(order, AroundStoreActivity.class);
        android.widget.ListView near = stores.findViewById(R.id.locatoinListView);
        // Waits until the nearby-store list has loaded all three stores before tapping one.
        waitUntil(() -> near.getAdapter() != null && near.getAdapter().getCount() == 3);
        tap(row(near, "云仓包河店", R.id.rl_lica_store));
        assertTrue(stores.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(stores); // the system ends the finished screen
        assertEquals("安徽省合肥市包河区马鞍山路500号", text(order, R.id.tv_ziti_addr));

        // Taken before the picker opens, so any time the picker offers must be at or after this
        // instant. The 60 s allowance covers a picked time shown without its seconds.
        long earliest = System.currentTimeMillis() + 2 * 3600_000L;
        tap(order.findViewById(R.id.iv_time_pick));
        // Confirms the picker's preselected time through the view tagged submit.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        String time = text(order, R.id.tv_ziti_time);
        // parse turns the shown time back into milliseconds for the comparison.
        assertTrue(time + " is 2 h ahead", parse(time) >= earliest - 60_000);

        tap(order.findViewById(R.id.tvPay));
        follow(order, WebActivity.class);
        JsonObject made = newOrders().get(0).getAsJsonObject();
        assertEquals(2, made.get("delivery").getAsInt());
        assertEquals(2, made.get("storeId").getAsInt());
        // The shown time is stored split into a date and a time, rejoined here with a single
        // space.
        assertEquals(time, made.get("sendDate").getAsString() + " " + made.get("sendTime").getAsString());
        assertEquals(0.0, made.get("freightFee").getAsDouble(), 0.001);
    }

    private static long parse(String time) {
        try {
            // Parses the screen's time format. A ParseException is rethrown as an AssertionError
            // so the test fails with it.
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** User 1 claims the shop coupon 东鹏满500减50 (coupon 1), still unused. */
    private static JsonObject claimShopCoupon() {
        // State 0 marks the claimed coupon unused. Callers read its state back after paying.
        JsonObject claimed = new JsonObject();
        claimed.addProperty("userId", 1);
        claimed.addProperty("couponId", 1);
        claimed.addProperty("state", 0);
        return server.store.insert("userCoupons", claimed);
    }

    @Test
    public void aShopCouponAndExchangeCouponsComeOffTheirShops() {
        JsonObject claimed = claimShopCoupon();
        // Sets the amount on the claimed record, which the shop coupon list shows and takes off.
        claimed.addProperty("amount", 50.0);
        inCart(101, 8, "0");
        inCart(113, 1, "0");
        // 8 tiles at 68 come to 544 in the first shop. The second shop's paint is 568.
        OrderActivity order = checkout("东鹏瓷砖合肥旗舰店", "五金涂料城");

        tap(shopSummary(order, "东鹏瓷砖合肥旗舰店").findViewById(R.id.relayoutBg));
        YouHuiQuanSelectActivity coupons = follow(order, YouHuiQuanSelectActivity.class);
        assertTrue(shows(coupons.findViewById(R.id.rv_list), "东鹏满500减50"));
        // Picks the second row of the shop coupon list, which the next assert shows as −50.
        tapItem(coupons.findViewById(R.id.rv_list), 1);
        giveBack(order, coupons);
        assertEquals("-50.0", text(shopSummary(order, "东鹏瓷砖合肥旗舰店"), R.id.tvQuan));

        tap(shopSummary(order, "五金涂料城").findViewById(R.id.exChangeQuanLay));
        ExchangeQuanSelectActivity exchange = follow(order, ExchangeQuanSelectActivity.class);
        // Picks the first exchange coupon, the 30 one, and confirms it with btnSure.
        tapItem(exchange.findViewById(R.id.rv_list), 0);
        tap(exchange.findViewById(R.id.btnSure));
        giveBack(order, exchange);
        assertEquals("-30.0", text(shopSummary(order, "五金涂料城"), R.id.tvExchangeQuan));
        // 544 - 50 and 568 - 30, all from the wage.
        assertEquals("1032.0", text(order, R.id.et_input_gongqian));

        tap(order.findViewById(R.id.tvPay));
        follow(order, WebActivity.class);
        // One order is recorded per shop, in the order the shops were checked out.
        assertEquals(494.0, newOrders().get(0).getAsJsonObject().get("realpay").getAsDouble(), 0.001);
        assertEquals(538.0, newOrders().get(1).getAsJsonObject().get("realpay").getAsDouble(), 0.001);
        assertEquals(1, claimed.get("state").getAsInt());
        // The exchange coupon, record 3, is used up, so its remaining amount drops to 0.
        assertEquals(0.0, server.store.find("userCoupons", "id", 3).get("amount").getAsDouble(), 0.001);
    }

    /** Opens the exchange coupons of 五金涂料城 (立邦返点券 30, and one of 580 more), taps the rows in turn and returns. */
    private static String exchangeCoupons(OrderActivity order, int... rows) {
        // Adds a second exchange coupon of 580 on each call, so the picker lists two rows.
        // waitUntil waits for both.
        JsonObject big = new JsonObject();
        big.addProperty("userId", 1);
        big.addProperty("couponId", 3);
        big.addProperty("state", 0);
        big.addProperty("amount", 580.0);
        server.store.insert("userCoupons", big);
        tap(shopSummary(order, "五金涂料城").findViewById(R.id.exChangeQuanLay));
        ExchangeQuanSelectActivity exchange = follow(order, ExchangeQuanSelectActivity.class);
        RecyclerView coupons = exchange.findViewById(R.id.rv_list);
        waitUntil(() -> coupons.getAdapter().getItemCount() == 2);
        // Rows are tapped in the given order, so tapping the same row twice selects it and then
        // puts it back.
        for (int row : rows) {
            tapItem(coupons, row);
        }
        tap(exchange.findViewById(R.id.btnSure));
        giveBack(order, exchange);
        return text(shopSummary(order, "五金涂料城"), R.id.tvExchangeQuan);
    }

    @Test
    public void anExchangeCouponPutBackGivesTheGoodsTheirWholePrice() {
        inCart(113, 1, "0");
        // 580 covers the 568 paint and is put back; 30 then comes off whole.
        assertEquals("-30.0", exchangeCoupons(checkout("五金涂料城"), 1, 1, 0));
    }

    @Test
    public void anExchangeCouponGoesPastGoodsAlreadyCovered() {
        inCart(113, 1, "0");
        inCart(114, 1, "0");
        // 580 covers one paint and part of the other; 30 comes off what is left.
        assertEquals("-610.0", exchangeCoupons(checkout("五金涂料城"), 1, 0));
    }

    @Test
    public void oneGeneralCouponComesOffTheOrderButNotOffAGroupBuy() {
        // 4 tiles at 68 make 272. The coupon for 20 off orders from 200 brings the wage to 252.
        inCart(101, 4, "0");
        OrderActivity order = checkout("东鹏瓷砖合肥旗舰店");
        tap(order.findViewById(R.id.nornalQuanLay));
        MyNormalQuanActivity general = follow(order, MyNormalQuanActivity.class);
        waitUntil(() -> shows(general.findViewById(R.id.rv_list), "平台通用券满200减20"));
        // A general coupon that names other goods is left out of the list for this cart.
        assertFalse(shows(general.findViewById(R.id.rv_list), "实木地板通用券满300减30")); // it names goods 117 and 118
        tapItem(general.findViewById(R.id.rv_list), 0);
        giveBack(order, general);
        assertEquals("-20.0", text(order, R.id.tvNormalQuan));
        assertEquals("252.0", text(order, R.id.et_input_gongqian));
        tap(order.findViewById(R.id.tvPay));
        follow(order, WebActivity.class);
        JsonObject made = newOrders().get(0).getAsJsonObject();
        assertEquals(20.0, made.get("couponPay").getAsDouble(), 0.001);
        // Paying marks general coupon record 1 as used.
        assertEquals(1, server.store.find("userCoupons", "id", 1).get("state").getAsInt());

        // A group-buy order takes no coupon: it shows its advance and leaves paying to the
        // group-buy list when Alipay is not completed.
        inCart(102, 10, "2");
        OrderActivity group = checkout("东鹏瓷砖合肥旗舰店");
        assertEquals("预付款：", text(group, R.id.tvJinE));
        // Cash on delivery is not offered for a group buy.
        assertTrue(!group.findViewById(R.id.rbPayStyle2).isShown());
        tap(group.findViewById(R.id.nornalQuanLay));
        assertEquals("该订单不能使用通用券", ShadowToast.getTextOfLatestToast());
        tap(shopSummary(group, "东鹏瓷砖合肥旗舰店").findViewById(R.id.relayoutBg));
        assertEquals("该订单不能使用优惠券", ShadowToast.getTextOfLatestToast());
        // With no wage used, Alipay has to pay the whole advance. Because it is not completed, the
        // app moves on to the group-buy list.
        useWage(group, "0");
        tap(group.findViewById(R.id.tvPay));
        payBy(0);
        follow(group, MyCollectGoodsActivity.class);
        JsonObject focus = newOrders().get(1).getAsJsonObject();
        assertTrue(focus.get("focus").getAsBoolean());
        assertEquals(0, focus.get("state").getAsInt());
        // The group-buy order is recorded unpaid, in state 0, with the 114 advance as its pay
        // amount.
        assertEquals(114.0, focus.get("realpay").getAsDouble(), 0.001);

        // The general coupon that names goods 117 is offered for a cart holding them.
        inCart(117, 2, "0");
        OrderActivity floor = checkout("圣象地板灯饰馆");
        tap(floor.findViewById(R.id.nornalQuanLay));
        MyNormalQuanActivity named = follow(floor, MyNormalQuanActivity.class);
        waitUntil(() -> shows(named.findViewById(R.id.rv_list), "实木地板通用券满300减30"));
    }

    /**
     * A general coupon is chosen first and then a shop coupon. The asserts show the shop coupon
     * wins, the general line reads −0 and the general coupon stays unused.
     */
    @Test
    public void aShopCouponPickedAfterTheGeneralCouponReplacesIt() {
        JsonObject claimed = claimShopCoupon();
        inCart(101, 8, "0");
        OrderActivity order = checkout("东鹏瓷砖合肥旗舰店");
        tap(order.findViewById(R.id.nornalQuanLay));
        MyNormalQuanActivity general = follow(order, MyNormalQuanActivity.class);
        waitUntil(() -> shows(general.findViewById(R.id.rv_list), "平台通用券满200减20"));
        tapItem(general.findViewById(R.id.rv_list), 0);
        giveBack(order, general);
        tap(shopSummary(order, "东鹏瓷砖合肥旗舰店").findViewById(R.id.relayoutBg));
        YouHuiQuanSelectActivity coupons = follow(order, YouHuiQuanSelectActivity.class);
        tapItem(coupons.findViewById(R.id.rv_list), 1);
        giveBack(order, coupons);
        assertEquals("-0", text(order, R.id.tvNormalQuan));
        tap(order.findViewById(R.id.tvPay));
        follow(order, WebActivity.class);
        assertEquals(50.0, newOrders().get(0).getAsJsonObject().get("couponPay").getAsDouble(), 0.001);
        assertEquals(1, claimed.get("state").getAsInt());
        assertEquals(0, server.store.find("userCoupons", "id", 1).get("state").getAsInt());
    }

    /** Asks for the shop's credit lines and takes the first the picker offers. */
    private static void pickCredit(View summary) {
        // Keeps the dialog that was showing before the tap, so the wait below only accepts a newer
        // dialog that is showing and has a submit view.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(summary.findViewById(R.id.layoutBt));
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
    }

    @Test
    public void creditPaysAShopAndAlipayLeavesTheRestToPay() {
        inCart(101, 8, "0");
        inCart(106, 2, "0");
        OrderActivity order = checkout("东鹏瓷砖合肥旗舰店", "九牧卫浴合肥店");
        View shop1 = shopSummary(order, "东鹏瓷砖合肥旗舰店");
        // cdPush switches the shop to credit before a credit line is picked.
        tap(shop1.findViewById(R.id.cdPush));
        // A credit line is used whole or not at all: 100 left does not cover 544.
        JsonObject iou = server.store.find("ious", "id", 1);
        // The stored credit line is changed in place. A remainder of 100 is less than the shop's
        // 544, so the pick is refused.
        iou.addProperty("remainMoney", 100.0);
        pickCredit(shop1);
        assertEquals("白条余额不足了", ShadowToast.getTextOfLatestToast());
        iou.addProperty("remainMoney", 5000.0);
        pickCredit(shopSummary(order, "东鹏瓷砖合肥旗舰店"));
        // With 5000 left, the whole 544 comes off the shop.
        assertEquals("-544.0", text(shopSummary(order, "东鹏瓷砖合肥旗舰店"), R.id.tvbaiTaio));

        // 100 of the wage, the rest by Alipay, which is not completed here.
        useWage(order, "100");
        tap(order.findViewById(R.id.tvPay));
        payBy(0);
        MyNewOrderActivity orders = follow(order, MyNewOrderActivity.class);
        // An unfinished Alipay payment opens my orders on tab 0.
        assertEquals(0, orders.getIntent().getIntExtra("type", -1));
        JsonObject credit = newOrders().get(0).getAsJsonObject();
        assertEquals(544.0, credit.get("iouPay").getAsDouble(), 0.001);
        // The credit order is recorded with 544 and the line keeps 5000 − 544 = 4456.
        assertEquals(4456.0, server.store.find("ious", "id", 1).get("remainMoney").getAsDouble(), 0.001);
        JsonObject rest = newOrders().get(1).getAsJsonObject();
        assertEquals(0, rest.get("state").getAsInt());
        assertEquals(100.0, rest.get("userMoney").getAsDouble(), 0.001);
        // The rest order carries the 100 of wage but stays unpaid in state 0, and the balance
        // stays 2000.
        assertEquals(2000.0, user().get("money").getAsDouble(), 0.001);
    }

    @Test
    public void aShopDiscountComesOffItsGoodsButNotThoseItLeavesOut() {
        // A decoration company (type 2) buys at the current price; shop 4 takes 5% off all but goods 122.
        user().addProperty("type", 2);
        logInHere();
        inCart(119, 10, "0");
        inCart(122, 1, "0");
        OrderActivity order = checkout("圣象地板灯饰馆");
        // The discounted total already shows in the goods list, before the wage is cleared.
        assertTrue(shows(order.findViewById(R.id.rv_list1), "￥1954.58"));
        useWage(order, "0");
        assertEquals("￥1954.58", total(order));
        tap(order.findViewById(R.id.rbPayStyle2));
        tap(order.findViewById(R.id.tvPay));
        follow(order, WebActivity.class);
        JsonObject made = newOrders().get(0).getAsJsonObject();
        assertEquals(1954.58, made.get("totalMoney").getAsDouble(), 0.001);
        // The first item's stored unit price is the discounted one.
        assertEquals(112.75, made.getAsJsonArray("items").get(0).getAsJsonObject().get("singlePrice").getAsDouble(), 0.001);
    }

    @Test
    public void aShopDiscountCountsOnlyTheGoodsChosenInTheCart() {
        user().addProperty("type", 2);
        logInHere();
        inCart(119, 10, "0");
        inCart(122, 1, "0");
        inCart(124, 10, "0");
        HomeActivity home = cartTab();
        // Tapping the shop's group box selects all its goods. Tapping the lamp's own box then
        // deselects the lamps, so only the other two goods go to checkout.
        tap(row(home.findViewById(R.id.exListView), "圣象地板灯饰馆", R.id.cb_group));
        tap(row(home.findViewById(R.id.exListView), "欧普防雾筒灯", R.id.cb_child));
        tap(home.findViewById(R.id.tvJieSun));
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda store the intent it found, since a local it captures
        // must stay unchanged.
        waitUntil(() -> (next[0] = next(home)) != null);
        OrderActivity order = open(OrderActivity.class, next[0]);
        // Waits until the wage and the pickup address have loaded, then lets any remaining work
        // settle.
        waitUntil(() -> !text(order, R.id.tvGongMoney).equals("0") && !text(order, R.id.tv_ziti_addr).isEmpty());
        settle(500);
        // The same as without the lamps left in the cart.
        useWage(order, "0");
        // The lamps left in the cart do not change the discounted total.
        assertEquals("￥1954.58", total(order));
        tap(order.findViewById(R.id.rbPayStyle2));
        tap(order.findViewById(R.id.tvPay));
        follow(order, WebActivity.class);
        assertEquals(1954.58, newOrders().get(0).getAsJsonObject().get("totalMoney").getAsDouble(), 0.001);
    }

    @Test
    public void cashOnDeliveryGoesStraightToTheShop() {
        inCart(106, 2, "0");
        OrderActivity order = checkout("九牧卫浴合肥店");
        useWage(order, "0");
        tap(order.findViewById(R.id.rbPayStyle2));
        // For cash on delivery the pay button turns into an order confirmation.
        assertEquals("确认订单", text(order, R.id.tvPay));
        tap(order.findViewById(R.id.tvPay));
        Intent result = follow(order, WebActivity.class).getIntent();
        // 2 hand showers come to 258, and the url carries that amount with the cash-on-delivery
        // method.
        assertTrue(result.getStringExtra("url"), result.getStringExtra("url").startsWith("?payway=货到付款&money=258.0"));
        JsonObject made = newOrders().get(0).getAsJsonObject();
        assertEquals(2, made.get("payType").getAsInt());
        assertEquals(2, made.get("state").getAsInt());
        // Nothing is taken from the wage, so the balance stays 2000.
        assertEquals(2000.0, user().get("money").getAsDouble(), 0.001);
    }
}
