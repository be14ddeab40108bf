package cn.dallafen.user.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.LoginActivity;
import cn.dallafen.user.fragment.index.SelfFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do as a user: type, tap, confirm dialogs, pick from pickers and the gallery. */
abstract class AccountSteps extends AppTest {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the screen with the Intent the previous screen sends; it is closed after the test. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        screens.add(c);
        return c.setup().get();
    }

    /** The stand-in's lists these tests add to; each test leaves them as it found them. */
    private static final String[] LISTS = {"users", "orders", "refunds", "funds", "collects", "cart", "userCoupons",
        "ious", "evaluations", "reviews"};
    private final Map<String, JsonArray> before = new HashMap<>();

    @Before
    public void keepTheStore() {
        for (String list : LISTS) {
            before.put(list, server.store.list(list).deepCopy());
        }
    }

    @After
    public void restoreTheStore() {
        synchronized (server.store) {
            for (String list : LISTS) {
                JsonArray rows = server.store.list(list);
                while (rows.size() > 0) {
                    rows.remove(0);
                }
                rows.addAll(before.get(list));
            }
        }
    }

    /** Closes the test's screens, so none of them stays subscribed to the app's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        screens.clear();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the fields: id, text, id, text... */
    static void type(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** A code other than the one the stand-in issued to the phone. */
    static String wrongCode(String phone) {
        return "000000".equals(server.store.smsCode(phone)) ? "111111" : "000000";
    }

    /** Taps the view; ButterKnife takes the next tap only once the main looper has run. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the shown TextView with exactly this text (such as a title bar's 编辑). */
    static void tapText(Activity a, String text) {
        find(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under v that matches. */
    static View find(View v, Predicate<View> match) {
        View found = match.test(v) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), match);
        }
        return found;
    }

    /** Lays the screen out on a phone-sized window, so its lists make their rows. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 确定 on the confirm dialog, once it shows. */
    static void sure() {
        View[] button = new View[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                button[0] = d.isShowing() && d.findViewById(R.id.button_sure) != null ? d.findViewById(R.id.button_sure) : button[0];
            }
            return button[0] != null;
        });
        button[0].performClick();
        settle(200);
    }

    /** Turns the open picker's first wheel to the item and taps its Submit. */
    static void pick(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) root.findViewWithTag("options1")).setValue(index);
        root.findViewWithTag("submit").performClick();
    }

    /** A new account in the stand-in (data.json's second user with this phone), password 123456. */
    static JsonObject newUser(String phone) {
        JsonObject u = server.store.find("users", "id", 2).deepCopy();
        u.addProperty("phone", phone);
        synchronized (server.store) {
            return server.store.insert("users", u);
        }
    }

    JsonObject user;
    HomeActivity home;
    SelfFragment me;

    /** A fresh verified foreman's account (type 3) with a balance, points and frozen money. */
    JsonObject account(String phone) {
        user = newUser(phone);
        user.addProperty("nickname", "王工长");
        user.addProperty("type", 3);
        user.addProperty("isAuth", true);
        user.addProperty("money", 88.5);
        user.addProperty("point", 7);
        user.addProperty("freeze", 1.5);
        return user;
    }

    /** The account's rows of the stand-in's list. */
    JsonArray mine(String list) {
        return server.store.filter(list, "userId", user.get("id").getAsInt());
    }

    /** A row of the account's own, for the stand-in's lists. */
    JsonObject row(String json) {
        JsonObject o = new JsonParser().parse(json).getAsJsonObject();
        o.addProperty("userId", user.get("id").getAsInt());
        return o;
    }

    /** Logs the account in, goes Home as the login does, and opens the Me tab. */
    void openMeTab() {
        LoginActivity login = logInAs(user.get("phone").getAsString());
        Intent[] toHome = new Intent[1];
        waitUntil(() -> (toHome[0] = next(login)) != null);
        Hawk.put("isguide", true);
        giveDeviceLocation();
        home = open(HomeActivity.class, toHome[0]);
        settle(300);
        tap(home, R.id.layoutSelf);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            me = f instanceof SelfFragment ? (SelfFragment) f : me;
        }
        waitUntil(() -> "王工长".equals(meText(R.id.tvNickname)));
    }

    String meText(int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    /** Taps an entry of the Me tab; returns the screen it opens. */
    Intent tapMe(int id) {
        me.getView().findViewById(id).performClick();
        settle(50);
        return next(home);
    }

    /** Logs in on the login screen as the user types it; returns once the login screen closes. */
    static LoginActivity logInAs(String phone) {
        Hawk.deleteAll();
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edtMobile, phone, R.id.edtPsw, "123456");
        tap(login, R.id.btnLogin);
        waitUntil(() -> Hawk.get("key") != null && login.isFinishing());
        return login;
    }

    private static boolean uploaded(int n) {
        return server.store.uploaded("/img/upload/" + n + ".jpg") != null || server.store.uploaded("/img/upload/" + n + ".png") != null;
    }

    /**
     * In the pick pop-up the screen has shown, taps 从相册选择 and answers the gallery with a
     * picture file, as the user picks one there; then waits for the stand-in to receive it.
     */
    static void pickPicture(Activity screen) throws IOException {
        int n = 1;
        while (uploaded(n)) {
            n++;
        }
        int upload = n;
        pickFromGallery(screen, pictureFile(screen));
        waitUntil(() -> uploaded(upload));
        settle(300);
    }
}
