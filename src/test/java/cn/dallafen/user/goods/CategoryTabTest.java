/*
 * Robolectric tests of the category tab on the home screen, built on GoodsScreens and the
 * GoodsSteps helpers. openCategoryTab opens the tab and waits until the first category's heading,
 * its two second-level items and its two brands have loaded. It then drains the intents home had
 * already started, so next(home) reports only what each test taps. The tests cover switching
 * categories and pulling to refresh, the ids that the grid, brands, banner and search box send,
 * and the cart badge after adding goods from a list.
 */
package cn.dallafen.user.goods;

import static cn.dallafen.user.goods.GoodsSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.CouponsActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.ShoppingCartActivity;
import cn.dallafen.user.activity.newpage.CommodityListActivity;
import cn.dallafen.user.fragment.index.SortFragment2;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The category tab: categories, second-level grid, brands, banner, search box and the cart badge. */
public class CategoryTabTest extends GoodsScreens {

    /**
     * Set by openCategoryTab, which each test calls before using these fields.
     */
    private HomeActivity home;
    private View page;

    private void openCategoryTab() {
        home = home();
        click(home.findViewById(R.id.layoutMsg));
        page = fragment(home, SortFragment2.class).getView();
        RecyclerView grid = page.findViewById(R.id.rv_list);
        RecyclerView brands = page.findViewById(R.id.rv_brand);
        // All three conditions must hold together, so no test starts on a partly loaded tab.
        waitUntil(() -> shows(page, "卫浴水暖分类") && column(grid, R.id.tv_name).equals(asList("花洒", "马桶"))
                && brands.getAdapter().getItemCount() == 2);
        while (next(home) != null) {
            // what the home screen opened before: not this test's
        }
    }

    @Test
    public void browsesCategoriesTheirSecondLevelAndBrandsAndRefreshes() {
        // Clears Hawk storage so stored state from another test doesn't carry into this one.
        Hawk.deleteAll();
        openCategoryTab();
        RecyclerView grid = page.findViewById(R.id.rv_list);
        RecyclerView brands = page.findViewById(R.id.rv_brand);
        // With the two seeded brands, the more-brands icon is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_more_brand).getVisibility());
        // The banner view's first child is its ViewPager, whose adapter holds two slides.
        assertEquals(2, ((ViewPager) ((ViewGroup) page.findViewById(R.id.roll_view_pager)).getChildAt(0)).getAdapter().getCount());

        // Choosing another first-level row reloads the heading, grid and brands for it.
        row(page.findViewById(R.id.recyclerView2), "电工灯具").performClick();
        waitUntil(() -> shows(page, "电工灯具分类") && column(grid, R.id.tv_name).equals(asList("开关插座", "吸顶灯", "筒灯"))
                && brands.getAdapter().getItemCount() == 2);

        // A category the shop adds meanwhile shows after a pull to refresh.
        JsonObject added = new JsonObject();
        added.addProperty("id", 24);
        added.addProperty("parentId", 2);
        added.addProperty("name", "电线");
        added.addProperty("level", 2);
        // Added straight to the store's list; the finally removes it even if the wait fails, so
        // later tests see only the seeded categories.
        server.store.list("secondCates").add(added);
        try {
            SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_lyt);
            pull(refresh);
            waitUntil(() -> column(grid, R.id.tv_name).contains("电线") && !refresh.isRefreshing());
        } finally {
            server.store.list("secondCates").remove(added);
        }
    }

    @Test
    public void opensAGoodsListFromTheGridABrandTheBannerOrATypedWord() {
        Hawk.deleteAll();
        openCategoryTab();
        tapItem(page.findViewById(R.id.rv_list), 1);
        Intent list = next(home);
        assertEquals(CommodityListActivity.class.getName(), list.getComponent().getClassName());
        // Grid position 1 sends second-level id 12 and first-level id 1, both as long extras.
        assertEquals(12, list.getLongExtra("id", 0));
        assertEquals(1, list.getLongExtra("firstCateId", 0));

        tapItem(page.findViewById(R.id.rv_brand), 0);
        list = next(home);
        // The first brand sends brandIds 3 together with the current first-level id.
        assertEquals(3, list.getLongExtra("brandIds", 0));
        assertEquals(1, list.getLongExtra("firstCateId", 0));

        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.roll_view_pager)).getChildAt(0);
        // Clicks the first banner child that has a listener; that slide opens a list with
        // firstCateId 5.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).hasOnClickListeners()) {
                banner.getChildAt(i).performClick();
                break;
            }
        }
        list = next(home);
        assertEquals(CommodityListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(5, list.getLongExtra("firstCateId", 0));

        TextView search = page.findViewById(R.id.edtSearch);
        // An empty word only shows a toast; a typed word is sent as the "name" extra.
        typeAndGo(search, "", EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        typeAndGo(search, "花洒", EditorInfo.IME_ACTION_SEARCH);
        list = next(home);
        assertEquals("花洒", list.getStringExtra("name"));
        CommodityListActivity goods = screen(CommodityListActivity.class, list);
        waitUntil(() -> shows(goods.getWindow().getDecorView(), "九牧增压手持花洒"));
        // The search results list exactly these two titles, in this order.
        assertEquals(asList("九牧恒温花洒套装", "九牧增压手持花洒"), column(goods.findViewById(R.id.rv_goods), R.id.tvTitle));
    }

    @Test
    public void showsTheCartCountAndOpensTheCartAndTheCouponCentre() {
        Hawk.deleteAll();
        logIn();
        // Emptying user 1's cart before and after keeps the badge hidden at first and makes it
        // read 1 after a single add.
        emptyCart(1);
        openCategoryTab();
        TextView badge = page.findViewById(R.id.tv_count);
        assertFalse(badge.isShown());

        // A goods list opened from the grid puts one shower into the cart.
        CommodityListActivity goods = screen(CommodityListActivity.class, new Intent().putExtra("id", 11L).putExtra("firstCateId", 1L));
        RecyclerView rows = goods.findViewById(R.id.rv_goods);
        waitUntil(() -> shows(rows, "九牧增压手持花洒"));
        // layJia on the row adds one item; inCart(1, 106) counts goods 106 in user 1's cart.
        row(rows, "九牧增压手持花洒").findViewById(R.id.layJia).performClick();
        waitUntil(() -> inCart(1, 106) == 1);

        // The badge is awaited only after the tab is tapped again.
        click(home.findViewById(R.id.layoutMsg));
        waitUntil(() -> badge.isShown() && badge.getText().toString().equals("1"));
        click(page.findViewById(R.id.rl_action_image));
        assertEquals(ShoppingCartActivity.class.getName(), next(home).getComponent().getClassName());
        click(page.findViewById(R.id.iv_coupon));
        assertEquals(CouponsActivity.class.getName(), next(home).getComponent().getClassName());
        // Leaves the cart empty for later tests.
        emptyCart(1);
    }
}
