/*
 * Robolectric tests of the app's chat token, the order screen's service-chat lookup, tapped
 * notifications and deep links. Each test signs in through WebSteps and then checks what Hawk
 * holds or which Intent a screen starts next. The @Before step wipes Hawk so no login or token
 * carries over from another test, and the @After step closes every screen. notificationOpened
 * replays a notification-open broadcast and follows it to the HomeActivity it starts. imToken
 * rebuilds the token the app is expected to store from the saved "id" and "key".
 */
package cn.dallafen.user.web;

import static cn.dallafen.user.web.WebSteps.launch;
import static cn.dallafen.user.web.WebSteps.launchedFrom;
import static cn.dallafen.user.web.WebSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.GoodDetailActivity;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.LoginActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;
import cn.dallafen.user.activity.self.OrderDetailActivity;
import cn.dallafen.user.activity.self.SettingActivity;
import cn.dallafen.user.http.UrlConstant;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;

/** RongCloud IM at start, login and logout, the service chat, pushes and deep links (live links: LiveTest). */
public class ChatPushTest extends AppTest {

    @Before
    public void userAllowsPermissions() {
        WebSteps.allowPermissions();
        giveDeviceLocation();
        // Clearing Hawk here means a token found later must have been fetched during this test,
        // not left behind by an earlier one.
        Hawk.deleteAll();
        // deleteAll also removes the "isguide" flag, so it is written back straight after the
        // wipe.
        Hawk.put("isguide", true);
    }

    @After
    public void closeScreens() {
        WebSteps.closeAll();
    }

    /** A tapped notification, broadcast as JPush's service does; the screen it opens. */
    private static HomeActivity notificationOpened(String extra) {
        Context app = RuntimeEnvironment.getApplication();
        // The app's package is set as both category and target package, so only this app's
        // receiver gets the broadcast; the extra carries the JSON payload.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        // Runs the receiver on the main looper before the started activity is read; without this,
        // getNextStartedActivity would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity screen = launch(HomeActivity.class, home);
        // Lets work the home screen posts with a delay of up to 1.1 s run, so a caller's later
        // next() calls can see the screens it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return screen;
    }

    /**
     * Expected token is "ry-" + id + "-" + the first 8 characters of key; for example, id 1 and
     * key "abcdefgh12" give "ry-1-abcdefgh". A signed-in state is needed, because a missing or
     * short key makes substring throw.
     */
    private static String imToken() {
        String key = Hawk.get("key");
        return "ry-" + Hawk.get("id") + "-" + key.substring(0, 8);
    }

    @Test
    public void theChatTokenIsFetchedAtLoginAndStartAndDroppedAtLogout() {
        signIn();
        assertEquals(imToken(), Hawk.get("token"));
        // Dropping the token first shows that a plain launch fetches it again, rather than reading
        // the one stored at sign-in.
        Hawk.delete("token");
        launchedFrom(null);
        assertEquals(imToken(), Hawk.get("token"));

        SettingActivity settings = launch(SettingActivity.class, new Intent());
        settings.findViewById(R.id.btnExit).performClick();
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("key"));
        // Logging out must also send the user to LoginActivity, not just clear the stored values.
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        // A guest gets no chat token, and the app still starts.
        assertEquals(HomeActivity.class.getName(), launchedFrom(null).getComponent().getClassName());
        assertNull(Hawk.get("token"));
    }

    @Test
    public void theOrderChatIconLooksUpTheUserForTheServiceChat() {
        signIn();
        OrderDetailActivity order = launch(OrderDetailActivity.class, new Intent().putExtra("id", 1));
        settle(300);
        // Hits are looked up by path, so the host and query of the full URL are removed before
        // counting.
        String path = URI.create(UrlConstant.URL_GET_USER).getPath();
        int before = server.hits.getOrDefault(path, 0);
        order.findViewById(R.id.imgChat).performClick();
        // Waits for exactly one more user lookup than before the tap.
        waitUntil(() -> server.hits.getOrDefault(path, 0) == before + 1);
        settle(100);
        // The lookup alone is checked: the tap starts no screen and does not close the order.
        assertNull(next(order));
        assertFalse(order.isFinishing());
    }

    @Test
    public void aTappedPushOpensItsPageOnTheHomeScreen() {
        signIn();
        HomeActivity home = notificationOpened("{\"type\":\"1\",\"target\":\"id=2\"}");
        Intent pushed = null;
        // Drains every Intent the home screen started and keeps the last WebActivity one, skipping
        // any other screens opened along the way.
        for (Intent i; (i = next(home)) != null; ) {
            pushed = WebActivity.class.getName().equals(i.getComponent().getClassName()) ? i : pushed;
        }
        // A type "1" push becomes a WebActivity of type 13, and its target is passed through as
        // the "url" extra.
        assertEquals(13, pushed.getIntExtra("type", 0));
        assertEquals("id=2", pushed.getStringExtra("url"));
        WebActivity page = launch(WebActivity.class, pushed);
        assertTrue(shadowOf(WebSteps.web(page)).getLastLoadedUrl().endsWith("web/banner?id=2&userId=" + Hawk.get("id")));
        // Only a type "1" push opens a page.
        HomeActivity other = notificationOpened("{\"type\":1,\"target\":\"id=2\"}");
        for (Intent i; (i = next(other)) != null; ) {
            assertFalse(WebActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void deepLinksOpenGoodsAndAShop() {
        signIn();
        Intent goods = launchedFrom(Uri.parse("dallafen://goods?id=101"));
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        GoodDetailActivity detail = launch(GoodDetailActivity.class, goods);
        waitUntil(() -> shows(detail.getWindow().getDecorView(), "东鹏抛釉地砖800x800"));

        Intent shop = launchedFrom(Uri.parse("dallafen://shopIndex?shopId=1"));
        BusinessWebActivity storefront = launch(BusinessWebActivity.class, shop);
        assertTrue(shadowOf(WebSteps.web(storefront)).getLastLoadedUrl().startsWith(UrlConstant.URL_SHOP_WEB + "?shopId=1&"));
    }
}
