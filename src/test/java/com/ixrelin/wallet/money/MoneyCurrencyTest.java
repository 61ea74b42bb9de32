/*
 * Checks the per-currency screens signed in as ALICE: BRCActivity for currency "1",
 * CurrencyActivity for the others, and the recharge and collection screens they lead to. Each
 * screen gets a CurrencyBean from currency(...) as its "currency" extra, and what it shows is
 * compared with the server Account's balances. History rows are added straight into server state,
 * so paging and refresh show up in the adapter count.
 */
package com.ixrelin.wallet.money;

import static com.ixrelin.wallet.TestSupport.*;
import static com.ixrelin.wallet.money.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixrelin.wallet.R;
import com.ixrelin.wallet.TestSupport;
import com.ixrelin.wallet.activity.BRCActivity;
import com.ixrelin.wallet.activity.CollectionActivity;
import com.ixrelin.wallet.activity.CurrencyActivity;
import com.ixrelin.wallet.activity.PutForwardActivity;
import com.ixrelin.wallet.activity.RechargeActivity;
import com.ixrelin.wallet.activity.SetPwdActivity;
import com.ixrelin.wallet.activity.TransactionDetailsActivity;
import com.ixrelin.wallet.activity.TransferActivity;
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.server.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** A currency's balances and history, its entries, the deposit address and the payment request. */
@RunWith(RobolectricTestRunner.class)
public class MoneyCurrencyTest {
    static final String ALICE = "13800000001";

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(ALICE, "abc12345");
    }

    @Test
    public void brcShowsBalancesPagesHistoryAndOpensEntries() throws Exception {
        Account alice = server().state.byMobile(ALICE);
        // 25 flows against a page of 20 rows give a full first page and 5 rows for page two.
        for (int i = 1; i <= 25; i++) {
            server().state.addFlow(alice, "1", new BigDecimal(i), 1, "Row " + i);
        }
        BRCActivity brc = open(BRCActivity.class, new Intent().putExtra("currency", currency("1")));
        // tv_asset fills once the balance has loaded; the checks below read it.
        awaitText(brc, R.id.tv_asset);
        // stripTrailingZeros().toPlainString() trims zeros without exponents, e.g. 12.50 gives
        // "12.5" and 100 gives "100" rather than "1E+2".
        String balance = alice.balance("1").stripTrailingZeros().toPlainString();
        assertEquals(string(R.string.AddrActivity_hint) + ":" + balance + " BRC", text(brc, R.id.tv_balance));
        assertTrue(text(brc, R.id.tv_asset).endsWith(" BRC"));

        final LRecyclerView list = brc.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 20);
        // The last row must be visible before the idle state is sent.
        scrollTo(list, 19);
        list.onScrollStateChanged(LRecyclerView.SCROLL_STATE_IDLE);   // a scroll ends on the last row: load more
        await(() -> list.getAdapter().getItemCount() > 20);

        // A flow added after paging must appear at the top once page one is fetched again.
        server().state.addFlow(alice, "1", new BigDecimal(26), 1, "Row 26");
        TestSupport.pull(list);   // a finger pulls down from the first row: page 1 again, replacing the rows
        await(() -> list.getAdapter().getItemCount() == 20);

        scrollTo(list, 0);
        // Position 0 is the newest flow, so it must open "Row 26" with amount "+26".
        click(list.findViewHolderForAdapterPosition(0).itemView);
        TransactionDetailsActivity details = follow(TransactionDetailsActivity.class);
        assertEquals("+26", text(details, R.id.tv_amount));
        assertEquals("Row 26", ((com.ixrelin.wallet.bean.TransactionRecordBean) details.getIntent().getSerializableExtra("transactionBean")).getStr());

        click(brc, R.id.layout_transfer);
        // The transfer screen must receive the same currency "1" bean.
        assertEquals("1", ((CurrencyBean) follow(TransferActivity.class).getIntent().getSerializableExtra("currency")).getCurrency());
        click(brc, R.id.layout_extra);
        follow(PutForwardActivity.class);
    }

    @Test
    public void otherCurrencyShowsItsBalanceAndGatesItsEntries() throws Exception {
        CurrencyBean eth = currency("2");
        CurrencyActivity screen = open(CurrencyActivity.class, new Intent().putExtra("currency", eth));
        awaitText(screen, R.id.tv_asset);
        // tv_asset shows the server balance for currency "2", while tv_balance shows the
        // can_balance of the bean passed in.
        assertEquals(server().state.byMobile(ALICE).balance("2").stripTrailingZeros().toPlainString() + " ETH", text(screen, R.id.tv_asset));
        assertEquals(string(R.string.AddrActivity_hint) + ":" + eth.getCan_balance() + " ETH", text(screen, R.id.tv_balance));
        click(screen, R.id.layout_transfer);
        follow(TransferActivity.class);

        CurrencyActivity usdt = open(CurrencyActivity.class, new Intent().putExtra("currency", currency("3")));   // takeout_status 0
        click(usdt, R.id.layout_extra);
        // No activity is followed here; the extra action is expected to show a message dialog
        // instead.
        awaitDialog(R.id.tv_message);
    }

    @Test
    public void brcSendsAUserWithoutPayPasswordToSetOne() throws Exception {
        Account alice = server().state.byMobile(ALICE);
        // Saved so the finally block can restore it even when an assertion fails.
        String payPassword = alice.payPassword;
        alice.payPassword = null;   // user/info now answers set_pay_password 1
        try {
            open(BRCActivity.class, new Intent().putExtra("currency", currency("1")));
            // Opening BRCActivity without a pay password must lead straight to SetPwdActivity with
            // isForgot set to true.
            assertTrue(follow(SetPwdActivity.class).getIntent().getBooleanExtra("isForgot", false));
        } finally {
            alice.payPassword = payPassword;
        }
    }

    @Test
    public void depositShowsTheAddressAndItsQrCode() throws Exception {
        BRCActivity brc = open(BRCActivity.class, new Intent().putExtra("currency", currency("1")));
        click(brc, R.id.layout_recharge);
        RechargeActivity recharge = follow(RechargeActivity.class);
        String address = server().state.byMobile(ALICE).address;
        assertEquals(address, text(recharge, R.id.tv_url));
        // qr decodes the shown image, so the QR code must carry the same address as the text.
        assertEquals(address, qr((ImageView) recharge.findViewById(R.id.iv_qrcode)));
        click(recharge, R.id.tv_copyUrl);
        // Copying shows the RA_Toast string and puts the address on the clipboard.
        assertEquals(string(R.string.RA_Toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) recharge.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clip.getText().toString());
    }

    @Test
    public void receiveEncodesTheTypedAmount() throws Exception {
        BRCActivity brc = open(BRCActivity.class, new Intent().putExtra("currency", currency("1")));
        click(brc, R.id.layout_receipt);
        CollectionActivity receive = follow(CollectionActivity.class);
        String address = server().state.byMobile(ALICE).address;
        ((EditText) receive.findViewById(R.id.et_getMoney)).setText(".5");   // the amount watcher makes it 0.5
        // The QR code holds a JSON object, which is read back here so each field can be checked.
        JSONObject request = new JSONObject(qr((ImageView) receive.findViewById(R.id.iv_qrcode)));
        assertEquals("get", request.getString("type"));
        assertEquals("1", request.getString("currency"));
        // The request carries the normalised amount, not the raw typed text.
        assertEquals("0.5", request.getString("amount"));
        assertEquals(address, request.getString("address"));
        click(receive, R.id.tv_copyUrl);
        assertEquals(string(R.string.CA_Toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
