package cn.dallafen.user.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import cn.dallafen.user.AppTest;
import cn.dallafen.user.activity.WebActivity;
import cn.dallafen.user.util.CommonParam;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** In-app web pages opened by type: the page each type loads, the stand-in serving it, the cookies. */
public class WebPagesTest extends AppTest {

    /** The WebView a web screen shows (Robolectric's runs no JavaScript: it records what it loads). */
    public static WebView web(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The page the screen loaded, fetched from the stand-in as the WebView would, with its cookies. */
    public static String page(Activity a) throws Exception {
        String url = shadowOf(web(a)).getLastLoadedUrl();
        // A WebView sends non-ASCII query text percent-encoded.
        HttpURLConnection c = (HttpURLConnection) new URL(java.net.URI.create(url).toASCIIString()).openConnection();
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            c.setRequestProperty("Cookie", cookies);
        }
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static WebActivity open(int type, String url, int id) {
        return open(WebActivity.class, new Intent().putExtra("type", type).putExtra("url", url).putExtra("id", id));
    }

    @Test
    public void eachTypeOpensItsPageWithTheTokenDeviceAndAreaCookies() throws Exception {
        WebBridgeTest.signIn();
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
            settle(50);
            String html = page(web);
            assertTrue(p[0] + ": " + html, html.contains((String) p[3]));
            String cookies = CookieManager.getInstance().getCookie(shadowOf(web(web)).getLastLoadedUrl());
            assertTrue(cookies, cookies.contains("token=" + Hawk.get("key")) && cookies.contains("device=android")
                    && cookies.contains("areaId=340104"));
        }
        assertEquals("1", shadowOf(web(open(13, "id=1", 0))).getLastLoadedUrl().replaceAll(".*userId=", ""));
    }

    @Test
    public void aBannerPageAsksAGuestToLogInFirst() {
        Hawk.deleteAll();
        cn.dallafen.user.util.AppSharePreferenceMgr.put(org.robolectric.RuntimeEnvironment.getApplication(), "USER_ID", 0);
        WebActivity web = open(13, "id=1", 0);
        assertEquals("请登录再试！", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }
}
