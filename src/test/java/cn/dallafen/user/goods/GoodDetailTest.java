/*
 * Opens GoodDetailActivity, and screens reached from it or from list rows, against the test server
 * and checks what the page shows and what each tap changes: cart rows, collects and reviews in
 * server.store, toasts and started Intents. openDetail is the usual entry; it builds the screen
 * from an Intent and waits until a given title shows, so later field reads see loaded data. Most
 * tests clear Hawk and log user 1 in first, while one stays a guest to check that cart taps are
 * refused without a request. Rows a test adds to the store are removed again by that test.
 */
package cn.dallafen.user.goods;

import static cn.dallafen.user.goods.GoodsSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.CollectGoodZoneActivity;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.GoodsEvaluateActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.ImageDetailActivity;
import cn.dallafen.user.activity.LoginActivity;
import cn.dallafen.user.activity.MoreGoodsActivity;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.newpage.CommodityListActivity;
import cn.dallafen.user.http.UrlConstant;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The goods detail page: what it shows, the cart, collecting, following, reviews and the seller. */
public class GoodDetailTest extends GoodsScreens {

    /**
     * Set by openDetail; textOf reads from it, so openDetail must run before textOf.
     */
    private GoodDetailActivity detail;

    private void openDetail(Intent intent, String shown) {
        detail = screen(GoodDetailActivity.class, intent);
        // Waiting for a shown text rather than a fixed delay keeps field reads from running before
        // the detail data has arrived.
        waitUntil(() -> shows(detail.getWindow().getDecorView(), shown));
    }

    private String textOf(int id) {
        // The id must name a TextView, or the cast throws ClassCastException.
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsItsShopAndRecommendations() {
        Hawk.deleteAll();
        logIn();
        // A deep link ("goods" key) brings the id as text.
        openDetail(new Intent().putExtra("id", "101"), "东鹏抛釉地砖800x800");
        // Each label is a fixed prefix followed by the stored value.
        assertEquals("规格：800x800mm", textOf(R.id.tvGuige));
        assertEquals("颜色：米白", textOf(R.id.tvColor));
        assertEquals("赚1.0工钱", textOf(R.id.tvBack));
        assertEquals("东鹏瓷砖合肥旗舰店", textOf(R.id.tvShopName));
        assertEquals("已售：237", textOf(R.id.tvShopSell));
        // A plain goods has no flash-sale block; the quantity input row shows instead.
        assertFalse(detail.findViewById(R.id.layoutLimit).isShown());
        assertTrue(detail.findViewById(R.id.linearlayout_input).isShown());
        RecyclerView recs = detail.findViewById(R.id.rv_list2);
        // Recommendations load on their own, so their count of 4 is awaited before the first is
        // read.
        waitUntil(() -> column(recs, R.id.tvGoodName).size() == 4);
        assertEquals("马可波罗厨卫墙砖", column(recs, R.id.tvGoodName).get(0));
        tapItem(recs, 0);
        // Tapping a recommendation starts another detail screen with the recommended id as an int
        // extra.
        assertEquals(104, next(detail).getIntExtra("id", 0));
    }

    @Test
    public void aGuestSeesAGoodsFromHomeAndPlusInAListAsksForLogin() {
        Hawk.deleteAll(); // no user type or verification stored, as before any login
        HomeActivity home = home();
        // The first hot item's tap starts a detail whose Intent openDetail then uses.
        tapItem(home.findViewById(R.id.hotList), 0);
        openDetail(next(home), "箭牌智能马桶盖");
        // Only the part before the slash is checked, since a unit follows it.
        assertTrue(textOf(R.id.tvPrice).startsWith("￥1599.00/"));
        refusedAsNotVerified(detail, detail.findViewById(R.id.btnGwc));
        // The list and zone screens are built directly so their plus buttons can be checked the
        // same way as the detail's cart button.
        CommodityListActivity goods = screen(CommodityListActivity.class, new Intent().putExtra("id", 11L).putExtra("firstCateId", 1L));
        RecyclerView goodsRows = goods.findViewById(R.id.rv_goods);
        waitUntil(() -> shows(goodsRows, "九牧增压手持花洒"));
        refusedAsNotVerified(goods, row(goodsRows, "九牧增压手持花洒").findViewById(R.id.layJia));
        CollectGoodZoneActivity zone = screen(CollectGoodZoneActivity.class, new Intent());
        RecyclerView zoneRows = zone.findViewById(R.id.rv_list);
        waitUntil(() -> shows(zoneRows, "东鹏仿古地砖600x600"));
        refusedAsNotVerified(zone, row(zoneRows, "东鹏仿古地砖600x600").findViewById(R.id.rl_yucai));
        // lly5 opens the hot-sale list from the same home screen.
        home.findViewById(R.id.lly5).performClick(); // 热销商品
        MoreGoodsActivity list = screen(MoreGoodsActivity.class, next(home));
        RecyclerView rows = list.findViewById(R.id.recle_view);
        // All 7 rows are awaited before a row is looked up by title.
        waitUntil(() -> rows.getAdapter().getItemCount() == 7);
        click(row(rows, "欧普LED吸顶灯").findViewById(R.id.layJia));
        // A one-element array lets the polling lambda keep the Intent it found; this plus leads to
        // the login screen rather than the not-verified toast.
        Intent[] login = new Intent[1];
        waitUntil(() -> (login[0] = next(home)) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
    }

    /** A guest's add-to-cart tap gets the not-verified answer, sends nothing to the cart and leaves the screen up. */
    private static void refusedAsNotVerified(Activity screen, View add) {
        // Hits are counted by path, so the path is cut from the full add-cart URL.
        String path = URI.create(UrlConstant.URL_ADD_CART).getPath();
        int sent = server.hits.getOrDefault(path, 0);
        click(add);
        // Gives the tap time to send a request if it were going to; the count of hits must then be
        // unchanged.
        settle(200);
        assertEquals("您还未认证，如已认证请退出重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, (int) server.hits.getOrDefault(path, 0));
        assertFalse(screen.isFinishing());
        // Reset so the next call's toast check cannot pass on this toast.
        ShadowToast.reset();
    }

    @Test
    public void countsDownAFlashSaleOrAGroupBuyAndAddsItsKindToTheCart() {
        Hawk.deleteAll();
        logIn();
        emptyCart(1);
        // Stored flash sale 1 gives the start and end times passed to the page.
        JsonObject rush = server.store.find("rushes", "id", 1);
        // The id extra here is the flash sale's id, 1, yet the cart row checked below carries
        // product 101.
        openDetail(kind(1, rush, 1), "东鹏抛釉地砖800x800");
        assertTrue(detail.findViewById(R.id.layoutLimit).isShown());
        assertEquals("距离结束", textOf(R.id.start_end_tip));
        assertEquals("55.0", textOf(R.id.tvRushPrice));
        assertEquals("200", textOf(R.id.tvRemain));
        click(detail.findViewById(R.id.btnGwc));
        waitUntil(() -> server.store.filter("cart", "userId", 1).size() == 1);
        JsonObject held = server.store.filter("cart", "userId", 1).get(0).getAsJsonObject();
        // Joining product, type and quantity into one string checks all three at once: product
        // 101, type 1, quantity 1.
        assertEquals("101 1 1", held.get("productId") + " " + held.get("type").getAsString() + " " + held.get("number"));

        // Flash sale 3 has not started, so the tip reads as a countdown to the start and the cart
        // tap is refused.
        JsonObject later = server.store.find("rushes", "id", 3);
        openDetail(kind(1, later, 3), "欧普LED吸顶灯");
        assertEquals("距离开始", textOf(R.id.start_end_tip));
        click(detail.findViewById(R.id.btnGwc));
        assertEquals("活动尚未开始，敬请期待", ShadowToast.getTextOfLatestToast());

        JsonObject focus = server.store.find("focusActivities", "id", 1);
        // A group buy passes type 2 and id 102 with the times of stored group buy 1.
        openDetail(kind(2, focus, 102), "东鹏仿古地砖600x600");
        assertEquals("38.0", textOf(R.id.tvRushPrice));
        // The struck price carries a currency sign; the sale price shows without one.
        assertEquals("￥45.0", textOf(R.id.tvXie));
        assertEquals("1500", textOf(R.id.tvRemain));
        emptyCart(1);
    }

    /** The Intent the home tiles send for a flash sale (1) or a group buy (2). */
    private static Intent kind(int type, JsonObject activity, int id) {
        // Times come from the stored activity, so the page's countdown matches the server's data.
        return new Intent().putExtra("type", type).putExtra("id", id)
                .putExtra("startTime", activity.get("startTime").getAsString())
                .putExtra("endTime", activity.get("endTime").getAsString());
    }

    @Test
    public void addsToTheCartStepsAndTypesTheCount() {
        Hawk.deleteAll();
        logIn();
        emptyCart(1);
        openDetail(new Intent().putExtra("id", 106), "九牧增压手持花洒");
        click(detail.findViewById(R.id.btnGwc));
        // The first cart tap adds 1 and fills the quantity field with it.
        waitUntil(() -> inCart(1, 106) == 1 && "1".equals(textOf(R.id.et_num)));
        click(detail.findViewById(R.id.layJia));
        // Plus raises the stored count to 2, and tvCount shows the same number.
        waitUntil(() -> inCart(1, 106) == 2 && textOf(R.id.tvCount).equals("2"));
        click(detail.findViewById(R.id.et_num));
        Dialog count = ShadowDialog.getLatestDialog();
        ((TextView) count.findViewById(R.id.edtCount)).setText("151");
        // 151 is refused for stock, and the same dialog stays open for the next number typed.
        click(count.findViewById(R.id.tvSure));
        assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
        ((TextView) count.findViewById(R.id.edtCount)).setText("6");
        click(count.findViewById(R.id.tvSure));
        waitUntil(() -> inCart(1, 106) == 6 && textOf(R.id.et_num).equals("6"));
        // Minus takes one off the 6 typed: 5.
        click(detail.findViewById(R.id.layJian));
        waitUntil(() -> inCart(1, 106) == 5 && textOf(R.id.et_num).equals("5"));
        emptyCart(1);
    }

    @Test
    public void collectsTheGoodsAndFollowsItsShopThenUndoesBoth() {
        Hawk.deleteAll();
        logIn();
        openDetail(new Intent().putExtra("id", 113), "立邦净味乳胶漆");
        click(detail.findViewById(R.id.layoutCollect));
        waitUntil(() -> textOf(R.id.tvSc).equals("已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.layoutGz));
        waitUntil(() -> textOf(R.id.tvIsgz).equals("已关注"));
        // collects() writes each row as type:targetId; here type 1 is the collected goods 113 and
        // type 2 the followed shop 3.
        assertTrue(collects().containsAll(asList("1:113", "2:3")));

        // Opened again, the page shows both as stored.
        openDetail(new Intent().putExtra("id", 113), "立邦净味乳胶漆");
        // The reopened page reads both states from the store, not from the previous screen.
        assertEquals("已收藏", textOf(R.id.tvSc));
        assertEquals("已关注", textOf(R.id.tvIsgz));
        click(detail.findViewById(R.id.layoutCollect));
        waitUntil(() -> textOf(R.id.tvSc).equals("收藏商品"));
        click(detail.findViewById(R.id.layoutGz));
        waitUntil(() -> textOf(R.id.tvIsgz).equals("关注"));
        // Toast of the last undo, the unfollow.
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(collects().contains("1:113") || collects().contains("2:3"));
    }

    /**
     * User 1's collects as type:targetId strings, so membership checks take one line.
     */
    private static List<String> collects() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.store.filter("collects", "userId", 1)) {
            out.add(e.getAsJsonObject().get("type").getAsInt() + ":" + e.getAsJsonObject().get("targetId").getAsInt());
        }
        return out;
    }

    @Test
    public void readsTheReviewsOnTheTabAndPageByPageAndOpensAPicture() {
        Hawk.deleteAll();
        logIn();
        openDetail(new Intent().putExtra("id", 101), "东鹏抛釉地砖800x800");
        // The review tab shows the page's own two reviews without opening another screen.
        click(detail.findViewById(R.id.tvEvaluate));
        assertEquals(asList("砖面平整，颜色和图片一致，送货很快。", "性价比高，师傅说好铺。"),
                column(detail.findViewById(R.id.rv_list1), R.id.tvContent));
        click(detail.findViewById(R.id.btnEva));
        Intent all = next(detail);
        // The full review list is opened with the goods id as productId.
        assertEquals(101, all.getIntExtra("productId", 0));
        GoodsEvaluateActivity reviews = screen(GoodsEvaluateActivity.class, all);
        RecyclerView rows = reviews.findViewById(R.id.rv_list);
        waitUntil(() -> column(rows, R.id.tvContent).size() == 2);
        View withPicture = row(rows, "砖面平整，颜色和图片一致，送货很快。").findViewById(R.id.imgEva);
        click(withPicture);
        Intent picture = next(reviews);
        assertEquals(ImageDetailActivity.class.getName(), picture.getComponent().getClassName());
        // The picture URL is the review's stored image path under the server's base URL.
        assertEquals(server.url() + "img/review1.png", picture.getStringExtra("url"));

        // A goods with 24 reviews: a page of 20, then the rest as the list reaches its end.
        List<JsonObject> added = new ArrayList<>();
        // The 23 copies are inserted while holding the store's lock, so code that also locks on it
        // sees all or none of them.
        synchronized (server.store) {
            for (int i = 1; i <= 23; i++) {
                // deepCopy leaves review 3 unchanged; each copy differs from it only in content.
                JsonObject v = server.store.find("reviews", "id", 3).deepCopy();
                v.addProperty("content", "好评" + i);
                added.add(server.store.insert("reviews", v));
            }
        }
        try {
            GoodsEvaluateActivity many = screen(GoodsEvaluateActivity.class, new Intent().putExtra("productId", 105));
            RecyclerView list = many.findViewById(R.id.rv_list);
            // The 24 awaited include the 23 copies, which needs a second page after the first 20.
            waitUntil(() -> column(list, R.id.tvContent).size() == 24);
        } finally {
            // Removes the inserted copies themselves, even when the wait above fails.
            for (JsonObject v : added) {
                server.store.list("reviews").remove(v);
            }
        }
    }

    @Test
    public void callsTheSellerEntersTheShopAndOpensTheCart() {
        Hawk.deleteAll();
        logIn();
        openDetail(new Intent().putExtra("id", 101), "东鹏抛釉地砖800x800");
        click(detail.findViewById(R.id.layoutTalk));
        Intent call = next(detail);
        // The call opens the dialer with the seller's number rather than calling.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0551-63360001", call.getDataString());
        click(detail.findViewById(R.id.layoutStore));
        Intent shop = next(detail);
        assertEquals(BusinessWebActivity.class.getName(), shop.getComponent().getClassName());
        // The shop row and the enter-shop button both open shop 1.
        assertEquals(1, shop.getLongExtra("shopId", 0));
        click(detail.findViewById(R.id.enterShop));
        assertEquals(1, next(detail).getLongExtra("shopId", 0));
        click(detail.findViewById(R.id.realyoutGwc));
        // The cart icon opens the cart screen from the detail page.
        assertEquals(ShoppingCartActivity.class.getName(), next(detail).getComponent().getClassName());
    }
}
