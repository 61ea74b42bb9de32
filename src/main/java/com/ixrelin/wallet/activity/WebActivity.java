/*
 * Hosts a web page in an AgentWebX5 view under a fixed title bar. onCreate binds the views, sizes
 * the top bar and status spacer, reads the "url" extra and calls initWebView. initWebView appends
 * a language parameter, builds the web view inside linearLayout, loads the page and exposes a
 * JsBridge to its scripts. Page titles replace the title text as they arrive. Pause, resume,
 * destroy and key events are forwarded to agentWeb, which exists from onCreate onward.
 */
package com.ixrelin.wallet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.util.JsBridge;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.ChromeClientCallbackManager;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView titleBarTvTitle;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    AgentWebX5 agentWeb;
    /**
     * Set from the "url" intent extra in onCreate and then extended with the language parameter
     * before loading.
     */
    String url = "";

    public void initWebView() {
        // The separator depends on whether a query already exists: "page" becomes
        // "page?language=1", while "page?id=7" becomes "page?id=7&language=1". The value 1 is used
        // when no language preference is stored.
        if (url.indexOf("?") != -1)
            url = url + "&language=" + PreferenceUtils.getInt(context, "language", 1);
        else
            url = url + "?language=" + PreferenceUtils.getInt(context, "language", 1);
        titleBarIvLeft.setVisibility(View.VISIBLE);
        titleBarIvLeft.setImageResource(R.mipmap.ic_back);
        // Placeholder title shown until the page reports its own title.
        titleBarTvTitle.setText(getResources().getString(R.string.WebActivity_hint1));
        agentWeb = AgentWebX5.with(this)//传入Activity or Fragment
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setIndicatorColorWithHeight(getResources().getColor(R.color.colorPrimaryDark), 3)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        // Defers to the default decision, so link handling is unchanged.
                        return super.shouldOverrideUrlLoading(webView, s);
                    }
                })
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView webView, String s) {
                        // Concatenating with an empty string makes the value a String; a null
                        // title would show as the text null.
                        titleBarTvTitle.setText(s + "");
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

        // JavaScript in the page reaches the JsBridge object under the name gameapi.
        agentWeb.getJsInterfaceHolder().addJavaObject("gameapi", new JsBridge(agentWeb, WebActivity.this));

    }

    @OnClick({R.id.titleBar_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Top bar height is the status bar height plus 50dp; at a density of 3 with a 72px status
        // bar, that is 72 + 150 = 222px.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        url = getIntent().getStringExtra("url");
        initWebView();

    }

    @Override
    public void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example Back while the page has history; only keys it
        // does not consume fall through to the default handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
