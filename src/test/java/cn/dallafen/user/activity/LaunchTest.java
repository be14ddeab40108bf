/*
 * Follows the app from the splash screen. Before each test the permissions the app asks for are
 * granted and a device location is set. With a cleared Hawk store, the splash leads to the guide,
 * whose button records isguide and starts home. With isguide already stored, the splash goes
 * straight home, and home then shows categories and the located city from the test server.
 */
package cn.dallafen.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.service.CityService;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Launching the app: the splash, the first-run guide, and the home feed from the shop's server. */
public class LaunchTest extends AppTest {

    @Before
    public void userAllowsPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        giveDeviceLocation();
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseButtonOpensHome() {
        Hawk.deleteAll();
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // The splash starts the city service before moving on.
        assertEquals(CityService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = next(splash)) != null);
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());

        GuideActivity guide = open(GuideActivity.class, next[0]);
        guide.findViewById(R.id.btn_guide_start).performClick();
        // The guide's button stores isguide as true, so later launches skip it.
        assertTrue(Hawk.get("isguide", false));
        assertEquals(HomeActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void laterLaunchesGoStraightHomeWhichShowsTheFeed() {
        Hawk.put("isguide", true);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = next(splash)) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // One home screen, started with the located city.
        assertTrue(next[0].hasExtra("cityIds"));
        // The splash started just one intent; the queue is empty after it.
        assertNull(next(splash));

        HomeActivity home = open(HomeActivity.class, next[0]);
        // The located city and the first categories of data.json, as the home tab shows them.
        waitUntil(() -> shows(home.getWindow().getDecorView(), "卫浴水暖") && shows(home.getWindow().getDecorView(), "合肥市"));
        assertNotNull(home);
    }
}
