package cn.dallafen.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.home.BuyLimitActivity;
import cn.dallafen.user.activity.self.CollectionActivity;
import cn.dallafen.user.activity.self.CollectionDetailActivity;
import cn.dallafen.user.activity.self.MyAttentionActivity;
import cn.dallafen.user.activity.self.MyCollectionActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;

import org.junit.Test;

/** Followed shops, collected goods by category (and the older tabbed collection screen), the limited-time list. */
public class CollectionTest extends AccountSteps {

    private void collect(int type, int... ids) {
        // The rows are inserted under the store's lock, the same lock AccountSteps holds when it
        // restores the lists after each test.
        synchronized (server.store) {
            for (int id : ids) {
                // row() appends userId after the parsed fields, so collect(1, 101) stores
                // {"type":1,"targetId":101,"userId":...} in that field order.
                server.store.insert("collects", row("{type:" + type + ",targetId:" + id + "}"));
            }
        }
    }

    private boolean collected(int type, int id) {
        // Matches the serialized row text, which depends on Gson keeping insertion order; the
        // trailing comma is what userId follows, so collected(1, 101) does not also match a
        // targetId of 1010.
        return mine("collects").toString().contains("{\"type\":" + type + ",\"targetId\":" + id + ",");
    }

    private int inCart(int productId) {
        for (JsonElement e : mine("cart")) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) {
                // Returns the quantity of the first cart row for the product, or 0 below when none
                // exists, so a product added once reads as 1.
                return e.getAsJsonObject().get("number").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void manageFollowedShops() {
        account("13700001320");
        collect(2, 1, 2);
        openMeTab();
        MyAttentionActivity shops = open(MyAttentionActivity.class, tapMe(R.id.layoutAttention));
        RecyclerView list = shops.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(shows(list, "东鹏瓷砖合肥旗舰店"));
        tapItem(list, 1);
        // The second followed row opens the shop's web page with shopId 2, the second id seeded
        // above.
        Intent shop = next(shops);
        assertEquals(BusinessWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2L, shop.getLongExtra("shopId", 0));

        // In edit mode a tap on a row asks to unfollow it instead of opening the shop.
        tapText(shops, "编辑");
        tapItem(list, 0);
        sure();
        waitUntil(() -> "取消成功".equals(toast()));
        assertFalse(collected(2, 1));
        assertTrue(collected(2, 2));
        // Besides the server change, the adapter must have dropped the row locally, leaving one of
        // the two.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void browseTheCollectionByCategoryExpandAShopBuyCallDeleteAndOpenItsLimitedTimeList() {
        account("13700001321");
        collect(1, 101, 102, 109);
        openMeTab();
        CollectionActivity cates = open(CollectionActivity.class, tapMe(R.id.layoutSave));
        tapItem(cates.findViewById(R.id.rv_list), 4);
        Intent toDetail = next(cates);
        // The fifth category entry (index 4) carries category id 5 to the detail screen.
        assertEquals(5, toDetail.getIntExtra("id", 0));
        CollectionDetailActivity detail = open(CollectionDetailActivity.class, toDetail);
        ListView groups = detail.findViewById(R.id.rv_list);
        waitUntil(() -> groups.getAdapter().getCount() == 1);
        // Without a layout pass the ListView has made no child rows, and getChildAt(0) would be
        // null.
        layout(detail);
        View group = groups.getChildAt(0);
        assertEquals("东鹏瓷砖合肥旗舰店", ((TextView) group.findViewById(R.id.shopName)).getText().toString());
        ListView goods = group.findViewById(R.id.childListView);
        assertEquals(1, goods.getAdapter().getCount());

        group.findViewById(R.id.slideView).performClick();
        // Expanding the shop group makes its goods list grow from one row to two.
        waitUntil(() -> ((ListView) groups.getChildAt(0).findViewById(R.id.childListView)).getAdapter().getCount() == 2);
        layout(detail);
        // The group row is fetched again after the second layout, because the ListView may rebind
        // or replace its rows.
        group = groups.getChildAt(0);
        View first = ((ViewGroup) group.findViewById(R.id.childListView)).getChildAt(0);
        first.findViewById(R.id.layJia).performClick();
        waitUntil(() -> "加入购物车成功".equals(toast()));
        assertEquals(1, inCart(101));

        group.findViewById(R.id.shopPhone).performClick();
        assertEquals("tel:0551-63360001", next(detail).getDataString());
        group.findViewById(R.id.actLayout).performClick();
        BuyLimitActivity limited = open(BuyLimitActivity.class, next(detail));
        RecyclerView rushes = limited.findViewById(R.id.rv_list);
        waitUntil(() -> rushes.getAdapter() != null && rushes.getAdapter().getItemCount() >= 4);
        assertTrue(shows(rushes, "东鹏抛釉地砖800x800"));
        tapItem(rushes, 1);
        Intent rush = next(limited);
        assertEquals(GoodDetailActivity.class.getName(), rush.getComponent().getClassName());
        // A limited-time item opens the goods page with type 1.
        assertEquals(1, rush.getIntExtra("type", 0));

        tapText(detail, "编辑");
        tap(detail, R.id.cancelTv);
        // Tapping cancel with nothing selected only shows a toast; the assertion needs no wait
        // because no server call is made.
        assertEquals("请选择不想收藏的产品", toast());
        layout(detail);
        ((ViewGroup) groups.getChildAt(0).findViewById(R.id.childListView)).getChildAt(0).performClick();
        tap(detail, R.id.cancelTv);
        sure();
        waitUntil(() -> "取消成功".equals(toast()));
        assertFalse(collected(1, 101));
        // Only the selected goods, 101, is removed; the other two collected rows stay.
        assertTrue(collected(1, 102) && collected(1, 109));
    }

    @Test
    public void theTabbedCollectionCountsByCategoryAndBuysAndDeletes() {
        account("13700001322");
        collect(1, 105, 101, 102);
        logInAs("13700001322");
        MyCollectionActivity screen = open(MyCollectionActivity.class, new Intent());
        RecyclerView tabs = screen.findViewById(R.id.recyclerView);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The tabs count each category's collected goods: 105 falls in a different tab from 101
        // and 102.
        waitUntil(() -> shows(tabs, "瓷砖瓦工(2个)"));
        assertTrue(shows(tabs, "卫浴水暖(1个)"));
        waitUntil(() -> shows(list, "九牧恒温花洒套装"));

        tapItem(tabs, 4);
        waitUntil(() -> shows(list, "东鹏仿古地砖600x600"));
        layout(screen);
        list.getChildAt(0).findViewById(R.id.layJia).performClick();
        waitUntil(() -> inCart(101) == 1);

        tapText(screen, "编辑");
        tapItem(list, 1);
        sure();
        waitUntil(() -> "取消成功".equals(toast()));
        assertFalse(collected(1, 102));
        tap(screen, R.id.imgGouwu);
        // The cart icon finishes this screen.
        assertTrue(screen.isFinishing());
    }
}
