package cn.dallafen.user.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dallafen.user.AppTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared steps of the address, coupon and wallet tests: the data file's user logged in, with the
 * stand-in's lists these tests read and change as the data file has them (other tests may have
 * changed them), and put back afterwards as they were.
 */
public abstract class WalletSteps extends AppTest {

    private static final String[] LISTS = {"addresses", "coupons", "userCoupons", "funds", "points", "withdrawAccounts", "withdraws"};
    private static JsonObject dataFile;
    private final Map<String, JsonArray> kept = new HashMap<>();
    private JsonObject keptUser;

    @Before
    public void logInAndKeepData() throws java.io.IOException {
        freshEventBus();
        if (dataFile == null) {
            dataFile = new com.google.gson.JsonParser().parse(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/data.json")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String name : LISTS) {
            kept.put(name, server.store.list(name).deepCopy());
            refill(name, dataFile.getAsJsonArray(name).deepCopy());
        }
        keptUser = user().deepCopy();
        for (String k : new String[]{"money", "freeze", "payPassword"}) {
            user().add(k, dataFile.getAsJsonArray("users").get(0).getAsJsonObject().get(k));
        }
        Hawk.deleteAll();
        Hawk.put("isguide", true);
        logIn();
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login opened are behind us
        }
    }

    @After
    public void putDataBack() {
        freshEventBus();
        for (String name : LISTS) {
            refill(name, kept.get(name));
        }
        for (String k : keptUser.keySet()) {
            user().add(k, keptUser.get(k));
        }
    }

    private static void refill(String name, JsonArray rows) {
        JsonArray list = server.store.list(name);
        while (list.size() > 0) {
            list.remove(0);
        }
        list.addAll(rows);
    }

    /**
     * Screens of earlier tests are never destroyed, so they stay subscribed to the app's EventBus
     * and would answer this test's events (a typed pay password, a list reload): they are left on
     * a bus of their own.
     */
    static void freshEventBus() {
        try {
            java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject user() {
        return server.store.find("users", "id", 1);
    }

    /** Stores a row of the user 1 and returns it. */
    static JsonObject insert(String list, String json) {
        JsonObject row = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
        row.addProperty("userId", 1);
        return server.store.insert(list, row);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the frame end (ButterKnife drops a second tap within one frame). */
    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the screen the activity started last, with the Intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = next(from);
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return open(cls, intent);
    }

    /** Clicks the first shown view under root whose text is the given one. */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of a list at the position, laid out as on a phone screen (null when there is none). */
    static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Waits until the list, laid out, shows the text. */
    static void waitForRow(android.support.v7.widget.RecyclerView list, String text) {
        waitUntil(() -> row(list, 0) != null && shows(list, text));
    }

    /** Turns the shown picker's wheels to the values, one after the other as a finger does, and taps its Submit. */
    static void pick(int... values) {
        View root = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewWithTag("options1") != null) {
                root = d.getWindow().getDecorView();
            }
        }
        turnWheels(root, values);
    }

    /**
     * The map SDK's own location source gets a fix at the point, as AMap's location service (a
     * remote service that does not run here) would give it for a phone there in Hefei (city code 0551).
     */
    static void mapFix(com.amap.api.maps.MapView map, double lat, double lng) {
        try {
            Object delegate = null;
            for (java.lang.reflect.Field f : com.amap.api.maps.AMap.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType().isInterface()) {
                    f.setAccessible(true);
                    delegate = f.get(map.getMap());
                }
            }
            for (java.lang.reflect.Field f : delegate.getClass().getDeclaredFields()) {
                if (f.getType() == com.amap.api.maps.LocationSource.class) {
                    f.setAccessible(true);
                    android.location.Location fix = new android.location.Location("gps");
                    fix.setLatitude(lat);
                    fix.setLongitude(lng);
                    com.autonavi.amap.mapcore.Inner_3dMap_location loc = new com.autonavi.amap.mapcore.Inner_3dMap_location(fix);
                    loc.setCityCode("0551");
                    ((com.autonavi.amap.mapcore.Inner_3dMap_locationListener) f.get(delegate)).onLocationChanged(loc);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
