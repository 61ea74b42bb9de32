/*
 * Shows a web page of articles inside the fragment and lets the user switch between two article
 * lists. onCreateView binds the views, sizes the top bar to the status bar, and builds an
 * AgentWebX5 browser in linearLayout1 that loads articleUrl with the session token and the saved
 * language. Links tapped inside the page are not followed in place: http and https links open in
 * WebActivity instead. The fragment passes pause, resume and destroy on to the browser, and the
 * two tab views reload the page with the cache cleared.
 */
package com.ixrelin.wallet.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.activity.WebActivity;
import com.ixrelin.wallet.base.BaseFragment;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.AgentWebX5Utils;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MessageFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.layout_k)
    LinearLayout layoutK;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.layout_z)
    LinearLayout layoutZ;
    @BindView(R.id.tv_z_hint)
    TextView tvZHint;
    @BindView(R.id.tv_k_hint)
    TextView tvKHint;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;


    /**
     * Base address of the article page. isArticleHost compares link hosts against its host, and
     * the first load adds token and language to it as query parameters.
     */
    String articleUrl = "https://api.wallet.example/site/apparticle";

    /**
     * Created in setupAgentWeb during onCreateView. The lifecycle callbacks below call through it,
     * so they rely on the view having been created first.
     */
    AgentWebX5 agentWeb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Top bar height is the status bar height plus 50dp in pixels. For example, a 72px status
        // bar at density 3 gives 72 + 150 = 222px. The params are changed before the view is
        // returned and laid out.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50);
        // The spacer matches the status bar exactly, so the bar's extra 50dp sits below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        setupAgentWeb();
        return v;
    }

    private void setupAgentWeb() {
        agentWeb = AgentWebX5.with(getActivity())
                .setAgentWebParent(linearLayout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setIndicatorColorWithHeight(getResources().getColor(R.color.colorPrimaryDark), 3)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        return super.shouldOverrideUrlLoading(webView, s);
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                        // http(s) links open in a separate web screen, with the token appended for the article host over https
                        Uri uri = Uri.parse(s);
                        String scheme = uri.getScheme();
                        if ("http".equals(scheme) || "https".equals(scheme)) {
                            String url = isArticleHost(uri) ? s + (uri.getQuery() == null ? "?" : "&") + "token=" + application.getToken() : s;
                            startActivity(new Intent(context, WebActivity.class).putExtra("url", url));
                            // Returning true stops the embedded view from loading the link itself.
                            // Links with other schemes return false and are left to the WebView.
                            return true;
                        }
                        return false;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(articleUrl + "?token=" + application.getToken() + "&language=" + PreferenceUtils.getInt(context, "language", 1));
    }

    /**
     * True only for https links whose host equals articleUrl's host, ignoring case. A null host on
     * either side gives false.
     */
    private boolean isArticleHost(Uri uri) {
        String host = Uri.parse(articleUrl).getHost();
        return "https".equals(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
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

    @OnClick({R.id.layout_z, R.id.layout_k})
    public void onViewClicked(View view) {
        // Each tab shows its own hint and hides the other's, clears the browser cache, then
        // reloads the article page. layout_k adds type=2 to the query and layout_z sends no type.
        switch (view.getId()) {
            case R.id.layout_z:
                tvZHint.setVisibility(View.VISIBLE);
                tvKHint.setVisibility(View.GONE);
                AgentWebX5Utils.clearWebViewAllCache(getActivity());
                agentWeb.getWebCreator().get().loadUrl("https://api.wallet.example/site/apparticle?token=" + application.getToken() + "&language=" + PreferenceUtils.getInt(context, "language", 1));
                break;
            case R.id.layout_k:
                tvKHint.setVisibility(View.VISIBLE);
                tvZHint.setVisibility(View.GONE);
                AgentWebX5Utils.clearWebViewAllCache(getActivity());
                agentWeb.getWebCreator().get().loadUrl("https://api.wallet.example/site/apparticle?type=2&token=" + application.getToken() + "&language=" + PreferenceUtils.getInt(context, "language", 1));
                break;
        }
    }
}
