package cn.dallafen.user.web;

import static cn.dallafen.user.web.WebSteps.js;
import static cn.dallafen.user.web.WebSteps.launch;
import static cn.dallafen.user.web.WebSteps.mine;
import static cn.dallafen.user.web.WebSteps.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.newpage.goodsWebBaseActivity;
import cn.dallafen.user.http.AndroidInterface;
import cn.dallafen.user.http.UrlConstant;


import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.function.IntSupplier;

/**
 * Web pages driving the app through their "android" JavaScript objects. Robolectric's WebView runs
 * no JavaScript, so a test calls the object the page's links call, as the WebView would.
 */
public class ZJ11ScratchTest extends AppTest {

    @After
    public void closeScreens() {
        WebSteps.closeAll();
    }

    /** The next screen: its class's short name, or the action and data of an implicit Intent. */
    private static String started(Activity a) {
        Intent i = next(a);
        return i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getShortClassName();
    }

    @Test
    public void anOrderResultPageOpensOrdersHomeShopsGoodsTheDialerAndTheCart() throws Exception {
        WebSteps.signIn();
        Intent result = new Intent().putExtra("type", 15).putExtra("url", "?payway=微信&money=30.00&coupon=0");
        WebActivity web = launch(WebActivity.class, result);
        assertTrue(page(web).contains("android.showOrder()"));
        ((WebActivity.AndroidInterface) js(web)).showOrder();
        Intent orders = next(web);
        assertEquals(".activity.self.MyNewOrderActivity", orders.getComponent().getShortClassName());
        assertEquals(2, orders.getIntExtra("type", 0));
        assertTrue(web.isFinishing());
        // A group-buy order (JCTAG) shows the group buys instead.
        WebActivity group = launch(WebActivity.class, new Intent(result).putExtra("JCTAG", true));
        ((WebActivity.AndroidInterface) js(group)).showOrder();
        assertEquals(".activity.self.MyCollectGoodsActivity", started(group));

        WebActivity other = launch(WebActivity.class, new Intent().putExtra("type", 30).putExtra("id", 1));
        WebActivity.AndroidInterface news = (WebActivity.AndroidInterface) js(other);
        news.getToProductDetail("101");
        Intent goods = next(other);
        assertEquals(".activity.GoodDetailActivity", goods.getComponent().getShortClassName());
        assertEquals("101", goods.getStringExtra("id"));
        news.chat(0, "刘师傅", "", "13900000001");
        assertEquals("android.intent.action.DIAL tel:13900000001", started(other));
        news.BackToAndroid();
        settle(50);
        assertEquals(".activity.ShoppingCartActivity", started(other));
        news.shop(1, "东鹏瓷砖", 0);
        Intent shop = next(other);
        assertEquals(".activity.newpage.BusinessWebActivity", shop.getComponent().getShortClassName());
        assertEquals(1L, shop.getLongExtra("shopId", 0));
        news.goToIndex();
        assertEquals(".activity.HomeActivity", started(other));
        assertTrue(other.isFinishing());
    }

    @Test
    public void aStorefrontShowsTheShopAndItsCartAndOpensGoodsCouponsNewsAndTheCart() throws Exception {
        WebSteps.signIn();
        int inCart = mine("cart").stream().mapToInt(c -> c.get("number").getAsInt()).sum();
        // As JumpTool.BusinessWeb opens it from the home tab's shops.
        BusinessWebActivity shop = launch(BusinessWebActivity.class, new Intent().putExtra("shopId", 1L));
        String html = page(shop);
        assertTrue(html.contains("东鹏瓷砖合肥旗舰店") && html.contains("东鹏抛釉地砖800x800") && html.contains("去领券"));
        TextView badge = shop.findViewById(R.id.tv_count);
        waitUntil(() -> inCart == 0 ? badge.getVisibility() == View.GONE : badge.getText().toString().equals("" + inCart));

        EditText search = shop.findViewById(R.id.edtSearch);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        search.setText("仿古");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        html = page(shop);
        assertTrue(html.contains("东鹏仿古地砖600x600") && !html.contains("东鹏抛釉地砖800x800"));
        shop.findViewById(R.id.iv_return).performClick();
        assertTrue(shadowOf(WebSteps.web(shop)).getLastLoadedUrl().startsWith(UrlConstant.URL_SHOP_WEB + "?shopId=1&"));
        assertFalse(shop.isFinishing());

        BusinessWebActivity.AndroidInterface page = (BusinessWebActivity.AndroidInterface) js(shop);
        page.getToProductDetail(101);
        assertEquals(101, next(shop).getIntExtra("id", 0));
        page.getToCouponIndex(1L);
        assertEquals(".activity.CouponsActivity", started(shop));
        page.getToNews(2);
        Intent news = next(shop);
        assertEquals(".activity.WebActivity", news.getComponent().getShortClassName());
        assertEquals(30, news.getIntExtra("type", 0));
        assertEquals(2, news.getIntExtra("id", 0));
        page.goToCart();
        assertEquals(".activity.ShoppingCartActivity", started(shop));
        shop.findViewById(R.id.iv_return).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void theGoodsWebPageCountsTheCartAndItsPageAddsToCartAndCollects() {
        WebSteps.signIn();
        WebSteps.keep("cart", "collects");
        goodsWebBaseActivity goodsWeb = launch(goodsWebBaseActivity.class, new Intent());
        AndroidInterface page = (AndroidInterface) js(goodsWeb);
        IntSupplier held = () -> mine("cart").stream().filter(c -> c.get("productId").getAsInt() == 105)
                .mapToInt(c -> c.get("number").getAsInt()).sum();
        int before = held.getAsInt();
        page.addCart("105", "");
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, held.getAsInt());
        page.addCart2("105", "105", "999");
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        page.addCart2("105", "105", "" + (before + 3));
        waitUntil(() -> held.getAsInt() == before + 3);

        boolean had = mine("collects").stream().anyMatch(c -> c.get("targetId").getAsInt() == 106);
        page.collect("106", "1");
        settle(2000);
        System.out.println("J11 shown " + ShadowToast.shownToastCount());
        System.out.println("J11 latest " + ShadowToast.getTextOfLatestToast() + " had " + had);
        waitUntil(() -> (had ? "已收藏" : "收藏成功").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mine("collects").stream().anyMatch(c -> c.get("targetId").getAsInt() == 106));

        // Back from another screen, the badge counts what the page added.
        TextView badge = goodsWeb.findViewById(R.id.tv_count);
        WebSteps.leaveAndReturn(goodsWeb);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && Integer.parseInt(badge.getText().toString()) >= before + 3);
        goodsWeb.findViewById(R.id.rl_action_image).performClick();
        assertEquals(".activity.ShoppingCartActivity", started(goodsWeb));
    }
}
