package cn.dallafen.user.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.service.CityService;
import cn.dallafen.user.view.dialog.SimpleLoadDialog;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the community and verification tests do as a user: type, tap, pick, wait for the spinner.
 * The phone is a tall one, so that a list shows all of its few rows.
 */
@Config(qualifiers = "h1280dp")
abstract class CommunitySteps extends AppTest {

    private static int phones;

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the screen answer, as a finger's next tap comes later. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the shown view whose text is exactly this (e.g. a title bar's right word). */
    static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Waits until the loading spinner of the screen's requests is gone. */
    static void waitLoaded() {
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof SimpleLoadDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        settle(60);
    }

    /** Waits until the screen shows the text. */
    static void waitShows(Activity a, String text) {
        waitUntil(() -> shows(a, text));
    }

    /** Turns the open picker's wheels to the items and taps its Submit. */
    static void pick(int... index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < index.length; i++) {
            ((NumberPicker) root.findViewWithTag("options" + (i + 1))).setValue(index[i]);
        }
        root.findViewWithTag("submit").performClick();
    }

    /** Loads the region lists the address pickers show, as CityService does when the app starts it. */
    static void regionsLoaded() {
        Robolectric.buildService(CityService.class).create().startCommand(0, 1);
        waitUntil(() -> !CityService.options1Items.isEmpty());
    }

    private static int index(java.util.List<CityService.Region> regions, String name) {
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no region " + name);
    }

    /** Picks 安徽省/合肥市/district in the open region picker. */
    static void pickHefei(String district) {
        int p = index(CityService.options1Items, "安徽省");
        int c = index(CityService.options2Items.get(p), "合肥市");
        pick(p, c, index(CityService.options3Items.get(p).get(c), district));
    }

    /** A new unverified account in the stand-in (data.json's second user with a new phone), password 123456. */
    static JsonObject newUser() {
        JsonObject u = server.store.find("users", "id", 2).deepCopy();
        u.addProperty("phone", String.format("1371600%04d", ++phones));
        synchronized (server.store) {
            return server.store.insert("users", u);
        }
    }

    /**
     * Logs in on the login screen as the user types it, and waits for the login to end: the
     * login screen closes every other screen once the profile has come.
     */
    static void logInAs(JsonObject user) {
        Hawk.deleteAll();
        cn.dallafen.user.activity.LoginActivity login = logIn(user.get("phone").getAsString());
        waitUntil(login::isFinishing);
        settle(50);
    }

    /**
     * Taps the picture slot, then 从相册选择 in the pick pop-up, and answers the gallery with a
     * picture file, as the user picks one there; then waits for an upload it starts.
     */
    static void pickPicture(Activity screen, int imageView) throws IOException {
        tap(screen, imageView);
        pickFromGallery(screen, pictureFile(screen));
        waitLoaded();
    }

    /** Opens the web page the screen asked for and returns the address its WebView loaded. */
    static String openedPage(Activity from) {
        Intent page = next(from);
        if (page == null || !WebActivity.class.getName().equals(page.getComponent().getClassName())) {
            throw new AssertionError("no web page opened: " + page);
        }
        WebActivity web = open(WebActivity.class, page);
        settle(100);
        WebView view = webView(web.getWindow().getDecorView());
        return view == null ? null : shadowOf(view).getLastLoadedUrl();
    }

    /** The page at the address, as the stand-in serves it. */
    static String page(String url) throws IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
