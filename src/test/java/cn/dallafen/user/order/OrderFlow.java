package cn.dallafen.user.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.home.OrderActivity;
import cn.dallafen.user.util.CommonParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps shared by the cart and order tests: the data file's user logged in with an empty cart, the
 * cart tab opened from the home screen, rows found by their text. The stand-in's lists these
 * tests change are put back afterwards, so other tests see the data file as it was.
 */
public abstract class OrderFlow extends AppTest {

    private static final String[] LISTS = {"cart", "orders", "users", "goods", "userCoupons", "ious", "rushes",
            "focusActivities", "funds", "evaluations", "addresses"};
    private final Map<String, JsonArray> saved = new HashMap<>();

    @Before
    public void loggedInWithAnEmptyCart() {
        forgetEarlierScreens();
        for (String l : LISTS) {
            saved.put(l, server.store.list(l).deepCopy());
        }
        while (server.store.find("cart", "userId", 1) != null) {
            server.store.remove("cart", "userId", 1);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Hawk.deleteAll();
        Hawk.put("isguide", true);
        giveDeviceLocation();
        logInHere();
    }

    /** Logs in, leaving aside the screens the login opens (they are not the test's). */
    static void logInHere() {
        Activity login = logIn();
        settle(300);
        while (next(login) != null) {
            login.isFinishing();
        }
    }

    @After
    public void putTheDataBack() {
        forgetEarlierScreens();
        for (String l : LISTS) {
            JsonArray a = server.store.list(l);
            while (a.size() > 0) {
                a.remove(0);
            }
            a.addAll(saved.get(l));
        }
    }

    /** Screens of earlier tests, never destroyed here, leave the app's static EventBus as onDestroy would. */
    @SuppressWarnings("unchecked")
    private static void forgetEarlierScreens() {
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            Map<Object, ?> subscribers = (Map<Object, ?>) f.get(EventBus.getDefault());
            for (Object o : new ArrayList<>(subscribers.keySet())) {
                EventBus.getDefault().unregister(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts goods into the user's cart, as adding them from a goods page does. */
    static void inCart(int productId, int number, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", 1);
        c.addProperty("productId", productId);
        c.addProperty("type", type);
        c.addProperty("number", number);
        c.addProperty("createTime", "2024-03-01 10:00:00");
        server.store.insert("cart", c);
    }

    /** The user's cart line of the goods, or null. */
    static JsonObject inCart(int productId) {
        for (JsonElement e : server.store.filter("cart", "userId", 1)) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject user() {
        return server.store.find("users", "id", 1);
    }

    static JsonObject goods(int id) {
        return server.store.find("goods", "id", id);
    }

    /** The user's orders made after the data file's own (ids above 3), oldest first. */
    static JsonArray newOrders() {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.store.filter("orders", "userId", 1)) {
            if (e.getAsJsonObject().get("id").getAsInt() > 3) {
                out.add(e);
            }
        }
        return out;
    }

    /** Home, then the cart tab once the city is known (the tab opens only in a served city). */
    static HomeActivity cartTab() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        waitUntil(() -> CommonParam.TAGS);
        home.findViewById(R.id.layoutStage).performClick();
        waitUntil(() -> ((ExpandableListView) home.findViewById(R.id.exListView)).getExpandableListAdapter() != null);
        settle(100);
        return home;
    }

    /** Checks the shops' lines out of the cart tab (paying anyway below the minimum) into the order screen. */
    static OrderActivity checkout(String... shops) {
        HomeActivity home = cartTab();
        for (String shop : shops) {
            tap(row(home.findViewById(R.id.exListView), shop, R.id.cb_group));
        }
        tap(home.findViewById(R.id.tvJieSun));
        Intent[] order = new Intent[1];
        waitUntil(() -> {
            if (dialog("订单金额不满") != null) {
                tap(dialog("订单金额不满").findViewById(R.id.gotoPay));
            }
            return (order[0] = next(home)) != null;
        });
        OrderActivity screen = open(OrderActivity.class, order[0]);
        waitUntil(() -> !text(screen, R.id.tvGongMoney).equals("0") && !text(screen, R.id.tv_ziti_addr).isEmpty());
        settle(500);
        return screen;
    }

    /** The view laid out as on a phone 1080 px wide (lists make their rows then). */
    static <V extends View> V laidOut(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    /** The first row of the list at or after the one showing the text that holds the view id. */
    static View row(ViewGroup list, String text, int id) {
        laidOut(list);
        boolean seen = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            seen = seen || shows(list.getChildAt(i), text);
            if (seen && list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row after " + text);
    }

    /** A finger's tap: the click, then the main looper runs (ButterKnife takes one click per frame). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, opened with the Intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent[] sent = new Intent[1];
        waitUntil(() -> (sent[0] = next(from)) != null);
        Assert.assertEquals(cls.getName(), sent[0].getComponent().getClassName());
        T screen = open(cls, sent[0]);
        settle(300);
        return screen;
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    static void giveBack(Activity caller, Activity finished) {
        Assert.assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle(200);
    }

    /** The dialog on screen that shows the text. */
    static Dialog dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shows(shown.get(i).getWindow().getDecorView(), text)) {
                return shown.get(i);
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view under root whose text is exactly this. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
