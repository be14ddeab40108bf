package cn.dallafen.user.goods;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.util.CommonParam;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Steps the goods tests share: the home screen with its city, finding and tapping what a user sees. */
final class GoodsSteps {

    static final ShopServer server = ShopServer.start();
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private GoodsSteps() {
    }

    /** Starts the activity as AppTest.open does, and keeps it to close after the test. */
    static <T extends android.app.Activity> T screen(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        OPENED.add(c);
        return c.setup().get();
    }

    /** Closes the screens the test opened, as a user leaving them: they take no more of the app's events. */
    static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that had finished itself
            }
        }
        OPENED.clear();
    }

    /** The home screen as the app opens it after the splash, once the located city is resolved. */
    static HomeActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Hawk.put("isguide", true);
        AppTest.giveDeviceLocation();
        HomeActivity home = screen(HomeActivity.class, new Intent());
        AppTest.waitUntil(() -> CommonParam.TAGS);
        AppTest.settle(500);
        return home;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The texts of the views with this id in the rows of the list, top to bottom. */
    static List<String> column(RecyclerView list, int id) {
        layoutNow(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Lays the list out tall enough to bind every row (and so reach its load-more footer). */
    static void layout(RecyclerView list) {
        layoutNow(list);
        AppTest.settle(50);
    }

    /** As layout, read at once: the window's own next layout pass gives the list its screen size again. */
    private static void layoutNow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        layoutNow(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTest.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Pulls the list down as a finger does, so the layout starts its refresh. */
    static void pull(SwipeRefreshLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1800);
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 120; y <= 1500; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 500, 1500, 0));
        // The spinner's move into place is an animation, drawn on a display, whose end starts
        // the refresh: with no display here, the layout's listener is called as that end does.
        if (layout.isRefreshing()) {
            try {
                java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
                f.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        AppTest.settle(50);
    }

    /** Taps the view; ButterKnife takes the next tap only once the main looper has run. */
    static void click(View v) {
        v.performClick();
        AppTest.settle(50);
    }

    /** Types the text into the field and presses the keyboard's action key. */
    static void typeAndGo(TextView field, String text, int action) {
        field.setText(text);
        field.onEditorAction(action);
        AppTest.settle(50);
    }

    /** The pop-up window shown last. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** How many of the goods the user holds in the stand-in's cart (plain goods), 0 when none. */
    static int inCart(int userId, int productId) {
        for (JsonElement e : server.store.filter("cart", "userId", userId)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("productId").getAsInt() == productId && "0".equals(c.get("type").getAsString())) {
                return c.get("number").getAsInt();
            }
        }
        return 0;
    }

    static void emptyCart(int userId) {
        server.store.filter("cart", "userId", userId).forEach(server.store.list("cart")::remove);
    }

    /** Waits until no loading dialog shows (the app's calls with a progress dialog are done). */
    static void waitLoaded() {
        AppTest.waitUntil(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof cn.dallafen.user.view.dialog.SimpleLoadDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        AppTest.settle(60);
    }

    /** Adds n copies of the goods to the shop (names "name 1"...), for lists longer than a page. */
    static List<JsonObject> seed(int n, int templateId, String name) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.store) {
            for (int i = 1; i <= n; i++) {
                JsonObject g = server.store.find("goods", "id", templateId).deepCopy();
                g.addProperty("name", name + " " + i);
                out.add(server.store.insert("goods", g));
            }
        }
        return out;
    }

    static void unseed(List<JsonObject> goods) {
        synchronized (server.store) {
            goods.forEach(server.store.list("goods")::remove);
        }
    }

    /** Runs the body with the data file's user 1 as a hardware store (type 5), who buys in minimum steps. */
    static void asHardwareStore(Runnable body) {
        JsonObject user = server.store.find("users", "id", 1);
        user.addProperty("type", 5);
        try {
            body.run();
        } finally {
            user.addProperty("type", 1);
        }
    }
}
