/*
 * Robolectric tests of the shop credit line screens, driven through the Steps helpers against the
 * test server's store. setUp starts a logged-in app and keeps copies of the users, ious, orders
 * and funds lists, and tearDown puts those copies back, so each test may change rows freely.
 * boughtOnCredit seeds what a credit purchase leaves behind. detail opens the detail screen and
 * waits until its amount-due field shows a given text, so assertions run only after the screen has
 * loaded.
 */
package cn.dallafen.user.credit;

import static cn.dallafen.user.credit.Steps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.self.BaiTiaoApplyActivity;
import cn.dallafen.user.activity.self.BaiTiaoDetailActivity;
import cn.dallafen.user.activity.self.BillDetailActivity;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** BaiTiao, a shop's credit line: applying for it, its detail and bill, repaying with the pay password. */
public class BaiTiaoTest extends AppTest {

    @Before
    public void setUp() {
        // true logs in; the named lists are deep-copied here and restored by end(), so edits made
        // through iou() or to users don't reach other tests.
        begin(true, "users", "ious", "orders", "funds");
    }

    @After
    public void tearDown() {
        end();
    }

    private static JsonObject iou() {
        // Found again on every call; tests both write to and read from the row this returns,
        // expecting the change to show in the server's later answers.
        return server.store.find("ious", "id", 1);
    }

    /** What buying on credit at shop 1 leaves: an order paid with the IOU, and the line partly used. */
    private static void boughtOnCredit(double money) {
        // deepCopy leaves seeded order 1 as it is; the copy gets its own order number and IOU
        // fields before it is inserted.
        JsonObject order = server.store.find("orders", "id", 1).deepCopy();
        order.addProperty("orderNum", "DD202404010900000099");
        order.addProperty("iouId", 1);
        order.addProperty("iouPay", money);
        order.addProperty("createTime", "2024-04-01 09:00:00");
        server.store.insert("orders", order);
        // A 5000 limit is assumed: for money 1200, useMoney becomes 1200 and remainMoney 3800,
        // which the detail screen later shows as 3800.0 available.
        iou().addProperty("useMoney", money);
        iou().addProperty("remainMoney", 5000 - money);
    }

    /** The detail as the Me tab's IOU card opens it, once it shows the amount due. */
    private static BaiTiaoDetailActivity detail(String due) {
        BaiTiaoDetailActivity detail = launch(BaiTiaoDetailActivity.class, new Intent().putExtra("shopId", 1));
        // due is compared as text, so an amount of 1200 must be passed as "1200.0".
        waitUntil(() -> due.equals(text(detail, R.id.tvWeichuBill)));
        return detail;
    }

    @Test
    public void applyForShopCreditWithItsSalesperson() {
        BaiTiaoApplyActivity apply = launch(BaiTiaoApplyActivity.class, new Intent());
        // Lets the brand list load before tvBrand is tapped.
        settle(300);
        click(apply, R.id.tvBrand);
        // pick(1) turns the wheel to the second brand, whose shop is 2, as the search for shopId 2
        // at the end relies on.
        pick(1);
        assertEquals("九牧卫浴合肥店", text(apply, R.id.tvBrand));
        click(apply, R.id.tvMendianType);
        pick(0);
        assertEquals("赵经理", text(apply, R.id.tvMendianType));
        // Changing the salesperson lists the brand's salespeople again.
        click(apply, R.id.tvMendianType);
        settle(300);
        // The second tap must fetch the brand's salespeople again, not fall back to the empty-list
        // toast.
        assertNotEquals("暂无数据", toast());
        pick(0);
        type(apply, R.id.edtMoney, "3000");
        type(apply, R.id.edtName, "张师傅");
        type(apply, R.id.edtMobile, "13800000000");
        click(apply, R.id.btnApply);

        waitUntil(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", toast());
        JsonObject iou = null;
        // Keeps the last of user 1's rows at shop 2, the shop of the brand picked above.
        for (com.google.gson.JsonElement e : server.store.filter("ious", "userId", 1)) {
            iou = e.getAsJsonObject().get("shopId").getAsInt() == 2 ? e.getAsJsonObject() : iou;
        }
        // Salesperson 103 is the first one in that brand's wheel, and realMoney is the 3000 typed
        // in.
        assertEquals(103, iou.get("salerId").getAsInt());
        assertEquals(0, iou.get("state").getAsInt());
        assertEquals(3000.0, iou.get("realMoney").getAsDouble(), 0.001);
    }

    @Test
    public void anApplicationNeedsEveryFieldAndOneAtAShopAndNoMerchantMayApply() {
        BaiTiaoApplyActivity apply = launch(BaiTiaoApplyActivity.class, new Intent());
        settle(300);
        click(apply, R.id.tvMendianType);
        // Tapping the salesperson field before a brand is chosen only shows a toast.
        assertEquals("先选择品牌", toast());
        click(apply, R.id.tvBrand);
        pick(0);
        type(apply, R.id.edtMoney, "2000");
        click(apply, R.id.btnApply);
        // Brand and amount alone fail the form check; name and mobile are also required.
        assertEquals("先完善信息", toast());
        type(apply, R.id.edtName, "张师傅");
        type(apply, R.id.edtMobile, "13800000000");
        click(apply, R.id.btnApply);
        // Brand 0 belongs to shop 1, where the seeded IOU already exists, so the server refuses
        // and the form stays open.
        waitUntil(() -> "您在该店铺已有白条".equals(toast()));
        assertFalse(apply.isFinishing());

        // A merchant (type 6) is refused on the Me tab before the form opens.
        server.store.find("users", "id", 1).addProperty("type", 6);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        click(home, R.id.layoutSelf);
        waitUntil(() -> Integer.valueOf(6).equals(Hawk.get("type")));
        // Discards what opening Home started, so the null from next(home) shows the apply tap
        // opened nothing.
        drain();
        click(home, R.id.tvBaiTiaoApply);
        assertEquals("商家或分销商不能申请白条！", toast());
        assertNull(next(home));
    }

    @Test
    public void viewACreditLineAndRepayWithThePayPassword() {
        // 1200 used of 5000 gives 5000.0 total, 3800.0 available and 1200.0 used.
        boughtOnCredit(1200);
        BaiTiaoDetailActivity detail = detail("1200.0");
        assertEquals("5000.0", text(detail, R.id.tvTotal));
        assertEquals("3800.0", text(detail, R.id.tvKeYong));
        assertEquals("1200.0", text(detail, R.id.tvYiYong));

        // With pay password 123456, repaying 1200 leaves the user 800 and frees the whole line;
        // this assumes a seeded balance of 2000.
        payWithPassword(detail.findViewById(R.id.btnHuanKuan), "123456");
        waitUntil(detail::isFinishing);
        assertEquals("还款成功", toast());
        assertEquals(0.0, iou().get("useMoney").getAsDouble(), 0.001);
        assertEquals(5000.0, iou().get("remainMoney").getAsDouble(), 0.001);
        assertEquals(800.0, server.store.find("users", "id", 1).get("money").getAsDouble(), 0.001);
    }

    @Test
    public void viewTheBillLinesOfACreditLine() {
        boughtOnCredit(1200);
        BaiTiaoDetailActivity detail = detail("1200.0");
        click(detail, R.id.layoutBillDetail);
        RecyclerView list = follow(detail, BillDetailActivity.class).findViewById(R.id.rv_list);
        // Waits for the order number, then checks that the listed rows also show the amount and
        // the creation time written by boughtOnCredit.
        waitUntil(() -> listShows(list, "DD202404010900000099"));
        assertTrue(listShows(list, "1200.0"));
        assertTrue(listShows(list, "2024-04-01 09:00:00"));
    }

    @Test
    public void repayingNeedsADebtAndTheRightPasswordAndAFrozenLineClosesTheScreen() {
        // With nothing bought on credit, the due field reads 0 and a repay tap is refused at once
        // with a toast.
        click(detail("0"), R.id.btnHuanKuan);
        assertEquals("不用还款", toast());

        boughtOnCredit(300);
        BaiTiaoDetailActivity detail = detail("300.0");
        // A wrong password keeps the screen open and leaves useMoney at 300.
        payWithPassword(detail.findViewById(R.id.btnHuanKuan), "654321");
        waitUntil(() -> "支付密码错误".equals(toast()));
        assertFalse(detail.isFinishing());
        assertEquals(300.0, iou().get("useMoney").getAsDouble(), 0.001);

        // With state 3, the next detail load shows a dialog; tapping its confirm button finishes
        // the screen.
        iou().addProperty("state", 3);
        BaiTiaoDetailActivity frozen = launch(BaiTiaoDetailActivity.class, new Intent().putExtra("shopId", 1));
        waitUntil(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "白条已被冻结"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        assertTrue(frozen.isFinishing());
    }
}
