/*
 * Drives three screens under Robolectric against the shared server store: the category page
 * SortFragment placed in a bare FragmentActivity, the keyword search page, and the flash-sale
 * detail. Each screen is opened through GoodsSteps.screen, so the @After of GoodsScreens closes
 * it. hostSortFragment fills the page and goods fields that expect and the first test read.
 * Filters go through pick, which taps an opener, chooses in the latest pop-up's grid and confirms;
 * expect then polls the goods titles.
 */
package cn.dallafen.user.goods;

import static cn.dallafen.user.goods.GoodsSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.SearchActivity;
import cn.dallafen.user.activity.home.LimitGoodDetailActivity;
import cn.dallafen.user.bean.jsonbean.SortBean;
import cn.dallafen.user.fragment.index.SortFragment;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The older screens nothing in the app starts: the category page SortFragment (hosted here as
 * HomeActivity hosts its tabs), the keyword search page that feeds it, and the flash-sale detail.
 */
public class OldScreensTest extends GoodsScreens {

    /**
     * Set only by hostSortFragment, so it stays null in tests that never host the fragment.
     */
    private View page;
    private RecyclerView goods;

    /**
     * commitNow adds the fragment at once, so getView below already returns its inflated view
     * instead of waiting for a queued transaction.
     */
    private void hostSortFragment() {
        FragmentActivity host = screen(FragmentActivity.class, new Intent());
        SortFragment fragment = new SortFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Set by hand because the fragment is added straight to the host, with no pager to set the
        // hint.
        fragment.setUserVisibleHint(true);
        page = fragment.getView();
        goods = page.findViewById(R.id.rv_list);
    }

    private void expect(String... names) {
        // Polls until the tvTitle texts of the goods rows equal the names exactly and in order: an
        // extra row, a missing one or another order keeps it waiting.
        waitUntil(() -> column(goods, R.id.tvTitle).equals(asList(names)));
    }

    /** Opens the filter pop-up behind the view, picks the entry with this name and confirms. */
    private static void pick(View opener, String name) {
        click(opener);
        View sheet = popup().getContentView();
        AdapterView<?> grid = sheet.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            // Entries are SpecList or BrandList; anything else fails the cast to BrandList.
            String shown = item instanceof SortBean.SpecList ? ((SortBean.SpecList) item).getName() : ((SortBean.BrandList) item).getName();
            if (shown.equals(name)) {
                // Every entry with that name is chosen, not only the first; a name that matches
                // none chooses nothing, yet confirm is still pressed.
                grid.performItemClick(null, i, i);
            }
        }
        sheet.findViewById(R.id.tv_confirm).performClick();
        settle(50);
    }

    @Test
    public void theOldCategoryPageFiltersBySubCategoryBrandSpecAndPromotionAndSearches() {
        // Clears Hawk's stored values so the page starts with no saved state.
        Hawk.deleteAll();
        hostSortFragment();
        RecyclerView top = page.findViewById(R.id.recyclerView);
        RecyclerView left = page.findViewById(R.id.recyclerView2);
        expect("九牧恒温花洒套装", "九牧增压手持花洒");
        assertEquals(asList("花洒", "马桶"), column(left, R.id.tvSortLeft));

        // Positions are adapter positions; each tap swaps both the left sub-categories and the
        // goods, so the waits check both.
        tapItem(top, 4);
        waitUntil(() -> column(left, R.id.tvSortLeft).equals(asList("地砖", "墙砖")));
        expect("东鹏抛釉地砖800x800", "东鹏仿古地砖600x600");
        pick(page.findViewById(R.id.layPinpai), "东鹏");
        expect("东鹏抛釉地砖800x800", "东鹏仿古地砖600x600");
        // The brand pick kept both goods, and the spec pick on top of it leaves one, so the two
        // filters combine.
        pick(page.findViewById(R.id.layGuige), "600x600mm");
        expect("东鹏仿古地砖600x600");

        tapItem(top, 2);
        waitUntil(() -> column(left, R.id.tvSortLeft).equals(asList("实木地板", "强化地板")));
        tapItem(left, 1);
        expect("圣象强化复合地板", "圣象防水强化地板");
        click(page.findViewById(R.id.tv_cuxiao));
        expect("圣象强化复合地板");
        // The promotion switch toggles, so the second tap brings back both goods.
        click(page.findViewById(R.id.tv_cuxiao));
        expect("圣象强化复合地板", "圣象防水强化地板");

        // The keyword search page hands its word to the category page.
        SearchActivity search = screen(SearchActivity.class, new Intent());
        TextView word = search.findViewById(R.id.edtSearch);
        typeAndGo(word, "", EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        typeAndGo(word, "马桶", EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        // expect still reads the goods list of the fragment hosted earlier, so the word typed on
        // the now finished search page shows up in that list.
        expect("箭牌节水马桶", "箭牌智能马桶盖");
    }

    @Test
    public void theSearchPageShowsItsHistoryWhichCanBeCleared() {
        SearchActivity search = screen(SearchActivity.class, new Intent());
        ViewGroup history = search.findViewById(R.id.label_list_view_his);
        // Nine history entries are shown before anything is typed; tapping the third toasts its
        // label and position, and the delete button empties the view.
        assertEquals(9, history.getChildCount());
        history.getChildAt(2).performClick();
        assertEquals("标签内容：历史搜索2   位置:2", ShadowToast.getTextOfLatestToast());
        click(search.findViewById(R.id.iv_del_his));
        assertEquals(0, history.getChildCount());
        click(search.findViewById(R.id.llyt_back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void theFlashSaleDetailShowsTheKindItIsOpenedFor() {
        // The type extra picks the layout: 1 shows the flash-sale block and title, 2 shows the
        // plain one.
        LimitGoodDetailActivity rush = screen(LimitGoodDetailActivity.class, new Intent().putExtra("type", 1));
        assertTrue(shows(rush.getWindow().getDecorView(), "抢购商品详情"));
        assertTrue(rush.findViewById(R.id.layoutLimit).isShown());
        assertTrue(!rush.findViewById(R.id.layoutNoLimit).isShown());
        LimitGoodDetailActivity plain = screen(LimitGoodDetailActivity.class, new Intent().putExtra("type", 2));
        assertTrue(shows(plain.getWindow().getDecorView(), "商品详情"));
        assertTrue(plain.findViewById(R.id.layoutNoLimit).isShown());
        assertTrue(!plain.findViewById(R.id.layoutLimit).isShown());
        ViewGroup bar = plain.findViewById(R.id.view_action_bar);
        // Every image button shown in the action bar is tapped, and the screen must be finishing
        // after them.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton && bar.getChildAt(i).isShown()) {
                click(bar.getChildAt(i));
            }
        }
        assertTrue(plain.isFinishing());
    }
}
