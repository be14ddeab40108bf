/*
 * Checks verification end to end. VervityActivity either starts one of four forms or makes the
 * user a member directly. Each form is filled and submitted through the CommunitySteps helpers and
 * then checked two ways: against the applications, users and vendors rows the server stores, and
 * against what the app shows afterwards in the Me summary, the worker list or the store list.
 * Every test starts from a fresh account made by newUser, so a lookup by user id sees only that
 * test's application. Tests with address pickers call regionsLoaded first, and the store tests set
 * CommonParam's city and position, which the store list sorts by.
 */
package cn.dallafen.user.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.dallafen.user.R;
import cn.dallafen.user.activity.HomeActivity;
import cn.dallafen.user.activity.home.ZhaoGongRenActivity;
import cn.dallafen.user.activity.home.ZhaoWuJinActivity;
import cn.dallafen.user.activity.self.GongRenVervityActivity;
import cn.dallafen.user.activity.self.GongSiVervityActivity;
import cn.dallafen.user.activity.self.GongZhangVervityActivity;
import cn.dallafen.user.activity.self.VervityActivity;
import cn.dallafen.user.activity.self.WuJinVervityActivity;
import cn.dallafen.user.util.CommonParam;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

/** Verification: the chooser, the member shortcut and the four applications with their checks. */
public class VerificationTest extends CommunitySteps {

    /**
     * An ID number every form here accepts, reused by each form that asks for one.
     */
    private static final String ID = "11010519491231002X";

    /**
     * The stored application for the user, or null when there is none; a null proves that a
     * rejected form sent nothing.
     */
    private static JsonObject application(JsonObject user) {
        return server.store.find("applications", "userId", user.get("id").getAsInt());
    }

    /**
     * Reads the user back from the store, so that fields set by verification, such as type and
     * isAuth, are seen.
     */
    private static JsonObject stored(JsonObject user) {
        return server.store.find("users", "id", user.get("id").getAsInt());
    }

    /** The account summary ([Me]) as the user opens it, showing the verification label. */
    private static void summaryShows(String label) {
        // Opens HomeActivity past its guide, switches to the Me tab and waits for the label the
        // summary shows for the user's verification.
        Hawk.put("isguide", true);
        HomeActivity home = open(HomeActivity.class, new Intent());
        settle(300);
        tap(home, R.id.layoutSelf);
        waitShows(home, label);
    }

    @Test
    public void chooseAVerificationTypeOrVerifyAtOnceAsAMember() {
        JsonObject me = newUser();
        logInAs(me);
        // Buttons and screens pair by index; each button must start its form and close the
        // chooser.
        int[] buttons = {R.id.btnGongzhang, R.id.btnRzgr, R.id.btnZxgs, R.id.btnWjd};
        Class<?>[] screens = {GongZhangVervityActivity.class, GongRenVervityActivity.class,
                GongSiVervityActivity.class, WuJinVervityActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            VervityActivity chooser = open(VervityActivity.class, new Intent());
            tap(chooser, buttons[i]);
            assertEquals(screens[i].getName(), next(chooser).getComponent().getClassName());
            assertTrue(chooser.isFinishing());
        }

        VervityActivity chooser = open(VervityActivity.class, new Intent());
        // The member button verifies with no form: it sets type 1 and isAuth both in Hawk and on
        // the stored user.
        tap(chooser, R.id.btnZhuanshu);
        waitUntil(chooser::isFinishing);
        assertEquals("认证成功", toast());
        assertEquals(1, (int) Hawk.get("type"));
        assertTrue(Hawk.get("isAuth"));
        assertEquals(1, stored(me).get("type").getAsInt());
        assertTrue(stored(me).get("isAuth").getAsBoolean());
        summaryShows("专属会员已认证");

        VervityActivity again = open(VervityActivity.class, new Intent());
        tap(again, R.id.btnZhuanshu);
        // A second tap hits the already-verified check, and the chooser stays open.
        waitUntil(() -> "您已认证，无需重复认证".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void verifyAsAForeman() throws Exception {
        JsonObject me = newUser();
        logInAs(me);
        GongZhangVervityActivity form = open(GongZhangVervityActivity.class, new Intent());
        type(form, R.id.edtName, "王工长");
        type(form, R.id.edtIdCard, ID);
        type(form, R.id.edtMobile, "13912340001");
        // Both ID sides are uploaded and the clause ticked before submitting.
        pickPicture(form, R.id.imgIdCard1);
        pickPicture(form, R.id.imgIdCard2);
        tap(form, R.id.cbClause);
        tap(form, R.id.btnSubmit);
        waitUntil(form::isFinishing);
        assertEquals("认证成功", toast());

        JsonObject a = application(me);
        // Type 3 is the foreman application, which the summary then labels 工长已认证.
        assertEquals(3, a.get("type").getAsInt());
        assertEquals(ID, a.get("idcard").getAsString());
        assertEquals("王工长", a.get("realname").getAsString());
        assertTrue(a.get("idcardFront").getAsString().contains("/img/upload/"));
        assertTrue(a.get("idcardBack").getAsString().contains("/img/upload/"));
        summaryShows("工长已认证");
    }

    @Test
    public void theForemanFormChecksItsFieldsInOrderAndOpensTheAgreement() throws Exception {
        JsonObject me = newUser();
        logInAs(me);
        GongZhangVervityActivity form = open(GongZhangVervityActivity.class, new Intent());
        type(form, R.id.edtName, "王工长");
        // This number differs from ID only in its last character, so it passes the completeness
        // check and fails the checksum check later.
        type(form, R.id.edtIdCard, "110105194912310021");
        tap(form, R.id.btnSubmit);
        assertEquals("请完善信息后提交", toast());
        // Checks run in this order: completeness, phone format, both pictures, ID validity, the
        // ID's area code, then the clause.
        type(form, R.id.edtMobile, "1391234");
        tap(form, R.id.btnSubmit);
        assertEquals("手机号不合法", toast());
        type(form, R.id.edtMobile, "13912340002");
        pickPicture(form, R.id.imgIdCard1);
        tap(form, R.id.btnSubmit);
        assertEquals("请上传图片后提交", toast());
        pickPicture(form, R.id.imgIdCard2);
        tap(form, R.id.btnSubmit);
        assertEquals("身份证无效，不是合法的身份证号码", toast());
        // Changing only the leading digits makes the ID fail on its area code instead of its
        // checksum.
        type(form, R.id.edtIdCard, "991105194912310021");
        tap(form, R.id.btnSubmit);
        assertEquals("身份证地区编码错误。", toast());
        type(form, R.id.edtIdCard, ID);
        tap(form, R.id.btnSubmit);
        assertEquals("请勾选协议", toast());
        // settle gives any late request time to finish before the test asserts that no application
        // was stored.
        settle(200);
        assertFalse(form.isFinishing());
        assertEquals(null, application(me));

        // tvXieyi opens the membership agreement as a web page.
        tap(form, R.id.tvXieyi);
        assertTrue(openedPage(form).endsWith("web/huiyuan"));
    }

    @Test
    public void verifyAsAWorkerAndShowUnderFindWorkers() throws Exception {
        // Loads the regions the tvJiguan picker reads.
        regionsLoaded();
        JsonObject me = newUser();
        logInAs(me);
        GongRenVervityActivity form = open(GongRenVervityActivity.class, new Intent());
        type(form, R.id.edtName, "郑师傅");
        type(form, R.id.edtMobile, "13912340003");
        type(form, R.id.edtIdCard, ID);
        tap(form, R.id.tvJiguan);
        pickHefei("蜀山区");
        type(form, R.id.edtAddress, "潜山路1号");
        tap(form, R.id.tvGongType);
        // Trade index 3 is the trade that the tvMuGong filter later lists.
        pick(3);
        type(form, R.id.edtTeChang, "定制柜");
        type(form, R.id.edtYear, "9");
        type(form, R.id.edtExper, "全屋木作九年");
        type(form, R.id.edtIntro, "做工细致");
        pickPicture(form, R.id.imgIdCard1);
        pickPicture(form, R.id.imgIdCard2);
        tap(form, R.id.btnSubmit);
        // Two ID pictures are not enough: the self picture is also required, and the clause is
        // checked only after the pictures.
        assertEquals("请上传图片后提交", toast());
        pickPicture(form, R.id.imgSelf);
        tap(form, R.id.btnSubmit);
        assertEquals("请勾选协议", toast());
        tap(form, R.id.cbClause);
        tap(form, R.id.btnSubmit);
        waitUntil(form::isFinishing);
        assertEquals("认证成功", toast());

        JsonObject a = application(me);
        assertEquals(4, a.get("type").getAsInt());
        // The stored address is the picked region names joined by slashes, then a slash, a space
        // and the typed street.
        assertEquals("安徽省/合肥市/蜀山区/ 潜山路1号", a.get("address").getAsString());
        // The user's own type becomes 4, the same as the application.
        assertEquals(4, stored(me).get("type").getAsInt());

        ZhaoGongRenActivity workers = open(ZhaoGongRenActivity.class, new Intent());
        // The verified worker is listed under that trade with the 9 years typed.
        tap(workers, R.id.tvMuGong);
        waitShows(workers, "郑师傅");
        assertTrue(shows(workers, "从业年限：9年"));
    }

    @Test
    public void verifyAsADecorationCompany() throws Exception {
        JsonObject me = newUser();
        logInAs(me);
        GongSiVervityActivity form = open(GongSiVervityActivity.class, new Intent());
        type(form, R.id.edtCompanyName, "合肥美家装饰");
        tap(form, R.id.btnSubmit);
        // The company name alone fails completeness; once a mobile is added, the pictures become
        // the failing check.
        assertEquals("请完善信息后提交", toast());
        type(form, R.id.edtMobile, "13912340004");
        tap(form, R.id.btnSubmit);
        assertEquals("请上传图片后提交", toast());
        pickPicture(form, R.id.imgYingye);
        pickPicture(form, R.id.imgLogo);
        tap(form, R.id.cbClause);
        tap(form, R.id.btnSubmit);
        waitUntil(form::isFinishing);
        assertEquals("认证成功", toast());

        JsonObject a = application(me);
        // Type 2 is the decoration-company application.
        assertEquals(2, a.get("type").getAsInt());
        assertEquals("合肥美家装饰", a.get("compName").getAsString());
        assertTrue(a.get("license").getAsString().contains("/img/upload/"));
        assertTrue(a.get("logoPic").getAsString().contains("/img/upload/"));
        summaryShows("装修公司已认证");
    }

    @Test
    public void verifyAsAHardwareStoreAtItsGeocodedAddress() throws Exception {
        regionsLoaded();
        // Sets the current city to the one whose districts the pickers choose.
        CommonParam.city = "合肥市";
        JsonObject me = newUser();
        logInAs(me);
        WuJinVervityActivity form = hardwareStoreForm("农大五金", "孙老板", "13912340005", "水管电线", "长江西路130号");
        tap(form, R.id.btnSubmit);
        // The typed street is not enough; a region must be picked before submitting.
        assertEquals("请选择地址后提交", toast());
        tap(form, R.id.tvAddressSel);
        pickHefei("蜀山区");
        tap(form, R.id.cbClause);
        tap(form, R.id.btnSubmit);
        waitUntil(form::isFinishing);
        assertEquals("认证成功", toast());

        JsonObject store = server.store.find("vendors", "venName", "农大五金");
        // The coordinates come from geocoding the picked region and the typed street, and are
        // compared within 1e-4 degrees.
        assertEquals(31.8632, store.get("lat").getAsDouble(), 1e-4); // 安徽农业大学, 长江西路130号
        assertEquals(117.2556, store.get("lng").getAsDouble(), 1e-4);
        assertEquals("安徽省/合肥市/蜀山区/ 长江西路130号", store.get("address").getAsString());
        // The user's type becomes 5 once the store is verified.
        assertEquals(5, stored(me).get("type").getAsInt());

        // Standing just beside the new store makes it the nearest, so it is row 0 and opens the
        // page for its assigned id.
        CommonParam.latitude = 31.8633;
        CommonParam.longitude = 117.2557;
        ZhaoWuJinActivity stores = open(ZhaoWuJinActivity.class, new Intent());
        waitShows(stores, "农大五金");
        tapItem(stores.findViewById(R.id.rv_list), 0);
        assertTrue(openedPage(stores).endsWith("web/wujin?id=" + store.get("id").getAsInt()));
    }

    @Test
    public void aStoreAddressOutsideTheCityIsNotFound() throws Exception {
        regionsLoaded();
        CommonParam.city = "合肥市";
        JsonObject me = newUser();
        logInAs(me);
        WuJinVervityActivity form = hardwareStoreForm("京城五金", "赵老板", "13912340006", "工具", "某某胡同8号");
        tap(form, R.id.tvAddressSel);
        // Picks the first entry on each wheel, a region outside the current city.
        pick(0, 0, 0); // 北京市/北京市/东城区
        tap(form, R.id.cbClause);
        tap(form, R.id.btnSubmit);
        settle(200);
        // When the address can't be geocoded, the form stays open and no application is stored.
        assertEquals("输入地址找不到!", toast());
        assertFalse(form.isFinishing());
        assertEquals(null, application(me));
    }

    /** The hardware-store form filled in as its owner types it, with its three pictures picked. */
    private static WuJinVervityActivity hardwareStoreForm(String shop, String owner, String phone, String intro, String address)
            throws java.io.IOException {
        // Fills every text field and uploads the three shop pictures, but leaves the region pick
        // and the clause to the caller, so each test can check what is still missing.
        WuJinVervityActivity form = open(WuJinVervityActivity.class, new Intent());
        type(form, R.id.edtShopName, shop);
        type(form, R.id.edtName, owner);
        type(form, R.id.edtMobile, phone);
        type(form, R.id.edtIntro, intro);
        type(form, R.id.edtAddress, address);
        pickPicture(form, R.id.imgShop1);
        pickPicture(form, R.id.imgShop2);
        pickPicture(form, R.id.imgYingye);
        return form;
    }
}
