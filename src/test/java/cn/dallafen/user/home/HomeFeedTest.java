/*
 * Opens the home screen through openHome, which grants location, gives the device a location and
 * waits until a known goods name shows in the feed. Each test then checks one feed section and
 * where its taps lead, reading the intent each tap starts through next. Tests that add rows to the
 * shared server store remove them in finally. pull and tapBanner run directly what a finished pull
 * or a page tap would run, and LiveEvents records EventBus events while it is registered around
 * the one tap that posts them.
 */
package cn.dallafen.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.CollectGoodZoneActivity;
import cn.dallafen.user.activity.newpage.CommodityListActivity;
import cn.dallafen.user.activity.CouponsActivity;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.HotGoodsActivity;
import cn.dallafen.user.activity.MoreGoodsActivity;
import cn.dallafen.user.activity.RecommendGoodsActivity;
import cn.dallafen.user.activity.SearchActivityNew;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.home.PrivateOrderActivity;
import cn.dallafen.user.activity.home.TTTopMessageActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.self.BrandAllActivity;
import cn.dallafen.user.http.EventTypeBundle;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's feed, its tiles, banners, advert, category grid and search box. */
public class HomeFeedTest extends AppTest {

    @Before
    public void guest() {
        Hawk.deleteAll();
    }

    /** Home as the app opens it after the splash, the device located, its feed loaded. */
    static HomeActivity openHome() {
        // Only fine location is granted here; the wait treats a goods name as the sign that the
        // feed's lists are filled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        giveDeviceLocation();
        HomeActivity home = open(HomeActivity.class, new Intent());
        waitUntil(() -> shows(home.findViewById(R.id.lly_main), "箭牌智能马桶盖"));
        return home;
    }

    static int items(View root, int id) {
        // The id must name a RecyclerView that has an adapter; any other view fails the cast.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** What a finished pull on the refresh layout does. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Calls the listener kept in the private field mListener directly, with no touch events,
        // so the refresh starts whatever isRefreshing says; a layout with no listener throws a
        // NullPointerException.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Taps page i of a banner pager (the page as the pager shows it). */
    static void tapBanner(View pagerView, int i) {
        // The banner view's first child is its ViewPager; instantiateItem returns the page view
        // for i, which is tapped directly instead of swiping to it.
        ViewPager pager = (ViewPager) ((ViewGroup) pagerView).getChildAt(0);
        PagerAdapter adapter = pager.getAdapter();
        ((View) adapter.instantiateItem(pager, i)).performClick();
        settle(1100); // the banner ignores a second tap within a second
    }

    @Test
    public void theFeedShowsEverySectionPagesYouMayLikeAndGoesBackToTop() {
        HomeActivity home = openHome();
        View feed = home.findViewById(R.id.lly_main);
        assertTrue(shows(feed, "合肥市"));
        assertTrue(shows(feed, "卫浴水暖") && shows(feed, "五金工具"));
        assertEquals(View.GONE, feed.findViewById(R.id.rl_zhankai).getVisibility()); // 6 categories: no expander
        assertTrue(shows(feed, "2024年建材行业趋势解读")); // headline ticker
        assertTrue(shows(feed, "【瓷砖集采节】") && shows(feed, "【地板团购季】"));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.iv_qiang_3).getVisibility());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.ll_live).getVisibility());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.roll_view_pager_middle).getVisibility());
        assertEquals(4, ((ViewPager) ((ViewGroup) feed.findViewById(R.id.roll_view_pager)).getChildAt(0)).getAdapter().getCount());
        assertEquals(8, items(feed, R.id.shop_rlv));
        assertTrue(shows(feed, "圣象胡桃木实木地板")); // new goods section
        assertEquals(20, items(feed, R.id.hotList));

        // Scrolling to the bottom brings the next page of "you may like" (24 goods on sale in all).
        ScrollView scroll = home.findViewById(R.id.scroll_view_home);
        // The exact 1080x1920 measure and layout give the scroll view a height, without which
        // scrollTo has no range; scrolling by the child's full height is clamped to the bottom.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 1920);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // 24 is the 20 goods of the first page plus the 4 left for the second.
        waitUntil(() -> items(feed, R.id.hotList) == 24);

        home.findViewById(R.id.iv_totop).performClick();
        // Checked at once, with no wait, so the jump to the top must happen right away.
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void aPullRefreshesTheFeedAndTheCategoryGridExpandsAndCollapses() throws Exception {
        HomeActivity home = openHome();
        View feed = home.findViewById(R.id.lly_main);
        // The shop adds categories; the last one leads to a shop.
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        // i runs from 7 to 12, so the new names follow the six categories already in the store,
        // making 12 in all; only the twelfth has goTo 2 and shopId 3.
        for (int i = 7; i <= 12; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 900 + i);
            c.addProperty("name", "新类目" + i);
            c.addProperty("goTo", i == 12 ? 2 : 1);
            c.addProperty("shopId", i == 12 ? 3 : 0);
            c.addProperty("level", 1);
            server.store.list("firstCates").add(c);
            added.add(c);
        }
        try {
            pull(home.findViewById(R.id.swipeLayout));
            // After the refresh the collapsed grid shows 10 of the 12 categories, and the expander
            // appears.
            waitUntil(() -> items(feed, R.id.rcly_class) == 10);
            View expander = feed.findViewById(R.id.rl_zhankai);
            assertEquals(View.VISIBLE, expander.getVisibility());
            expander.performClick();
            assertEquals(12, items(feed, R.id.rcly_class));
            // Position 11 is the twelfth category, the goTo 2 one, so the tap opens the shop page
            // with shopId 3 as a long extra.
            tapItem(feed.findViewById(R.id.rcly_class), 11);
            Intent shop = next(home);
            assertEquals(BusinessWebActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals(3L, shop.getLongExtra("shopId", 0));
            expander.performClick();
            assertEquals(10, items(feed, R.id.rcly_class));
        } finally {
            for (JsonObject c : added) {
                server.store.list("firstCates").remove(c);
            }
        }
    }

    @Test
    public void aFirstCategoryOpensTheCategoryTabWithItChosen() {
        HomeActivity home = openHome();
        // Position 2 moves the home pager to page 1, the category tab, which then shows that
        // category's sub-categories.
        tapItem(home.findViewById(R.id.rcly_class), 2); // 木作地板
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
        View sort = ((ViewPager) home.findViewById(R.id.vp)).getChildAt(1);
        waitUntil(() -> shows(sort, "木作地板分类") && shows(sort, "强化地板"));
    }

    @Test
    public void tilesIconsAndBrandsOpenTheirScreensAndServiceDials() {
        HomeActivity home = openHome();
        View feed = home.findViewById(R.id.lly_main);
        feed.findViewById(R.id.iv_qiang_1).performClick();
        Intent rush = next(home);
        assertEquals(GoodDetailActivity.class.getName(), rush.getComponent().getClassName());
        assertEquals(1, rush.getIntExtra("type", 0));
        assertEquals(1, rush.getIntExtra("id", 0)); // the flash sale's id
        feed.findViewById(R.id.rl_right_1).performClick();
        Intent group = next(home);
        assertEquals(2, group.getIntExtra("type", 0));
        assertEquals(103, group.getIntExtra("id", 0));
        feed.findViewById(R.id.lly_collect).performClick();
        assertEquals(CollectGoodZoneActivity.class.getName(), next(home).getComponent().getClassName());

        // Each row pairs an icon id with the type extra that MoreGoodsActivity must receive.
        int[][] themed = {{R.id.lly2, 2}, {R.id.lly5, 1}, {R.id.lly6, 5}, {R.id.lly7, 6}, {R.id.lly8, 7}};
        for (int[] icon : themed) {
            feed.findViewById(icon[0]).performClick();
            Intent list = next(home);
            assertEquals(MoreGoodsActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(icon[1], list.getIntExtra("type", 0));
        }
        // Each row pairs an icon id with the activity class that its tap must start.
        Object[][] screens = {{R.id.lly3, HotGoodsActivity.class}, {R.id.lly4, BrandAllActivity.class},
                {R.id.imgPrivateOrder, PrivateOrderActivity.class}, {R.id.layoutTTTop, TTTopMessageActivity.class}};
        for (Object[] s : screens) {
            feed.findViewById((Integer) s[0]).performClick();
            assertEquals(((Class<?>) s[1]).getName(), next(home).getComponent().getClassName());
        }

        tapItem(feed.findViewById(R.id.shop_rlv), 2); // 九牧
        assertEquals(2L, next(home).getLongExtra("shopId", 0));

        home.findViewById(R.id.imgKefu).performClick();
        Intent dial = next(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        feed.findViewById(R.id.tvScan).performClick();
        assertEquals(Intent.ACTION_DIAL, next(home).getAction());
    }

    /**
     * Collects the text of default-bus events of type 4103 only; the class and method are public
     * so EventBus can find and call the subscriber.
     */
    public static class LiveEvents {
        final java.util.List<Object> ids = new java.util.ArrayList<>();

        @Subscribe
        public void on(EventTypeBundle e) {
            if (e.getType() == 4103) {
                ids.add(e.getText());
            }
        }
    }

    @Test
    public void bannersLeadToAShopAWebPageForUsersCouponsAndALiveEvent() {
        HomeActivity home = openHome();
        View banner = home.findViewById(R.id.lly_main).findViewById(R.id.roll_view_pager);
        // The banner pages lead, in the order tapped: 0 to shop 1, 2 to the coupons, 3 to the live
        // event, and 1 to a web page.
        tapBanner(banner, 0);
        Intent shop = next(home);
        assertEquals(BusinessWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1L, shop.getLongExtra("shopId", 0));
        tapBanner(banner, 2);
        assertEquals(CouponsActivity.class.getName(), next(home).getComponent().getClassName());
        LiveEvents live = new LiveEvents();
        EventBus.getDefault().register(live);
        // Registered only around the tap on page 3 and unregistered in finally, so the default
        // bus, which later tests share, keeps no subscriber even if the tap throws.
        try {
            tapBanner(banner, 3);
        } finally {
            EventBus.getDefault().unregister(live);
        }
        assertEquals(java.util.Collections.singletonList("1"), live.ids);

        View middle = home.findViewById(R.id.lly_main).findViewById(R.id.roll_view_pager_middle);
        tapBanner(middle, 0);
        assertEquals(3L, next(home).getLongExtra("shopId", 0));
        tapBanner(banner, 1);
        Intent page = next(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Type 13 marks the banner web page, which a guest may not open: it toasts and finishes,
        // while the logged-in user's page loads a URL carrying userId=1.
        assertEquals(13, page.getIntExtra("type", 0));
        WebActivity guestPage = open(WebActivity.class, page);
        assertEquals("请登录再试！", ShadowToast.getTextOfLatestToast());
        assertTrue(guestPage.isFinishing());
        logIn();
        WebActivity userPage = open(WebActivity.class, page);
        assertFalse(userPage.isFinishing());
        android.webkit.WebView web = find(userPage.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("web/banner?id=2&userId=1"));
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, the root first and then each child in order; returns the first view of the
        // type, or null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void theAdvertLeadsToRecommendedShopsAndIsSkippedWhenSuppressed() {
        HomeActivity home = openHome();
        // The latest dialog after openHome is the advert; tapping its first page closes it and
        // opens the recommended shops.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ViewPager pager = find(ad.getWindow().getDecorView(), ViewPager.class);
        pager.getChildAt(0).performClick();
        assertFalse(ad.isShowing());
        Intent rec = next(home);
        assertEquals(RecommendGoodsActivity.class.getName(), rec.getComponent().getClassName());

        RecommendGoodsActivity shops = open(RecommendGoodsActivity.class, rec);
        RecyclerView list = shops.findViewById(R.id.recle_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        tapItem(list, 1);
        Intent shop = next(shops);
        assertEquals(BusinessWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2L, shop.getLongExtra("shopId", 0));

        // Event 4114 marks the advert as seen for the next home screen.
        EventBus.getDefault().post(new EventTypeBundle(4114));
        // reset clears the recorded dialogs, so a null latest dialog proves that the second home
        // screen showed no advert.
        ShadowDialog.reset();
        openHome();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSearchBoxOpensTheSearchWhichListsTheGoods() {
        HomeActivity home = openHome();
        EditText box = home.findViewById(R.id.lly_main).findViewById(R.id.edtSearch2);
        // An empty box toasts and starts nothing, so next(home) returns null.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(home));

        box.setText("马桶");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = next(home);
        assertEquals(SearchActivityNew.class.getName(), search.getComponent().getClassName());
        assertEquals("马桶", search.getStringExtra("name"));
        assertEquals("", box.getText().toString());

        SearchActivityNew searching = open(SearchActivityNew.class, search);
        // Opening SearchActivityNew starts the goods list at once, and that list shows only the
        // goods that match the word.
        Intent goods = next(searching);
        assertEquals(CommodityListActivity.class.getName(), goods.getComponent().getClassName());
        CommodityListActivity list = open(CommodityListActivity.class, goods);
        waitUntil(() -> shows(list.getWindow().getDecorView(), "箭牌节水马桶"));
        assertFalse(shows(list.getWindow().getDecorView(), "圣象胡桃木实木地板"));
    }
}
