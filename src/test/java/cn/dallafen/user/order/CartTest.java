package cn.dallafen.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.home.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart tab: lines by shop with totals, selection, quantity steps, removal and checkout. */
public class CartTest extends OrderFlow {

    @Test
    public void theCartShowsLinesByShopAndTotalsWhatIsSelected() {
        inCart(101, 2, "0");
        inCart(106, 1, "0");
        inCart(108, 5, "0");
        HomeActivity home = cartTab();
        assertTrue(shows(cartRow(home, "东鹏瓷砖合肥旗舰店"), "编辑"));
        assertTrue(shows(cartRow(home, "九牧卫浴合肥店"), "编辑"));
        assertEquals("￥0.0", text(home, R.id.tv_total_price));

        cartRow(home, "东鹏抛釉地砖800x800").findViewById(R.id.cb_child).performClick();
        assertEquals("￥136.0", text(home, R.id.tv_total_price));
        // One step up (this user buys single pieces), then one down.
        cartRow(home, "东鹏抛釉地砖800x800").findViewById(R.id.tv_add).performClick();
        assertEquals("3", text(cartRow(home, "东鹏抛釉地砖800x800"), R.id.tv_count));
        assertEquals("￥204.0", text(home, R.id.tv_total_price));
        cartRow(home, "东鹏抛釉地砖800x800").findViewById(R.id.tv_reduce).performClick();
        assertEquals("￥136.0", text(home, R.id.tv_total_price));

        // The shop's box takes both its lines; the stock of 5 allows no sixth.
        cartRow(home, "九牧卫浴合肥店").findViewById(R.id.cb_group).performClick();
        assertEquals("￥8260.0", text(home, R.id.tv_total_price));
        cartRow(home, "箭牌智能马桶盖").findViewById(R.id.tv_add).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(cartRow(home, "箭牌智能马桶盖"), R.id.tv_count));

        home.findViewById(R.id.all_chekbox).performClick();
        assertEquals("￥0.0", text(home, R.id.tv_total_price));
        home.findViewById(R.id.all_chekbox).performClick();
        assertEquals("￥8260.0", text(home, R.id.tv_total_price));
    }

    @Test
    public void selectedLinesAreRemovedInEditModeUntilTheCartIsEmpty() {
        inCart(101, 2, "0");
        inCart(106, 1, "0");
        HomeActivity home = cartTab();
        System.setProperty("shop.log", "true");
        System.out.println("T1 " + System.currentTimeMillis());
        View edit = withText(home.findViewById(R.id.view_action_bar), "删除");
        System.out.println("T2 " + System.currentTimeMillis() + edit);
        edit.performClick();
        System.out.println("T3 " + System.currentTimeMillis());
        assertEquals("删除", text(home, R.id.tvJieSun));
        home.findViewById(R.id.tvJieSun).performClick();
        assertEquals("请选择要移除的商品", ShadowToast.getTextOfLatestToast());

        System.out.println("T4 " + System.currentTimeMillis());
        cartRow(home, "东鹏抛釉地砖800x800").findViewById(R.id.cb_child).performClick();
        System.out.println("T5 " + System.currentTimeMillis() + ((android.widget.CheckBox) cartRow(home, "东鹏抛釉地砖800x800").findViewById(R.id.cb_child)).isChecked() + " " + ((android.widget.CheckBox) cartRow(home, "东鹏抛釉地砖800x800").findViewById(R.id.cb_child)).isEnabled());
        home.findViewById(R.id.tvJieSun).performClick();
        System.out.println("T6 " + System.currentTimeMillis() + " " + ShadowDialog.getShownDialogs());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount());
        AlertDialog confirm = (AlertDialog) dialog("您确定要将这些商品从购物车中移除吗？");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.store.find("cart", "productId", 101) == null);
        settle(300);
        assertEquals("结算", text(home, R.id.tvJieSun));
        assertTrue(shows(home.findViewById(R.id.exListView), "九牧增压手持花洒"));
        assertTrue(!shows(home.findViewById(R.id.exListView), "东鹏抛釉地砖800x800"));

        withText(home.findViewById(R.id.view_action_bar), "编辑").performClick();
        cartRow(home, "九牧增压手持花洒").findViewById(R.id.cb_child).performClick();
        home.findViewById(R.id.tvJieSun).performClick();
        ((AlertDialog) dialog("您确定要将这些商品从购物车中移除吗？")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> home.findViewById(R.id.layout_cart_empty).isShown());
        assertNull(server.store.find("cart", "userId", 1));

        // The empty cart's button goes shopping in the category tab.
        home.findViewById(R.id.btnBuy).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void aSmallOrderAsksToAddMoreOrPayAnyway() {
        inCart(101, 2, "0");
        HomeActivity home = cartTab();
        home.findViewById(R.id.tvJieSun).performClick();
        assertEquals("请选择要支付的商品", ShadowToast.getTextOfLatestToast());

        cartRow(home, "东鹏抛釉地砖800x800").findViewById(R.id.cb_child).performClick();
        home.findViewById(R.id.tvJieSun).performClick();
        waitUntil(() -> dialog("订单金额不满200.0元") != null);
        Dialog small = dialog("订单金额不满200.0元");
        small.findViewById(R.id.gotoCd).performClick();
        settle(100);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());

        home.findViewById(R.id.layoutStage).performClick();
        settle(500);
        cartRow(home, "东鹏抛釉地砖800x800").findViewById(R.id.cb_child).performClick();
        home.findViewById(R.id.tvJieSun).performClick();
        waitUntil(() -> dialog("订单金额不满200.0元") != null);
        dialog("订单金额不满200.0元").findViewById(R.id.gotoPay).performClick();
        Intent[] order = new Intent[1];
        waitUntil(() -> (order[0] = next(home)) != null);
        assertEquals(OrderActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals(1, order[0].getIntExtra("FeeType", 0));
        assertEquals("1", order[0].getStringExtra("shopids"));
    }

    @Test
    public void anOrderOverTheMinimumGoesStraightToCheckoutUnlessTheStoreRefuses() {
        inCart(101, 3, "0");
        HomeActivity home = cartTab();
        cartRow(home, "东鹏瓷砖合肥旗舰店").findViewById(R.id.cb_group).performClick();
        home.findViewById(R.id.tvJieSun).performClick();
        Intent[] order = new Intent[1];
        waitUntil(() -> (order[0] = next(home)) != null);
        assertEquals(2, order[0].getIntExtra("FeeType", 0));
        assertTrue(!order[0].getBooleanExtra("JCTAG", true));

        // The stand-in checks the stock again at checkout.
        goods(101).addProperty("remain", 2);
        home.findViewById(R.id.tvJieSun).performClick();
        waitUntil(() -> "东鹏抛釉地砖800x800库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(home));
    }
}
