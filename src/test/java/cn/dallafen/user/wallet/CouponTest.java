/*
 * Exercises the coupon centre and the user's coupon lists through their activities, with coupons
 * and userCoupons refilled from the data file by WalletSteps before each test. The centre test
 * claims a coupon, then checks the stored balance and claim row, the coupon's web page and the
 * lists reached from there. The state tests insert userCoupons rows directly and switch tabs.
 * After every switch they wait for the RecyclerView to show the expected row, because each list
 * loads asynchronously.
 */
package cn.dallafen.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.CouponsActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.self.ExchangeQuanActivity;
import cn.dallafen.user.activity.self.ExchangeQuanQuotaActivity;
import cn.dallafen.user.activity.self.ShoppingQuanActivity;
import cn.dallafen.user.activity.self.TongYongQuanActivity;
import cn.dallafen.user.activity.self.YouHuiQuanActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/** The coupon centre (list, claim, a coupon's page) and my shop, general and rebate coupons by state. */
public class CouponTest extends WalletSteps {

    /**
     * Opens the centre and waits until its first coupon row has loaded; every centre test starts
     * here.
     */
    private CouponsActivity centre() {
        CouponsActivity c = open(CouponsActivity.class, new Intent());
        waitForRow(c.findViewById(R.id.recle_view), "东鹏满500减50");
        return c;
    }

    @Test
    public void claimACouponInTheCentre() {
        CouponsActivity c = centre();
        RecyclerView list = c.findViewById(R.id.recle_view);
        assertTrue(shows(list, "九牧满1000减100") && shows(list, "平台通用券满200减20"));
        assertFalse(shows(list, "立邦返点券") || shows(list, "新人专享券")); // rebate coupons are not claimed here; expired ones go
        assertTrue(shows(row(list, 0), "立即领取"));

        tap(row(list, 0).findViewById(R.id.tv_draw));
        waitUntil(() -> "领取成功".equals(toast()));
        assertTrue(shows(row(list, 0), "已领取了"));
        // A claim lowers the coupon's balance by one, from 100 to 99 here, and adds exactly one
        // userCoupons row for coupon 1.
        assertEquals(99, server.store.find("coupons", "id", 1).get("balance").getAsInt());
        assertEquals(1, server.store.filter("userCoupons", "couponId", 1).size());

        tap(row(list, 0).findViewById(R.id.itemLayout));
        Intent page = next(c);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The coupon's page is a WebActivity with type 32, whose url ends with the coupon's id.
        assertEquals(32, page.getIntExtra("type", 0));
        assertTrue(page.getStringExtra("url").endsWith("couponId=1"));
        click(c, R.id.ib_right);
        assertNotNull(follow(c, ShoppingQuanActivity.class));

        // Claimed: it is among my shop coupons, unused.
        YouHuiQuanActivity mine = open(YouHuiQuanActivity.class, new Intent());
        waitForRow(mine.findViewById(R.id.rv_list), "东鹏满500减50");
    }

    @Test
    public void myShopAndGeneralCouponsByState() {
        // State 0 is listed under the unused tab and state 1 under the used tab.
        insert("userCoupons", "{couponId:1,state:0,amount:50.0,createTime:'2024-03-05 10:00:00'}");
        insert("userCoupons", "{couponId:2,state:1,amount:100.0,createTime:'2024-03-05 10:00:00'}");
        ShoppingQuanActivity menu = open(ShoppingQuanActivity.class, new Intent());
        click(menu, R.id.youHuiQuan);
        YouHuiQuanActivity shop = follow(menu, YouHuiQuanActivity.class);
        RecyclerView list = shop.findViewById(R.id.rv_list);
        waitForRow(list, "东鹏满500减50");
        // The minimum spend is shown as a double with one decimal, e.g. 500.0.
        assertTrue(shows(list, "东鹏瓷砖合肥旗舰店") && shows(list, "满500.0元使用"));
        click(shop, R.id.tvUseed);
        waitForRow(list, "九牧满1000减100");
        assertFalse(shows(list, "东鹏满500减50"));

        click(menu, R.id.tongyongQuan);
        TongYongQuanActivity general = follow(menu, TongYongQuanActivity.class);
        RecyclerView all = general.findViewById(R.id.rv_list);
        waitForRow(all, "平台通用券满200减20");
        click(general, R.id.tvOutOfDate);
        waitForRow(all, "新人专享券满100减10");
        assertFalse(shows(all, "平台通用券满200减20"));
    }

    @Test
    public void myRebateCouponsAndTheirQuota() {
        insert("userCoupons", "{couponId:3,state:0,amount:20.0,createTime:'2024-03-05 10:00:00'}");
        ShoppingQuanActivity menu = open(ShoppingQuanActivity.class, new Intent());
        click(menu, R.id.fanDianQuan);
        ExchangeQuanActivity rebate = follow(menu, ExchangeQuanActivity.class);
        waitForRow(rebate.findViewById(R.id.rv_list), "立邦返点券");
        assertTrue(clickText(rebate.findViewById(R.id.view_action_bar), "剩余额度"));
        ExchangeQuanQuotaActivity quota = follow(rebate, ExchangeQuanQuotaActivity.class);
        assertTrue(shows(quota.findViewById(R.id.tvMoney), "50.0")); // 30 + 20 unused

        // Switching to the used tab empties this list, yet the quota screen still reports the same
        // 50.0, so the quota does not follow the tab.
        click(rebate, R.id.tvUseed);
        waitUntil(() -> !shows(rebate.findViewById(R.id.rv_list), "立邦返点券"));
        clickText(rebate.findViewById(R.id.view_action_bar), "剩余额度");
        assertTrue(shows(follow(rebate, ExchangeQuanQuotaActivity.class).findViewById(R.id.tvMoney), "50.0"));
    }

    @Test
    public void aClaimedOrEmptyCouponIsNotClaimedAgain() {
        // This coupon has balance 0 and appears as row 4 of the centre list.
        JsonObject empty = server.store.insert("coupons", new com.google.gson.JsonParser().parse("{type:1,shopId:3,name:'五金满100减5',money:5.0,minMoney:100.0,"
                + "startTime:'2024-01-01 00:00:00',endTime:'2030-12-31 23:59:59',productIds:'',number:10,balance:0,sourceName:'五金涂料城'}").getAsJsonObject());
        insert("userCoupons", "{couponId:1,state:0,amount:50.0,createTime:'2024-03-05 10:00:00'}");
        CouponsActivity c = centre();
        RecyclerView list = c.findViewById(R.id.recle_view);
        assertTrue(shows(row(list, 0), "已领取了"));
        tap(row(list, 0).findViewById(R.id.tv_draw));
        // Tapping claim on a row the user already holds gives a refusal toast instead of a second
        // claim.
        assertEquals("已领过该券", toast());
        View last = row(list, 4);
        // A zero balance shows as fully claimed, at 100%.
        assertTrue(shows(last, "五金满100减5") && shows(last, "已领取完") && shows(last, "100%"));
        tap(last.findViewById(R.id.tv_draw));
        assertEquals("该券已领完", toast());
        // settle lets any late request finish before counting. The store must hold exactly one
        // userCoupons row more than the data file's four (the row inserted above), and the empty
        // coupon's balance stays 0.
        settle(300);
        assertEquals(1, server.store.list("userCoupons").size() - 4);
        assertEquals(0, empty.get("balance").getAsInt());
    }
}
