/*
 * Robolectric tests that drive ACActivity and CertificationActivity and then check both the
 * screens and the server-side Account fields they change. Each test starts from newMember, which
 * signs up a fresh account, signs in and stores the system settings in the application. The first
 * test walks the form through an empty name, a 17-character ID that is refused and an 18-character
 * ID ending in X that is accepted. The second drives the verification row through one refusal and
 * one success.
 */
package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.click;
import static com.ixrelin.wallet.TestSupport.follow;
import static com.ixrelin.wallet.TestSupport.open;
import static com.ixrelin.wallet.TestSupport.server;
import static com.ixrelin.wallet.TestSupport.text;
import static com.ixrelin.wallet.ServerSteps.call;
import static com.ixrelin.wallet.ServerSteps.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrelin.wallet.activity.ACActivity;
import com.ixrelin.wallet.activity.CertificationActivity;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UpgradeBean;
import com.ixrelin.wallet.server.Account;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The community application (name and ID number) and the face verification row. */
@RunWith(RobolectricTestRunner.class)
public class CommunityVerifyTest {

    /** A new member, signed in, with the system settings loaded as the log-in screen loads them. */
    private Account newMember() throws Exception {
        TestSupport.server();
        String mobile = signUp("");
        TestSupport.signIn(mobile, "abc12345");
        BaseDictResponse setting = call(app().apiService.getSystemSetting(app().getToken(), "android", "1.0", "1"));
        // ResponseDecoder rewrites result as JSON text, so ResultBean.getResult can be parsed a
        // second time into the UpgradeBean the application keeps.
        ResultBean result = app().gson.fromJson(ResponseDecoder.decode(app().gson.toJson(setting), app()), ResultBean.class);
        app().setUpgradeBean(app().gson.fromJson(result.getResult(), UpgradeBean.class));
        return server().state.byMobile(mobile);
    }

    private static String hint(ACActivity screen, int id) {
        // String.valueOf turns a missing hint into "null" instead of throwing, so the assertion
        // fails with a readable value.
        return String.valueOf(((TextView) screen.findViewById(id)).getHint());
    }

    @Test
    public void communityApplicationWithItsChecks() throws Exception {
        Account member = newMember();
        ACActivity ac = open(ACActivity.class, new Intent(app(), ACActivity.class));
        assertEquals(app().getString(R.string.ACActivity_apply_status_1), hint(ac, R.id.tv_attestation));
        click(ac.findViewById(R.id.layout_user));
        CertificationActivity form = follow(CertificationActivity.class);
        assertEquals(member.mobile, text(form, R.id.tv_tel));
        EditText name = form.findViewById(R.id.et_name), id = form.findViewById(R.id.et_no);

        click(form.findViewById(R.id.tv_enter));
        assertEquals(app().getString(R.string.CertificationA_Toast_name), ShadowToast.getTextOfLatestToast());

        name.setText("Dora Member");
        id.setText("11010519491231002");
        click(form.findViewById(R.id.tv_enter));
        assertEquals(app().getString(R.string.CertificationA_Toast_ID), ShadowToast.getTextOfLatestToast());
        // A rejected form leaves the server-side status at its initial "0".
        assertEquals("0", member.groupApplyStatus);

        id.setText("11010519491231002X");
        click(form.findViewById(R.id.tv_enter));
        // The form closes only once the server accepts, and that acceptance moves the status from
        // "0" to "1".
        await(form::isFinishing);
        assertEquals(app().getString(R.string.CertificationA_Toast_Success), ShadowToast.getTextOfLatestToast());
        assertEquals("1", member.groupApplyStatus);
        // the application screen hears of it and shows the new status
        await(() -> app().getString(R.string.ACActivity_apply_status_2).equals(hint(ac, R.id.tv_attestation)));
        click(ac.findViewById(R.id.layout_user));
        assertEquals(app().getString(R.string.ACActivity_Toast_3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faceVerificationReportsTheFailedAudit() throws Exception {
        Account member = newMember();
        member.groupApplyStatus = "2"; // the community application was approved
        // Signs in again after the status change, so the user info the app holds carries "2"
        // before ACActivity opens.
        TestSupport.signIn(member.mobile, "abc12345");
        ACActivity ac = open(ACActivity.class, new Intent(app(), ACActivity.class));
        View row = ac.findViewById(R.id.layout_user2);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(app().getString(R.string.ACActivity_High_auth_1), hint(ac, R.id.tv_hint_2));

        member.highAuth = "1"; // the server refuses to begin: the row takes the next tap
        click(row);
        await(() -> "verification already done or under review".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the row stays enabled, and the second tap below depends on that.
        assertTrue(row.isEnabled());
        member.highAuth = "0";
        click(row);
        // The accepted request closes ACActivity, and on the server highAuth ends at "3".
        await(ac::isFinishing);
        assertEquals(app().getString(R.string.ACActivity_Toast_2), ShadowToast.getTextOfLatestToast());
        await(() -> "3".equals(member.highAuth));
    }
}
