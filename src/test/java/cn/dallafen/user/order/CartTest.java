/*
 * Exercises the cart both as HomeActivity's cart tab and as the separate ShoppingCartActivity. It
 * relies on OrderFlow's helpers to add cart lines, find a row by its text and tap it. Each test
 * adds lines with inCart(product, count, type), opens the cart, and then checks the total-price
 * label, line counts and toasts after each tap. For checkout it also checks the extras on the
 * OrderActivity intent. The totals follow from unit prices of 68 for product 101, 129 for product
 * 106 and 1599 for product 108. The total counts only checked lines.
 */
package cn.dallafen.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.home.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The cart tab: lines by shop with totals, selection, quantity steps, removal and checkout. */
public class CartTest extends OrderFlow {

    /**
     * TILES is product 101's name, the row text used to find its line.
     */
    private static final String TILES = "东鹏抛釉地砖800x800";

    private static android.widget.ExpandableListView cart(android.app.Activity screen) {
        return screen.findViewById(R.id.exListView);
    }

    @Test
    public void theCartShowsLinesByShopAndTotalsWhatIsSelected() {
        inCart(101, 2, "0");
        inCart(106, 1, "0");
        inCart(108, 5, "0");
        HomeActivity home = cartTab();
        // Both shops appear as group headers, each showing its edit label.
        assertTrue("编辑".equals(text(row(cart(home), "东鹏瓷砖合肥旗舰店", R.id.tv_group_edit), R.id.tv_group_edit)));
        assertTrue("编辑".equals(text(row(cart(home), "九牧卫浴合肥店", R.id.tv_group_edit), R.id.tv_group_edit)));
        // With no line checked the total reads ￥0.00. After the select-all box is cleared it reads
        // ￥0.0, so each string is asserted exactly.
        assertEquals("￥0.00", text(home, R.id.tv_total_price));

        tap(row(cart(home), TILES, R.id.cb_child));
        // Checking the 2-piece line gives 2 × 68 = 136.
        assertEquals("￥136.0", text(home, R.id.tv_total_price));
        // One step up (this user buys single pieces), then one down.
        tap(row(cart(home), TILES, R.id.tv_add));
        assertEquals("3", text(row(cart(home), TILES, R.id.tv_count), R.id.tv_count));
        // 3 × 68 = 204, and the step down returns to 136.
        assertEquals("￥204.0", text(home, R.id.tv_total_price));
        tap(row(cart(home), TILES, R.id.tv_reduce));
        assertEquals("￥136.0", text(home, R.id.tv_total_price));

        // The shop's box takes both its lines; the stock of 5 allows no sixth.
        tap(row(cart(home), "九牧卫浴合肥店", R.id.cb_group));
        // 136 + 1 × 129 + 5 × 1599 = 8260.
        assertEquals("￥8260.0", text(home, R.id.tv_total_price));
        tap(row(cart(home), "箭牌智能马桶盖", R.id.tv_add));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(row(cart(home), "箭牌智能马桶盖", R.id.tv_count), R.id.tv_count));

        // Clearing the select-all box unchecks every line, and checking it again restores all
        // three lines to 8260.
        tap(home.findViewById(R.id.all_chekbox));
        assertEquals("￥0.0", text(home, R.id.tv_total_price));
        tap(home.findViewById(R.id.all_chekbox));
        assertEquals("￥8260.0", text(home, R.id.tv_total_price));

        // Down to one piece; a step below that is refused.
        tap(row(cart(home), TILES, R.id.tv_reduce));
        tap(row(cart(home), TILES, R.id.tv_reduce));
        assertEquals("1", text(row(cart(home), TILES, R.id.tv_count), R.id.tv_count));
    }

    @Test
    public void selectedLinesAreRemovedInEditModeUntilTheCartIsEmpty() {
        inCart(101, 2, "0");
        inCart(106, 1, "0");
        HomeActivity home = cartTab();
        // The action bar's delete label turns the bottom button into a delete button. Tapping it
        // with nothing checked only toasts.
        tap(withText(home.findViewById(R.id.view_action_bar), "删除"));
        assertEquals("删除", text(home, R.id.tvJieSun));
        tap(home.findViewById(R.id.tvJieSun));
        assertEquals("请选择要移除的商品", ShadowToast.getTextOfLatestToast());

        tap(row(cart(home), TILES, R.id.cb_child));
        tap(home.findViewById(R.id.tvJieSun));
        tap(((AlertDialog) dialog("您确定要将这些商品从购物车中移除吗？")).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming removes product 101's line from the store. The button then returns to its
        // checkout label and only the shower line remains.
        waitUntil(() -> inCart(101) == null);
        settle(300);
        assertEquals("结算", text(home, R.id.tvJieSun));
        assertTrue(shows(home.findViewById(R.id.exListView), "九牧增压手持花洒"));
        assertFalse(shows(home.findViewById(R.id.exListView), TILES));

        tap(withText(home.findViewById(R.id.view_action_bar), "编辑"));
        tap(row(cart(home), "九牧增压手持花洒", R.id.cb_child));
        tap(home.findViewById(R.id.tvJieSun));
        tap(((AlertDialog) dialog("您确定要将这些商品从购物车中移除吗？")).getButton(DialogInterface.BUTTON_POSITIVE));
        // Removing the last line shows the empty-cart layout and leaves no cart line for user 1 in
        // the store.
        waitUntil(() -> home.findViewById(R.id.layout_cart_empty).isShown());
        assertNull(server.store.find("cart", "userId", 1));

        // The empty cart's button goes shopping in the category tab.
        tap(home.findViewById(R.id.btnBuy));
        // The empty cart's button moves the home pager to page 1.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void aSmallOrderAsksToAddMoreOrPayAnyway() {
        // Two pieces come to 136, below the 200.0 minimum, so checkout opens the minimum-order
        // dialog. gotoCd switches to page 1.
        inCart(101, 2, "0");
        HomeActivity home = cartTab();
        tap(home.findViewById(R.id.tvJieSun));
        assertEquals("请选择要支付的商品", ShadowToast.getTextOfLatestToast());

        tap(row(cart(home), TILES, R.id.cb_child));
        tap(home.findViewById(R.id.tvJieSun));
        waitUntil(() -> dialog("订单金额不满200.0元") != null);
        tap(dialog("订单金额不满200.0元").findViewById(R.id.gotoCd));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());

        tap(home.findViewById(R.id.layoutStage));
        settle(500);
        // After switching back to the cart, the line is checked again before the dialog is
        // reopened.
        tap(row(cart(home), TILES, R.id.cb_child));
        tap(home.findViewById(R.id.tvJieSun));
        waitUntil(() -> dialog("订单金额不满200.0元") != null);
        tap(dialog("订单金额不满200.0元").findViewById(R.id.gotoPay));
        Intent[] order = new Intent[1];
        waitUntil(() -> (order[0] = next(home)) != null);
        assertEquals(OrderActivity.class.getName(), order[0].getComponent().getClassName());
        // Paying anyway opens the order screen with FeeType 1 and shop "1".
        assertEquals(1, order[0].getIntExtra("FeeType", 0));
        assertEquals("1", order[0].getStringExtra("shopids"));
    }

    @Test
    public void anOrderOverTheMinimumGoesStraightToCheckoutUnlessTheStoreRefuses() {
        // Three pieces come to 3 × 68 = 204, at least 200, so checkout goes straight to the order
        // screen with FeeType 2 and JCTAG false.
        inCart(101, 3, "0");
        HomeActivity home = cartTab();
        tap(row(cart(home), "东鹏瓷砖合肥旗舰店", R.id.cb_group));
        tap(home.findViewById(R.id.tvJieSun));
        Intent[] order = new Intent[1];
        waitUntil(() -> (order[0] = next(home)) != null);
        assertEquals(OrderActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals(2, order[0].getIntExtra("FeeType", 0));
        assertFalse(order[0].getBooleanExtra("JCTAG", true));

        // The stand-in checks the stock again at checkout.
        goods(101).addProperty("remain", 2);
        tap(home.findViewById(R.id.tvJieSun));
        waitUntil(() -> (TILES + "库存不足").equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(home));
    }

    @Test
    public void theCartPageFromAGoodsPageChecksOutToo() {
        inCart(106, 2, "0");
        open(HomeActivity.class, new Intent());
        // The separate cart screen is opened only once the app's static CommonParam.TAGS flag
        // turns true after HomeActivity opens.
        waitUntil(() -> cn.dallafen.user.util.CommonParam.TAGS);
        cn.dallafen.user.activity.ShoppingCartActivity cart = open(cn.dallafen.user.activity.ShoppingCartActivity.class, new Intent());
        waitUntil(() -> ((android.widget.ExpandableListView) cart.findViewById(R.id.exListView)).getExpandableListAdapter() != null);
        settle(100);
        tap(row(cart(cart), "九牧卫浴合肥店", R.id.cb_group));
        // Two of product 106 come to 2 × 129 = 258, and the order intent names shop "2".
        assertEquals("￥258.0", text(cart, R.id.tv_total_price));
        tap(cart.findViewById(R.id.tvJieSun));
        Intent[] order = new Intent[1];
        waitUntil(() -> (order[0] = next(cart)) != null);
        assertEquals(OrderActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals("2", order[0].getStringExtra("shopids"));
    }

    @Test
    public void theCartPageStepsALineDownNoLowerThanItsMinimum() {
        inCart(106, 2, "0");
        open(HomeActivity.class, new Intent());
        waitUntil(() -> cn.dallafen.user.util.CommonParam.TAGS);
        cn.dallafen.user.activity.ShoppingCartActivity cart = open(cn.dallafen.user.activity.ShoppingCartActivity.class, new Intent());
        waitUntil(() -> cart(cart).getExpandableListAdapter() != null);
        settle(100);
        tap(row(cart(cart), "九牧卫浴合肥店", R.id.cb_group));
        tap(row(cart(cart), "九牧增压手持花洒", R.id.tv_reduce));
        tap(row(cart(cart), "九牧增压手持花洒", R.id.tv_reduce));
        // From 2 pieces, the first step down gives 1 and the second is refused, leaving a total of
        // 129.
        assertEquals("1", text(row(cart(cart), "九牧增压手持花洒", R.id.tv_count), R.id.tv_count));
        assertEquals("￥129.0", text(cart, R.id.tv_total_price));
    }
}
