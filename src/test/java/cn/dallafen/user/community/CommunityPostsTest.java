/*
 * Drives the community screens through the app as a user would. Each test logs in or clears Hawk,
 * opens an activity with an Intent, and types and taps through the CommunitySteps helpers. It then
 * checks three things: the next Intent the screen started, the texts or toasts it shows, and the
 * rows the server's store now holds in collections such as inquiries, bids and works. Some tests
 * insert rows into the store directly, under a lock on it, to act as another user or to set up an
 * own post. Web profiles are checked by the address the opened WebActivity loaded.
 */
package cn.dallafen.user.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.home.FaBiaoDetailActivity;
import cn.dallafen.user.activity.home.FaBiaoSendActivity;
import cn.dallafen.user.activity.home.MyFaBiaoActivity;
import cn.dallafen.user.activity.home.ZhaoGongRenActivity;
import cn.dallafen.user.activity.home.ZhaoHuoGanAcyivity;
import cn.dallafen.user.activity.home.ZhaoShangActivity;
import cn.dallafen.user.activity.home.ZhaoWuJinActivity;
import cn.dallafen.user.activity.self.MySendActivity;
import cn.dallafen.user.activity.self.VervityActivity;
import cn.dallafen.user.util.CommonParam;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

/** Community posts: quotation inquiries and quotes, workers, work requests, hardware stores. */
public class CommunityPostsTest extends CommunitySteps {

    /**
     * Every list screen here keeps its rows in the view with id rv_list, so both tapItem and the
     * tvCount lookup go through this one accessor.
     */
    private static RecyclerView list(android.app.Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    @Test
    public void theHomeAndMeTabsOpenThePostsAndVerificationScreens() {
        logInAs(newUser());
        // With isguide set, HomeActivity skips its guide and shows the tabs at once.
        Hawk.put("isguide", true);
        HomeActivity home = open(HomeActivity.class, new Intent());
        settle(500);
        // Drains every Intent HomeActivity started while settling, so that the next() after each
        // tap below returns the Intent that tap caused.
        while (next(home) != null) {
            // what the start opened
        }
        // The two arrays pair by index: entries[i] is tapped and screens[i] is what it must start.
        // layoutSelf pairs with null because it only switches to the Me tab, and the three Me rows
        // after it can only be tapped once that tab shows.
        int[] entries = {R.id.imgFBXJ, R.id.layGongR, R.id.layZhaohuo, R.id.layWuJin, R.id.layoutSelf,
                R.id.relayoutFB, R.id.relayoutMySend, R.id.relayoutVervity};
        Class<?>[] screens = {MyFaBiaoActivity.class, ZhaoGongRenActivity.class, ZhaoHuoGanAcyivity.class,
                ZhaoWuJinActivity.class, null, MyFaBiaoActivity.class, MySendActivity.class, VervityActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(home, entries[i]);
            settle(100);
            if (screens[i] != null) {
                Intent opened = next(home);
                assertEquals(screens[i].getName(), opened.getComponent().getClassName());
                // The quotation icon passes type 1 and every other entry type 2. The default of 2
                // lets an entry that sends no type at all pass too.
                assertEquals(entries[i] == R.id.imgFBXJ ? 1 : 2, opened.getIntExtra("type", 2));
            }
        }
    }

    @Test
    public void browseQuotationPostsAndTheirQuotes() {
        // Clears any stored login, so the post list is browsed as a logged-out visitor.
        Hawk.deleteAll();
        MyFaBiaoActivity posts = open(MyFaBiaoActivity.class, new Intent().putExtra("type", 1));
        waitShows(posts, "需要800x800抛釉砖200片");
        assertTrue(shows(posts, "发标询价"));

        // If the store holds n inquiries, the data file's post is at row n-1. With only that post,
        // n is 1 and the tap goes to row 0.
        int row = server.store.list("inquiries").size() - 1; // newest first: the data file's post is last
        tapItem(list(posts), row);
        Intent opened = next(posts);
        assertEquals(1, opened.getIntExtra("type", 0));
        // The list passes type 1 and the post's id 1, the same extras quoteOnAPost uses to open
        // this detail directly.
        assertEquals(1, opened.getIntExtra("id", 0));
        FaBiaoDetailActivity detail = open(FaBiaoDetailActivity.class, opened);
        waitShows(detail, "抛釉砖800x800报价35元/片");
        assertTrue(shows(detail, "求购800x800抛釉砖200片"));
        assertTrue(shows(detail, "米白色现货200片，含送货到蜀山区"));
        // The 报价 action shows on another user's post; publishMyInquiryAndFollowItsQuotes asserts
        // it is absent on one's own.
        assertTrue(shows(detail, "报价"));
    }

    @Test
    public void quoteOnAPost() throws Exception {
        logInAs(newUser());
        FaBiaoDetailActivity detail = open(FaBiaoDetailActivity.class, new Intent().putExtra("type", 1).putExtra("id", 1));
        waitShows(detail, "求购800x800抛釉砖200片");
        tapText(detail, "报价");
        Intent toSend = next(detail);
        assertEquals(FaBiaoSendActivity.class.getName(), toSend.getComponent().getClassName());

        FaBiaoSendActivity send = open(FaBiaoSendActivity.class, toSend);
        assertTrue(shows(send, "去报价"));
        type(send, R.id.edtTitle, "抛釉砖32元/片");
        type(send, R.id.edtContent, "现货，两天送到");
        // pickPicture waits for the upload the gallery pick starts, so the picture's URL is known
        // before btnGo is tapped.
        pickPicture(send, R.id.imaUpload);
        tap(send, R.id.btnGo);
        // The send screen closes only once the quote has been accepted, so the toast is read after
        // that.
        waitUntil(send::isFinishing);
        assertEquals("报价成功", toast());

        JsonObject bid = server.store.find("bids", "title", "抛釉砖32元/片");
        // The bid is tied to the inquiry by the id 1 carried in the Intent.
        assertEquals(1, bid.get("inquiryId").getAsInt());
        assertEquals("现货，两天送到", bid.get("remark").getAsString());
        assertTrue(bid.get("image").getAsString().contains("/img/upload/"));
        waitShows(detail, "抛釉砖32元/片"); // the post reloads its quotes
    }

    @Test
    public void publishMyInquiryAndFollowItsQuotes() throws Exception {
        JsonObject me = newUser();
        logInAs(me);
        MyFaBiaoActivity mine = open(MyFaBiaoActivity.class, new Intent().putExtra("type", 2));
        // A fresh user has no posts, so the type-2 list starts empty, which shows that type 2
        // lists only the user's own posts.
        waitShows(mine, "暂无数据");
        tapText(mine, "发布");
        FaBiaoSendActivity send = open(FaBiaoSendActivity.class, next(mine));
        type(send, R.id.edtTitle, "求购防水涂料");
        type(send, R.id.edtContent, "K11防水涂料20桶");
        pickPicture(send, R.id.imaUpload);
        tap(send, R.id.btnGo);
        waitUntil(send::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject post = server.store.find("inquiries", "title", "求购防水涂料");
        assertEquals(me.get("id").getAsInt(), post.get("userId").getAsInt());
        waitShows(mine, "K11防水涂料20桶"); // the list reloads

        // Another user quotes on it; pulling the list shows the count, and the post its quote.
        JsonObject quote = new JsonObject();
        // Links the quote to the post just published; the store assigned its id on insert.
        quote.addProperty("inquiryId", post.get("id").getAsInt());
        // userId 1 is someone other than me, since newUser's copy received a new id on insert.
        quote.addProperty("userId", 1);
        quote.addProperty("title", "K11每桶180元");
        quote.addProperty("remark", "可开票");
        quote.addProperty("bidTime", "2030-01-01 10:00:00");
        // The store is locked while inserting, as the other helpers here do when they write to it.
        synchronized (server.store) {
            server.store.insert("bids", quote);
        }
        // Calls the refresh handler directly in place of a pull gesture; settle gives the reload
        // time to bind the rows.
        mine.onRefresh();
        settle(300);
        // Row 0 is the user's only post, and its tvCount must read 1 after the one inserted bid.
        assertEquals("1", ((TextView) list(mine).getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tvCount)).getText().toString());
        tapItem(list(mine), 0);
        Intent opened = next(mine);
        assertEquals(2, opened.getIntExtra("type", 0));
        FaBiaoDetailActivity detail = open(FaBiaoDetailActivity.class, opened);
        waitShows(detail, "K11每桶180元");
        // The owner of a post gets no quote action on it.
        assertFalse(shows(detail, "报价"));
    }

    @Test
    public void aQuoteNeedsTitleContentAndPictureAndNoneOnOnesOwnPost() throws Exception {
        JsonObject me = newUser();
        logInAs(me);
        JsonObject own = new JsonObject();
        // The post belongs to the logged-in user, so quoting on it must hit the own-post rule.
        own.addProperty("userId", me.get("id").getAsInt());
        own.addProperty("title", "我的询价");
        own.addProperty("cityId", 340100);
        own.addProperty("createTime", "2030-01-01 00:00:00");
        synchronized (server.store) {
            server.store.insert("inquiries", own);
        }
        // The own post's id is readable here because insert stored the assigned id on this object.
        FaBiaoSendActivity send = open(FaBiaoSendActivity.class, new Intent().putExtra("type", 1).putExtra("id", own.get("id").getAsInt()));
        // The form's checks run in the order title, content, picture, and each failure toasts at
        // once without a request.
        tap(send, R.id.btnGo);
        assertEquals("标题不能为空", toast());
        type(send, R.id.edtTitle, "  ");
        tap(send, R.id.btnGo);
        // A title of only spaces counts as empty, so the title is checked after trimming.
        assertEquals("标题不能为空", toast());
        type(send, R.id.edtTitle, "报价");
        tap(send, R.id.btnGo);
        assertEquals("内容不能为空", toast());
        type(send, R.id.edtContent, "内容");
        tap(send, R.id.btnGo);
        assertEquals("请上传图片", toast());
        pickPicture(send, R.id.imaUpload);
        tap(send, R.id.btnGo);
        // This toast comes after the submit request, so it is polled for instead of read at once.
        waitUntil(() -> "不能给自己的询价报价".equals(toast()));
        assertFalse(send.isFinishing());
        // The rejected quote left no bid on the post.
        assertEquals(0, server.store.filter("bids", "inquiryId", own.get("id").getAsInt()).size());
    }

    @Test
    public void findWorkersByTradeAndOpenAProfile() {
        ZhaoGongRenActivity workers = open(ZhaoGongRenActivity.class, new Intent());
        waitShows(workers, "刘师傅");
        assertTrue(shows(workers, "吴师傅"));
        // tvYouQi filters by trade: the first worker leaves the list and another appears, with 6
        // years shown.
        tap(workers, R.id.tvYouQi);
        waitUntil(() -> !shows(workers, "刘师傅") && shows(workers, "陈师傅"));
        assertTrue(shows(workers, "从业年限：6年"));
        tapItem(list(workers), 0);
        String url = openedPage(workers);
        // Row 0 of the filtered list opens the worker's profile as a web page addressed by its id,
        // 2.
        assertTrue(url, url.endsWith("web/gongren?id=2"));
    }

    @Test
    public void findWorkByPosterAndOpenAJob() throws Exception {
        ZhaoHuoGanAcyivity works = open(ZhaoHuoGanAcyivity.class, new Intent());
        waitShows(works, "蜀山区三居室招水电工");
        assertTrue(shows(works, "装修公司长期招瓦工"));
        // tvGongsi filters the works, so the first job disappears and one for 5 workers shows.
        tap(works, R.id.tvGongsi);
        waitUntil(() -> !shows(works, "蜀山区三居室招水电工") && shows(works, "招工人数：5人"));
        tapItem(list(works), 0);
        String url = openedPage(works);
        assertTrue(url, url.endsWith("web/zhaohuogan?id=2"));
        // page fetches the opened job page over HTTP to check that its contact line carries the
        // poster's phone.
        assertTrue(page(url).contains("联系TA 13700000000"));
    }

    @Test
    public void findHardwareStoresNearMyPositionAndOpenOne() {
        // Standing in 包河区, by the second store of the data file: it comes first.
        CommonParam.latitude = 31.801;
        CommonParam.longitude = 117.299;
        CommonParam.address = "合肥市包河区望湖街道";
        ZhaoWuJinActivity stores = open(ZhaoWuJinActivity.class, new Intent());
        waitShows(stores, "包河建材五金");
        assertTrue(shows(stores, "合肥市包河区望湖街道"));
        assertTrue(shows(stores, "主要经营：五金工具批发零售"));
        tapItem(list(stores), 0);
        String url = openedPage(stores);
        assertTrue(url, url.endsWith("web/wujin?id=2"));

        // Moving the position near store 1 and refreshing reorders the list, so row 0 now opens id
        // 1; the list reads the current position on each load.
        CommonParam.latitude = 31.851;
        CommonParam.longitude = 117.241;
        stores.onRefresh();
        settle(300);
        tapItem(list(stores), 0);
        assertTrue(openedPage(stores).endsWith("web/wujin?id=1"));
        tap(stores, R.id.imgBack);
        // imgBack finishes the store list.
        assertTrue(stores.isFinishing());
    }

    @Test
    public void postAWorkRequestAndFindItUnderWork() throws Exception {
        // Fills CityService's region lists, which the tvAddr picker reads; without them pickHefei
        // finds no province to pick.
        regionsLoaded();
        JsonObject me = newUser();
        logInAs(me);
        MySendActivity send = open(MySendActivity.class, new Intent());
        type(send, R.id.edtTitle, "包河区急招瓦工");
        type(send, R.id.edtContact, "李工");
        type(send, R.id.edtMobile, "13912345678");
        type(send, R.id.edtNumber, "3");
        tap(send, R.id.tvWorkType);
        // Turns the trade picker's single wheel to index 2, which the store later holds as 瓦工.
        pick(2);
        tap(send, R.id.tvAddr);
        // Picks the three address wheels, which the form joins into the addr field checked below.
        pickHefei("包河区");
        type(send, R.id.edtAddsDetail, "马鞍山路130号");
        type(send, R.id.edtDesc, "卫生间贴砖");
        pickPicture(send, R.id.imgUpload);
        tap(send, R.id.btnSubmit);
        waitUntil(send::isFinishing);
        assertEquals("发布成功", toast());

        JsonObject work = server.store.find("works", "title", "包河区急招瓦工");
        assertEquals(me.get("id").getAsInt(), work.get("userId").getAsInt());
        // The trade is stored by its name, the number as an int, and addr as province, city and
        // district joined with nothing between them.
        assertEquals("瓦工", work.get("workType").getAsString());
        assertEquals(3, work.get("number").getAsInt());
        assertEquals("安徽省合肥市包河区", work.get("addr").getAsString());
        assertTrue(work.get("image").getAsString().contains("/img/upload/"));

        ZhaoHuoGanAcyivity works = open(ZhaoHuoGanAcyivity.class, new Intent());
        // The new request is listed under the tvGongZhang filter, with the number 3 as typed.
        tap(works, R.id.tvGongZhang);
        waitShows(works, "包河区急招瓦工");
        assertTrue(shows(works, "招工人数：3人"));
    }

    @Test
    public void aWorkRequestNeedsEveryFieldAPhoneNumberAndATrade() {
        logInAs(newUser());
        MySendActivity send = open(MySendActivity.class, new Intent());
        type(send, R.id.edtTitle, "招木工");
        type(send, R.id.edtContact, "李工");
        type(send, R.id.edtMobile, "12345");
        type(send, R.id.edtNumber, "1");
        type(send, R.id.edtAddsDetail, "长江西路130号");
        // The description is still empty, so the completeness check fails first and toasts at
        // once.
        tap(send, R.id.btnSubmit);
        assertEquals("完善信息", toast());
        type(send, R.id.edtDesc, "做柜子");
        tap(send, R.id.btnSubmit);
        // The five-digit phone fails only after every field is filled, so the phone check comes
        // second.
        waitUntil(() -> "请输入正确的手机号".equals(toast()));
        type(send, R.id.edtMobile, "13912345678");
        tap(send, R.id.btnSubmit);
        // tvWorkType was never tapped, so the trade check comes last and the form stays open.
        waitUntil(() -> "请选择工种".equals(toast()));
        assertFalse(send.isFinishing());
        // None of the three failed submits stored a work.
        assertEquals(null, server.store.find("works", "title", "招木工"));
    }

    @Test
    public void theMerchantRecruitmentPageClosesByItsBackButtonOrKey() {
        ZhaoShangActivity page = open(ZhaoShangActivity.class, new Intent());
        assertTrue(shows(page, "招商加盟"));
        tap(page, R.id.imgBack);
        assertTrue(page.isFinishing());
        ZhaoShangActivity again = open(ZhaoShangActivity.class, new Intent());
        // onKeyDown returns true for the back key and finishes the page, the same as imgBack.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(again.isFinishing());
    }
}
