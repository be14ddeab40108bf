// Stand-in for AgentWeb 1.x's WebSettings: gives access to the WebView's own settings.
package com.just.library;

public class WebSettings {

    private final android.webkit.WebSettings webSettings;

    WebSettings(android.webkit.WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    public android.webkit.WebSettings getWebSettings() {
        return webSettings;
    }
}
