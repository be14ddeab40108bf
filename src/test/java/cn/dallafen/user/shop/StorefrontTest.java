/*
 * Tests the web storefront activity and the nearby pickup-store picker. The storefront tests read
 * the URL the WebView last loaded, fetch that URL themselves to check the page, and check the
 * search, the back arrow, the empty-search toast and the share popup's dial Intent. The picker
 * test registers an OrderPage on the default EventBus, narrows the store list by name, and counts
 * the events sent when a store is picked by its row button or by the list's item click. The
 * subscriber is unregistered in a finally block.
 */
package cn.dallafen.user.shop;

import static cn.dallafen.user.credit.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.self.AroundStoreActivity;
import cn.dallafen.user.credit.Steps;
import cn.dallafen.user.http.EventTypeBundle;
import cn.dallafen.user.util.CommonParam;

import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A shop's web storefront (browse, search, call the shop) and choosing a pickup store near me by name. */
public class StorefrontTest extends AppTest {

    /** Hears what the store picker tells the order page. */
    public static class OrderPage {
        /**
         * Texts of the matching events in arrival order; the test compares its toString and its
         * size.
         */
        final List<String> picked = new ArrayList<>();

        @Subscribe
        public void on(EventTypeBundle e) {
            // Only events of this one type are recorded; other types on the bus are ignored.
            if (e.getType() == 34068) {
                // String.valueOf turns a null text into "null" instead of throwing.
                picked.add(String.valueOf(e.getText()));
            }
        }
    }

    @Before
    public void setUp() {
        begin(true, "collects");
    }

    @After
    public void tearDown() {
        end();
    }

    /** The WebView AgentWeb put into the storefront's container. */
    private static WebView webView(BusinessWebActivity shop) {
        // AgentWeb wraps the WebView one level inside the container's first child, so the cast
        // walks two levels down.
        return (WebView) ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
    }

    /** The page at the address, as the WebView gets it from the stand-in. */
    private static String page(String url) throws IOException {
        // Reads the whole response as UTF-8; the stream is closed even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void browseAShopsStorefrontSearchItAndCallTheShop() throws IOException {
        BusinessWebActivity shop = launch(BusinessWebActivity.class, new Intent().putExtra("shopId", 1L));
        settle(300);
        WebView web = webView(shop);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must carry the shop id, user type 1 and the token stored in Hawk under
        // "key".
        assertTrue(url, url.contains("web/shop?shopId=1&userType=1&token=" + Hawk.get("key")));
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
        String html = page(url);
        assertTrue(html.contains("东鹏瓷砖合肥旗舰店"));
        // The page links each goods item to a call on the android JavaScript interface checked
        // above.
        assertTrue(html.contains("android.getToProductDetail(101)"));

        EditText search = shop.findViewById(R.id.edtSearch);
        search.setText("抛釉");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String found = shadowOf(web).getLastLoadedUrl();
        // The search reloads the WebView with the products address, ending with the URI-encoded
        // query.
        assertTrue(found, found.contains("web/shop/products?shopId=1") && found.endsWith("&productName=" + Uri.encode("抛釉")));
        assertTrue(page(found).contains("东鹏抛釉地砖800x800"));
        click(shop, R.id.iv_return);
        // While search results are shown, the back arrow reloads the shop page and leaves the
        // activity open.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("web/shop?shopId=1"));
        assertFalse(shop.isFinishing());

        click(shop, R.id.rl_share);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_contact).performClick();
        Intent dial = next(shop);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-63360001", dial.getDataString());
    }

    @Test
    public void anEmptySearchIsRefusedAndTheBackArrowClosesTheStorefront() {
        // The shop id is given as a String here, and the shop 2 page still loads.
        BusinessWebActivity shop = launch(BusinessWebActivity.class, new Intent().putExtra("shopId", "2"));
        settle(200);
        WebView web = webView(shop);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("web/shop?shopId=2"));
        ((EditText) shop.findViewById(R.id.edtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能为空", toast());
        click(shop, R.id.iv_return);
        // On the shop page itself, the back arrow finishes the activity.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void chooseAPickupStoreNearbyByName() {
        // City and position are set before the picker starts; each row's distance is later checked
        // to end in km.
        CommonParam.cityId = 340100;
        CommonParam.longitude = 117.2272;
        CommonParam.latitude = 31.8206;
        OrderPage order = new OrderPage();
        EventBus.getDefault().register(order);
        try {
            AroundStoreActivity stores = launch(AroundStoreActivity.class, new Intent().putExtra("cityName", "合肥市"));
            ListView list = stores.findViewById(R.id.locatoinListView);
            waitUntil(() -> list.getAdapter().getCount() == 3);
            ((EditText) stores.findViewById(R.id.edtSearch)).setText("包河");
            // Typing in the search box filters the three stores down to one without pressing
            // search, and the map is then hidden.
            waitUntil(() -> list.getAdapter().getCount() == 1);
            assertEquals(View.GONE, stores.findViewById(R.id.mapLay).getVisibility());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("云仓包河店", text(row, R.id.name));
            assertTrue(text(row, R.id.distance).endsWith("km"));
            row.findViewById(R.id.rl_lica_store).performClick();

            // The row's button sends one event whose text is the store's address and a number, and
            // then closes the picker.
            assertEquals("[安徽省合肥市包河区马鞍山路500号,2]", order.picked.toString());
            assertTrue(stores.isFinishing());

            // A store picked with the keys (the list's own item click) is taken the same way.
            AroundStoreActivity again = launch(AroundStoreActivity.class, new Intent().putExtra("cityName", "合肥市"));
            ListView all = again.findViewById(R.id.locatoinListView);
            waitUntil(() -> all.getAdapter().getCount() == 3);
            // Position 0 with id 0 goes through the list's own item-click listener, which must
            // send a second event and close this picker too.
            all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
            assertEquals(2, order.picked.size());
            assertTrue(again.isFinishing());
        } finally {
            // Unregisters even when an assertion fails, so the subscriber does not stay on the
            // shared default bus for later tests.
            EventBus.getDefault().unregister(order);
        }
    }
}
