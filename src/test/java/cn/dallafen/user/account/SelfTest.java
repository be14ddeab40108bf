/*
 * Exercises the Me tab and the screens it opens, for a fresh account. Each test creates the
 * account, opens the tab with openMeTab(), and reaches a screen by handing the intent that tapMe()
 * returns to open(). Some tests seed rows into server.store under its lock before the tab loads.
 * Several read or change the shared user object directly, either to see what the app wrote or to
 * feed it new values. Settings are checked through Hawk and JPush as well as through the views.
 */
package cn.dallafen.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.ForgetPswActivity;
import cn.dallafen.user.activity.LoginActivity;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.activity.self.FeedbackActivity;
import cn.dallafen.user.activity.self.MsgActivity;
import cn.dallafen.user.activity.self.MyRequestActivity;
import cn.dallafen.user.activity.self.PersonSettingActivity;
import cn.dallafen.user.activity.self.SafetyActivity;
import cn.dallafen.user.activity.self.SettingActivity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab: the account summary and the screens it opens (profile, settings, invites, pages). */
public class SelfTest extends AccountSteps {

    @Test
    public void theMeTabSummarisesTheAccountAndRefreshes() {
        account("13700001310");
        // Seeded under the store's lock before the tab opens, so the tab's first load counts them.
        synchronized (server.store) {
            JsonObject order = server.store.find("orders", "id", 1).deepCopy();
            order.addProperty("userId", user.get("id").getAsInt());
            order.addProperty("state", 0);
            // One order in state 0 for the account, copied from order 1.
            server.store.insert("orders", order);
            server.store.insert("collects", row("{type:2,targetId:1}"));
            // Two coupons are seeded, in states 0 and 1, yet the summary below shows 1张.
            server.store.insert("userCoupons", row("{couponId:1,state:0,amount:50}"));
            server.store.insert("userCoupons", row("{couponId:2,state:1,amount:100}"));
            server.store.insert("ious", row("{shopId:1,salerId:1,state:1,realMoney:3000,remainMoney:3000,useMoney:0}"));
        }
        openMeTab();
        // Eight summary fields are read in this order, each followed by a space, hence the
        // trailing space in the expected text.
        int[] shown = {R.id.tvPhone, R.id.tvJine, R.id.tvYouhui, R.id.tvJifen, R.id.tvDongJie, R.id.tvType, R.id.tvCount, R.id.tvCountGz};
        StringBuilder summary = new StringBuilder();
        for (int id : shown) {
            summary.append(meText(id)).append(' ');
        }
        assertEquals("13700001310 88.5 1张 7 1.5 工长已认证 1 1 ", summary.toString());
        assertEquals(View.GONE, me.getView().findViewById(R.id.tvCount3).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.tvCountSc).getVisibility());
        // The list under the summary holds one entry.
        assertEquals(1, ((RecyclerView) me.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The balance is changed in the stored user object, and the tab's refresh must show the
        // new value.
        user.addProperty("money", 100.0);
        me.onRefresh();
        waitUntil(() -> "100.0".equals(meText(R.id.tvJine)));

        MsgActivity msg = open(MsgActivity.class, tapMe(R.id.imgMsg));
        RecyclerView messages = msg.findViewById(R.id.rv_list);
        // The message list holds 6 entries.
        assertEquals(6, messages.getAdapter().getItemCount());
        assertTrue(shows(messages, "专卖店") && shows(messages, "06-01 10:20") && shows(messages, "感谢您的支持..."));
    }

    @Test
    public void editTheProfileWithAPickedAvatarNicknameGenderAndBirthday() throws Exception {
        account("13700001311");
        openMeTab();
        PersonSettingActivity person = open(PersonSettingActivity.class, tapMe(R.id.imgHead));
        assertEquals("13700001311", text(person, R.id.tvUserName));
        assertEquals("王工长", text(person, R.id.edtNiackName));
        tap(person, R.id.imgHeadLay);
        pickPicture(person);

        tap(person, R.id.tvSex);
        // The second option of the gender picker shows 女 and is saved below as gender false.
        pick(1);
        assertEquals("女", text(person, R.id.tvSex));
        tap(person, R.id.tvTime);
        // The date dialog's wheels are found by their tags.
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) wheels.findViewWithTag("year")).setValue(1992);
        ((NumberPicker) wheels.findViewWithTag("month")).setValue(5);
        ((NumberPicker) wheels.findViewWithTag("day")).setValue(8);
        wheels.findViewWithTag("submit").performClick();
        assertEquals("1992-06-08", text(person, R.id.tvTime));

        // A nickname of one space is refused like an empty one, and the screen stays open.
        type(person, R.id.edtNiackName, " ");
        tap(person, R.id.btnSave);
        waitUntil(() -> "请输入昵称".equals(toast()));
        assertFalse(person.isFinishing());
        type(person, R.id.edtNiackName, "王师傅");
        tap(person, R.id.btnSave);
        waitUntil(person::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("王师傅", user.get("nickname").getAsString());
        assertFalse(user.get("gender").getAsBoolean());
        assertEquals("1992-06-08", user.get("birth").getAsString());
        String avatar = user.get("avatar").getAsString();
        // The path of the saved avatar URL, from /img/ on, must be a file the server received.
        assertNotNull(server.store.uploaded(avatar.substring(avatar.indexOf("/img/"))));
        // The tab reloads (event 49) and shows the new name.
        waitUntil(() -> "王师傅".equals(meText(R.id.tvNickname)));
    }

    @Test
    public void settingsClearTheCacheTogglePushTakeFeedbackAndLogOut() {
        account("13700001312");
        openMeTab();
        SafetyActivity safety = open(SafetyActivity.class, tapMe(R.id.relayoutSafety));
        tap(safety, R.id.uodateLoginPsw);
        // The change-password entry opens the reset screen with the account's phone as an extra.
        Intent reset = next(safety);
        assertEquals(ForgetPswActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13700001312", reset.getStringExtra("phone"));

        SettingActivity settings = open(SettingActivity.class, tapMe(R.id.tvSetting));
        assertTrue(shows(settings.findViewById(R.id.view_action_bar), "设置"));
        assertEquals("V1.0", text(settings, R.id.tvVersion));
        tap(settings, R.id.layoutCache);
        // Clearing the cache answers at once with a toast.
        assertEquals("清理成功！", toast());
        // Push starts switched on.
        assertTrue(((android.widget.CheckBox) settings.findViewById(R.id.cdPush)).isChecked());
        tap(settings, R.id.cdPush);
        // The default is true, so the check passes only when ispush is stored as false; after the
        // second tap the default is false for the same reason.
        assertFalse(Hawk.get("ispush", true));
        assertTrue(JPushInterface.isPushStopped(settings));
        tap(settings, R.id.cdPush);
        assertTrue(Hawk.get("ispush", false) && !JPushInterface.isPushStopped(settings));

        tap(settings, R.id.feedback_ll);
        FeedbackActivity feedback = open(FeedbackActivity.class, next(settings));
        // Empty feedback is refused; once text is typed it is thanked and the screen finishes.
        tap(feedback, R.id.btnExit);
        assertEquals("请输入您的宝贵意见", toast());
        type(feedback, R.id.content_et, "希望增加夜间配送");
        tap(feedback, R.id.btnExit);
        assertEquals("感谢您的宝贵意见", toast());
        assertTrue(feedback.isFinishing());

        tap(settings, R.id.btnExit);
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        // Logging out opens the login screen, drops the stored login key and keeps the guide
        // marked as seen.
        assertFalse(Hawk.contains("key"));
        assertTrue(Hawk.get("isguide", false));
    }

    @Test
    public void inviteFriendsWithTheQrCodeOfTheInviteLinkAndShareIt() throws Exception {
        account("13700001313");
        openMeTab();
        JsonObject friend = newUser("13700001314");
        // The friend is linked through inviterId before the invite screen loads, so it is listed
        // with a masked phone.
        friend.addProperty("inviterId", user.get("id").getAsInt());
        MyRequestActivity invite = open(MyRequestActivity.class, tapMe(R.id.layoutYaoQ));
        waitUntil(() -> shows(invite.getWindow().getDecorView(), "137****1314"));

        // The QR bitmap's ARGB pixels are decoded with ZXing, and the text must equal the link
        // shown on the screen.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.imageCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(text(invite, R.id.tvUploadAdds), link);

        tap(invite, R.id.btnShare);
        // The third share target is chosen, and only its failure toast is expected.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitUntil(() -> "WEIXIN 分享失败啦".equals(toast()));
    }

    @Test
    public void theRulesHelpAndAboutPagesOpenInTheWebScreen() {
        account("13700001315");
        openMeTab();
        int[] entries = {R.id.tvRule, R.id.realyoutHelp, R.id.realyoutAboutTT};
        String[] pages = {"web/rule", "web/help", "web/about"};
        // Each entry opens the web screen on the page at the same index of pages.
        for (int i = 0; i < entries.length; i++) {
            WebActivity page = open(WebActivity.class, tapMe(entries[i]));
            // The WebView is found anywhere in the page's views; its last loaded URL must begin
            // with the server's address and the page path.
            View web = find(page.getWindow().getDecorView(), v -> v instanceof WebView);
            assertTrue(shadowOf((WebView) web).getLastLoadedUrl().startsWith(server.url() + pages[i]));
        }
    }
}
