// Stand-in for AgentWebX5's AgentWebX5Utils (com.just.agentwebX5): clears android.webkit's cache, cookies and stores.
package com.just.agentwebX5;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class AgentWebX5Utils {

    public static void clearWebViewAllCache(Context context) {
        new WebView(context).clearCache(true);
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
    }
}
