/*
 * Starts native shop pages straight from an Intent and checks what they show against the server's
 * store and what they change in it. setUp passes the collects and cart lists to begin, drops the
 * user's follow of shop 1 so the follow steps start from an unfollowed shop, and sets the city id;
 * tearDown calls end. mine finds the user's row in a list, and follows uses it to check for a shop
 * follow. One test holds the goods list's page-2 reply with a latch until a search has been sent,
 * then checks that the list's parent is still enabled.
 */
package cn.dallafen.user.shop;

import static cn.dallafen.user.credit.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.StoreHomeActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.home.BrandActivity;
import cn.dallafen.user.activity.home.ShopNewsActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.self.ShopNewActivity;
import cn.dallafen.user.credit.Steps;
import cn.dallafen.user.http.UrlConstant;
import cn.dallafen.user.util.CommonParam;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The native shop pages that nothing in the app opens, started with the Intent their code reads. */
public class ShopPagesTest extends AppTest {

    @Before
    public void setUp() {
        begin(true, "collects", "cart");
        // mine may return null when no follow row exists; JsonArray.remove then finds nothing to
        // remove and the list is left as it is.
        server.store.list("collects").remove(mine("collects", "targetId", 1));
        CommonParam.cityId = 340100;
    }

    @After
    public void tearDown() {
        end();
    }

    /** The user's row of the list for the target (a shop followed: collects type 2; goods in the cart). */
    private static JsonObject mine(String list, String key, int id) {
        for (JsonElement e : server.store.filter(list, "userId", 1)) {
            JsonObject o = e.getAsJsonObject();
            // The type check applies only to collects, so a collects row for target 1 with type 1
            // is skipped, while cart rows are matched on the key alone.
            if (o.get(key).getAsInt() == id && (!list.equals("collects") || o.get("type").getAsInt() == 2)) {
                return o;
            }
        }
        return null;
    }

    /**
     * True when the user has a follow row (collects, type 2) whose targetId is the shop id.
     */
    private static boolean follows(int shopId) {
        return mine("collects", "targetId", shopId) != null;
    }

    @Test
    public void aStoreHomeShowsItsGoodsByCategoryAndCanBeFollowed() {
        StoreHomeActivity store = launch(StoreHomeActivity.class, new Intent().putExtra("id", 1L));
        RecyclerView list = store.findViewById(R.id.rv_list);
        waitUntil(() -> listShows(list, "东鹏抛釉地砖800x800"));
        click(store, R.id.layoutGz);
        waitUntil(() -> "关注成功".equals(toast()));
        assertTrue(follows(1));
    }

    @Test
    public void aShopsPagesShowGoodsNewsAndItsFollowAndCall() {
        ShopNewActivity shop = launch(ShopNewActivity.class, new Intent().putExtra("shopId", 1L));
        waitUntil(() -> "东鹏".equals(text(shop, R.id.shopName)));
        assertEquals("东鹏瓷砖合肥旗舰店", text(shop, R.id.brandShop));
        RecyclerView goods = shop.findViewById(R.id.recyclerViewRight);
        waitUntil(() -> listShows(goods, "马可波罗大理石墙砖"));
        EditText search = shop.findViewById(R.id.edtSearch);
        search.setText("仿古");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !listShows(goods, "马可波罗大理石墙砖"));
        assertTrue(listShows(goods, "东鹏仿古地砖600x600"));

        click(shop, R.id.pageHome);
        settle(200);
        RecyclerView newGoods = shop.findViewById(R.id.newList);
        assertTrue(listShows(newGoods, "东鹏抛釉地砖800x800"));
        // Counts from 0 when the goods is not in the cart yet, so the wait below passes whether
        // the tap creates the row or raises its number.
        int before = mine("cart", "productId", 101) == null ? 0 : mine("cart", "productId", 101).get("number").getAsInt();
        row(newGoods, 0).findViewById(R.id.layJia).performClick();
        // mine is called twice because the row can appear between the null check and the read; the
        // wait repeats until both hold.
        waitUntil(() -> mine("cart", "productId", 101) != null && mine("cart", "productId", 101).get("number").getAsInt() > before);
        click(shop, R.id.pageShopNews);
        settle(200);
        RecyclerView news = shop.findViewById(R.id.shopnewsList);
        assertTrue(listShows(news, "东鹏春季新品上市"));
        click(shop, R.id.noticeTv);
        assertTrue(listShows(news, "瓷砖铺贴常见问题"));
        assertFalse(listShows(news, "东鹏春季新品上市"));

        click(shop, R.id.imggz);
        waitUntil(() -> "关注成功".equals(toast()));
        assertTrue(follows(1));
        // A second tap on the same button unfollows, and the follow row must then be gone from
        // collects.
        click(shop, R.id.imggz);
        waitUntil(() -> "取消关注成功".equals(toast()));
        assertFalse(follows(1));
        drain();
        click(shop, R.id.kefu);
        // The call button starts an Intent whose data is a tel: URI for the shop's number.
        assertEquals("tel:0551-63360001", next(shop).getDataString());
    }

    @Test
    public void aSearchWhileTheNextPageIsOnItsWayLeavesTheGoodsListPullable() {
        List<JsonObject> added = new ArrayList<>();
        // The 21 copies are added while holding the store's lock, so no request served in the
        // meantime sees only some of them.
        synchronized (server.store) {
            for (int i = 1; i <= 21; i++) {
                // Each copy is a deep copy of goods 103 with its own name, so goods 103 itself is
                // left unchanged.
                JsonObject g = server.store.find("goods", "id", 103).deepCopy();
                g.addProperty("name", "马可波罗墙砖 " + i);
                added.add(server.store.insert("goods", g));
            }
        }
        try {
            ShopNewActivity shop = launch(ShopNewActivity.class, new Intent().putExtra("shopId", 1L));
            RecyclerView goods = shop.findViewById(R.id.recyclerViewRight);
            BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) goods.getAdapter();
            // With the copies there are more than 20 goods, so the first page is full at 20 and a
            // second page exists.
            waitUntil(() -> shown.getData().size() == 20);
            // Laid out whole, the list binds its last row, which asks for page 2; the search
            // comes before the reply.
            CountDownLatch searched = new CountDownLatch(1);
            // Wraps the product-list handler: a request for page 2 waits on the latch before the
            // handler answers it, and any other page is answered at once.
            whileServed(UrlConstant.URL_PRODUCT_LIST, own -> r -> {
                if (r.getInt("pageNo", 1) == 2) {
                    awaitQuietly(searched);
                }
                return own.handle(r);
            }, () -> {
                goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST));
                goods.layout(0, 0, goods.getMeasuredWidth(), goods.getMeasuredHeight());
                // Running the main looper lets the bound last row send its page-2 request before
                // the search text is set.
                shadowOf(Looper.getMainLooper()).idle();
                EditText search = shop.findViewById(R.id.edtSearch);
                search.setText("仿古");
                search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                // Releases the held page-2 reply only now, so it arrives after the search request
                // has gone out.
                searched.countDown();
                settle(500);
            });
            assertTrue(listShows(goods, "东鹏仿古地砖600x600"));
            // The list's parent must still be enabled after the late page-2 reply, so the list can
            // still be pulled.
            assertTrue(((View) goods.getParent()).isEnabled());
        } finally {
            // Removes the copies even when an assertion fails, so later tests see the goods list
            // as it was.
            for (JsonObject g : added) {
                server.store.list("goods").remove(g);
            }
        }
    }

    @Test
    public void shopNewsByKindAndBrandsByCategoryLeadToTheirPages() {
        ShopNewsActivity newsPage = launch(ShopNewsActivity.class, new Intent());
        RecyclerView news = newsPage.findViewById(R.id.shopnewsList);
        waitUntil(() -> listShows(news, "九牧恒温花洒限时特惠"));
        assertTrue(listShows(news, "东鹏春季新品上市"));
        click(newsPage, R.id.knowledgeTv);
        waitUntil(() -> listShows(news, "立邦乳胶漆买二送一"));
        tapItem(news, 0);
        Intent web = next(newsPage);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(30, web.getIntExtra("type", 0));
        // The news row opens the web page with its type and id extras; the test fixes their values
        // as 30 and 4.
        assertEquals(4, web.getIntExtra("id", 0));

        BrandActivity brands = launch(BrandActivity.class, new Intent());
        RecyclerView shops = brands.findViewById(R.id.rvList3);
        RecyclerView cates = brands.findViewById(R.id.rv_list1);
        waitUntil(() -> listShows(shops, "圣象地板灯饰馆"));
        assertTrue(listShows(cates, "全部"));
        tapItem(cates, 1);
        // Choosing the category at position 1 must drop a shop that is shown under position 0 and
        // keep another one.
        waitUntil(() -> !listShows(shops, "圣象地板灯饰馆"));
        assertTrue(listShows(shops, "九牧卫浴合肥店"));
        tapItem(shops, 0);
        Intent storefront = next(brands);
        assertEquals(BusinessWebActivity.class.getName(), storefront.getComponent().getClassName());
        // The shop row opens the web storefront for shop 2 as a long extra.
        assertEquals(2L, storefront.getLongExtra("shopId", 0));
    }
}
