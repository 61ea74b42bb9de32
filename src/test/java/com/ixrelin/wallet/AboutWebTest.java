/*
 * Robolectric tests that sign in the same seeded account before each test and run against the
 * server() fixture. The about test takes its expected values from the seeded config object and
 * checks copying to the clipboard and the QR dialog. It then removes the telegram key from that
 * shared object and restores it in a finally block, so later tests see the full config. The web
 * test checks the loaded URL, the title taken from the page, a round trip through the bridge and
 * back navigation.
 */
package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.click;
import static com.ixrelin.wallet.TestSupport.open;
import static com.ixrelin.wallet.TestSupport.server;
import static com.ixrelin.wallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrelin.wallet.activity.AboutActivity;
import com.ixrelin.wallet.activity.WebActivity;
import com.ixrelin.wallet.server.Account;
import com.ixrelin.wallet.util.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The about screen (settings from system/setting) and the web page screen with its "gameapi" bridge. */
@RunWith(RobolectricTestRunner.class)
public class AboutWebTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("13800000001", "abc12345");
    }

    @Test
    public void aboutShowsSettingsCopiesRowsAndShowsAppQrCode() {
        JsonObject config = server().state.seed.getAsJsonObject("config");
        AboutActivity about = open(AboutActivity.class, new Intent(app(), AboutActivity.class));
        // The version label is set when the screen opens, but the config rows wait for the
        // settings answer, so only the first of them needs the wait; the same answer fills the
        // rest.
        assertEquals(app().getString(R.string.AboutA_Version) + "：1.0", text(about, R.id.tv_banben));
        await(() -> text(about, R.id.tv_telegram).equals(config.get("telegram").getAsString()));
        assertEquals(config.get("twitter").getAsString(), text(about, R.id.tv_twitter));
        assertEquals(config.get("web_url").getAsString(), text(about, R.id.tv_web));
        assertEquals(View.VISIBLE, about.findViewById(R.id.layout_telegram).getVisibility());

        click(about.findViewById(R.id.layout_twitter));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(config.get("twitter").getAsString(), clipboard.getText().toString());
        // The toast is the row's own label, a space, and the shared "copied" string.
        assertEquals("Twitter " + app().getString(R.string.AboutA_Taost), ShadowToast.getTextOfLatestToast());

        click(about.findViewById(R.id.iv_myurl));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_url)).getDrawable());

        // a setting without telegram: its row stays hidden, the others are filled
        JsonElement telegram = config.remove("telegram");
        // The seed object is shared across tests, so the key is put back even when an assertion
        // here fails.
        try {
            AboutActivity bare = open(AboutActivity.class, new Intent(app(), AboutActivity.class));
            await(() -> text(bare, R.id.tv_twitter).equals(config.get("twitter").getAsString()));
            assertEquals(View.GONE, bare.findViewById(R.id.layout_telegram).getVisibility());
        } finally {
            config.add("telegram", telegram);
        }
    }

    @Test
    public void webPageLoadsWithLanguageTitleHistoryAndGameBridge() {
        Account me = server().state.byMobile("13800000001");
        WebActivity web = open(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("url", "http://api.wallet.example/game"));
        // The screen adds the WebView as the layout's second child, so it is found by index rather
        // than by id.
        WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.linearLayout)).getChildAt(1);
        ShadowWebView shadow = shadowOf(page);
        // The URL from the extra gains a language query parameter before loading; in this setup
        // its value is 1.
        assertEquals("http://api.wallet.example/game?language=1", shadow.getLastLoadedUrl());
        assertEquals(app().getString(R.string.WebActivity_hint1), text(web, R.id.titleBar_tv_title));
        // A title reported by the page through the chrome client replaces the hint title shown at
        // first.
        shadow.getWebChromeClient().onReceivedTitle(page, "The Game");
        assertEquals("The Game", text(web, R.id.titleBar_tv_title));

        // the page asks the game server for the player's profile through the bridge
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("gameapi");
        // The bridge makes a real proxy call with the signed-in token. The answer comes back as a
        // script call onInfo(<json>), and that JSON must carry this account's user id.
        bridge.request("gameuser/info", "{}", "onInfo");
        await(() -> shadow.getLastEvaluatedJavascript() != null);
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onInfo(") && answer.contains("\"user_id\":\"" + me.id + "\""));

        // back goes through the page history first
        page.loadUrl("http://api.wallet.example/game/level2");
        // Robolectric's WebView keeps no real history, so canGoBack is set by hand. The back key
        // must then call goBack exactly once and be consumed, instead of closing the screen.
        shadow.setCanGoBack(true);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
    }
}
