/*
 * Exercises the pay password in three flows: the first set that the currency screen forces, a
 * change with the old password, and a reset with an SMS code. CAROL's server-side Account is used
 * directly. Tests read payPassword from it to see what the server stored, and clear it before each
 * test so the currency screen asks for a first password. setPwd fills the three fields and submits
 * in one step.
 */
package com.ixrelin.wallet.money;

import static com.ixrelin.wallet.TestSupport.*;
import static com.ixrelin.wallet.money.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.TestSupport;
import com.ixrelin.wallet.activity.BRCActivity;
import com.ixrelin.wallet.activity.GetPwdActivity;
import com.ixrelin.wallet.activity.SetPwdActivity;
import com.ixrelin.wallet.server.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay password: the forced first set, a change, and a reset with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class MoneyPwdTest {
    static final String CAROL = "13800000003";

    /**
     * The live server-side account, not a copy: setting payPassword here changes what the server
     * checks.
     */
    Account carol;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(CAROL, "abc12345");
        carol = server().state.byMobile(CAROL);
        // Without a pay password, opening a currency screen sends the user to the setup screen.
        carol.payPassword = null;
    }

    @After
    public void restore() {
        carol.payPassword = null;   // as seeded
    }

    private void setPwd(SetPwdActivity screen, String old, String pwd, String pwd2) {
        // The old-password field is filled even when it is hidden; the first set passes an empty
        // string.
        type(screen, R.id.et_old_pwd, old);
        type(screen, R.id.et_newPwd, pwd);
        type(screen, R.id.et_pwd2, pwd2);
        click(screen, R.id.tv_enter);
    }

    @Test
    public void firstSetThenChange() throws Exception {
        // No pay password is set, so opening the currency screen starts SetPwdActivity by itself.
        open(BRCActivity.class, new Intent().putExtra("currency", currency("1")));
        SetPwdActivity first = follow(SetPwdActivity.class);
        assertEquals(string(R.string.SetPwdA_Title1), text(first, R.id.tv_title));
        // The first set asks for no old password, so that row is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ll_old_pwd).getVisibility());
        setPwd(first, "", "pay12345", "pay12345");
        awaitToast(string(R.string.SetPwdA_Toast_Success));
        assertTrue(first.isFinishing());
        // The server stores the password exactly as typed, which lets the test compare strings.
        assertEquals("pay12345", carol.payPassword);

        // Once a password exists, the same screen opened on its own shows the change title.
        SetPwdActivity change = open(SetPwdActivity.class, new Intent(app(), SetPwdActivity.class));
        assertEquals(string(R.string.SetPwdA_Title2), text(change, R.id.tv_title));
        // A wrong old password is refused by the server and leaves the stored one unchanged.
        setPwd(change, "wrong123", "pay67890", "pay67890");
        awaitToast("wrong old pay password");
        assertEquals("pay12345", carol.payPassword);
        setPwd(change, "pay12345", "pay67890", "pay67890");
        awaitToast(string(R.string.SetPwdA_Toast_Success));
        assertEquals("pay67890", carol.payPassword);
    }

    @Test
    public void resetWithSmsCodeRefusesWrongAndUsedCodes() {
        // An existing password puts the screen in change mode, where the forgot link is offered.
        carol.payPassword = "pay12345";
        SetPwdActivity set = open(SetPwdActivity.class, new Intent(app(), SetPwdActivity.class));
        click(set, R.id.tv_forgot);
        GetPwdActivity reset = follow(GetPwdActivity.class);
        type(reset, R.id.et_mobile, CAROL);
        click(reset, R.id.btn_getcode);
        awaitToast(string(R.string.Registe_Toast_GetCode));
        // Reset codes are logged as SMS type 3.
        String code = server().state.lastSms(CAROL, 3);

        // Chooses a code certain to be wrong: "000000", or "111111" if the real code happens to be
        // "000000".
        type(reset, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        type(reset, R.id.et_newPwd, "new12345");
        type(reset, R.id.et_pwd2, "new12345");
        click(reset, R.id.tv_enter);
        awaitToast("wrong SMS code");
        assertEquals("pay12345", carol.payPassword);

        // The other fields keep their text, so only the code is retyped.
        type(reset, R.id.et_code, code);
        click(reset, R.id.tv_enter);
        awaitToast(string(R.string.SetPwdA_Toast_Success));
        assertTrue(reset.isFinishing());
        assertEquals("new12345", carol.payPassword);

        // A fresh reset screen given the already-used code is refused, and the password stays as
        // set.
        GetPwdActivity again = open(GetPwdActivity.class, new Intent(app(), GetPwdActivity.class));
        type(again, R.id.et_mobile, CAROL);
        type(again, R.id.et_code, code);
        type(again, R.id.et_newPwd, "other123");
        type(again, R.id.et_pwd2, "other123");
        click(again, R.id.tv_enter);
        awaitToast("wrong SMS code");
        assertEquals("new12345", carol.payPassword);
    }
}
