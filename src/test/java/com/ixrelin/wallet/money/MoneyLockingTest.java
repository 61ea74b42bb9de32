/*
 * Covers lock positions signed in as ALICE. Before each test, BOB_ADDRESS is added to the currency
 * "1" address book so the transfer's picker has a row. lockQuantity asks the API for lock position
 * "1"; it is read before and after a transfer to check the server side, while the screens are
 * checked by row text found with MoneyAddrTest.row. The second test drives LockingActivity through
 * an ActivityController lifecycle and uses failing to make calls fail by clearing the server's
 * session key, then checks that the lists and loading dialogs recover.
 */
package com.ixrelin.wallet.money;

import static com.ixrelin.wallet.TestSupport.*;
import static com.ixrelin.wallet.money.MoneyAddrTest.row;
import static com.ixrelin.wallet.money.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixrelin.wallet.R;
import com.ixrelin.wallet.TestSupport;
import com.ixrelin.wallet.activity.AddrListActivity;
import com.ixrelin.wallet.activity.LockingActivity;
import com.ixrelin.wallet.activity.LockingRecordListActivity;
import com.ixrelin.wallet.activity.LockingTransferActivity;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.LockBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** The locked total, lock positions and releases, one position's records, and its transfer (picked from the address book). */
@RunWith(RobolectricTestRunner.class)
public class MoneyLockingTest {
    static final String ALICE = "13800000001", BOB_ADDRESS = "0xb0b0000000000000000000000000000000000002";
    /**
     * LOCK and RELEASE are the row titles expected on the lock tab and the release tab.
     */
    static final String LOCK = "Lock 180 days", RELEASE = "Release 1\\n180-day lock";

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(ALICE, "abc12345");
        // execute() runs the call synchronously, so the address exists before any screen opens.
        app().apiService.addAddress(app().getToken(), null, "Bob", BOB_ADDRESS, "1").execute();
    }

    /** The quantity the server holds for Alice's lock position "1". */
    static BigDecimal lockQuantity() throws Exception {
        // Reads page 1 with at most 20 positions; a position beyond those is not found.
        BaseDictResponse response = app().apiService.listLockLog(app().getToken(), 1, 20).execute().body();
        // The body is serialised back to JSON and passed through ResponseDecoder before its result
        // string is parsed as a JSON array of positions.
        ResultBean result = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), app()), ResultBean.class);
        for (JsonElement e : new JsonParser().parse(result.getResult()).getAsJsonArray()) {
            LockBean lock = new Gson().fromJson(e, LockBean.class);
            if ("1".equals(lock.getId())) {
                return new BigDecimal(lock.getQuantity());
            }
        }
        // Fails the calling test when position "1" is missing from that page.
        throw new AssertionError("no lock position 1");
    }

    /** Confirms the transfer, types the SMS code (type 5) into the code dialog and submits. */
    private void payWithCode(LockingTransferActivity screen) {
        // tv_payment opens a confirmation dialog, and only its tv_enter leads on to the code
        // dialog.
        click(screen, R.id.tv_payment);
        awaitDialog(R.id.tv_enter).findViewById(R.id.tv_enter).performClick();
        Dialog code = awaitDialog(R.id.et_code);
        ((EditText) code.findViewById(R.id.et_code)).setText(server().state.lastSms(ALICE, 5));
        code.findViewById(R.id.tv_enter).performClick();
    }

    @Test
    public void listsRecordsAndTransfersALockPosition() throws Exception {
        // Taken from the server first, so each screen's figure can be compared with it.
        final BigDecimal before = lockQuantity();
        LockingActivity locking = open(LockingActivity.class, new Intent(app(), LockingActivity.class));
        // The locked total comes from the user info the app already holds, not from the list.
        assertEquals(app().getUserInfo().getLock_balance(), text(locking, R.id.tv_locking_all));
        final RecyclerView list = locking.findViewById(R.id.recyclerView);
        await(() -> row(list, R.id.tv_name, LOCK) != null);
        click(locking, R.id.layout_release);
        await(() -> row(list, R.id.tv_name, RELEASE) != null);
        // Release rows must hide their prize quantity.
        assertEquals(View.GONE, row(list, R.id.tv_name, RELEASE).findViewById(R.id.tv_prize_quantity).getVisibility());
        click(locking, R.id.layout_locking);
        await(() -> row(list, R.id.tv_name, LOCK) != null);
        // Back on the lock tab, position "1" must show the server's quantity as plain text, e.g.
        // "100" rather than "1E+2".
        assertEquals(before.toPlainString(), ((TextView) row(list, R.id.tv_name, LOCK).findViewById(R.id.tv_quantity)).getText().toString());
        row(list, R.id.tv_name, LOCK).performClick();

        LockingRecordListActivity records = follow(LockingRecordListActivity.class);
        assertEquals(before.toPlainString(), text(records, R.id.tv_locking));
        final RecyclerView releases = records.findViewById(R.id.recyclerView);
        await(() -> row(releases, R.id.tv_name, "Release 2\n180-day lock") != null);
        click(records, R.id.btn_transfert_me);

        LockingTransferActivity transfer = follow(LockingTransferActivity.class);
        assertEquals(before.toPlainString(), text(transfer, R.id.tv_transfer));
        click(transfer, R.id.iv_choose);
        ShadowActivity.IntentForResult pick = shadowOf(transfer).getNextStartedActivityForResult();
        // The picker answers through request code 1002. Its intent is opened by hand, because
        // Robolectric only records started activities.
        assertEquals(1002, pick.requestCode);
        AddrListActivity book = open(AddrListActivity.class, pick.intent);
        final RecyclerView addresses = book.findViewById(R.id.recyclerView);
        await(() -> row(addresses, R.id.tv_addr, BOB_ADDRESS) != null);
        row(addresses, R.id.tv_addr, BOB_ADDRESS).performClick();
        // Picking a row finishes the book with RESULT_OK, and its result intent is handed back to
        // the transfer screen, which fills in the payee.
        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        shadowOf(transfer).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals(BOB_ADDRESS, text(transfer, R.id.et_payee_item));

        // One more than the position holds, e.g. 101 against 100, must be refused by the server
        // with a toast naming the held amount, leaving the quantity unchanged.
        type(transfer, R.id.et_amount_item, before.add(BigDecimal.ONE).toPlainString());
        type(transfer, R.id.et_pay_pwd_item, "123456");
        payWithCode(transfer);
        awaitToast("the lock position holds only " + before.toPlainString());
        assertEquals(before, lockQuantity());

        // A transfer of 20 succeeds and closes the screen; with 100 before, the server then holds
        // 80.
        type(transfer, R.id.et_amount_item, "20");
        payWithCode(transfer);
        awaitToast(string(R.string.LockingTransferA_Toast));
        assertTrue(transfer.isFinishing());
        assertEquals(before.subtract(new BigDecimal(20)), lockQuantity());
    }

    /** Runs the step while the server has forgotten the session key (its call fails, errno 8); waits for ApiCallback's new key exchange and the screen's loading dialog to go. */
    private static void failing(BaseActivity screen, Runnable step) {
        // The wait below compares against this captured key, so it ends only once a different key
        // is in place.
        String key = app().getKey();
        server().state.sessionKey = null;
        step.run();
        await(() -> !key.equals(app().getKey()) && !screen.loadingDialog.isShowing());
    }

    @Test
    public void listsKeepTheirTabOverAResumeAndRecoverFromErrors() throws Exception {
        // setup() runs the activity to resumed, and the controller is kept so the lifecycle can be
        // driven below.
        ActivityController<LockingActivity> controller = Robolectric.buildActivity(LockingActivity.class, new Intent(app(), LockingActivity.class)).setup();
        LockingActivity locking = controller.get();
        LRecyclerView list = locking.findViewById(R.id.recyclerView);
        await(() -> row(list, R.id.tv_name, LOCK) != null);
        click(locking, R.id.layout_release);
        await(() -> row(list, R.id.tv_name, RELEASE) != null);
        controller.pause().stop().restart().start().resume();   // the user leaves and comes back
        // The checks wait until the loading dialog is gone after the resume.
        await(() -> !locking.loadingDialog.isShowing());
        // row only sees laid-out children, so the list is scrolled to the top first.
        scrollTo(list, 0);
        assertNotNull(row(list, R.id.tv_name, RELEASE));
        // The release tab must still be selected after the resume: its rows are shown and the lock
        // rows are not.
        assertNull(row(list, R.id.tv_name, LOCK));

        failing(locking, () -> pull(list));
        // Clears the recorded dialogs, so getLatestDialog below can only return a dialog shown by
        // the new pull.
        ShadowDialog.reset();
        pull(list);   // the failed refresh has ended: a new pull loads again, behind the loading dialog
        // Compared by identity: the screen's own loadingDialog must be the dialog the pull showed.
        assertEquals(locking.loadingDialog, ShadowDialog.getLatestDialog());
        await(() -> !locking.loadingDialog.isShowing());
        failing(locking, () -> click(locking, R.id.layout_locking));   // a failed lock list takes its loading dialog down

        LockBean none = new Gson().fromJson("{\"id\":\"99\",\"quantity\":\"1\"}", LockBean.class);   // the server has no such position
        LockingRecordListActivity records = open(LockingRecordListActivity.class, new Intent().putExtra("LockBean", none));
        // The server's refusal for position 99 arrives as this toast, and the loading dialog must
        // be down afterwards.
        awaitToast("not found: 99");
        assertFalse(records.loadingDialog.isShowing());
    }
}
