package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.click;
import static com.ixrelin.wallet.TestSupport.follow;
import static com.ixrelin.wallet.TestSupport.next;
import static com.ixrelin.wallet.TestSupport.open;
import static com.ixrelin.wallet.TestSupport.server;
import static com.ixrelin.wallet.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixrelin.wallet.activity.LoginActivity;
import com.ixrelin.wallet.activity.MainActivity;
import com.ixrelin.wallet.activity.MessageActivity;
import com.ixrelin.wallet.activity.RegisteActivity;
import com.ixrelin.wallet.activity.SplashActivity;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.server.Account;
import com.ixrelin.wallet.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** The start, log-in (and its refusals), sign-up and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Test
    public void splashOpensLoginThenMainThenMessages() throws Exception {
        server();
        assertEquals(0, PreferenceUtils.getInt(app(), "language", 0));
        // With no stored user, the splash opens LoginActivity; after signIn has stored a user, the
        // same empty intent opens MainActivity instead.
        assertEquals(LoginActivity.class.getName(), opened(new Intent()));
        assertNotEquals(0, PreferenceUtils.getInt(app(), "language", 0)); // the detected language is saved

        TestSupport.signIn("13800000001", "abc12345");
        assertEquals(MainActivity.class.getName(), opened(new Intent()));
        // The extra "msg" set to true makes the splash open MessageActivity and pass "isf" as
        // true.
        Intent push = openedIntent(new Intent().putExtra("msg", true));
        assertEquals(MessageActivity.class.getName(), push.getComponent().getClassName());
        assertTrue(push.getBooleanExtra("isf", false));
    }

    @Test
    public void logInWithSmsCodeAndPassword() throws Exception {
        server();
        LoginActivity login = open(LoginActivity.class);
        // The login flag turns "no" once the key exchange that the screen starts on open has saved
        // the key, so later calls go out with a session key in place.
        await(() -> "no".equals(app().getLoginFlag())); // the key exchange on open

        click(login, R.id.tv_getcode); // no phone yet
        // The tap is refused on the device with a toast asking for the phone number, and no call
        // is made.
        assertEquals(login.getString(R.string.LoginA_Phone_Number), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_tel, "13800000003");
        click(login, R.id.tv_getcode);
        await(() -> login.getString(R.string.Registe_Toast_GetCode).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.findViewById(R.id.tv_getcode).isEnabled()); // the 60 s countdown runs

        type(login, R.id.et_code, server().state.lastSms("13800000003", 2));
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.tv_enter);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Carol", app().getUserInfo().getNickname());
        // After opening MainActivity, the login screen finishes itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInAfterTheKeyExpired() throws Exception {
        server();
        LoginActivity login = open(LoginActivity.class);
        await(() -> "no".equals(app().getLoginFlag()));
        type(login, R.id.et_tel, "13800000003");
        click(login, R.id.tv_getcode);
        await(() -> login.getString(R.string.Registe_Toast_GetCode).equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, server().state.lastSms("13800000003", 2));
        type(login, R.id.et_pwd, "abc12345");

        String key = app().getKey();
        server().state.sessionKey = null; // the server forgets the key: the next call answers errno 8
        // This first tap is answered with errno 8; ApiCallback repeats the key exchange but does
        // not resend the log-in.
        click(login, R.id.tv_enter);
        await(() -> !key.equals(app().getKey())); // ApiCallback redid the exchange and stored the new key
        // So a second tap is needed to log in with the new key.
        click(login, R.id.tv_enter);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Carol", app().getUserInfo().getNickname());
    }

    @Test
    public void staleTokenSendsBackToLogIn() throws Exception {
        UserInfoBean first = TestSupport.signIn("13800000002", "abc12345");
        TestSupport.signIn("13800000002", "abc12345"); // the same account logs in again elsewhere: a new token
        // Puts back the first user, whose token the second log-in made stale.
        app().setUserInfo(first);
        open(MessageActivity.class);
        // MessageActivity's call with the stale token fails, and the app returns to LoginActivity
        // with the WxAPICallback_hint1 toast.
        next(LoginActivity.class);
        assertTrue(ShadowToast.showedToast(app().getString(R.string.WxAPICallback_hint1)));
    }

    @Test
    public void logInRefusesWrongPasswordAndWrongSmsCode() throws Exception {
        server();
        LoginActivity login = open(LoginActivity.class);
        await(() -> "no".equals(app().getLoginFlag()));
        type(login, R.id.et_tel, "13800000002");
        click(login, R.id.tv_getcode);
        // Waiting for both the recorded code and the toast ensures the code read next belongs to
        // this request.
        await(() -> server().state.lastSms("13800000002", 2) != null
                && login.getString(R.string.Registe_Toast_GetCode).equals(ShadowToast.getTextOfLatestToast()));
        String code = server().state.lastSms("13800000002", 2);

        type(login, R.id.et_code, code);
        type(login, R.id.et_pwd, "abc99999");
        click(login, R.id.tv_enter);
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));

        // A six-digit code surely unlike the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(login, R.id.et_pwd, "abc12345");
        click(login, R.id.tv_enter);
        await(() -> "wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal opens a screen or stores a user.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(app().getUserInfo());
    }

    @Test
    public void signUpThenResetPasswordThenLogIn() throws Exception {
        server();
        // 139 followed by 8 digits from 10000000 to 99999998 (nextInt returning 0 gives
        // 13910000000), so the sign-up makes a new account unless the same number was drawn
        // before.
        final String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        LoginActivity login = open(LoginActivity.class);
        await(() -> "no".equals(app().getLoginFlag()));
        click(login, R.id.tv_registe);
        final RegisteActivity signUp = follow(RegisteActivity.class);
        // The sign-up mode shows the invite field; the reset mode at the forgot-password step
        // hides it.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.layout_invite).getVisibility());

        type(signUp, R.id.et_tel, mobile);
        click(signUp, R.id.tv_getcode);
        await(() -> server().state.lastSms(mobile, 0) != null);
        type(signUp, R.id.et_code, server().state.lastSms(mobile, 0));
        // "short12" has seven characters, and the Pwd2 toast is checked right after the tap with
        // no wait, so this refusal is made on the device before any call.
        type(signUp, R.id.et_pwd, "short12");
        click(signUp, R.id.tv_enter);
        assertEquals(signUp.getString(R.string.Registe_Toast_Pwd2), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.et_pwd, "Abcdef123456!");
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.layout_pwd_hint).getVisibility()); // the strength meter
        type(signUp, R.id.et_invite, "ALICE1");
        click(signUp, R.id.tv_enter);
        await(signUp::isFinishing);
        assertEquals(signUp.getString(R.string.Registe_Toast_Registe), ShadowToast.getTextOfLatestToast());
        Account created = server().state.byMobile(mobile);
        assertEquals("1001", created.invitedBy);

        // LoginActivity is still open, so its forgot link opens RegisteActivity again, this time
        // in reset mode, with SMS type 1.
        click(login, R.id.tv_forgot);
        final RegisteActivity forgot = follow(RegisteActivity.class);
        assertEquals(View.GONE, forgot.findViewById(R.id.layout_invite).getVisibility());
        type(forgot, R.id.et_tel, mobile);
        click(forgot, R.id.tv_getcode);
        await(() -> server().state.lastSms(mobile, 1) != null);
        type(forgot, R.id.et_code, server().state.lastSms(mobile, 1));
        type(forgot, R.id.et_pwd, "newpass98765");
        click(forgot, R.id.tv_enter);
        await(forgot::isFinishing);
        assertEquals(forgot.getString(R.string.Registe_Toast_SetPwd), ShadowToast.getTextOfLatestToast());

        // The reset is proven by signing in with the new password.
        assertNotNull(TestSupport.signIn(mobile, "newpass98765").getToken());
    }

    /** What SplashActivity opens for this intent. */
    private static String opened(Intent intent) {
        // Only the started screen's class name is compared.
        return openedIntent(intent).getComponent().getClassName();
    }

    private static Intent openedIntent(Intent intent) {
        // The given intent is aimed at SplashActivity, so callers only supply extras; the splash
        // must finish itself after passing control on.
        Activity splash = open(SplashActivity.class, intent.setClass(app(), SplashActivity.class));
        assertTrue(splash.isFinishing());
        // A null expected class takes whatever intent was started last, without skipping
        // permission requests.
        return next(null);
    }
}
