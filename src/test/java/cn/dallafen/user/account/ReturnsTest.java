/*
 * Drives the return, on-site after-sales, return-tracking and evaluation screens of a signed-up
 * account, then checks what they write to the server's store. Most tests copy a seeded order into
 * the account with order() and open a screen with that copy's id as the "id" extra. They work its
 * rows through row() and tapFirst(), then read back toasts and the records that mine() returns.
 * Row views exist only after layout() has run on the screen. So every row access follows a layout
 * call, and a click that may change a row is followed by a fresh layout before the next row is
 * read.
 */
package cn.dallafen.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.self.ApplyReturnGoodsActivity;
import cn.dallafen.user.activity.self.ApplyReturnGoodsConfirmActivity;
import cn.dallafen.user.activity.self.EvaluateActivity;
import cn.dallafen.user.activity.self.MyReturnGoodsActivity;
import cn.dallafen.user.activity.self.ReturnGoodsActivity;
import cn.dallafen.user.http.UrlConstant;
import cn.dallafen.user.view.RatingBarView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Returns from a received order, on-site after-sales, tracking returns, and evaluating an order. */
public class ReturnsTest extends AccountSteps {

    /** A copy of data.json's order for the account, in the state given; returns its id. */
    private int order(int from, int state) {
        // The store stays locked for the whole find, copy and insert, so other code that locks on
        // it sees either no copy or a finished one.
        synchronized (server.store) {
            // deepCopy leaves the seeded order untouched; only the copy gets the account, state
            // and item changes.
            JsonObject o = server.store.find("orders", "id", from).deepCopy();
            o.addProperty("userId", user.get("id").getAsInt());
            o.addProperty("state", state);
            // Every item of the copy is reset to returned 0, whatever the seeded order held.
            for (JsonElement item : o.getAsJsonArray("items")) {
                item.getAsJsonObject().addProperty("returned", 0);
            }
            // The id returned is the one insert gives the copy, not from, so each call yields a
            // separate order.
            return server.store.insert("orders", o).get("id").getAsInt();
        }
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound holder, so calling
     * this before layout, or for a row off screen, throws a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first shown button of this id in the list's rows. */
    private static void tapFirst(android.app.Activity screen, RecyclerView list, int id) {
        // Laying out first binds the visible rows so row() can reach them.
        layout(screen);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View button = row(list, i).findViewById(id);
            // Rows whose button is missing or hidden are skipped; the first row in adapter order
            // with a shown button wins.
            if (button != null && button.isShown()) {
                button.performClick();
                return;
            }
        }
        // Reached only when no row offers a shown button.
        throw new AssertionError("no button");
    }

    @Test
    public void returnGoodsFromAReceivedOrder() {
        account("13700001330");
        logInAs("13700001330");
        int id = order(3, 4);
        ReturnGoodsActivity screen = open(ReturnGoodsActivity.class, new Intent().putExtra("id", id));
        // With every item counted, the order's total reads 1386.
        waitUntil(() -> text(screen, R.id.tvTotal).contains("1386"));
        RecyclerView items = screen.findViewById(R.id.rv_list);
        layout(screen);
        // Clicking row 2's box takes 250 off, from 1386 to 1136.
        row(items, 2).findViewById(R.id.check_box).performClick();
        waitUntil(() -> text(screen, R.id.tvTotal).contains("1136"));
        layout(screen);
        // One step down on row 1 takes 1136 to 568, so one unit is 568; the recorded item below is
        // 2 × 568.
        row(items, 1).findViewById(R.id.layJian).performClick();
        waitUntil(() -> text(screen, R.id.tvTotal).contains("568"));
        layout(screen);
        // Stepping back up restores 1136, so the quantity can return to where it started.
        row(items, 1).findViewById(R.id.layJia).performClick();
        waitUntil(() -> text(screen, R.id.tvTotal).contains("1136"));

        tap(screen, R.id.tvPay);
        // Submitting before a reason is chosen is refused with this toast.
        assertEquals("请完善信息后提交", toast());
        tap(screen, R.id.tvReason);
        // The fourth choice of the reason picker (index 3) is the reason 商品质量问题 recorded below.
        pick(3);
        type(screen, R.id.edtReason, "漆面有色差");
        tap(screen, R.id.tvPay);
        // A confirmation dialog stands between the tap and the request.
        sure();
        waitUntil(screen::isFinishing);
        assertEquals("申请已提交，请等待商家审核", toast());
        JsonObject refund = mine("refunds").get(0).getAsJsonObject();
        // The record joins the order id, type 1, the picked reason, the typed text, the total
        // 1136.0 and the one item left: product 113, two of them at 568.0 each.
        assertEquals(id + " 1 商品质量问题 漆面有色差 1136.0 [{\"productId\":113,\"number\":2,\"singlePrice\":568.0}]",
                refund.get("orderId") + " " + refund.get("type") + " " + refund.get("reason").getAsString() + " "
                        + refund.get("explains").getAsString() + " " + refund.get("totalMoney") + " " + refund.get("items"));
    }

    @Test
    public void applyForOnSiteAfterSalesWithAReasonAPictureAndTheConfirmationStep() throws Exception {
        account("13700001331");
        logInAs("13700001331");
        int id = order(1, 3);
        // The ownPhone extra is the number the phone row dials further on.
        ApplyReturnGoodsActivity apply = open(ApplyReturnGoodsActivity.class,
                new Intent().putExtra("id", id).putExtra("ownPhone", "0551-63360001"));
        // An order number starting with DD shows once the order has loaded.
        waitUntil(() -> text(apply, R.id.tvOrderNum).startsWith("DD"));
        tap(apply, R.id.btnNext);
        // Next with no goods ticked is refused.
        assertEquals("请选择退货商品", toast());
        RecyclerView items = apply.findViewById(R.id.rv_list);
        layout(apply);
        row(items, 1).findViewById(R.id.check_box).performClick();
        layout(apply);
        // Row 1 is ticked and stepped down once; the confirm screen later counts 7 pieces.
        row(items, 1).findViewById(R.id.layJian).performClick();
        tap(apply, R.id.btnNext);
        // Goods but no problem type is refused next.
        assertEquals("请选择货物问题", toast());
        // The fourth problem entry is the one the confirm extras name 商品质量问题.
        tapItem(apply.findViewById(R.id.recyclerView2), 3);

        AdapterView<?> pictures = apply.findViewById(R.id.recyclerView3);
        layout(apply);
        // Clicking cell 0 of the picture grid starts the pick; after one picture the grid holds 2
        // cells.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        pickPicture(apply);
        assertEquals(2, pictures.getAdapter().getCount());
        tap(apply, R.id.phoneLay);
        // The dial intent carries the ownPhone extra as a tel: URI.
        assertEquals("tel:0551-63360001", next(apply).getDataString());

        tap(apply, R.id.btnNext);
        Intent toConfirm = next(apply);
        // The chosen reason travels to the confirm screen as an extra.
        assertEquals("商品质量问题", toConfirm.getStringExtra("backReason"));
        // The confirm screen opens with the very intent Next built, so it sees the same extras.
        ApplyReturnGoodsConfirmActivity confirm = open(ApplyReturnGoodsConfirmActivity.class, toConfirm);
        waitUntil(() -> text(confirm, R.id.tvTotal).contains("476"));
        // 7 pieces at 476.0 in all, 68.0 each.
        assertEquals("共退货7件商品 合计：￥476.0", text(confirm, R.id.tvTotal1));
        tap(confirm, R.id.tvPay);
        sure();
        // A one-slot array lets the lambda hand the started intent back out.
        Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = next(confirm)) != null);
        assertEquals("申请已提交，请等待商家审核", toast());
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        // The home screen is started with page flag 3.
        assertEquals(3, home[0].getIntExtra("pageFlagFromOut", 0));
        JsonObject refund = mine("refunds").get(0).getAsJsonObject();
        // Type 2 here, against type 1 for the plain return above.
        assertEquals(2, refund.get("type").getAsInt());
        assertEquals(7, refund.getAsJsonArray("items").get(0).getAsJsonObject().get("number").getAsInt());
        assertTrue(refund.get("images").getAsString().contains("/img/upload/"));
        // The stored images are exactly the picPaths the apply screen passed on, which lie under
        // /img/upload/.
        assertEquals(toConfirm.getStringExtra("picPaths"), refund.get("images").getAsString());
    }

    @Test
    public void trackMyReturnsAndConfirmOrRefuseTheResult() {
        account("13700001332");
        int id = order(3, 5);
        synchronized (server.store) {
            // Three copies of refund 1: the first two in state 2 and the last in state 0. Their
            // refund numbers end in 0, 1 and 2, so the loop further down can tell them apart.
            for (int i = 0; i < 3; i++) {
                JsonObject r = server.store.find("refunds", "id", 1).deepCopy();
                r.addProperty("state", i < 2 ? 2 : 0);
                r.addProperty("userId", user.get("id").getAsInt());
                r.addProperty("orderId", id);
                r.addProperty("refundNum", "TH2024000" + i);
                server.store.insert("refunds", r);
            }
        }
        openMeTab();
        MyReturnGoodsActivity returns = open(MyReturnGoodsActivity.class, tapMe(R.id.relayoutReturnGoods));
        RecyclerView list = returns.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        layout(returns);
        assertTrue(shows(list, "TH20240001"));
        // Both state labels must be on screen at the same time.
        assertTrue(shows(list, "后台已确认") && shows(list, "待商家审核"));
        // The first row with a shown confirm button is confirmed.
        tapFirst(returns, list, R.id.tvSure);
        waitUntil(() -> toast() != null && toast().startsWith("已确认"));
        // Each check lays the list out again, so a rebound row is read.
        waitUntil(() -> {
            layout(returns);
            return shows(list, "用户已确认");
        });
        // After the confirmation the balance is expected to be 88.5 plus 558.
        assertEquals(88.5 + 558, user.get("money").getAsDouble(), 0.001);

        // The first row still showing a refuse button is refused.
        tapFirst(returns, list, R.id.tvCancel);
        waitUntil(() -> "已拒绝".equals(toast()));
        int[] states = new int[3];
        for (JsonElement e : mine("refunds")) {
            String num = e.getAsJsonObject().get("refundNum").getAsString();
            // The last digit of the refund number picks the slot; for example TH20240001 lands in
            // states[1].
            states[num.charAt(num.length() - 1) - '0'] = e.getAsJsonObject().get("state").getAsInt();
        }
        // The two state-2 refunds end as 3 and 5 in either order. A sum of 8 with a product of 15
        // fits no other pair of integers, so the check holds whichever one was confirmed and
        // whichever refused.
        assertTrue(states[0] + states[1] == 8 && states[0] * states[1] == 15);
        // The refund inserted in state 0 keeps that state.
        assertEquals(0, states[2]);
    }

    @Test
    public void aSecondPageOfReturnsIsAddedOnce() {
        account("13700001334");
        int id = order(3, 5);
        synchronized (server.store) {
            // 25 returns numbered TH20241010 to TH20241034, all in state 0.
            for (int i = 0; i < 25; i++) {
                JsonObject r = server.store.find("refunds", "id", 1).deepCopy();
                r.addProperty("state", 0);
                r.addProperty("userId", user.get("id").getAsInt());
                r.addProperty("orderId", id);
                r.addProperty("refundNum", "TH202410" + (10 + i));
                server.store.insert("refunds", r);
            }
        }
        openMeTab();
        MyReturnGoodsActivity returns = open(MyReturnGoodsActivity.class, tapMe(R.id.relayoutReturnGoods));
        RecyclerView list = returns.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() > 0);
        // Size of the first page as loaded, before any further page.
        int firstPage = adapter.getData().size();
        // The first try at the next page is lost on the way: the footer offers it again, the
        // list can still be pulled, and a tap on the footer asks once more.
        whileServed(UrlConstant.URL_REFUNDS, own -> null, () -> waitUntil(() -> {
            layout(returns);
            // Scrolling to the last adapter position on each check is what asks for the next page
            // while its answer is being dropped.
            list.scrollToPosition(adapter.getItemCount() - 1);
            return shows(list, "加载失败，请点我重试");
        }));
        // After the failed load the list can still be pulled to refresh.
        assertTrue(returns.findViewById(R.id.swipeLayout).isEnabled());
        // The last adapter position is the load-more footer; clicking it retries the request.
        list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1).performClick();
        // Reaching the end of the 20 returns loads the other 5, each once.
        waitUntil(() -> {
            layout(returns);
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() > firstPage;
        });
        // The extra wait gives a duplicated page time to arrive before the count.
        settle(500);
        // Integer division: a first page of 20 gives 20 / 20 * 25 = 25, so all 25 returns are
        // expected, none twice.
        assertEquals(firstPage / 20 * 25, adapter.getData().size());
    }

    private static void rate(RatingBarView stars, int n) {
        // Each star is taken as a square as tall as the view's inner height, with stars 4dp apart,
        // rounded to whole pixels.
        int size = stars.getHeight() - stars.getPaddingTop() - stars.getPaddingBottom();
        int gap = (int) (4 * stars.getResources().getDisplayMetrics().density + 0.5f);
        // x is the centre of star n. For example, inner height 40, density 2 and no left padding
        // give gap 8, and for n = 4, x = 3 × 48 + 20 = 164.
        float x = stars.getPaddingLeft() + (n - 1) * (size + gap) + size / 2f;
        long t = SystemClock.uptimeMillis();
        // Only an up event is sent, at mid-height of the stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, size / 2f, 0));
    }

    @Test
    public void evaluateEachItemWithTextStarsAndAPicture() throws Exception {
        account("13700001333");
        logInAs("13700001333");
        int id = order(2, 4);
        EvaluateActivity screen = open(EvaluateActivity.class, new Intent().putExtra("id", id));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // The rows appear once the order's items have loaded; this order gives 5.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        layout(screen);
        assertTrue(shows(rows, "九牧增压手持花洒"));
        // Row 2 gets the text, the four-star rating and the picture, all recorded as the type 1
        // evaluation of product 106.
        View item = row(rows, 2);
        ((TextView) item.findViewById(R.id.edtEvaluate)).setText("出水很足，安装方便");
        rate(item.findViewById(R.id.starView), 4);
        // Row 3's second star bar gets 3 stars, recorded as type 2.
        rate(row(rows, 3).findViewById(R.id.starView1), 3);
        item.findViewById(R.id.imgUpload).performClick();
        pickPicture(screen);

        tapText(screen, "发布");
        waitUntil(screen::isFinishing);
        assertEquals("评价成功", toast());
        // Publishing moves the order from state 4 to 5.
        assertEquals(5, server.store.find("orders", "id", id).get("state").getAsInt());
        // Indexed by evaluation type 1 to 3; slot 0 stays unused.
        int[] stars = new int[4];
        for (JsonElement e : mine("evaluations")) {
            JsonObject ev = e.getAsJsonObject();
            stars[ev.get("type").getAsInt()] = ev.get("star").getAsInt();
            if (ev.get("type").getAsInt() == 1) {
                assertEquals(106, ev.get("targetId").getAsInt());
                assertEquals("出水很足，安装方便", ev.get("content").getAsString());
                assertTrue(ev.get("images").getAsString().contains("/img/upload/"));
            }
        }
        assertEquals(4, stars[1]);
        assertEquals(3, stars[2]);
        // Type 3, which the test never rates, is recorded with 5 stars.
        assertEquals(5, stars[3]);
        assertFalse(mine("reviews").size() == 0);
    }
}
