/*
 * Tests of the share board opened from an article, a promotion page, a live stream and a shop's
 * menu. shareTo checks that the board just shown has the title and the four targets in order, taps
 * one, and expects a toast naming the chosen platform, because no target app is installed. As
 * asserted here, targets 0 to 3 map to QQ, QZONE, WEIXIN and WEIXIN_CIRCLE.
 * ShadowAlertDialog.reset between shares makes the next lookup find the new board, not the one
 * already used.
 */
package cn.dallafen.user.web;

import static cn.dallafen.user.web.WebSteps.js;
import static cn.dallafen.user.web.WebSteps.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.PopupWindow;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.R;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.newpage.BusinessWebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a page, a live stream or a shop: the share board, and the target app this device lacks. */
public class ShareTest extends AppTest {

    @After
    public void closeScreens() {
        WebSteps.closeAll();
    }

    /** Picks a target on the share board just shown; sharing then reports that the app is missing. */
    private static void shareTo(int target, String expectedToast) {
        // The latest dialog is taken, so callers reset the shadow first whenever an earlier board
        // could still be found.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        assertEquals("分享到", shadowOf(board).getTitle());
        assertArrayEquals(new CharSequence[]{"QQ", "QQ空间", "微信", "微信朋友圈"}, shadowOf(board).getItems());
        shadowOf(board).clickOnItem(target);
        // Gives the share attempt time to fail and show its toast before the toast is read.
        settle(50);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArticleOrAPromotionPageIsSharedFromItsButton() throws Exception {
        WebActivity article = launch(WebActivity.class, new Intent().putExtra("type", 1).putExtra("id", 1));
        // The page's own markup must hold the bridge call that the test then makes directly.
        assertTrue(WebSteps.page(article).contains("android.BackToAndroidShare(location.href)"));
        WebActivity.AndroidInterface page = (WebActivity.AndroidInterface) js(article);
        // The share text comes from the shop's server first (httpYxShare).
        page.BackToAndroidShare(shadowOf(WebSteps.web(article)).getLastLoadedUrl());
        // The board appears only after the server's share text comes back, so the test waits for
        // it instead of reading it at once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shareTo(2, "WEIXIN 分享失败啦");

        ShadowAlertDialog.reset();
        // The same bridge object can also share from a banner URL passed with an empty share
        // parameter.
        page.BackToAndroid(server.url() + "web/banner?id=2&userId=1&share=");
        settle(50);
        shareTo(0, "QQ 分享失败啦");
    }

    @Test
    public void aLiveStreamAndAShopAreSharedFromTheirShareButtons() {
        // As the live lists and a "toLiveVideo" link open a live stream's preview page.
        String link = server.url() + "web/live?id=2";
        // Type 100 with the share extras is how a live preview is opened; the board uses these
        // extras when rl_share is tapped.
        WebActivity live = launch(WebActivity.class, new Intent().putExtra("type", 100).putExtra("url", link + "&type=2")
                .putExtra("shareLinkUrl", link).putExtra("liveShareName", "卫浴新品发布")
                .putExtra("liveSharePic", server.url() + "img/live2.png").putExtra("liveSharedesc", "九牧新品抢先看"));
        live.findViewById(R.id.rl_share).performClick();
        shareTo(3, "WEIXIN_CIRCLE 分享失败啦");

        ShadowAlertDialog.reset();
        BusinessWebActivity shop = launch(BusinessWebActivity.class, new Intent().putExtra("shopId", 1L));
        settle(300);
        shop.findViewById(R.id.rl_share).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.iv_share).performClick();
        // The menu must close before the board is shown.
        assertTrue(!menu.isShowing());
        shareTo(1, "QZONE 分享失败啦");
        // The same menu calls the shop.
        shop.findViewById(R.id.rl_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_contact).performClick();
        Intent dial = next(shop);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the shop's data, so it changes if the test server's shop 1
        // changes.
        assertEquals("tel:0551-63360001", dial.getDataString());
    }
}
