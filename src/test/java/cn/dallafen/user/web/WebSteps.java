package cn.dallafen.user.web;

import static cn.dallafen.user.AppTest.logIn;
import static cn.dallafen.user.AppTest.next;
import static cn.dallafen.user.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import cn.dallafen.user.activity.SplashActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;
import shopserver.Store;

/** Steps of the web, city, chat, push and link tests: screens closed after a test, the pages a WebView loads. */
public final class WebSteps {

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static final Map<String, JsonArray> kept = new HashMap<>();

    private WebSteps() {
    }

    /** Opens a screen and keeps it, so that closeAll destroys it (and it leaves the event bus). */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        opened.add(c);
        return c.setup().get();
    }

    /** The user allows what the splash and the home screen ask for. */
    public static void allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** The screen the splash opens for its launch Uri (routed by JMLink); a link is resolved as the system resolves a tapped one. */
    public static Intent launchedFrom(Uri link) {
        Intent start = new Intent();
        if (link != null) {
            start = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
            ActivityInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0).activityInfo;
            assertEquals(SplashActivity.class.getName(), found.name);
        }
        SplashActivity splash = launch(SplashActivity.class, start);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = next(splash)) != null);
        return next[0];
    }

    /** The user leaves the screen (for another one) and comes back to it. */
    static void leaveAndReturn(Activity a) {
        for (ActivityController<?> c : opened) {
            if (c.get() == a) {
                c.pause().stop().restart().start().resume();
            }
        }
    }

    /** Keeps the stand-in's lists as they are now: closeAll puts them back, so what a test adds stays out of the others. */
    static void keep(String... lists) {
        Store store = ShopServer.start().store;
        synchronized (store) {
            for (String list : lists) {
                kept.put(list, store.list(list).deepCopy());
            }
        }
    }

    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
        Store store = ShopServer.start().store;
        synchronized (store) {
            for (Map.Entry<String, JsonArray> e : kept.entrySet()) {
                JsonArray live = store.list(e.getKey());
                while (live.size() > 0) {
                    live.remove(live.size() - 1);
                }
                live.addAll(e.getValue());
            }
            kept.clear();
        }
    }

    /** Logs in and waits for what the login does next: the chat token, then the home screen. */
    public static void signIn() {
        Activity login = logIn();
        waitUntil(() -> Hawk.get("token") != null && next(login) != null);
    }

    /** The logged-in data-file user's rows of a stand-in list. */
    static List<JsonObject> mine(String list) {
        List<JsonObject> rows = new ArrayList<>();
        ShopServer.start().store.filter(list, "userId", 1).forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    /** The WebView a web screen shows (Robolectric's runs no JavaScript: it records what it loads). */
    public static WebView web(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The screen's "android" JavaScript object, which the page's links call. */
    static Object js(Activity a) {
        return shadowOf(web(a)).getJavascriptInterface("android");
    }

    /** The page the screen loaded, fetched from the stand-in as the WebView would, with its cookies. */
    public static String page(Activity a) throws Exception {
        String url = shadowOf(web(a)).getLastLoadedUrl();
        // A WebView sends non-ASCII query text percent-encoded.
        HttpURLConnection c = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            c.setRequestProperty("Cookie", cookies);
        }
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
