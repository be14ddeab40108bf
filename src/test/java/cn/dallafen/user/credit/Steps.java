package cn.dallafen.user.credit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dallafen.user.AppTest;

import com.google.gson.JsonArray;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.Store;

/** What a user does on the credit, shop and live screens; the stand-in's lists a test changes are put back after it. */
public final class Steps {

    private static final Map<String, JsonArray> kept = new HashMap<>();
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Steps() {
    }

    static Store store() {
        return shopserver.ShopServer.start().store;
    }

    /** A fresh app (logged in as the data file's user when asked); keeps the lists the test changes. */
    public static void begin(boolean logIn, String... lists) {
        kept.clear();
        for (String name : lists) {
            kept.put(name, store().list(name).deepCopy());
        }
        Hawk.deleteAll();
        Hawk.put("isguide", true);
        if (logIn) {
            AppTest.logIn();
        }
        drain();
    }

    /** Ends the screens the test opened (they stop hearing events) and puts the kept lists back. */
    public static void end() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        opened.clear();
        for (Map.Entry<String, JsonArray> e : kept.entrySet()) {
            JsonArray list = store().list(e.getKey());
            while (list.size() > 0) {
                list.remove(0);
            }
            list.addAll(e.getValue());
        }
    }

    /** Starts the activity with the Intent the previous screen sends, as the host would. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), cls));
        opened.add(c);
        return c.setup().get();
    }

    /** Opens the screen the activity started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = AppTest.next(from);
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return launch(cls, intent);
    }

    /** Forgets the screens started so far, so next() tells what the test's taps open. */
    public static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list at the position, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** True when a row of the list shows the text. */
    public static boolean listShows(RecyclerView list, String text) {
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTest.shows(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the picker, turns its wheels to the values as a finger does, and taps Submit. */
    public static void pick(int... values) {
        AppTest.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("options1") != null);
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        AppTest.turnWheels(root, values);
    }
}
