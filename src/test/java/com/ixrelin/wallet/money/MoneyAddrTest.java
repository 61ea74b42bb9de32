/*
 * Exercises the address book signed in as ALICE: it picks a currency, adds an address through a
 * simulated scan result, copies it, then deletes it. Rows are found by their text through row,
 * which MoneyLockingTest also imports. Each UI step waits on a toast, dialog or row before the
 * next one runs.
 */
package com.ixrelin.wallet.money;

import static com.ixrelin.wallet.TestSupport.*;
import static com.ixrelin.wallet.money.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.TestSupport;
import com.ixrelin.wallet.activity.AddrActivity;
import com.ixrelin.wallet.activity.AddrListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The address book: currencies, then one currency's saved addresses: add (with a scan), copy, delete. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAddrTest {
    /**
     * CAROL_ADDRESS is what the fake scan returns, and what the saved row, the clipboard and the
     * deleted row are checked against.
     */
    static final String ALICE = "13800000001", CAROL_ADDRESS = "0xca401000000000000000000000000000000000003";

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(ALICE, "abc12345");
    }

    /** The shown row of list whose view id holds text, or null. */
    static View row(RecyclerView list, int id, String text) {
        // Only the children the list has laid out are scanned, so a row scrolled off screen is not
        // found even if the adapter holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            // Views without the id are skipped, and the first exact text match wins.
            if (v != null && text.equals(v.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void addScanCopyAndDeleteAnAddress() {
        AddrActivity currencies = open(AddrActivity.class, new Intent(app(), AddrActivity.class));
        final RecyclerView types = currencies.findViewById(R.id.recyclerView);
        await(() -> row(types, R.id.tv_name, "BRC") != null);
        row(types, R.id.tv_name, "BRC").performClick();
        final AddrListActivity book = follow(AddrListActivity.class);
        // The title is the currency name followed by the AddrListA_Title string.
        assertEquals("BRC" + string(R.string.AddrListA_Title), text(book, R.id.titleBar_tv_title));
        final RecyclerView list = book.findViewById(R.id.recyclerView);

        click(book, R.id.titleBar_iv_right);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.iv_choose).performClick();
        ShadowActivity shadow = shadowOf(book);
        // The scan button starts an activity for a result. Robolectric records it instead of
        // running it, and the result is fed back with receiveResult.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(1001, scan.requestCode);
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("recode", "ethereum:" + CAROL_ADDRESS));
        // The "ethereum:" prefix of the scanned text must be gone from the address field.
        assertEquals(CAROL_ADDRESS, ((EditText) add.findViewById(R.id.et_addr_address)).getText().toString());
        add.findViewById(R.id.tv_enter).performClick();
        // The first submit has no name yet and must be refused with the name toast; the second
        // submit, after the name is set, succeeds.
        awaitToast(string(R.string.AddrListA_Taost_Name));
        ((EditText) add.findViewById(R.id.et_addr_name)).setText("Carol wallet");
        add.findViewById(R.id.tv_enter).performClick();
        awaitToast(string(R.string.AddrListA_Taost_Success));
        // Waits for the list to reload with the new row.
        await(() -> row(list, R.id.tv_name, "Carol wallet") != null);
        View entry = row(list, R.id.tv_name, "Carol wallet");
        assertEquals(CAROL_ADDRESS, ((TextView) entry.findViewById(R.id.tv_addr)).getText().toString());

        entry.findViewById(R.id.layout_get).performClick();
        awaitToast(string(R.string.AddrListA_Taost));
        // The copy action must put the address on the system clipboard.
        assertEquals(CAROL_ADDRESS, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        entry.findViewById(R.id.layout_delete).performClick();
        // Delete asks first, and its confirmation dialog's tv_enter is pressed.
        awaitDialog(R.id.tv_enter).findViewById(R.id.tv_enter).performClick();
        awaitToast(string(R.string.AddrListA_Taost_Delete_Success));
        await(() -> row(list, R.id.tv_name, "Carol wallet") == null);
    }
}
