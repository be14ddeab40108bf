package cn.dallafen.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (see README): the host's part. It starts the shop server stand-in, points the
 * app at it, resolves the manifest's LAUNCHER activity and runs it as a phone would (the host has
 * created BaseApplication), grants the permissions the app asks for as a user would, follows the
 * screens the app opens itself, and prints each screen's view tree and saves its screenshot under
 * target/screenshots/. Not part of the test run (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.setProperty("shop.log", "true");
        Application app = RuntimeEnvironment.getApplication();
        giveDeviceLocation();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("server: " + server.url() + "  launcher: " + name);
        Intent intent = new Intent(launch).setClassName(app, name);
        int shown = 0;
        while (intent != null && shown < 8) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
            intent = null;
            Object answered = null;
            for (int i = 0; i < 200 && intent == null; i++) {
                settle(50);
                Object request = shadowOf(screen).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
                    // A user taps "allow" on each permission the app asks for.
                    shadowOf(app).grantPermissions(asked);
                    int[] granted = new int[asked.length];
                    java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, granted);
                }
                intent = shadowOf(screen).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    // Not one of the app's screens (the dialer, the system's settings...): shown as a line.
                    System.out.println("--- the app asked the system for: " + intent);
                    intent = null;
                }
                if (intent == null && i == 40 && screen instanceof cn.dallafen.user.activity.GuideActivity) {
                    // The first-run guide waits for the user: swipe to its last page and tap its button.
                    android.support.v4.view.ViewPager pager = screen.findViewById(R.id.guide_pager);
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    settle(100);
                    show(screen, ++shown);
                    screen.findViewById(R.id.btn_guide_start).performClick();
                    settle(50);
                    intent = shadowOf(screen).getNextStartedActivity();
                }
                if (intent == null && (screen.isFinishing() || i == 199)) {
                    break;
                }
            }
            shown++;
            show(screen, shown);
        }
    }

    private static void show(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("=== screen " + n + ": " + screen.getClass().getName());
        print(root, "  ");
        File dir = new File("target/screenshots");
        dir.mkdirs();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && v.getId() > 0x01ffffff) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
