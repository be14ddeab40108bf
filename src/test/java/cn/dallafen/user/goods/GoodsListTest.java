/*
 * Exercises CommodityListActivity: openList builds it from the Intent the category tab sends and
 * waits for a given title, after which expect polls the title column until it equals the wanted
 * names in order. Tests tap sort headers, the price-range popup, the new and promotion toggles,
 * the brand and sub-category panels and the search box, then compare whole title lists. Others
 * change a row's cart count through plus, minus and the count dialog, where typeCount returns the
 * toast each typed number produces. User 1's cart is emptied again, and seeded goods are unseeded
 * in finally.
 */
package cn.dallafen.user.goods;

import static cn.dallafen.user.goods.GoodsSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.newpage.CommodityListActivity;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The goods list the category tab opens: sorting, filters, search, paging and cart counts on its rows. */
public class GoodsListTest extends GoodsScreens {

    /**
     * Set by openList; expect and the tests read rows through it.
     */
    private CommodityListActivity list;
    private RecyclerView rows;

    /** Opens the list with the Intent the category tab sends, and waits for its first page. */
    private void openList(Intent intent, String shown) {
        list = screen(CommodityListActivity.class, intent);
        rows = list.findViewById(R.id.rv_goods);
        waitUntil(() -> column(rows, R.id.tvTitle).contains(shown));
    }

    private void expect(String... names) {
        // equals needs the same titles in the same order, so each sort is checked too; waitUntil
        // retries while the list reloads after a tap.
        waitUntil(() -> column(rows, R.id.tvTitle).equals(asList(names)));
    }

    @Test
    public void sortsBySalesPriceAndPraiseAndFiltersByPriceRangeNewAndPromotion() {
        Hawk.deleteAll();
        openList(new Intent().putExtra("name", "灯"), "欧普LED吸顶灯");
        expect("欧普LED吸顶灯", "欧普客厅吸顶灯", "欧普LED筒灯", "欧普防雾筒灯");
        click(list.findViewById(R.id.tv_sale));
        expect("欧普LED吸顶灯", "欧普防雾筒灯", "欧普LED筒灯", "欧普客厅吸顶灯");
        click(list.findViewById(R.id.ll_price));
        // A second tap on price reverses the order the first tap gave.
        expect("欧普LED筒灯", "欧普防雾筒灯", "欧普LED吸顶灯", "欧普客厅吸顶灯");
        click(list.findViewById(R.id.ll_price));
        expect("欧普客厅吸顶灯", "欧普LED吸顶灯", "欧普防雾筒灯", "欧普LED筒灯");
        click(list.findViewById(R.id.tv_praise));
        expect("欧普防雾筒灯", "欧普LED筒灯", "欧普客厅吸顶灯", "欧普LED吸顶灯");

        click(list.findViewById(R.id.ll_screen));
        View range = popup().getContentView();
        // Confirming an empty popup is refused with the max-price toast.
        click(range.findViewById(R.id.tv_confirm));
        assertEquals("请输入最大价格", ShadowToast.getTextOfLatestToast());
        ((TextView) range.findViewById(R.id.et_min)).setText("300");
        ((TextView) range.findViewById(R.id.et_max)).setText("20");
        // Min and max are typed as 300 and 20; the confirmed range leaves two titles.
        click(range.findViewById(R.id.tv_confirm));
        expect("欧普防雾筒灯", "欧普LED吸顶灯");

        click(list.findViewById(R.id.bt_new_products));
        expect("欧普LED吸顶灯");
        click(list.findViewById(R.id.bt_new_products));
        // The second tap lifts the new-goods filter, yet the price range still applies, so 2
        // titles return, not 4.
        expect("欧普LED吸顶灯", "欧普防雾筒灯");
        click(list.findViewById(R.id.bt_promotion));
        expect("欧普防雾筒灯");
    }

    @Test
    public void filtersABrandsListByBrandAndSubCategoryAndSearchesInIt() {
        Hawk.deleteAll();
        openList(new Intent().putExtra("brandIds", 2L).putExtra("firstCateId", 5L), "马可波罗厨卫墙砖");
        expect("马可波罗大理石墙砖", "马可波罗厨卫墙砖");
        // The brandIds extra marks the brand button as selected from the start.
        assertTrue(list.findViewById(R.id.bt_brand).isSelected());

        click(list.findViewById(R.id.bt_brand));
        RecyclerView brands = list.findViewById(R.id.rv_brand);
        waitUntil(brands::isShown);
        assertEquals(asList("东鹏", "马可波罗"), column(brands, R.id.bt_name));
        click(row(brands, "马可波罗").findViewById(R.id.bt_name));
        click(list.findViewById(R.id.tv_define));
        // Tapping the preselected brand deselects it, so confirming with nothing chosen is
        // refused.
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
        click(row(brands, "东鹏").findViewById(R.id.bt_name));
        click(list.findViewById(R.id.tv_define));
        expect("东鹏抛釉地砖800x800", "东鹏仿古地砖600x600");

        click(list.findViewById(R.id.bt_two_stage));
        RecyclerView kinds = list.findViewById(R.id.rv_two_stage);
        // The sub-category panel offers only the kind the chosen brand's goods belong to.
        assertEquals(asList("地砖"), column(kinds, R.id.bt_name));

        // Resetting the brands offers every goods and sub-category of the first category again.
        click(list.findViewById(R.id.bt_brand));
        waitUntil(brands::isShown);
        click(list.findViewById(R.id.tv_reset));
        // Reset brings back every goods of first category 5.
        expect("东鹏抛釉地砖800x800", "东鹏仿古地砖600x600", "马可波罗大理石墙砖", "马可波罗厨卫墙砖");
        click(list.findViewById(R.id.bt_two_stage));
        // The sub-category panel reloads, so its two entries are awaited.
        waitUntil(() -> column(kinds, R.id.bt_name).equals(asList("地砖", "墙砖")));
        click(list.findViewById(R.id.tv_two_stage_define));
        // Confirming with no sub-category chosen is refused.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        click(row(kinds, "墙砖").findViewById(R.id.bt_name));
        click(list.findViewById(R.id.tv_two_stage_define));
        expect("马可波罗大理石墙砖", "马可波罗厨卫墙砖");

        typeAndGo(list.findViewById(R.id.edtSearch), "厨卫", 3);
        expect("马可波罗厨卫墙砖");
        click(row(rows, "马可波罗厨卫墙砖").findViewById(R.id.parentLay));
        Intent detail = next(list);
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row tap starts the detail with the goods id as an int extra.
        assertEquals(104, detail.getIntExtra("id", 0));
    }

    @Test
    public void pagesALongListAndShowsAnEmptyOne() {
        Hawk.deleteAll();
        List<JsonObject> many = seed(25, 102, "仿古砖样品");
        try {
            openList(new Intent().putExtra("name", "仿古砖样品"), "仿古砖样品 1");
            waitUntil(() -> column(rows, R.id.tvTitle).contains("仿古砖样品 25"));
            // Awaiting the 25th title means the list has loaded every page of the seeded goods.
            assertEquals(25, column(rows, R.id.tvTitle).size());
        } finally {
            unseed(many);
        }
        // The screen is still open after unseed; a search with no match shows the empty layout.
        typeAndGo(list.findViewById(R.id.edtSearch), "不存在的商品", 3);
        waitUntil(() -> list.findViewById(R.id.ll_top_default).isShown());
    }

    @Test
    public void changesTheCartCountFromARowWithinTheStock() {
        Hawk.deleteAll();
        logIn();
        emptyCart(1);
        openList(new Intent().putExtra("name", "马桶"), "箭牌智能马桶盖");
        click(row(rows, "箭牌智能马桶盖").findViewById(R.id.layJia));
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, inCart(1, 108));
        // The cart count appears once the cart holds something.
        waitUntil(() -> list.findViewById(R.id.tv_count).isShown());

        // 6 is refused and 5 accepted, so this goods' stock caps the cart at 5; plus at 5 then
        // gets the stock toast without the exclamation mark.
        assertEquals("库存不足！", typeCount(row(rows, "箭牌智能马桶盖"), "6"));
        assertEquals("加入购物车成功", typeCount(row(rows, "箭牌智能马桶盖"), "5"));
        waitUntil(() -> inCart(1, 108) == 5);
        click(row(rows, "箭牌智能马桶盖").findViewById(R.id.layJia));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        click(row(rows, "箭牌智能马桶盖").findViewById(R.id.layJian));
        // Minus from 5 leaves 4 both in the store and in the row.
        waitUntil(() -> inCart(1, 108) == 4
                && "4".equals(((TextView) row(rows, "箭牌智能马桶盖").findViewById(R.id.edtCount)).getText().toString()));
        emptyCart(1);

        // A user not yet verified may not change the cart.
        Hawk.deleteAll();
        // Logs in another user, not yet verified, as the toast below shows.
        logIn("13900000000");
        openList(new Intent().putExtra("name", "马桶"), "箭牌智能马桶盖");
        click(row(rows, "箭牌智能马桶盖").findViewById(R.id.layJia));
        assertEquals("您还未认证，如已认证请退出重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHardwareStoreBuysInMinimumStepsWithinTheCentreStock() {
        asHardwareStore(() -> {
            Hawk.deleteAll();
            logIn();
            emptyCart(1);
            openList(new Intent().putExtra("name", "抛釉"), "东鹏抛釉地砖800x800");
            click(row(rows, "东鹏抛釉地砖800x800").findViewById(R.id.layJia));
            waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
            // A single plus tap adds 4, the minimum step for a hardware store.
            assertEquals(4, inCart(1, 101));
            // 6 is no multiple of 4, so it is refused.
            assertEquals("本产品需以4的倍数进行购买", typeCount(row(rows, "东鹏抛釉地砖800x800"), "6"));
            // The row offers 600 pieces; a hardware store buys from the centre's 300.
            assertEquals("库存不足", typeCount(row(rows, "东鹏抛釉地砖800x800"), "400"));
            // After both refusals the cart still holds the 4 from the first tap.
            assertEquals(4, inCart(1, 101));
            click(row(rows, "东鹏抛釉地砖800x800").findViewById(R.id.layJian));
            // Minus from the minimum step removes the row entirely, leaving 0.
            waitUntil(() -> "已移出购物车".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, inCart(1, 101));
        });
        // Cleared again after the block so its login does not carry into other tests.
        Hawk.deleteAll();
    }

    /** Taps the row's count, types the number into the count dialog and confirms; returns the toast. */
    private static String typeCount(View row, String count) {
        click(row.findViewById(R.id.edtCount));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtCount)).setText(count);
        // Reset before confirming so the wait below ends on this confirm's toast and not an older
        // one.
        ShadowToast.reset();
        click(dialog.findViewById(R.id.tvSure));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
