/*
 * Drives the home tab's goods-list screens and checks both what each list shows and what ends up
 * in the cart data kept in server.store. Before each test, loggedInWithAnEmptyCart logs in and
 * clears that user's cart. Each test then opens a screen, waits for its adapter to fill, and lays
 * rows out at phone size with row(). It taps controls through tapAndWait, which blocks until a
 * named toast appears, and reads quantities back with inCart. Cart assertions therefore check what
 * the store recorded, not only what the row shows. The paging test adds activities to the shared
 * store and removes them in a finally block, so later tests see the seeded data unchanged.
 */
package cn.dallafen.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.CollectGoodZoneActivity;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.HotGoodsActivity;
import cn.dallafen.user.activity.MoreGoodsActivity;
import cn.dallafen.user.activity.self.MyCollectGoodsActivity;
import cn.dallafen.user.activity.QiangGoodsActivity;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.self.BrandAllActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The goods lists the home tab opens: themed and hot goods, flash sales, the group-buy zone, brands. */
public class HomeListsTest extends AppTest {

    @Before
    public void loggedInWithAnEmptyCart() {
        // Clearing all Hawk storage before logging in keeps values saved by an earlier test from
        // changing what this test's screens load.
        Hawk.deleteAll();
        android.app.Activity login = logIn();
        // Every intent the login flow queued is drained here, so later next() calls in a test
        // return only the screens the test itself triggered.
        while (next(login) != null) {
            continue; // the screens login opened
        }
        // Removing user 1's cart entries makes every inCart count start at 0, so each quantity
        // assertion counts only this test's taps.
        for (JsonElement e : server.store.filter("cart", "userId", 1)) {
            server.store.list("cart").remove(e);
        }
    }

    /** The row at the position, the list laid out as a phone shows it. */
    static View row(RecyclerView list, int position) {
        // The list is measured 1080 px wide exactly and at most 8000 px tall, then laid out.
        // Without that pass it has no child views and findViewByPosition returns null. A position
        // past what fits in 8000 px still returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // Tests call row() again after each tap rather than keeping the view, because an adapter
        // refresh can rebind or replace it.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The id must name a TextView or a subclass such as EditText in that row; another view type
     * throws ClassCastException and an absent id throws NullPointerException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The user's cart quantity of the goods under the cart type ("0" plain, "1" flash sale, "2" group buy). */
    static int inCart(int productId, String type) {
        // Only user 1's lines are read. The first line matching both product id and type gives the
        // result, and no match returns 0, so a missing line and a zero quantity look the same.
        for (JsonElement e : server.store.filter("cart", "userId", 1)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("productId").getAsInt() == productId && c.get("type").getAsString().equals(type)) {
                return c.get("number").getAsInt();
            }
        }
        return 0;
    }

    static void tapAndWait(View control, String toast) {
        settle(0); // a finger's next tap comes after the last one's frame
        // Resetting the toast record before the click keeps a toast from an earlier step from
        // satisfying the wait below.
        ShadowToast.reset();
        control.performClick();
        try {
            waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // The rethrow names the toast that did appear, so a failure shows a refusal message
            // instead of a bare timeout.
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aThemedListAddsToTheCartInlineWithinTheStock() {
        // Type 1 lists seven goods under the hot-goods title. Row 0 is product 121, so one add
        // leaves one plain ("0") unit of 121 and the row's count field reads 1.
        MoreGoodsActivity hot = open(MoreGoodsActivity.class, new Intent().putExtra("type", 1));
        RecyclerView list = hot.findViewById(R.id.recle_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertTrue(shows(hot.getWindow().getDecorView(), "热销商品"));
        assertEquals("欧普LED吸顶灯", text(row(list, 0), R.id.tvName));
        tapAndWait(row(list, 0).findViewById(R.id.layJia), "加入购物车成功");
        assertEquals(1, inCart(121, "0"));
        assertEquals("1", text(row(list, 0), R.id.edtCount));
        // Tapping the row body opens the goods detail screen with the product id, 121 here, as the
        // "id" extra.
        row(list, 0).findViewById(R.id.itemLayout).performClick();
        Intent detail = next(hot);
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(121, detail.getIntExtra("id", 0));

        // Near-expiry goods: 5 in stock. A typed quantity above it is refused, one within it is set.
        MoreGoodsActivity expiring = open(MoreGoodsActivity.class, new Intent().putExtra("type", 7));
        RecyclerView rows = expiring.findViewById(R.id.recle_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("箭牌智能马桶盖", text(row(rows, 0), R.id.tvName));
        tapAndWait(row(rows, 0).findViewById(R.id.layJia), "加入购物车成功");
        // Tapping the count field opens a quantity dialog. After the earlier add the line holds 1,
        // and 6 typed against a stock of 5 is refused with a toast only. Typing 5 then gives 5,
        // not 1 + 5, so the dialog replaces the quantity.
        row(rows, 0).findViewById(R.id.edtCount).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        EditText typed = count.findViewById(R.id.edtCount);
        typed.setText("6");
        count.findViewById(R.id.tvSure).performClick();
        assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
        typed.setText("5");
        tapAndWait(count.findViewById(R.id.tvSure), "加入购物车成功");
        assertEquals(5, inCart(108, "0"));
        // The row's count is refreshed after the store changes, so the test waits for it rather
        // than reading it at once.
        waitUntil(() -> "5".equals(text(row(rows, 0), R.id.edtCount)));
        // At 5 of 5, the add tap is checked with no wait, so this refusal toast is shown during
        // the click itself.
        ShadowToast.reset();
        row(rows, 0).findViewById(R.id.layJia).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // One step down from 5 is accepted and the store then holds 4.
        tapAndWait(row(rows, 0).findViewById(R.id.layJian), "修改成功");
        assertEquals(4, inCart(108, "0"));

        // The hot-goods screen lists the same goods.
        HotGoodsActivity hots = open(HotGoodsActivity.class, new Intent());
        RecyclerView hotList = hots.findViewById(R.id.recle_view);
        waitUntil(() -> hotList.getAdapter().getItemCount() == 7);
        // Row 0 shows 1 because the plain-type line for product 121 added earlier in this test is
        // read back on this screen.
        assertEquals("1", text(row(hotList, 0), R.id.edtCount));
    }

    @Test
    public void flashSaleGoodsGoIntoTheCartWhileTheSaleRuns() {
        QiangGoodsActivity qiang = open(QiangGoodsActivity.class, new Intent());
        RecyclerView list = qiang.findViewById(R.id.recle_view);
        // The data holds four flash-sale goods, and row 0 is product 101 at ￥55.0.
        waitUntil(() -> list.getAdapter().getItemCount() == 4); // the app names no city here: Nanjing's sale too
        assertEquals("东鹏抛釉地砖800x800", text(row(list, 0), R.id.tvName));
        assertEquals("￥55.0", text(row(list, 0), R.id.tv_price));
        tapAndWait(row(list, 0).findViewById(R.id.layJia), "加入购物车成功");
        // The flash-sale add creates a type "1" line and no type "0" line, so sale and plain
        // quantities of one product are kept apart.
        assertEquals(1, inCart(101, "1"));
        assertEquals(0, inCart(101, "0"));
        // The third sale starts tomorrow.
        assertTrue(text(row(list, 2), R.id.tv_start_endtime).startsWith("开始时间"));
        // A sale whose row shows a start-time label refuses the add with a not-yet-started toast,
        // and no type "1" line for 121 appears.
        tapAndWait(row(list, 2).findViewById(R.id.layJia), "活动尚未开始，敬请期待");
        assertEquals(0, inCart(121, "1"));

        row(list, 1).findViewById(R.id.itemLayout).performClick();
        Intent detail = next(qiang);
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening row 1 passes type 1 together with id 2 to the detail screen.
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals(2, detail.getIntExtra("id", 0));
    }

    @Test
    public void theGroupBuyZoneSetsQuantitiesAndLeadsToTheCartAndMyGroupBuys() {
        CollectGoodZoneActivity zone = open(CollectGoodZoneActivity.class, new Intent());
        RecyclerView list = zone.findViewById(R.id.rv_list);
        // Per activity: its picture, its countdown, then its goods.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        // Row 0 is the activity picture and row 1 its countdown, which shows the activity's name.
        // Row 2 is its first goods, product 102, with 1500 left.
        assertTrue(shows(row(list, 1), "【瓷砖集采节】"));
        assertEquals("东鹏仿古地砖600x600", text(row(list, 2), R.id.tvName));
        assertEquals("剩余：1500", text(row(list, 2), R.id.tv_left));
        // The first tap on rl_yucai creates a type "2" line of 1. Two adds and one step down then
        // give 1 + 1 + 1 − 1 = 2, in both the store and the row.
        tapAndWait(row(list, 2).findViewById(R.id.rl_yucai), "加入购物车成功");
        assertEquals(1, inCart(102, "2"));
        tapAndWait(row(list, 2).findViewById(R.id.layJia), "加入购物车成功");
        tapAndWait(row(list, 2).findViewById(R.id.layJia), "加入购物车成功");
        tapAndWait(row(list, 2).findViewById(R.id.layJian), "修改成功");
        assertEquals(2, inCart(102, "2"));
        assertEquals("2", text(row(list, 2), R.id.edtCount));

        // Row 6, the last of the seven, opens the detail screen with type 2 and product 117.
        row(list, 6).findViewById(R.id.itemLayout).performClick();
        Intent detail = next(zone);
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals(117, detail.getIntExtra("id", 0));
        // The cart icon opens the cart screen, and the right title opens the user's group buys
        // with user_id 1.
        zone.findViewById(R.id.imgGouwu).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), next(zone).getComponent().getClassName());
        zone.findViewById(R.id.tv_right_titles).performClick();
        Intent mine = next(zone);
        assertEquals(MyCollectGoodsActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("user_id", 0));
    }

    @Test
    public void theGroupBuyZoneAddsItsNextPageOfActivitiesBelowTheFirst() {
        List<JsonObject> added = new ArrayList<>();
        // All 19 copies are inserted while holding the store's lock, so nothing else that locks
        // the store sees the set half-inserted.
        synchronized (server.store) {
            for (int i = 0; i < 19; i++) {
                // Each copy is a deep copy of activity 2, so renaming it with the loop index 0 to
                // 18 leaves the original untouched.
                JsonObject a = server.store.find("focusActivities", "id", 2).deepCopy();
                a.addProperty("activityName", "地板团购第" + i + "场");
                added.add(server.store.insert("focusActivities", a));
            }
        }
        try {
            CollectGoodZoneActivity zone = open(CollectGoodZoneActivity.class, new Intent());
            RecyclerView list = zone.findViewById(R.id.rv_list);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // More than 7 data items means the first page, with the added activities, has arrived;
            // its size is then kept as the baseline.
            waitUntil(() -> adapter.getData().size() > 7);
            int firstPage = adapter.getData().size();
            // 21 activities: the 21st comes as page 2, its three rows added to the first 20.
            waitUntil(() -> {
                // Each poll scrolls to the last item and lays the list out again through row(),
                // which is what brings on loading the next page. Polling stops once the data
                // grows.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                row(list, 0);
                return adapter.getData().size() > firstPage;
            });
            // After a pause for any further load, the size must be exactly three more, so a page
            // that is loaded twice or not at all fails.
            settle(500);
            assertEquals(firstPage + 3, adapter.getData().size());
        } finally {
            for (JsonObject a : added) {
                // Each inserted object is removed by the reference insert returned, which leaves
                // the seeded activities as they were.
                server.store.list("focusActivities").remove(a);
            }
        }
    }

    @Test
    public void allBrandsAreListedByCategoryAndABrandOpensItsShop() {
        BrandAllActivity brands = open(BrandAllActivity.class, new Intent());
        ListView list = brands.findViewById(R.id.rv_list);
        // Six categories are expected. The ListView is measured and laid out by hand, as row()
        // does for a RecyclerView, so getChildAt(0) returns a real row.
        waitUntil(() -> list.getAdapter().getCount() == 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View bath = list.getChildAt(0);
        assertEquals("卫浴水暖", text(bath, R.id.tv_cate_name));
        RecyclerView logos = bath.findViewById(R.id.rv_brand);
        assertEquals(2, logos.getAdapter().getItemCount()); // 九牧, 箭牌
        // The first category holds two brand logos. Tapping the second opens the shop's web screen
        // with shopId 2, passed as a long extra.
        tapItem(logos, 1);
        Intent shop = next(brands);
        assertEquals(BusinessWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2L, shop.getLongExtra("shopId", 0));
    }
}
