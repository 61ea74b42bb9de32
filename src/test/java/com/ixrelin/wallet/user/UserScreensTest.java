/*
 * Covers the user-side screens: message paging and refresh, settings actions and feedback,
 * language switching, profile edits with an avatar picked through a test content provider,
 * log-out, and the lost-connection toast. Most tests sign in as the seeded account and check the
 * server's live state directly. The profile test restores the nickname and avatar in a finally
 * block.
 */
package com.ixrelin.wallet.user;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.click;
import static com.ixrelin.wallet.TestSupport.follow;
import static com.ixrelin.wallet.TestSupport.next;
import static com.ixrelin.wallet.TestSupport.open;
import static com.ixrelin.wallet.TestSupport.string;
import static com.ixrelin.wallet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.TestSupport;
import com.ixrelin.wallet.activity.FeedbackActivity;
import com.ixrelin.wallet.activity.LanguageActivity;
import com.ixrelin.wallet.activity.LoginActivity;
import com.ixrelin.wallet.activity.MainActivity;
import com.ixrelin.wallet.activity.MessageActivity;
import com.ixrelin.wallet.activity.SetActivity;
import com.ixrelin.wallet.activity.UserInfoActivity;
import com.ixrelin.wallet.activity.WebActivity;
import com.ixrelin.wallet.server.Account;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** Messages, settings with feedback, language, profile, and the lost-connection toast. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * Looks the account up each time, so callers always see the server's current fields.
     */
    private static Account alice() {
        return TestSupport.server().state.byMobile("13800000001");
    }

    @Test
    public void messagesListClearsTheUnreadCountAndOpensARow() throws Exception {
        TestSupport.signIn("13800000001", "abc12345");
        // Twenty messages, one page's worth, which the first load shows in full.
        for (int i = 1; i <= 20; i++) TestSupport.server().state.addMessage(alice(), 2, "Account", "Page test " + i, null);
        app().setMessageCount(3);
        // opened from a tapped push: back goes to the main screen
        MessageActivity messages = open(MessageActivity.class, new Intent().putExtra("isf", true));
        // Opening the list resets the unread count from 3 to 0.
        assertEquals(0, app().getMessageCount());
        final LRecyclerView list = (LRecyclerView) messages.findViewById(R.id.recyclerView);
        // Waiting for laid-out children too makes getChildAt(0) non-null for the reads below.
        await(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        assertEquals(View.GONE, messages.findViewById(R.id.iv_hint).getVisibility());
        // newest first
        assertEquals("Page test 20", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // scrolled to the end: the next page is appended
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> list.getAdapter().getItemCount() > 20);

        // pulled down: page 1 again, with the message that came in meanwhile on top
        TestSupport.server().state.addMessage(alice(), 2, "Account", "Fresh one", null);
        TestSupport.pull(list);
        // A pull reloads page 1 alone, so the count drops back to 20 with the new message on top.
        await(() -> list.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fresh one", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        list.getChildAt(0).performClick();
        next(WebActivity.class);
        // Opened with isf=true, the back button starts the main screen.
        click(messages.findViewById(R.id.titleBar_iv_left));
        next(MainActivity.class);
    }

    @Test
    public void settingsFeedbackUpdateAndCache() throws Exception {
        TestSupport.signIn("13800000001", "abc12345");
        SetActivity set = open(SetActivity.class);
        // The version is shown as the field's hint, not its text.
        assertEquals("1.0", ((TextView) set.findViewById(R.id.tv_versionName)).getHint().toString());

        click(set.findViewById(R.id.layout_gengxin));
        // The update check goes over the network, so its toast is awaited.
        await(() -> string(R.string.SetActivity_Toast1).equals(ShadowToast.getTextOfLatestToast()));

        click(set.findViewById(R.id.layout_clear));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter));
        // Clearing the cache answers at once, so the toast can be read without waiting.
        assertEquals(string(R.string.SetActivity_Toast2), ShadowToast.getTextOfLatestToast());

        click(set.findViewById(R.id.layout_help));
        // Help opens the web screen with the help URL as its "url" extra.
        assertEquals("http://api.wallet.example/help", next(WebActivity.class).getStringExtra("url"));

        click(set.findViewById(R.id.layout_feedback));
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        click(feedback.findViewById(R.id.tv_enter));
        // Empty feedback is refused on the client.
        assertEquals(string(R.string.FeedbackActivity_Toast1), ShadowToast.getTextOfLatestToast());
        // The size before the submission locates the new entry, whatever feedback earlier tests
        // left.
        int before = TestSupport.server().state.feedback.size();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The history page is slow.");
        click(feedback.findViewById(R.id.tv_enter));
        // The screen closes only after the server has accepted the feedback.
        await(feedback::isFinishing);
        assertEquals(string(R.string.FeedbackActivity_Toast2), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, TestSupport.server().state.feedback.size());
        assertEquals("The history page is slow.", TestSupport.server().state.feedback.get(before).get("content"));
        // The server stores the feedback together with the signed-in user's mobile number.
        assertEquals("13800000001", TestSupport.server().state.feedback.get(before).get("mobile"));
    }

    @Test
    public void languagePickedIsSavedAndMainRestarted() throws Exception {
        TestSupport.signIn("13800000001", "abc12345");
        SetActivity set = open(SetActivity.class);
        click(set.findViewById(R.id.layout_language));
        LanguageActivity language = follow(LanguageActivity.class);
        click(language.findViewById(R.id.layout_EN));
        // English is saved under the "language" preference as 2.
        assertEquals(2, PreferenceUtils.getInt(app(), "language", 0));
        assertEquals(Locale.US, language.getResources().getConfiguration().locale);
        Intent main = next(MainActivity.class);
        // These flags clear the old task, so every screen is rebuilt in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals("Wallet", text(open(MainActivity.class, main), R.id.tab_wallet));

        // Chinese and Korean each restart the main screen with their own tab label.
        assertEquals("钱包", restartedIn(R.id.layout_Zh));
        assertEquals("지갑", restartedIn(R.id.layout_KO));
    }

    /** Picks the language on the language screen; the wallet tab's name on the restarted main screen. */
    private static String restartedIn(int language) {
        // Opens a fresh language screen, picks the language and reads the tab label on the main
        // screen it starts.
        click(open(LanguageActivity.class), language);
        return text(follow(MainActivity.class), R.id.tab_wallet);
    }

    /** The picked image as Android's picker hands it over: a content provider's file. */
    public static class Images extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // A fresh temporary file per call; it starts with the first four bytes of the PNG
                // signature, followed by three more bytes.
                File file = File.createTempFile("picked", ".png");
                Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // openFile may only throw FileNotFoundException, so the I/O error is rethrown as
                // one.
                throw new FileNotFoundException(e.toString());
            }
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Reports the content as a PNG image.
            return "image/png";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void profileAvatarNicknameAndLogOut() throws Exception {
        TestSupport.signIn("13800000001", "abc12345");
        SetActivity set = open(SetActivity.class);
        click(set.findViewById(R.id.layout_user));
        UserInfoActivity info = follow(UserInfoActivity.class);
        TextView name = (TextView) info.findViewById(R.id.tv_name);
        assertEquals("Alice", name.getText().toString());
        // The original avatar is kept so the finally block can put it back.
        String avatar = alice().avatar;
        try {
            changeProfileAndLogOut(set, info, name);
        } finally { // other tests expect the seeded profile
            alice().nickname = "Alice";
            alice().avatar = avatar;
        }
    }

    private void changeProfileAndLogOut(SetActivity set, UserInfoActivity info, TextView name) {

        // nickname: empty refused, then saved on the server and in the app
        click(info.findViewById(R.id.layout_userName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name is refused.
        click(dialog.findViewById(R.id.tv_enter));
        assertEquals(string(R.string.UserInfoActivity_Toast1), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Alicia");
        click(dialog.findViewById(R.id.tv_enter));
        // The label changes only after the server reply, so the test waits for it.
        await(() -> "Alicia".equals(name.getText().toString()));
        assertEquals("Alicia", alice().nickname);
        assertEquals("Alicia", app().getUserInfo().getNickname());

        // avatar: album -> the system picker -> file/upload -> user/changeuserinfo
        click(info.findViewById(R.id.layout_avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album));
        // The album choice starts the media picker, which is then opened with that same intent.
        Intent pickerIntent = next(MediaPickerActivity.class);
        MediaPickerActivity picker = open(MediaPickerActivity.class, pickerIntent);
        // The picker asks the system for content with ACTION_GET_CONTENT.
        Intent getContent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        // The provider is registered under the authority used in the URI below, so the picker can
        // open the file.
        Robolectric.setupContentProvider(Images.class, "com.ixrelin.wallet.test.images");
        Uri image = Uri.parse("content://com.ixrelin.wallet.test.images/1");
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(picker.isFinishing());
        // The picker's result is passed on to the profile screen, which uploads the file.
        shadowOf(info).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload is complete once the server's avatar path contains "/files/".
        await(() -> alice().avatar != null && alice().avatar.contains("/files/"));
        await(() -> string(R.string.UserInfoActivity_Toast2).equals(ShadowToast.getTextOfLatestToast()));

        // log out: confirm -> every screen closed -> log-in screen
        click(info.findViewById(R.id.tv_enter));
        // Confirming log-out closes both open screens and starts the log-in screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter));
        next(LoginActivity.class);
        assertTrue(info.isFinishing());
        assertTrue(set.isFinishing());
    }

    @Test
    public void lostConnectionShowsTheToast() {
        // A disconnected Wi-Fi network, sent with the connectivity broadcast, makes the app show
        // its lost-connection toast.
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.WxAPICallback_hint2), ShadowToast.getTextOfLatestToast());
    }
}
