// Stand-in for the X5 browser core's WebViewClient (com.tencent.smtt.sdk): hands android.webkit's callback on to the
// X5-typed one that the app overrides.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {

    /** Returns false: the page loads in place, as android.webkit's default does. */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading((WebView) view, url);
    }
}
