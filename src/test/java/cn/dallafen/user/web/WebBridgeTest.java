package cn.dallafen.user.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.CouponsActivity;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.newpage.goodsWebBaseActivity;
import cn.dallafen.user.activity.self.MyCollectGoodsActivity;
import cn.dallafen.user.activity.self.MyNewOrderActivity;
import cn.dallafen.user.http.AndroidInterface;
import cn.dallafen.user.http.UrlConstant;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Web pages driving the app through their "android" JavaScript objects. Robolectric's WebView runs
 * no JavaScript, so a test calls the object the page's links call, as the WebView would.
 */
public class WebBridgeTest extends AppTest {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen and keeps it, so that it is destroyed (and leaves the event bus) after the test. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls));
        opened.add(c);
        return c.setup().get();
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Logs in and waits for what the login does next: the chat token, then the home screen. */
    public static void signIn() {
        cn.dallafen.user.activity.LoginActivity login = logIn();
        waitUntil(() -> com.orhanobut.hawk.Hawk.get("token") != null && next(login) != null);
    }

    /** The logged-in data-file user's rows of a stand-in list. */
    static List<JsonObject> mine(String list) {
        List<JsonObject> rows = new ArrayList<>();
        server.store.filter(list, "userId", server.store.find("users", "phone", "13800000000").get("id").getAsInt())
                .forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    static Object js(Activity a) {
        return shadowOf(WebPagesTest.web(a)).getJavascriptInterface("android");
    }

    private static String started(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getShortClassName();
    }

    @Test
    public void anOrderResultPageOpensOrdersHomeShopsGoodsTheDialerAndTheCart() throws Exception {
        signIn();
        Intent result = new Intent().putExtra("type", 15).putExtra("url", "?payway=微信&money=30.00&coupon=0");
        WebActivity web = launch(WebActivity.class, result);
        assertTrue(WebPagesTest.page(web).contains("android.showOrder()"));
        WebActivity.AndroidInterface page = (WebActivity.AndroidInterface) js(web);
        page.showOrder();
        Intent orders = next(web);
        assertEquals(MyNewOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("type", 0));
        assertTrue(web.isFinishing());
        // A group-buy order (JCTAG) shows the group buys instead.
        WebActivity group = launch(WebActivity.class, new Intent(result).putExtra("JCTAG", true));
        ((WebActivity.AndroidInterface) js(group)).showOrder();
        assertEquals(MyCollectGoodsActivity.class.getName(), next(group).getComponent().getClassName());

        WebActivity other = launch(WebActivity.class, new Intent().putExtra("type", 30).putExtra("id", 1));
        WebActivity.AndroidInterface news = (WebActivity.AndroidInterface) js(other);
        news.getToProductDetail("101");
        Intent goods = next(other);
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("id"));
        news.chat(0, "刘师傅", "", "13900000001");
        assertEquals("android.intent.action.DIAL tel:13900000001", started(other));
        news.BackToAndroid();
        settle(50);
        assertEquals(".activity.ShoppingCartActivity", started(other));
        news.shop(1, "东鹏瓷砖", 0);
        Intent shop = next(other);
        assertEquals(BusinessWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1L, shop.getLongExtra("shopId", 0));
        news.goToIndex();
        assertEquals(HomeActivity.class.getName(), next(other).getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void aStorefrontShowsTheShopAndItsCartAndOpensGoodsCouponsNewsAndTheCart() throws Exception {
        signIn();
        int inCart = mine("cart").stream().mapToInt(c -> c.get("number").getAsInt()).sum();
        // As JumpTool.BusinessWeb opens it from the home tab's shops.
        BusinessWebActivity shop = launch(BusinessWebActivity.class, new Intent().putExtra("shopId", 1L));
        String html = WebPagesTest.page(shop);
        assertTrue(html.contains("东鹏瓷砖合肥旗舰店") && html.contains("东鹏抛釉地砖800x800") && html.contains("去领券"));
        TextView badge = shop.findViewById(R.id.tv_count);
        int count = inCart;
        waitUntil(() -> count == 0 ? badge.getVisibility() == View.GONE : badge.getText().toString().equals("" + count));

        EditText search = shop.findViewById(R.id.edtSearch);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        search.setText("仿古");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        html = WebPagesTest.page(shop);
        assertTrue(html.contains("东鹏仿古地砖600x600") && !html.contains("东鹏抛釉地砖800x800"));
        shop.findViewById(R.id.iv_return).performClick();
        assertTrue(shadowOf(WebPagesTest.web(shop)).getLastLoadedUrl().startsWith(UrlConstant.URL_SHOP_WEB + "?shopId=1&"));
        assertTrue(!shop.isFinishing());

        BusinessWebActivity.AndroidInterface page = (BusinessWebActivity.AndroidInterface) js(shop);
        page.getToProductDetail(101);
        assertEquals(101, next(shop).getIntExtra("id", 0));
        page.getToCouponIndex(1L);
        assertEquals(CouponsActivity.class.getName(), next(shop).getComponent().getClassName());
        page.getToNews(2);
        Intent news = next(shop);
        assertEquals(WebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(30, news.getIntExtra("type", 0));
        assertEquals(2, news.getIntExtra("id", 0));
        page.goToCart();
        assertEquals(ShoppingCartActivity.class.getName(), next(shop).getComponent().getClassName());
        shop.findViewById(R.id.iv_return).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void theGoodsWebPageCountsTheCartAndItsPageAddsToCartAndCollects() {
        signIn();
        goodsWebBaseActivity goodsWeb = launch(goodsWebBaseActivity.class, new Intent());
        TextView badge = goodsWeb.findViewById(R.id.tv_count);
        AndroidInterface page = (AndroidInterface) js(goodsWeb);

        java.util.function.Supplier<JsonObject> row = () -> mine("cart").stream()
                .filter(c -> c.get("productId").getAsInt() == 105)
                .findFirst().orElse(null);
        int held = row.get() == null ? 0 : row.get().get("number").getAsInt();
        page.addCart("105", "");
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(held + 1, row.get().get("number").getAsInt());
        page.addCart2("105", "105", "999");
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        page.addCart2("105", "105", "" + (held + 3));
        waitUntil(() -> row.get().get("number").getAsInt() == held + 3);

        page.collect("106", "1");
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mine("collects").stream().anyMatch(c -> c.get("targetId").getAsInt() == 106));
        page.collect("106", "1");
        waitUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        // Back from the cart, the badge counts what the page added.
        opened.get(0).pause().resume();
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && Integer.parseInt(badge.getText().toString()) >= held + 3);
        goodsWeb.findViewById(R.id.rl_action_image).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), next(goodsWeb).getComponent().getClassName());
    }
}
