package cn.dallafen.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Base of the app's tests: the shop server stand-in runs on a loopback port for the whole JVM and
 * the app is pointed at it (server.url) before its first class loads; helpers wait for the app's
 * HTTP threads and main looper the way a user waits for a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final ShopServer server = ShopServer.start();

    /*
     * The app's requests go out one at a time, in the order it makes them, so their replies come
     * back in that order and a test never sees an older reply land after a newer one.
     */
    private static final java.util.concurrent.ThreadPoolExecutor HTTP_THREADS;

    static {
        try {
            java.lang.reflect.Field pool = org.xutils.http.HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            pool.setAccessible(true);
            HTTP_THREADS = ((org.xutils.common.task.PriorityExecutor) pool.get(null)).getThreadPoolExecutor();
            HTTP_THREADS.setCorePoolSize(1);
            HTTP_THREADS.setMaximumPoolSize(1);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * A test ends once the app's requests are answered; their replies wait on this test's main
     * looper, which ends with it, so that none lands in the next test.
     */
    @org.junit.After
    public void repliesIn() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((HTTP_THREADS.getActiveCount() > 0 || !HTTP_THREADS.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /**
     * ButterKnife ignores a tap until a runnable it posts has run; a test that ends right after a tap
     * leaves that runnable unrun, so each test starts with taps allowed, as a fresh finger.
     */
    @org.junit.Before
    public void tapsAllowed() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper and lets the HTTP threads work until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the data file's user in through the login screen, as a user types it; returns that screen. */
    public static cn.dallafen.user.activity.LoginActivity logIn() {
        return logIn("13800000000");
    }

    /** Logs in the data file's user with this phone (13900000000 is one not yet verified). */
    public static cn.dallafen.user.activity.LoginActivity logIn(String phone) {
        cn.dallafen.user.activity.LoginActivity login = open(cn.dallafen.user.activity.LoginActivity.class, new Intent());
        ((TextView) login.findViewById(cn.dallafen.user.R.id.edtMobile)).setText(phone);
        ((TextView) login.findViewById(cn.dallafen.user.R.id.edtPsw)).setText("123456");
        android.widget.CheckBox agree = login.findViewById(cn.dallafen.user.R.id.cb_select_type);
        if (agree.getVisibility() == View.VISIBLE && !agree.isChecked()) {
            agree.performClick();
        }
        login.findViewById(cn.dallafen.user.R.id.btnLogin).performClick();
        // The login screen closes once its last reply (the profile) is in.
        waitUntil(() -> com.orhanobut.hawk.Hawk.get("key") != null && login.isFinishing());
        settle(50);
        return login;
    }

    /** Taps a RecyclerView row as a finger would (BRVAH's item-click listener reads touches, not clicks). */
    public static void tapItem(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("no row at " + position);
        }
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the device a position in Hefei, as a phone's GPS would (the city rides in the extras). */
    public static void giveDeviceLocation() {
        android.location.LocationManager lm = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location loc = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        loc.setLatitude(31.8206);
        loc.setLongitude(117.2272);
        loc.setTime(System.currentTimeMillis());
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("province", "安徽省");
        extras.putString("city", "合肥市");
        loc.setExtras(extras);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(loc);
    }

    /** Runs the services the app asked to start, as the host does (Robolectric only records them). */
    public static void runStartedServices() {
        Intent svc;
        while ((svc = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> cls = Class.forName(svc.getComponent().getClassName())
                        .asSubclass(android.app.Service.class);
                Robolectric.buildService(cls, svc).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the steps while the server answers the app's URL with the route made from its own; with
     * none, it answers 404, as a request that fails on the way.
     */
    @SuppressWarnings("unchecked")
    public static void whileServed(String appUrl, java.util.function.UnaryOperator<ShopServer.Route> instead, Runnable steps) {
        java.util.Map<String, ShopServer.Route> routes;
        try {
            java.lang.reflect.Field field = ShopServer.class.getDeclaredField("routes");
            field.setAccessible(true);
            routes = (java.util.Map<String, ShopServer.Route>) field.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        String path = java.net.URI.create(appUrl).getPath().replaceAll("/+", "/");
        ShopServer.Route own = routes.get(path);
        ShopServer.Route route = instead.apply(own);
        if (route == null) {
            routes.remove(path);
        } else {
            routes.put(path, route);
        }
        try {
            steps.run();
        } finally {
            routes.put(path, own);
        }
    }

    /** Holds a server route until the test has taken its step (10 s at most). */
    public static void awaitQuietly(java.util.concurrent.CountDownLatch step) {
        try {
            step.await(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets pending HTTP calls and posted work finish for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the button with a finger (the pay-password dialog it opens comes up in touch mode, no view
     * focused, as on a phone), waits until the keyboard is up (the screens ask for it 300 ms after
     * the dialog opens), types the password in the dialog and lets the reply in.
     */
    public static void payWithPassword(View button, String password) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        button.performClick();
        waitUntil(shadowOf((android.view.inputmethod.InputMethodManager) button.getContext()
                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE))::isSoftInputVisible);
        ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_rectangle)).setText(password);
        settle(500);
    }

    /** Starts the activity with the Intent the previous screen sends, as the host would. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls));
        return c.setup().get();
    }

    /** The next screen the activity started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** True when some TextView under the view shows the text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A small picture, as a phone's gallery holds one. */
    public static java.io.File pictureFile(Activity screen) throws java.io.IOException {
        java.io.File file = new java.io.File(screen.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** In the picture pop-up the screen has shown, taps 从相册选择 and picks the file in the gallery. */
    public static void pickFromGallery(Activity screen, java.io.File file) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnPickBySelect).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
    }

    /** Turns the picker's wheels to the values, one after the other as a finger does, and taps its Submit. */
    public static void turnWheels(View picker, int... values) {
        for (int i = 0; i < values.length; i++) {
            android.widget.NumberPicker wheel = picker.findViewWithTag("options" + (i + 1));
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            try {
                java.lang.reflect.Field f = android.widget.NumberPicker.class.getDeclaredField("mOnValueChangeListener");
                f.setAccessible(true);
                ((android.widget.NumberPicker.OnValueChangeListener) f.get(wheel)).onValueChange(wheel, old, values[i]);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        picker.findViewWithTag("submit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
