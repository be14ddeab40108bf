package cn.dallafen.user.web;

import static cn.dallafen.user.web.WebSteps.page;
import static cn.dallafen.user.web.WebSteps.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.util.AppSharePreferenceMgr;
import cn.dallafen.user.util.CommonParam;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** In-app web pages opened by type: the page each type loads, served by the stand-in, with the cookies. */
public class WebPagesTest extends AppTest {

    @After
    public void closeScreens() {
        WebSteps.closeAll();
    }

    private static WebActivity open(int type, String url, int id) {
        // launch records the controller, so the screen is destroyed in closeAll; the url extra is
        // put even when it is null.
        return WebSteps.launch(WebActivity.class, new Intent().putExtra("type", type).putExtra("url", url).putExtra("id", id));
    }

    @Test
    public void eachTypeOpensItsPageWithTheTokenDeviceAndAreaCookies() throws Exception {
        // signIn waits until the token is stored, so Hawk's "key" is set before the token cookie
        // is compared.
        WebSteps.signIn();
        // Every page's cookies are expected to carry this area, so it is set before any screen
        // opens.
        CommonParam.areaId = 340104;
        Object[][] pages = {
                {1, null, 1, "2024年建材行业趋势解读"}, {2, null, 0, "用户注册协议"}, {3, null, 0, "会员服务协议"},
                {6, null, 1, "蜀山区三居室招水电工"}, {7, null, 1, "刘师傅"}, {8, null, 1, "蜀山五金店"},
                {9, null, 0, "帮助中心"}, {10, null, 0, "关于我们"}, {12, null, 0, "搬运费说明"},
                {13, "id=1", 0, "热销推荐"}, {14, null, 0, "平台规则"}, {15, "?payway=支付宝&money=12.00&coupon=0", 0, "支付宝"},
                {30, null, 1, "东鹏春季新品上市"}, {31, null, 0, "您所在的城市暂未开通"},
                {32, "/user/couponDetail.do?&userId=1&couponId=1", 0, "东鹏满500减50"},
                {100, server.url() + "web/help", 0, "帮助中心"}};
        for (Object[] p : pages) {
            WebActivity web = open((int) p[0], (String) p[1], (int) p[2]);
            String html = page(web);
            // The message starts with the type, so a failing row is named.
            assertTrue(p[0] + ": " + html, html.contains((String) p[3]));
            // Cookies are read for the exact URL that was loaded, so only cookies that apply to
            // that URL count.
            String cookies = CookieManager.getInstance().getCookie(shadowOf(web(web)).getLastLoadedUrl());
            assertTrue(cookies, cookies.contains("token=" + Hawk.get("key")) && cookies.contains("device=android")
                    && cookies.contains("areaId=340104"));
        }
        // For type 13 with "id=1", the signed-in user id is added after the given query, giving
        // web/banner?id=1&userId=1.
        assertTrue(shadowOf(web(open(13, "id=1", 0))).getLastLoadedUrl().endsWith("web/banner?id=1&userId=1"));
    }

    @Test
    public void aBannerPageAsksAGuestToLogInFirst() {
        Hawk.deleteAll();
        // With Hawk emptied and USER_ID 0, nobody is signed in.
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "USER_ID", 0);
        WebActivity web = open(13, "id=1", 0);
        assertEquals("请登录再试！", ShadowToast.getTextOfLatestToast());
        // The screen closes itself after the toast instead of loading the banner.
        assertTrue(web.isFinishing());
    }
}
