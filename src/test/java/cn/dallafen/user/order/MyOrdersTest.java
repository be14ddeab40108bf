/*
 * Exercises the my-orders screens against the test server: the state tabs and paging, paying and
 * cancelling orders, order detail, the driver map and rating card, buying again and group-buy
 * orders. order and groupBuy insert copies of the data file's order 2 in a chosen state, and
 * myOrders opens the list on a tab and waits for its refresh to end. Each test then taps rows
 * found by order number and checks the toasts, the next screen's intent and the stored records.
 * payBy is borrowed from CheckoutTest for the Alipay and WeChat dialog.
 */
package cn.dallafen.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.CollectGoodZoneActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.self.MapActivity;
import cn.dallafen.user.activity.self.MyCollectGoodsActivity;
import cn.dallafen.user.activity.self.MyNewOrderActivity;
import cn.dallafen.user.activity.self.OrderDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** My orders: the state tabs, paying, cancelling, detail, receipt and rating, buying again, group buys. */
public class MyOrdersTest extends OrderFlow {

    /** An order of the user in the state, copied from the data file's order 2 (2 hand showers of shop 2, 258). */
    private static JsonObject order(int state, double userMoney) {
        // The copy keeps the data file's order 2 unchanged. Every other field, including shop and
        // items, comes from it.
        JsonObject o = server.store.find("orders", "id", 2).deepCopy();
        o.addProperty("state", state);
        // States from 2 upwards count as paid. Pending (0) and cancelled (−1) do not.
        o.addProperty("isPayment", state >= 2);
        o.addProperty("userMoney", userMoney);
        server.store.insert("orders", o);
        // The number is built from the id read after the insert, so each inserted order gets a
        // different number for its row to be found by.
        o.addProperty("orderNum", "DD2024070100000" + o.get("id").getAsInt());
        return o;
    }

    /** A group-buy order: 10 tiles of the running group buy, 30% (114) paid in advance. */
    private static JsonObject groupBuy(double userMoney) {
        // Worked example: 10 tiles at 38 make 380, and 30% of that is the 114 set as realpay.
        JsonObject o = order(0, userMoney);
        JsonObject item = o.getAsJsonArray("items").get(0).getAsJsonObject();
        item.addProperty("productId", 102);
        item.addProperty("number", 10);
        item.addProperty("singlePrice", 38.0);
        item.addProperty("type", "2");
        o.addProperty("shopId", 1);
        o.addProperty("focus", true);
        o.addProperty("realpay", 114.0);
        return o;
    }

    /** My orders as the Me tab opens them on a state tab, with the list laid out. */
    private static MyNewOrderActivity myOrders(int type) {
        MyNewOrderActivity screen = open(MyNewOrderActivity.class, new Intent().putExtra("type", type));
        // Waits for the swipe refresh to stop, so the list holds the first page before it is laid
        // out.
        waitUntil(() -> !((android.support.v4.widget.SwipeRefreshLayout) screen.findViewById(R.id.swipeLayout)).isRefreshing());
        laidOut(screen.findViewById(R.id.rv_list));
        return screen;
    }

    /** Swipes the state tabs to the tab and taps it. */
    private static void tab(MyNewOrderActivity screen, int position) {
        RecyclerView tabs = screen.findViewById(R.id.rv_list_top);
        // Scrolling first makes the tab's view exist before tapItem taps it.
        tabs.scrollToPosition(position);
        tapItem(tabs, position);
    }

    /**
     * Counts data entries of item type 1, one header per order, which gives how many orders the
     * list holds regardless of how many goods rows each has.
     */
    private static int headers(RecyclerView list) {
        int n = 0;
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            n += ((com.chad.library.adapter.base.entity.MultiItemEntity) row).getItemType() == 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabsListOrdersByStateAndPageOnwards() {
        // The oldest comes on the second page; a coupon paid 20 of its 258.
        JsonObject couponed = order(3, 0);
        couponed.addProperty("driverId", 1);
        couponed.addProperty("couponPay", 20.0);
        couponed.addProperty("realpay", 238.0);
        for (int i = 1; i < 25; i++) {
            JsonObject o = order(3, 0);
            o.addProperty("driverId", 1);
        }
        JsonObject pending = order(0, 0);
        JsonObject cancelled = order(-1, 0);
        MyNewOrderActivity screen = myOrders(3);
        // The state tabs sit side by side, each as wide as its name (drawn for real), several on screen.
        String[] states = {"已取消", "待支付", "待发货", "待收货", "待评价", "已完成"};
        RecyclerView tabs = screen.findViewById(R.id.rv_list_top);
        assertTrue(tabs.getChildCount() >= 4);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            TextView name = tab.findViewById(R.id.tvOrderStateTop2);
            assertEquals(states[tabs.getChildAdapterPosition(tab)], name.getText().toString());
            // The first line ends at character 3, so the whole three-character name fits on one
            // line.
            assertEquals(3, name.getLayout().getLineEnd(0));
            // Each tab is exactly as wide as its name plus its padding.
            assertEquals(name.getWidth() + tab.getPaddingLeft() + tab.getPaddingRight(), tab.getWidth());
            if (i > 0) {
                // Tabs touch edge to edge with no gap.
                assertEquals(tabs.getChildAt(i - 1).getRight(), tab.getLeft());
            }
        }
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertEquals(20, headers(list));
        assertTrue(shows(list, "待收货"));
        // Reaching the end of the first page loads the next one.
        waitUntil(() -> headers(laidOut(list)) == 26);
        settle(1000);
        laidOut(list);
        assertTrue(shows(list, "订单号：DD202403101000000001"));
        assertTrue(shows(list, "马师傅  13500000001"));
        // The row shows realpay, 258 − 20 = 238, and not the goods total.
        assertEquals("￥238.0", ((TextView) row(list, "订单号：" + couponed.get("orderNum").getAsString(), R.id.payTotal)).getText().toString());

        tab(screen, 4);
        waitUntil(() -> headers(list) == 1);
        assertTrue(shows(laidOut(list), "订单号：DD202403051530000002"));
        assertTrue(shows(list, "待评价"));

        // Opened on 待评价 (售后 | 去评价), then 待支付: the reused rows carry 待支付's own buttons again.
        MyNewOrderActivity rated = myOrders(4);
        RecyclerView rows = rated.findViewById(R.id.rv_list);
        tab(rated, 1);
        waitUntil(() -> headers(rows) == 1);
        String number = pending.get("orderNum").getAsString();
        // picture compares the resource ids the buttons were drawn from, which checks that rows
        // reused from the 待评价 tab got the pending tab's cancel and pay pictures.
        assertEquals(R.drawable.daizhifu_quxiao_btn, picture(row(rows, number, R.id.tvCancel)));
        assertEquals(R.drawable.daizhifu_quzhifu_btn, picture(row(rows, number, R.id.tvSure)));
        // 已取消 lists the cancelled order alone, without 待支付's label and selection circle.
        tab(rated, 0);
        waitUntil(() -> headers(rows) == 1);
        number = cancelled.get("orderNum").getAsString();
        assertEquals("已取消", text(row(rows, number, R.id.orderState), R.id.orderState));
        // A null left drawable means no selection circle on the cancelled row.
        assertEquals(null, ((TextView) row(rows, number, R.id.determine_chekbox)).getCompoundDrawables()[0]);
    }

    /** The drawable resource a row button shows. */
    private static int picture(View button) {
        // Reads, through the Robolectric shadow, which drawable resource the button's background
        // was created from.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pendingOrdersArePaidFromTheBalanceWithThePayPasswordOrLeftToPayByAlipay() {
        // This order carries 258 of wage, so paying it needs the pay password and the balance. The
        // second order carries none.
        JsonObject wage = order(0, 258);
        JsonObject online = order(0, 0);
        MyNewOrderActivity screen = myOrders(0);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        tap(screen.findViewById(R.id.tvJieSun));
        // With nothing selected, paying is refused.
        assertEquals("至少选择一个订单支付", ShadowToast.getTextOfLatestToast());

        tap(row(list, wage.get("orderNum").getAsString(), R.id.determine_chekbox));
        payWithPassword(screen.findViewById(R.id.tvJieSun), "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        user().addProperty("money", 100.0);
        payWithPassword(screen.findViewById(R.id.tvJieSun), "123456");
        // A balance of 100 is below 258, so the order stays unpaid.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, wage.get("state").getAsInt());
        user().addProperty("money", 2000.0);
        payWithPassword(screen.findViewById(R.id.tvJieSun), "123456");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, wage.get("state").getAsInt());
        // Worked example: 2000 − 258 = 1742 after a successful payment.
        assertEquals(1742.0, user().get("money").getAsDouble(), 0.001);
        // The list refreshes to drop the paid order while keeping the unpaid one.
        waitUntil(() -> !shows(laidOut(list), wage.get("orderNum").getAsString())
                && shows(laidOut(list), online.get("orderNum").getAsString()));

        // Alipay and WeChat are billing: not completed here, the order stays to pay.
        tap(row(list, online.get("orderNum").getAsString(), R.id.tvSure));
        CheckoutTest.payBy(0);
        tap(row(list, online.get("orderNum").getAsString(), R.id.tvSure));
        CheckoutTest.payBy(1);
        // Neither dialog choice completes here, so the order stays in state 0 and in the list.
        assertEquals(0, online.get("state").getAsInt());
        assertTrue(shows(laidOut(list), online.get("orderNum").getAsString()));
    }

    @Test
    public void anUnpaidOrUnshippedOrderIsCancelled() {
        JsonObject unpaid = order(0, 0);
        MyNewOrderActivity toPay = myOrders(0);
        tap(row(toPay.findViewById(R.id.rv_list), unpaid.get("orderNum").getAsString(), R.id.tvCancel));
        tap(dialog("是否取消？").findViewById(R.id.button_sure));
        waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, unpaid.get("state").getAsInt());
        // Cancelling an unpaid order returns its goods to stock.
        assertEquals(152, goods(106).get("remain").getAsInt());

        JsonObject paid = order(2, 258);
        paid.addProperty("payway", 1);
        MyNewOrderActivity toShip = myOrders(2);
        tap(row(toShip.findViewById(R.id.rv_list), paid.get("orderNum").getAsString(), R.id.tvCancel));
        tap(dialog("是否取消？").findViewById(R.id.button_sure));
        // A paid order's 258 is refunded to the 2000 balance, which gives 2258. The wait polls the
        // store until that happens.
        waitUntil(() -> user().get("money").getAsDouble() == 2258.0); // refunded
        assertEquals(-1, paid.get("state").getAsInt());
    }

    @Test
    public void anOrderShowsItsDetailAndItsNumberIsCopied() {
        MyNewOrderActivity screen = myOrders(3);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Taps the row of the data file's tile order.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "东鹏抛釉地砖800x800")) {
                tapItem(list, i);
            }
        }
        OrderDetailActivity detail = follow(screen, OrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tvState).equals("待收货"));
        assertEquals("订单编号：DD202403101000000001", text(detail, R.id.tvOrderNum));
        assertEquals("￥544.0", text(detail, R.id.tvMoney));
        assertEquals("配送地址", text(detail, R.id.tvAddress_title));
        tap(detail.findViewById(R.id.tv_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read from the system clipboard.
        assertEquals("DD202403101000000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(detail.findViewById(R.id.imgChat));
        // Tapping chat has no checked result here. settle only lets its work run.
        settle(300);

        // A pickup order shows the store it is picked up at.
        JsonObject pickup = order(2, 0);
        pickup.addProperty("delivery", 2);
        pickup.addProperty("storeId", 2);
        // Opened straight by id, so the detail reads the pickup fields just set.
        OrderDetailActivity store = open(OrderDetailActivity.class, new Intent().putExtra("id", pickup.get("id").getAsInt()));
        waitUntil(() -> text(store, R.id.tvAddress_title).equals("自提地址"));
        assertEquals("云仓包河店", text(store, R.id.tvName));
    }

    @Test
    public void theDriverIsCalledOrTrackedAndAReceivedOrderIsRated() {
        // Driver 1 is the one set on the orders listed above.
        MapActivity map = open(MapActivity.class, new Intent().putExtra("id", 1));
        waitUntil(() -> text(map, R.id.tvName).equals("马师傅"));
        assertTrue(text(map, R.id.tvDistance).endsWith("km"));
        tap(map.findViewById(R.id.tvMobile));
        assertEquals("tel:13500000001", next(map).getData().toString());
        map.onBackPressed();
        assertTrue(map.isFinishing());
        // Destroying the finished map keeps it from staying alive for the rest of the test.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(map); // the system ends the finished screen

        // A second order awaiting receipt, so the rating card can be checked again after the first
        // one is rated.
        JsonObject next = order(3, 0);
        MyNewOrderActivity screen = myOrders(3);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        tap(row(list, "DD202403101000000001", R.id.rl_phone));
        assertEquals(Intent.ACTION_DIAL, next(screen).getAction());
        tap(row(list, "DD202403101000000001", R.id.tv_comfirm));
        waitUntil(() -> dialog("评价送货师傅  马师傅") != null);
        // Confirming receipt moves order 1 to state 4 before the rating card appears.
        assertEquals(4, server.store.find("orders", "id", 1).get("state").getAsInt());
        android.app.Dialog card = dialog("评价送货师傅  马师傅");
        tap(card.findViewById(R.id.tv_commit));
        assertEquals("请点击星星哟", ShadowToast.getTextOfLatestToast());

        View stars = card.findViewById(R.id.rating_bar_evaluation);
        // Unspecified measure specs let the bar take its own size, so it can be laid out and
        // touched.
        stars.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        stars.layout(0, 0, stars.getMeasuredWidth(), stars.getMeasuredHeight());
        // Four stars show the good labels once they have come in.
        waitUntil(() -> {
            long t = SystemClock.uptimeMillis();
            float x = stars.getWidth() * 0.7f;
            stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
            stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
            return withText(card.findViewById(R.id.negative_layout), "送货准时") != null;
        });
        assertEquals("非常满意", text(card.getWindow().getDecorView(), R.id.tv_evaluation_description));
        View label = withText(card.findViewById(R.id.negative_layout), "送货准时");
        // Climbs from the label's text to the direct child of negative_layout, which is the view
        // that takes the tap.
        while (label.getParent() != card.findViewById(R.id.negative_layout)) {
            label = (View) label.getParent();
        }
        tap(label);
        ((TextView) card.findViewById(R.id.et_evalution)).setText("很快");
        tap(card.findViewById(R.id.tv_commit));
        waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject rated = server.store.find("evaluations", "orderId", 1);
        assertEquals(4, rated.get("star").getAsInt());
        assertEquals("送货准时", rated.get("labels").getAsString());
        assertEquals("很快", rated.get("content").getAsString());

        // The next order's card starts again with no stars and no labels.
        waitUntil(() -> dialog("评价送货师傅  马师傅") == null && !shows(laidOut(list), "DD202403101000000001"));
        tap(row(list, next.get("orderNum").getAsString(), R.id.tv_comfirm));
        waitUntil(() -> dialog("评价送货师傅  马师傅") != null);
        tap(dialog("评价送货师傅  马师傅").findViewById(R.id.tv_commit));
        // The same refusal shows the new card starts with no stars.
        assertEquals("请点击星星哟", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUncollectedCashOnDeliveryOrderIsNotReturned() {
        JsonObject cod = order(4, 0);
        // Cash on delivery that was never collected is not paid, so a return is refused and no
        // screen is started.
        cod.addProperty("payType", 2);
        cod.addProperty("isPayment", false);
        MyNewOrderActivity screen = myOrders(4);
        tap(row(screen.findViewById(R.id.rv_list), cod.get("orderNum").getAsString(), R.id.tvCancel));
        assertEquals("货到付款未收款，不能退货！", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
    }

    @Test
    public void buyingAgainPutsTheGoodsBackInTheCart() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // Waits until the home screen sets CommonParam.TAGS before buying again.
        waitUntil(() -> cn.dallafen.user.util.CommonParam.TAGS);
        JsonObject cancelled = order(-1, 0);
        MyNewOrderActivity screen = myOrders(0);
        tab(screen, 0);
        waitUntil(() -> headers(screen.findViewById(R.id.rv_list)) == 1);
        tap(row(screen.findViewById(R.id.rv_list), cancelled.get("orderNum").getAsString(), R.id.tvBuyAgain));
        waitUntil(screen::isFinishing);
        assertEquals(2, inCart(106).get("number").getAsInt());
        // Buying again finishes my orders and switches home to page 2, where the cart shows the
        // goods.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
        waitUntil(() -> shows(home.findViewById(R.id.exListView), "九牧增压手持花洒"));
    }

    @Test
    public void groupBuyOrdersArePaidCancelledAndLeadToTheShopAndTheZone() {
        // The first order carries the whole 114 advance as wage, so it is paid with the password.
        // The second carries none and goes to the payment dialog.
        JsonObject byWage = groupBuy(114);
        JsonObject online = groupBuy(0);
        MyCollectGoodsActivity screen = open(MyCollectGoodsActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_lists);
        waitUntil(() -> shows(laidOut(list), byWage.get("orderNum").getAsString()));
        assertTrue(shows(list, "预付定金30.0%"));

        payWithPassword(row(list, byWage.get("orderNum").getAsString(), R.id.rl_pay), "123456");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, byWage.get("state").getAsInt());
        waitUntil(() -> shows(laidOut(list), "已支付"));

        tap(row(list, online.get("orderNum").getAsString(), R.id.rl_pay));
        // Alipay is not completed, so the order stays in state 0 until it is cancelled.
        CheckoutTest.payBy(0);
        assertEquals(0, online.get("state").getAsInt());
        tap(row(list, online.get("orderNum").getAsString(), R.id.rl_cancel));
        tap(dialog("是否取消？").findViewById(R.id.button_sure));
        waitUntil(() -> shows(laidOut(list), "订单取消"));
        assertEquals(-1, online.get("state").getAsInt());

        tap(withText(list, "东鹏瓷砖合肥旗舰店"));
        assertEquals(BusinessWebActivity.class.getName(), next(screen).getComponent().getClassName());
        // The title bar's right button (it carries no word) opens the group-buy zone.
        android.view.ViewGroup bar = screen.findViewById(R.id.view_action_bar);
        // The bar's zone button is the visible TextView with empty text. Every such view is tapped
        // and the next intent is checked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && bar.getChildAt(i).isShown() && ((TextView) bar.getChildAt(i)).getText().length() == 0) {
                tap(bar.getChildAt(i));
            }
        }
        assertEquals(CollectGoodZoneActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
