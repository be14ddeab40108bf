/*
 * Drives the home screen's fast-order tab through Robolectric with native graphics against the
 * test server's store. Each test starts from openFastOrderTab, which clears Hawk storage, logs
 * user 1 in, empties that user's cart and moves the home pager to index 4. The tests then seed or
 * change rows in server.store, work the category strip, the goods list, the frequent-goods screen
 * and the photo-order screen, and check toasts, started Intents and the stored cart or order rows.
 * Seeded goods, collects and cart rows are removed in finally blocks so later tests see the store
 * without them.
 */
package cn.dallafen.user.goods;

import static cn.dallafen.user.goods.GoodsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.home.StoreOrderActivity;
import cn.dallafen.user.activity.self.MyAddressActivity;
import cn.dallafen.user.activity.self.PhotoOrderActivity;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.fragment.index.FastOrderFragment;
import cn.dallafen.user.http.UrlConstant;
import cn.dallafen.user.util.CommonParam;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import shopserver.ShopServer;

/** The fast-order tab: goods by category into the cart, the frequent-goods list and the photo order. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastOrderTest extends GoodsScreens {

    /**
     * Built in setup and shared by every test; Intents it starts are read one at a time through
     * next(home).
     */
    private HomeActivity home;
    private View page;

    @Before
    public void openFastOrderTab() {
        // Hawk is wiped before logIn so the session comes only from this setup and not from an
        // earlier test.
        Hawk.deleteAll();
        logIn();
        // Emptied before the home screen opens, so every cart quantity checked later with
        // inCart(1, …) starts from zero.
        emptyCart(1);
        home = home();
        click(home.findViewById(R.id.fastOrder));
        // Tapping the fast-order button must land the pager on index 4, the same value
        // homeOpensStraightOnTheFastOrderTab passes as pageFlagFromOut.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
        // Root view of the fragment; every later lookup of the strip, the list and the buttons
        // goes through it.
        page = fragment(home, FastOrderFragment.class).getView();
        // Drains the Intents already queued, so the first next(home) in a test returns the one its
        // own tap started, as the frequent-goods test needs.
        while (next(home) != null) {
            // what the home screen opened before: not this test's
        }
    }

    @Test
    public void ordersByCategoryPageByPageWithPlusMinusAndATypedCount() {
        // seed returns the inserted rows so unseed in finally removes exactly those; the titles
        // awaited below are numbered up to 21.
        List<JsonObject> many = seed(21, 111, "公牛电工胶布");
        try {
            RecyclerView strip = page.findViewById(R.id.recyclerView_top);
            RecyclerView goods = page.findViewById(R.id.rv_list);
            // Waits for the first category's goods so the strip is counted after its first load.
            waitUntil(() -> column(goods, R.id.tvTitle).contains("九牧恒温花洒套装"));
            assertEquals(6, strip.getAdapter().getItemCount());
            // Each category name shows whole on its one line.
            for (int i = 0; i < strip.getChildCount(); i++) {
                TextView name = strip.getChildAt(i).findViewById(R.id.tvSortTop);
                // getLineEnd(0) equals the text length only when the whole name fits on the first
                // laid-out line.
                assertEquals(name.getText().length(), name.getLayout().getLineEnd(0));
            }
            assertEquals("卫浴水暖", ((TextView) strip.getChildAt(0).findViewById(R.id.tvSortTop)).getText().toString());
            // The arrow toggles the strip between 6 entries and 5: one tap gives 5, a second tap
            // gives 6 again.
            click(page.findViewById(R.id.iv_fragment_second_xl));
            assertEquals(5, strip.getAdapter().getItemCount());
            click(page.findViewById(R.id.iv_fragment_second_xl));
            // Back at 6 entries, so the index 5 tapped next exists.
            assertEquals(6, strip.getAdapter().getItemCount());

            // 五金工具 holds 23 goods now: a page of 20, then the rest as the list reaches its end.
            tapItem(strip, 5);
            // Awaiting the 21st seeded title means the second page has also arrived: 23 titles are
            // the first page of 20 plus 3 more.
            waitUntil(() -> column(goods, R.id.tvTitle).contains("公牛电工胶布 21"));
            assertEquals(23, column(goods, R.id.tvTitle).size());
            settle(500); // the end of the list asks once more and learns there is no more

            tapItem(strip, 1);
            waitUntil(() -> column(goods, R.id.tvTitle).contains("欧普LED吸顶灯"));
            // layJia is the row's plus; 121 is the product id of that row, checked in the store
            // with inCart.
            click(row(goods, "欧普LED吸顶灯").findViewById(R.id.layJia));
            waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, inCart(1, 121));
            assertEquals("1", ((TextView) row(goods, "欧普LED吸顶灯").findViewById(R.id.edtCount)).getText().toString());

            // Tapping the count opens a dialog, which must be the latest one shown for
            // getLatestDialog to return it.
            click(row(goods, "欧普LED吸顶灯").findViewById(R.id.edtCount));
            Dialog count = ShadowDialog.getLatestDialog();
            ((TextView) count.findViewById(R.id.edtCount)).setText("5");
            click(count.findViewById(R.id.tvSure));
            // The store and the row text are awaited separately, since either may update after the
            // other.
            waitUntil(() -> inCart(1, 121) == 5);
            waitUntil(() -> "5".equals(((TextView) row(goods, "欧普LED吸顶灯").findViewById(R.id.edtCount)).getText().toString()));

            // The minus button takes one off the typed count: 5 becomes 4.
            click(row(goods, "欧普LED吸顶灯").findViewById(R.id.layJian));
            waitUntil(() -> inCart(1, 121) == 4);
        } finally {
            // Runs even when an assertion fails, so the seeded goods and cart rows never reach
            // later tests.
            unseed(many);
            emptyCart(1);
        }
    }

    @Test
    public void aFailedPageIsOfferedAgainAndACollapsedStripFallsBackToItsFirstCategory() {
        List<JsonObject> many = seed(21, 111, "公牛电工胶布");
        try {
            RecyclerView strip = page.findViewById(R.id.recyclerView_top);
            RecyclerView goods = page.findViewById(R.id.rv_list);
            waitUntil(() -> column(goods, R.id.tvTitle).contains("九牧恒温花洒套装"));
            // Title 18 is awaited rather than 21 so only the first page has loaded when the
            // refusal below is set up.
            tapItem(strip, 5);
            waitUntil(() -> column(goods, R.id.tvTitle).contains("公牛电工胶布 18"));
            // The end of the list asks for page 2, which is refused: the list can still be pulled,
            // and pulled it comes whole, page 2 included.
            whileServed(UrlConstant.URL_PRODUCT_USELIST, own -> r -> ShopServer.fail("系统繁忙"), () -> settle(1000));
            SwipeRefreshLayout swipe = page.findViewById(R.id.swipeLayout);
            // After the failed page the refresh layout must still be enabled, or the pull below
            // could not retry.
            assertTrue(swipe.isEnabled());
            pull(swipe);
            waitUntil(() -> column(goods, R.id.tvTitle).contains("公牛电工胶布 21"));
            // Pulled, the list holds all 23 titles again: the failed second page arrives together
            // with the first.
            assertEquals(23, column(goods, R.id.tvTitle).size());
            settle(500); // the end of the list asks once more and learns there is no more

            // Collapsed to one row, the strip no longer holds 五金工具: the first category shows.
            click(page.findViewById(R.id.iv_fragment_second_xl));
            // Collapsed to 5 entries, index 5 is gone, so the goods list must fall back to the
            // first category's goods.
            assertEquals(5, strip.getAdapter().getItemCount());
            waitUntil(() -> column(goods, R.id.tvTitle).contains("九牧恒温花洒套装"));
        } finally {
            unseed(many);
        }
    }

    @Test
    public void homeOpensStraightOnTheFastOrderTab() {
        // Setup has already built a home screen; this second one is opened with pageFlagFromOut 4
        // and must show fast-order goods without any tap.
        HomeActivity direct = screen(HomeActivity.class, new Intent().putExtra("pageFlagFromOut", 4));
        RecyclerView goods = fragment(direct, FastOrderFragment.class).getView().findViewById(R.id.rv_list);
        waitUntil(() -> column(goods, R.id.tvTitle).contains("九牧恒温花洒套装"));
    }

    @Test
    public void ordersFromTheFrequentGoodsByCategoryAndBrand() {
        // A collected lamp joins the goods bought before in the frequent list.
        GoodDetailActivity lamp = screen(GoodDetailActivity.class, new Intent().putExtra("id", 121));
        // Waits for the not-yet-collected label, so the tap below collects the goods rather than
        // undoing a collect.
        waitUntil(() -> shows(lamp.getWindow().getDecorView(), "收藏商品"));
        click(lamp.findViewById(R.id.layoutCollect));
        waitUntil(() -> shows(lamp.getWindow().getDecorView(), "已收藏"));
        try {
            // Setup drained the earlier Intents, so next(home) returns exactly the one this tap
            // started.
            click(page.findViewById(R.id.ib_shoucang));
            Intent open = next(home);
            assertEquals(StoreOrderActivity.class.getName(), open.getComponent().getClassName());
            StoreOrderActivity usual = screen(StoreOrderActivity.class, open);
            RecyclerView list = usual.findViewById(R.id.recyclerView2);
            waitUntil(() -> shows(list, "九牧增压手持花洒"));

            // Position 0 of the list is a header holding the category strip and the brand
            // selector, which are found inside it.
            View head = list.getLayoutManager().findViewByPosition(0);
            // The second category is expected to list both the switch goods and the lamp before
            // the brand filter narrows it.
            tapItem(head.findViewById(R.id.recyclerView), 1);
            waitUntil(() -> shows(list, "公牛五孔开关插座") && shows(list, "欧普LED吸顶灯"));
            click(head.findViewById(R.id.selectBrand));
            View brands = popup().getContentView();
            AdapterView<?> grid = brands.findViewById(R.id.gridview);
            // Clicks every grid entry with the wanted brand name; a null view is passed because
            // only the position and id are given to the listener.
            for (int i = 0; i < grid.getCount(); i++) {
                if (((SortBean.BrandList) grid.getItemAtPosition(i)).getName().equals("欧普")) {
                    grid.performItemClick(null, i, i);
                }
            }
            brands.findViewById(R.id.tv_confirm).performClick();
            waitUntil(() -> !shows(list, "公牛五孔开关插座") && shows(list, "欧普LED吸顶灯"));
            // After confirming, the header label shows the chosen brand.
            assertEquals("欧普", ((TextView) head.findViewById(R.id.selectedBrands)).getText().toString());

            click(row(list, "欧普LED吸顶灯").findViewById(R.id.layJia));
            waitUntil(() -> inCart(1, 121) == 1);
            waitUntil(() -> "1".equals(((TextView) row(list, "欧普LED吸顶灯").findViewById(R.id.edtCount)).getText().toString()));

            // The cart icon starts HomeActivity with pageFlagFromOut 2 rather than opening a cart
            // screen of its own.
            click(usual.findViewById(R.id.imgGouwu));
            Intent cart = next(usual);
            assertEquals(2, cart.getIntExtra("pageFlagFromOut", 0));
            HomeActivity cartPage = screen(HomeActivity.class, cart);
            assertEquals(2, ((ViewPager) cartPage.findViewById(R.id.vp)).getCurrentItem());
            // Opened on page 2 from outside, the home screen hides its bottom bar.
            assertEquals(View.GONE, cartPage.findViewById(R.id.ll_bottom).getVisibility());
        } finally {
            // Removes only user 1's collect of product 121 made above, leaving their other
            // collects in place.
            for (com.google.gson.JsonElement c : server.store.filter("collects", "userId", 1)) {
                if (c.getAsJsonObject().get("targetId").getAsInt() == 121) {
                    server.store.list("collects").remove(c);
                }
            }
            emptyCart(1);
        }
    }

    @Test
    public void placesAPhotoOrderWithTwoPicturesANotePickupOfflinePayAndAnAddress() throws IOException {
        // With no default address the form starts empty, so the missing-address toast can be
        // reached.
        CommonParam.defaultAddr = null;
        click(page.findViewById(R.id.ib_paizhao));
        PhotoOrderActivity order = screen(PhotoOrderActivity.class, next(home));
        click(order.findViewById(R.id.btnSubmit));
        // With no picture the submit stops at the picture check before any other.
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());

        pickPicture(order);
        pickPicture(order);
        // Once two pictures are picked the add tile is no longer shown.
        assertFalse(order.findViewById(R.id.orderPhotoAdd).isShown());
        click(order.findViewById(R.id.rbZiti));
        click(order.findViewById(R.id.rbZhifuOffline));
        click(order.findViewById(R.id.btnSubmit));
        // With pictures, pickup and offline pay chosen, the address check is the next one that
        // stops the submit.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        click(order.findViewById(R.id.layoutAddress));
        // The address screen is started for a result with type 1; its result is handed back by
        // hand with receiveResult below.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("type", 0));
        MyAddressActivity addresses = screen(MyAddressActivity.class, pick);
        RecyclerView rows = addresses.findViewById(R.id.rv_list);
        waitUntil(() -> shows(rows, "长江西路100号"));
        // Tapping the first address row picks it and finishes the screen, whose result code and
        // Intent are then delivered to the order.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        waitUntil(addresses::isFinishing);
        shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(shows(order.getWindow().getDecorView(), "长江西路100号"));

        TextView note = order.findViewById(R.id.etNote);
        // 121 NUL characters, each replaced, give 121 copies of one character: one more than the
        // 120 the toast allows.
        note.setText(new String(new char[121]).replace('\0', '砖'));
        click(order.findViewById(R.id.btnSubmit));
        assertEquals("备注信息最多120字", ShadowToast.getTextOfLatestToast());
        note.setText("卫生间地砖按图报价");
        // An order the server refuses (the address is no longer the user's) keeps the screen open.
        click(order.findViewById(R.id.rbShangmeng));
        // Giving address 1 to user 2 makes the server refuse the order; it is given back right
        // after the refusal's toast.
        server.store.find("addresses", "id", 1).addProperty("userId", 2);
        // Counts toasts instead of matching text, so any refusal message ends the wait.
        int toasts = ShadowToast.shownToastCount();
        click(order.findViewById(R.id.btnSubmit));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        server.store.find("addresses", "id", 1).addProperty("userId", 1);
        assertFalse(order.isFinishing());
        click(order.findViewById(R.id.rbZiti));
        // The new order will take this index in photoOrders, so it is read back from there below.
        int before = server.store.list("photoOrders").size();
        click(order.findViewById(R.id.btnSubmit));
        waitUntil(order::isFinishing);
        assertEquals("提交成功，商家将尽快为您报价", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store.list("photoOrders").get(before).getAsJsonObject();
        // images holds the uploaded picture URLs joined by commas: two pictures give two parts.
        String[] images = stored.get("images").getAsString().split(",");
        assertEquals(2, images.length);
        assertTrue(images[1].startsWith(server.url() + "img/upload/"));
        assertEquals("卫生间地砖按图报价", stored.get("remark").getAsString());
        // Stored values for the choices made last, with pickup chosen again after the refused
        // attempt.
        assertEquals(2, stored.get("payType").getAsInt());
        assertEquals(2, stored.get("delivery").getAsInt());
        assertEquals(1, stored.get("addrId").getAsInt());
    }

    /** Taps 添加图片, then 从相册选择, and answers the gallery with a picture file as the user picks one. */
    private static void pickPicture(PhotoOrderActivity order) throws IOException {
        // Each call adds one picture, so two calls give the two parts checked in the stored order.
        click(order.findViewById(R.id.orderPhotoAdd));
        pickFromGallery(order, pictureFile(order));
        waitLoaded();
    }
}
