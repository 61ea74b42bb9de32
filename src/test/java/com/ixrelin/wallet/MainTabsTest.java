/*
 * Each test signs in, builds MainActivity through openMain, keeps its controller, and drives the
 * screen against the server() fixture. Scan results are passed straight to
 * WalletFragment.onActivityResult with request code 1001 and the text under "recode", the extra
 * QRCodeScanActivity returns. Tests that change shared seed or account data put it back. close
 * restores the welcome URL and lets pending calls finish before it destroys the activity.
 */
package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.click;
import static com.ixrelin.wallet.TestSupport.next;
import static com.ixrelin.wallet.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrelin.wallet.activity.BRCActivity;
import com.ixrelin.wallet.activity.LockActivity;
import com.ixrelin.wallet.activity.MainActivity;
import com.ixrelin.wallet.activity.MessageActivity;
import com.ixrelin.wallet.activity.SetActivity;
import com.ixrelin.wallet.activity.SetPwdActivity;
import com.ixrelin.wallet.activity.TransferActivity;
import com.ixrelin.wallet.activity.VoteListActivity;
import com.ixrelin.wallet.activity.WebActivity;
import com.ixrelin.wallet.fragment.GameFragment;
import com.ixrelin.wallet.fragment.HardwareFragment;
import com.ixrelin.wallet.fragment.MessageFragment;
import com.ixrelin.wallet.fragment.UserCenterFragment;
import com.ixrelin.wallet.fragment.WalletFragment;
import com.ixrelin.wallet.server.Account;
import com.mrxmgd.baselib.view.MTabView;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its five tabs and what each tab does. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Seeded account used by most of the tests; the user-centre test expects its nickname to be
     * "Alice".
     */
    static final String ALICE = "13800000001";

    /**
     * Kept so close can pause, stop and destroy the activity this test built; it stays null when a
     * test fails before openMain.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity openMain(String mobile) throws Exception {
        TestSupport.signIn(mobile, "abc12345");
        // setup() runs create, start, postCreate, resume and visible, so the tabs are shown and
        // the first calls have started when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        server().state.seed.getAsJsonObject("welcome").addProperty("url", "bear_chain://vote");
        if (controller != null) {
            TestSupport.settle(); // calls still in flight land before the screen goes
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tabsUnreadDotFirstLockAndBackTwice() throws Exception {
        server();
        // Two unread messages are set before the screen opens, so the message dot starts out
        // visible.
        app().setMessageCount(2);
        MainActivity main = openMain(ALICE);
        Intent lock = next(LockActivity.class);
        assertEquals("isFirst", lock.getStringExtra("type"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_message).getVisibility());

        assertTrue(shown(main, WalletFragment.class));
        // The two arrays are parallel: tab i must show fragments[i] and hide the other four. The
        // order ends on the wallet tab, so the screen is left as it started.
        int[] tabs = {R.id.tab_exchange, R.id.tab_hardware, R.id.tab_userCenter, R.id.tab_message, R.id.tab_wallet};
        Class<?>[] fragments = {GameFragment.class, HardwareFragment.class, UserCenterFragment.class, MessageFragment.class, WalletFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertTrue(((MTabView) main.findViewById(tabs[i])).isSelected());
            for (int j = 0; j < tabs.length; j++)
                assertEquals(i == j, shown(main, fragments[j]));
        }

        // These strings are the event names MainActivity reacts to: "onMessage" hides the dot and
        // "isMessage" shows it again.
        EventBus.getDefault().post("onMessage");
        assertEquals(View.GONE, main.findViewById(R.id.btn_message).getVisibility());
        EventBus.getDefault().post("isMessage");
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_message).getVisibility());

        // the camera refused for good: its own hint, and the settings screen once
        shadowOf(main).clearNextStartedActivities();
        // Only the fourth grant result is denied, which ties the toast to the camera entry.
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};
        main.onRequestPermissionsResult(1111, asked, new int[]{granted, granted, granted, denied});
        assertEquals(main.getString(R.string.MainActivity_hint3), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // A null here shows that the settings screen was started only once for this result.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The first back press only warns; a second press straight after finishes the screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.LoginA_Toast_Out), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void walletListRowScansAndVoteBanner() throws Exception {
        // Replaces the seeded welcome URL before the screen loads it; close restores the seeded
        // value afterwards.
        server().state.seed.getAsJsonObject("welcome").addProperty("url", "https://api.wallet.example/news");
        final MainActivity main = openMain(ALICE);
        WalletFragment wallet = fragment(main, WalletFragment.class);
        final TextView asset = (TextView) main.findViewById(R.id.tv_asset);
        // Waits for both the total and a BRC row before the symbol label is read.
        await(() -> asset.getText().length() > 0 && find(main.findViewById(R.id.recyclerView), "BRC") != null);
        assertTrue(((TextView) main.findViewById(R.id.tv_symbol)).getText().length() > 0);
        await(() -> main.findViewById(R.id.layout_vote).getVisibility() == View.VISIBLE);

        // the welcome image (welcome/spread) opens in its dialog
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_hint) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_hint).performClick(); // a secure link opens in the browser
        assertEquals("https://api.wallet.example/news", shadowOf(main).getNextStartedActivity().getDataString());
        ShadowDialog.getLatestDialog().dismiss();
        // Clears the browser start, so the next() calls below see only the wallet's own
        // navigation.
        shadowOf(main).clearNextStartedActivities();

        // shown twice before the first list arrives: each currency is listed once
        final int rows = ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        // Two show events in a row can each start a list load.
        wallet.onHiddenChanged(false);
        wallet.onHiddenChanged(false);
        // Lets both loads finish before counting, so a currency appended twice would raise the
        // count above rows.
        TestSupport.settle();
        assertEquals(rows, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        View row = find(main.findViewById(R.id.recyclerView), "BRC");
        // The BRC label has no listener of its own; the loop climbs to the nearest ancestor that
        // has one, which is the clickable row.
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
        next(BRCActivity.class);

        click(main, R.id.iv_vote);
        next(VoteListActivity.class);

        // A JSON payload naming currency 1 with type "get" should open the transfer screen.
        scan(wallet, "{\"currency\":\"1\",\"short_name\":\"BRC\",\"type\":\"get\"}");
        next(TransferActivity.class);

        // Text that is neither a payload nor an address gives only a toast.
        scan(wallet, "hello");
        assertEquals(main.getString(R.string.WalletFragment_Toast_6), ShadowToast.getTextOfLatestToast());

        // A 0x address opens the add-address dialog with the address already filled in.
        scan(wallet, "0x00000000000000000000000000000000000abcde");
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_addr_name) != null);
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("0x00000000000000000000000000000000000abcde", ((TextView) add.findViewById(R.id.et_addr_address)).getText().toString());
        ((TextView) add.findViewById(R.id.et_addr_name)).setText("Savings");
        add.findViewById(R.id.tv_enter).performClick();
        await(() -> main.getString(R.string.AddrListA_Taost_Success).equals(ShadowToast.getTextOfLatestToast()));
        // The dialog closes only after the save succeeds.
        assertFalse(add.isShowing());
    }

    @Test
    public void payPasswordForcedInviteFromClipboardThenGameAndPrize() throws Exception {
        // A random number keeps the account new on every run. 10000000 + nextInt(89999999) always
        // has eight digits, so 10000000 + 5 gives 13710000005.
        String mobile = "137" + (10000000 + new java.util.Random().nextInt(89999999));
        Account fresh = server().state.addAccount(mobile, "abc12345"); // no pay password yet
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setText("join me&ALICE1&wallet");
        // The clipboard text holds the invite code between & signs. On open, the wallet shows the
        // friend dialog for that code's owner, the seeded account.
        final MainActivity main = openMain(mobile);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_game) != null);
        Dialog friend = ShadowDialog.getLatestDialog();
        assertEquals("Alice", ((TextView) friend.findViewById(R.id.tv_name)).getText().toString());
        // Drains every started activity, because the pay-password screen need not be the first one
        // started. The flag is set if any of them is SetPwdActivity with isForgot true.
        boolean forced = false;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            forced |= i.getComponent() != null && i.getComponent().getClassName().equals(SetPwdActivity.class.getName()) && i.getBooleanExtra("isForgot", false);
        assertTrue(forced);

        friend.findViewById(R.id.iv_add).performClick();
        await(() -> main.getString(R.string.WalletFragment_Toast_1).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, friend.findViewById(R.id.iv_add).getVisibility());
        // Friend pairs are stored with the smaller id first, and the key is built the same way. A
        // fresh id of "1005" compares above "1001", which gives "1001|1005".
        assertTrue(server().state.friends.contains(fresh.id.compareTo("1001") < 0 ? fresh.id + "|1001" : "1001|" + fresh.id));

        click(friend.findViewById(R.id.btn_game)); // the default nickname must be changed first
        final Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.WalletFragment_hint6), ((TextView) rename.findViewById(R.id.tv_hint)).getText().toString());
        rename.findViewById(R.id.tv_enter).performClick();
        assertEquals(main.getString(R.string.WalletFragment_Toast_3), ShadowToast.getTextOfLatestToast());
        ((TextView) rename.findViewById(R.id.et_name)).setText("Dave");
        click(rename.findViewById(R.id.tv_enter));
        await(() -> main.getString(R.string.WalletFragment_Toast_5).equals(ShadowToast.getTextOfLatestToast()));
        // The server account changes first and the app's cached user info follows later, hence the
        // wait after this check.
        assertEquals("Dave", fresh.nickname);
        await(() -> "Dave".equals(app().getUserInfo().getNickname()));
        // Clears earlier starts so next() finds the game's WebActivity.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.tab_exchange);
        click(main, R.id.iv_game);
        Intent web = next(WebActivity.class);
        // The URL passed on is the renamed user's game_url from the user info.
        assertEquals(app().getUserInfo().getGame_url(), web.getStringExtra("url"));
        click(main, R.id.tab_wallet);

        // A prize code scan credits 25 to the fresh account's currency "1" and shows that amount
        // in the dialog.
        scan(fragment(main, WalletFragment.class), "type=prize?PRIZE-0002");
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_lucky) != null
                && "25".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_lucky)).getText().toString()));
        assertEquals(0, new java.math.BigDecimal("25").compareTo(fresh.balances.get("1")));
    }

    @Test
    public void gameTabOpensGameAndHardwareTabSaysComingSoon() throws Exception {
        server();
        MainActivity main = openMain(ALICE);
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.tab_exchange);
        click(main, R.id.iv_game);
        Intent web = next(WebActivity.class);
        // For the seeded account, the game URL is the fixed address the web test also loads.
        assertEquals("http://api.wallet.example/game", web.getStringExtra("url"));

        click(main, R.id.tab_hardware);
        // find searches the fragment's whole view tree for a label with exactly the coming-soon
        // text.
        assertNotNull(find(fragment(main, HardwareFragment.class).getView(), main.getString(R.string.coming_soon)));
    }

    @Test
    public void userCentreEntriesBadgeAndReload() throws Exception {
        server();
        final MainActivity main = openMain(ALICE);
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.tab_userCenter);
        final TextView name = (TextView) main.findViewById(R.id.tv_user_num);
        assertEquals("Alice", name.getText().toString());

        // Parallel arrays: each entry view must start the screen at the same index.
        int[] entries = {R.id.iv_right, R.id.layout_mymanager, R.id.layout_paypwd};
        Class<?>[] screens = {SetActivity.class, MessageActivity.class, SetPwdActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            next(screens[i]);
        }

        // The count is reset to zero, so the badge shows exactly the two pushes that follow.
        app().setMessageCount(0);
        for (int i = 0; i < 2; i++) // two pushes arrive
            app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).setPackage(app().getPackageName()).putExtra("content", "{\"msg_type\":1}"));
        // Broadcasts are delivered on the main looper; idling it runs the receiver before the
        // badge is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_message1).getVisibility());
        assertEquals("2", ((TextView) main.findViewById(R.id.btn_message1)).getText().toString());

        // the view is made anew while the fragment stays, and still takes the reload
        Fragment user = fragment(main, UserCenterFragment.class);
        // Detaching and attaching destroys and rebuilds the fragment's view while the fragment
        // instance stays, so the reload must reach the new views rather than the old ones.
        main.getSupportFragmentManager().beginTransaction().detach(user).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(user).commitNow();
        final TextView newName = (TextView) user.getView().findViewById(R.id.tv_user_num);
        // Changing the server-side name makes the reload visible on screen; the finally block
        // restores the name for other tests.
        server().state.byMobile(ALICE).nickname = "Alice W";
        try {
            EventBus.getDefault().post("getUserInfo");
            await(() -> "Alice W".equals(newName.getText().toString()));
        } finally {
            server().state.byMobile(ALICE).nickname = "Alice";
        }
    }

    @Test
    public void messageTabArticlesTabsAndLinks() throws Exception {
        server();
        MainActivity main = openMain(ALICE);
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.tab_message);
        WebView web = (WebView) ((ViewGroup) main.findViewById(R.id.linearLayout1)).getChildAt(1);
        String token = app().getToken();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.wallet.example/site/apparticle?token=" + token));

        // The other article tab moves the hint marker and reloads the page with type=2 ahead of
        // the token.
        click(main, R.id.layout_k);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_k_hint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_z_hint).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.wallet.example/site/apparticle?type=2&token=" + token));

        // Returning true means the WebView does not load the link itself. A WebActivity opens
        // instead, with the token appended after &.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.wallet.example/site/article?id=3"));
        Intent open = next(WebActivity.class);
        assertEquals("https://api.wallet.example/site/article?id=3&token=" + token, open.getStringExtra("url"));
    }

    private static void scan(WalletFragment wallet, String text) {
        // Runs pending main-thread tasks first, so the result arrives after any work already
        // posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Hands over the result as QRCodeScanActivity returns it: request code 1001, with the text
        // under "recode".
        wallet.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("recode", text));
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        return null;
    }

    /**
     * A fragment counts as shown only while it is added and not hidden. The first fragment of the
     * type decides the answer, and a type the manager does not hold counts as not shown.
     */
    private static boolean shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return f.isAdded() && !f.isHidden();
        return false;
    }

    /** The view under v showing exactly this text. */
    static View find(View v, String text) {
        // Depth-first search: a matching TextView, including a Button, wins before its children
        // are searched, and the first match in child order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
