/*
 * Checks the industry-headline screens and the custom-order form against the shared server store,
 * with guest() starting each test logged out. textIn and find locate a TextView by its exact text,
 * and articleId maps a title to its stored id, so a test can compare the article a tap opens with
 * the title shown on screen. Tests that add articles remove them in finally, because the server
 * store outlives a single test.
 */
package cn.dallafen.user.home;

import static cn.dallafen.user.home.HomeListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.home.PrivateOrderActivity;
import cn.dallafen.user.activity.home.TTTopActivity;
import cn.dallafen.user.activity.home.TTTopMessageActivity;
import cn.dallafen.user.http.UrlConstant;
import cn.dallafen.user.view.AutoSwitchTextV;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** Industry headlines (the ticker, the tabbed list, the plain list) and the custom-order request. */
public class HeadlinesAndCustomOrderTest extends AppTest {

    @Before
    public void guest() {
        // Clears Hawk's stored values before each test, so no login or saved state carries over
        // from an earlier test.
        Hawk.deleteAll();
    }

    /** The TextView showing the text inside the list, laid out as a phone shows it. */
    static TextView textIn(RecyclerView list, String text) {
        // row(list, 0) is called first and its result is dropped; the rows present after it are
        // searched top to bottom, the first match is returned, and an AssertionError follows when
        // none shows the text.
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = find(list.getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    /**
     * Depth-first, the root first and then each child in order; the text must match in full, and
     * null comes back when no TextView in the tree shows it.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static int articleId(String title) {
        // The title is read off the screen, so the test checks the id of whichever line the ticker
        // happens to show.
        return server.store.find("articles", "title", title).get("id").getAsInt();
    }

    @Test
    public void theTickerAndTheTabbedHeadlinesOpenTheArticlePage() {
        HomeActivity home = HomeFeedTest.openHome();
        AutoSwitchTextV ticker = home.findViewById(R.id.autoView);
        // The ticker switches between views, and only the current one holds the line a user can
        // tap.
        TextView line = ticker.getCurrentView().findViewById(R.id.viewswitcher_tv_one);
        line.performClick();
        Intent article = next(home);
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("type", 0));
        assertEquals(articleId(line.getText().toString()), article.getIntExtra("id", 0));

        TTTopMessageActivity top = open(TTTopMessageActivity.class, new Intent());
        TabLayout tabs = top.findViewById(R.id.tab_tttt);
        RecyclerView list = top.findViewById(R.id.rv_list);
        // Both must hold before anything is read: the three tab titles and the first tab's two
        // articles.
        waitUntil(() -> tabs.getTabCount() == 3 && list.getAdapter().getItemCount() == 2);
        assertEquals("行业资讯", tabs.getTabAt(0).getText());
        assertEquals("瓷砖价格走势分析", ((TextView) row(list, 1).findViewById(R.id.tvTitle)).getText());
        // Selecting a tab reloads the same list, now with that tab's three articles.
        tabs.getTabAt(1).select();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("阅读数：174", ((TextView) row(list, 0).findViewById(R.id.tv_readcount)).getText());
        tapItem(list, 2);
        Intent page = next(top);
        // The third row of the second tab is article 5, and opening that intent in WebActivity
        // loads the URL for that id.
        assertEquals(5, page.getIntExtra("id", 0));
        WebActivity web = open(WebActivity.class, page);
        assertTrue(shadowOf(HomeFeedTest.find(web.getWindow().getDecorView(), android.webkit.WebView.class))
                .getLastLoadedUrl().endsWith("web/article?id=5"));
    }

    @Test
    public void headlinesPageOnAndTheHeadlineListWorksWhenStarted() {
        TTTopActivity all = open(TTTopActivity.class, new Intent());
        RecyclerView allList = all.findViewById(R.id.rv_list);
        waitUntil(() -> allList.getAdapter().getItemCount() == 7);
        tapItem(allList, 0);
        Intent page = next(all);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("id", 0));

        // The platform posts 22 more notices: the notices tab shows 20, then the rest on scrolling.
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        // Adds 22 notices with ids 800 to 821 and type 3, the type that the third tab lists.
        for (int i = 0; i < 22; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", 800 + i);
            a.addProperty("title", "公告" + i);
            a.addProperty("author", "平台");
            a.addProperty("type", 3);
            a.addProperty("cityId", 340100);
            server.store.list("articles").add(a);
            added.add(a);
        }
        try {
            TTTopMessageActivity top = open(TTTopMessageActivity.class, new Intent());
            TabLayout tabs = top.findViewById(R.id.tab_tttt);
            RecyclerView list = top.findViewById(R.id.rv_list);
            waitUntil(() -> tabs.getTabCount() == 3);
            tabs.getTabAt(2).select();
            // At least 20 means the first page has landed; the later wait for 24 is 20 plus a
            // second page of 4, which is the 22 added notices plus two already in the store.
            waitUntil(() -> list.getAdapter().getItemCount() >= 20);
            // Laying the list out binds its end, which asks for the next page.
            waitUntil(() -> row(list, 0) != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 24);

            // A tab chosen while the next page is on its way shows its own articles, and the
            // list can be pulled again.
            BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) list.getAdapter();
            settle(500); // the end, bound again, asks once more and learns there is no more
            tabs.getTabAt(1).select();
            // Back on the third tab the list reloads from page one, so it shows 20 rows, not the
            // 24 it held before.
            waitUntil(() -> shown.getData().size() == 3);
            tabs.getTabAt(2).select();
            waitUntil(() -> shown.getData().size() == 20);
            // The handler wrapper below holds any page-2 article request until this latch is
            // released, so that reply can only come after tab 0 is chosen.
            CountDownLatch switched = new CountDownLatch(1);
            whileServed(UrlConstant.URL_TOP_ARTICLELIST, own -> r -> {
                if (r.getInt("pageNo", 1) == 2) {
                    awaitQuietly(switched);
                }
                return own.handle(r);
            }, () -> {
                // Binding the list's end asks for page 2, and idle runs the main looper so the
                // request goes out before the tab changes; the tab is then switched and the latch
                // lets the held reply through.
                row(list, 0);
                shadowOf(Looper.getMainLooper()).idle();
                tabs.getTabAt(0).select();
                switched.countDown();
                settle(500);
            });
            // Two is the first tab's own count, which shows that the late page-2 reply of the
            // third tab was not appended to it.
            assertEquals(2, shown.getData().size());
            assertTrue(top.findViewById(R.id.swipeLayout).isEnabled());
        } finally {
            for (JsonObject a : added) {
                server.store.list("articles").remove(a);
            }
        }
    }

    @Test
    public void aCustomOrderIsRequestedWithItsSpecRows() {
        // Logging in makes the request come from user 1, which is checked on the stored record
        // below.
        logIn();
        PrivateOrderActivity form = open(PrivateOrderActivity.class, new Intent());
        RecyclerView choices = form.findViewById(R.id.rv);
        waitUntil(() -> choices.getAdapter().getItemCount() == 5); // three headings, two categories
        // Another category's series replace the first one's.
        textIn(choices, "定制柜体").performClick();
        textIn(choices, "定制门窗").performClick();
        // The count is 5 + 1: the five rows plus the single series row of the category now chosen.
        assertEquals(6, choices.getAdapter().getItemCount());
        // textIn throws an AssertionError when the text is absent, so this line alone checks that
        // the series row is shown.
        textIn(choices, "铝合金窗");
        textIn(choices, "定制柜体").performClick();
        textIn(choices, "衣柜").performClick();
        textIn(choices, "索菲亚").performClick();
        RecyclerView specs = form.findViewById(R.id.rv_list);
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutBottom).getVisibility());
        assertEquals(3, specs.getAdapter().getItemCount());
        assertEquals("材质", ((TextView) row(specs, 1).findViewById(R.id.tvName)).getText());

        String[] values = {"2.4x2.0m", "实木颗粒板", "暖白"};
        // Only the first two spec values are typed, so the first apply must be refused with a
        // toast while the form stays open.
        for (int i = 0; i < 2; i++) {
            ((EditText) row(specs, i).findViewById(R.id.edtContent)).setText(values[i]);
        }
        settle(0);
        form.findViewById(R.id.btnApply).performClick();
        assertEquals("完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) row(specs, 2).findViewById(R.id.edtContent)).setText(values[2]);
        settle(0);
        form.findViewById(R.id.btnApply).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功，客服将尽快与您联系", ShadowToast.getTextOfLatestToast());
        // The record of category 6 holds the user id and the params in spec-row order, so index 2
        // is the third value typed.
        JsonObject stored = server.store.find("customs", "cateId", 6);
        assertEquals(1, stored.get("userId").getAsInt());
        assertEquals("暖白", stored.getAsJsonArray("params").get(2).getAsJsonObject().get("val").getAsString());
    }
}
