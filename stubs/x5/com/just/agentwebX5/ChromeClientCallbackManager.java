// Stand-in for AgentWebX5's ChromeClientCallbackManager (com.just.agentwebX5): the page-title callback the app sets.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView webView, String title);
    }
}
