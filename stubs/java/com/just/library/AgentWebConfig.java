// Stand-in for AgentWeb 1.x's AgentWebConfig: cookies go to the WebView's CookieManager.
package com.just.library;

import android.webkit.CookieManager;

public class AgentWebConfig {

    public static void syncCookies(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }
}
