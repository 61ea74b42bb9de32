package com.ixrelin.wallet.util;

import android.app.Activity;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.ixrelin.wallet.application.WxApplication;
import com.just.agentwebX5.AgentWebX5;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 游戏页面的 JS 接口 (window.gameapi): relays the page's requests to the game server through the
 * game proxy (ProxyApi.proxyRequest) with the user's token, and hands each answer to the page.
 */
public class JsBridge {
    private AgentWebX5 agentWeb;
    private Activity activity;

    public JsBridge(AgentWebX5 agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }

    /**
     * The page calls gameapi.request("gameuser/info", "{...}", "onAnswer"); the answer's JSON (null
     * when the proxy cannot be reached) is passed to the page's function named by callback.
     */
    @JavascriptInterface
    public void request(String url, String jsonData, final String callback) {
        final WxApplication application = (WxApplication) activity.getApplication();
        String token = application.getToken();
        application.gameApi.proxyRequest(url, "android", token, Uri.encode(jsonData),
                SignUtils.sign("token" + token + "YOUR_SIGN_SECRET")).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                answer(callback, application.gson.toJson(response.body()));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                answer(callback, "null");
            }
        });
    }

    //回调在主线程
    private void answer(String callback, String json) {
        agentWeb.getWebCreator().get().evaluateJavascript(callback + "(" + json + ")", null);
    }
}
