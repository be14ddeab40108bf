/*
 * Checks tab switching on the home screen and the login gates for a guest. Before each test Hawk
 * is cleared, with only the guide marked as seen. A device location is then given and the home
 * screen is opened and settled, and both tests act on that screen.
 */
package cn.dallafen.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.http.Api;
import cn.dallafen.user.http.HttpCallBack;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The five tabs and their gates: login for the fast-order tab, and the login page on code 99. */
public class HomeTabsTest extends AppTest {

    private HomeActivity home;

    @Before
    public void openHome() {
        Hawk.deleteAll();
        Hawk.put("isguide", true);
        giveDeviceLocation();
        home = open(HomeActivity.class, new Intent());
        settle(300);
    }

    @Test
    public void tabsSwitchThePagesAndFastOrderAsksAGuestToLogIn() {
        home.findViewById(R.id.layoutSelf).performClick();
        // The Me tab is pager page 3 and the home tab is page 0.
        assertEquals(3, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
        settle(50);
        home.findViewById(R.id.layoutHome).performClick();
        assertEquals(0, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp)).getCurrentItem());

        settle(50);
        home.findViewById(R.id.fastOrder).performClick();
        // A guest tapping fast order is sent to login, and the pager stays on page 0.
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        assertEquals(0, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void aCallThatNeedsLoginOpensTheLoginPage() {
        boolean[] answered = new boolean[1];
        // The order list needs a login: the server answers 99 to a guest.
        Api.httpOrderList(1, 0, new HttpCallBack(RuntimeEnvironment.getApplication(), false, false, 0) {
            @Override
            public void onSuccess(String result) {
                // super.onSuccess keeps the app's own handling of the answer, which is what opens
                // the login page; the flag only records that the answer arrived.
                super.onSuccess(result);
                answered[0] = true;
            }
        });
        waitUntil(() -> answered[0]);
        Intent login = next(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // No login key is left stored.
        assertFalse(Hawk.contains("key"));
        assertTrue(home.findViewById(R.id.vp) != null);
    }
}
