/*
 * Checks the home screen's gates: the category tab while the city is unresolved, the prompts an
 * unverified user sees, and the two-step back press. openHome() opens the screen and runs the main
 * looper past the delayed verification prompt. dialog() and prompts() search every dialog shown so
 * far for a given text. CommonParam.TAGS is set by hand to switch between the two city states, and
 * Hawk is cleared so no login carries over.
 */
package cn.dallafen.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.self.VervityActivity;
import cn.dallafen.user.util.CommonParam;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tab gates: an unresolved city, an unverified user's prompts, and the double back press. */
public class HomeGatesTest extends AppTest {

    private static HomeActivity openHome() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        settle(300);
        // The verification prompt comes half a second after the screen opens.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        settle(100);
        return home;
    }

    @Test
    public void categoryAndCartTabsShowTheNotOpenPageUntilTheCityIsResolved() {
        Hawk.deleteAll();
        HomeActivity home = openHome();
        // With TAGS false, the category tab opens the web screen with type 31 instead of switching
        // pages.
        CommonParam.TAGS = false;
        home.findViewById(R.id.layoutStage).performClick();
        Intent page = next(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(31, page.getIntExtra("type", 0));

        CommonParam.TAGS = true;
        settle(50);
        // Once TAGS is true, the tab moves the pager to page 1.
        home.findViewById(R.id.layoutMsg).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void anUnverifiedUserIsPromptedOnceAndTheFastOrderTabLeadsToVerification() {
        Hawk.deleteAll();
        logIn("13900000000");
        HomeActivity home = openHome();
        Dialog prompt = dialog("您需要认证才能使用更多的功能");
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.button_sure).performClick();
        assertEquals(VervityActivity.class.getName(), next(home).getComponent().getClassName());

        home.findViewById(R.id.fastOrder).performClick();
        Dialog gate = dialog("您还未认证");
        gate.findViewById(R.id.button_sure).performClick();
        assertEquals(VervityActivity.class.getName(), next(home).getComponent().getClassName());

        // The prompt is shown once: a later start of the home screen asks no more.
        int prompts = prompts();
        openHome();
        assertEquals(prompts, prompts());
        // Clearing Hawk again leaves no login behind for later tests.
        Hawk.deleteAll();
    }

    private static Dialog dialog(String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs count, and a later match replaces an earlier one, so the last
            // matching dialog in the shown list is returned.
            if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
                found = d;
            }
        }
        if (found == null) {
            throw new AssertionError("no dialog shows " + text);
        }
        return found;
    }

    private static int prompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Closed dialogs count too, since the test compares totals across both home screens.
            if (shows(d.getWindow().getDecorView(), "您需要认证才能使用更多的功能")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsExits() {
        HomeActivity home = openHome();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        // Both presses fall within the same instant, well inside two seconds, so the second
        // finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
