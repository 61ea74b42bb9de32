/*
 * Drives the transfer and withdrawal screens under Robolectric against the test server, whose
 * in-memory accounts, balances and SMS log the tests read and change directly. Each test signs
 * ALICE in first. openTransfer reaches the transfer screen through the currency screen.
 * confirmAndSubmit walks through the confirmation dialog and then the SMS-code dialog. scan feeds
 * a synthetic camera frame to the QR scanner and hands its result back to the calling screen.
 * Balances are compared with compareTo, so "13" and "13.00" count as equal.
 */
package com.ixrelin.wallet.money;

import static com.ixrelin.wallet.TestSupport.*;
import static com.ixrelin.wallet.money.MoneySteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.TestSupport;
import com.ixrelin.wallet.activity.AddrListActivity;
import com.ixrelin.wallet.activity.BRCActivity;
import com.ixrelin.wallet.activity.PutForwardActivity;
import com.ixrelin.wallet.activity.TransferActivity;
import com.ixrelin.wallet.activity.TransactionDetailsActivity;
import com.ixrelin.wallet.util.QrCodeUtils;
import com.ixrelin.wallet.zxing.QRCodeScanActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

/** Transfer and withdrawal from their screens, and the server's refusals they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MoneyPayTest {
    /**
     * Two seeded accounts, keyed by mobile number; PAY_PWD is the pay password the server accepts
     * for ALICE, as the successful transfers show.
     */
    static final String ALICE = "13800000001", BOB = "13800000002", PAY_PWD = "123456";
    /**
     * A payee the withdrawal screen handles specially: it checks the note and shows a confirmation
     * naming it.
     */
    static final String GAME_ADDRESS = "0x65043331a41cc4350030BB4011E2a7a85c90Ec11";

    /**
     * Runs before every test, so each one starts from a signed-in session.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(ALICE, "abc12345");
    }

    private TransferActivity openTransfer() throws Exception {
        // The currency bean is fetched from the server the same way the wallet list does, so the
        // screen gets the same fields it would get in the app.
        BRCActivity brc = open(BRCActivity.class, new Intent().putExtra("currency", currency("1")));
        click(brc, R.id.layout_transfer);
        TransferActivity transfer = follow(TransferActivity.class);
        // The fee loads asynchronously; reading it before this wait would give an empty string.
        awaitText(transfer, R.id.tv_transfer_fee);
        return transfer;
    }

    /** Confirms, waits for the SMS-code dialog and submits the code sent (or, if wrong, another); returns the code typed. */
    private static String confirmAndSubmit(Activity screen, int payButton, int smsType, boolean wrong) {
        // Clearing old toasts lets a later awaitToast match only a toast raised by this
        // submission.
        ShadowToast.reset();
        click(screen, payButton);
        // The pay button first shows a confirmation dialog, found by its tv_cancle view; its
        // tv_enter leads on to the SMS step.
        click(awaitDialog(R.id.tv_cancle).findViewById(R.id.tv_enter));
        Dialog codeDialog = awaitDialog(R.id.et_code);
        // Reads the code the server logged for ALICE; smsType is 4 for transfers, and the
        // withdrawal test reads type 6.
        String code = server().state.lastSms(ALICE, smsType);
        if (wrong) {
            // Flips only the sixth character between '0' and '1', so the code keeps its length but
            // differs: "482915" becomes "482910". The code must have at least six characters or
            // substring throws.
            code = code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
        }
        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(code);
        click(codeDialog.findViewById(R.id.tv_enter));
        // Returned so a caller can try the same code again.
        return code;
    }

    /** What QRCodeScanActivity's camera sees: an NV21 frame of the QR code of text (luminance plane, then neutral chroma). */
    private static String scan(Activity screen, int scanButton, String text) {
        // With the permission already granted, the scanner opens the camera instead of asking for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen, scanButton);
        QRCodeScanActivity scanner = follow(QRCodeScanActivity.class);
        // The scanner's private camera is reached by reflection so frames can be pushed into its
        // preview callback.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the frame built below, or the decoder would read the buffer
        // with the wrong width.
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        Bitmap qr = QrCodeUtils.createQrBitmap(text, 320, 240);
        // NV21 holds a full luminance plane plus half as much interleaved chroma: 320 × 240 =
        // 76800 bytes, plus 38400, gives 115200.
        byte[] frame = new byte[320 * 240 * 3 / 2];
        // 128 is neutral chroma; the luminance plane is overwritten in the loop below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // Only exact black becomes luminance 0; every other pixel counts as white (255).
                frame[y * 320 + x] = (byte) (qr.getPixel(x, y) == android.graphics.Color.BLACK ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A successful decode finishes the scanner, so this fails if the frame could not be read.
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        // Hands the scanner's result to the screen as an activity result; the request intent is
        // matched to the one the screen started by its component.
        shadowOf(screen).receiveResult(new Intent(screen, QRCodeScanActivity.class), shadowOf(scanner).getResultCode(), result);
        // The decoded text is carried in the "recode" extra.
        return result.getStringExtra("recode");
    }

    @Test
    public void transferToAScannedPaymentRequestMovesTheBalance() throws Exception {
        String bobAddress = server().state.byMobile(BOB).address;
        BigDecimal alice = balance(ALICE, "1"), bob = balance(BOB, "1");
        TransferActivity transfer = openTransfer();
        // Currency 1 charges a flat fee of 1 and sets a minimum of 10 for transfers.
        assertEquals("1BRC", text(transfer, R.id.tv_transfer_fee));
        assertEquals(string(R.string.TransferActivity_hint2) + "10", text(transfer, R.id.tv_min));

        // A payment request of type "get" carries currency, amount and address; scanning it fills
        // in both the payee and the amount.
        scan(transfer, R.id.titleBar_iv_right, "{\"type\":\"get\",\"currency\":\"1\",\"short_name\":\"BRC\",\"amount\":\"12\",\"address\":\"" + bobAddress + "\"}");
        assertEquals(bobAddress, text(transfer, R.id.et_payee));
        assertEquals("12", text(transfer, R.id.et_amount));
        type(transfer, R.id.et_pay_pwd, PAY_PWD);
        confirmAndSubmit(transfer, R.id.tv_payment, 4, false);
        awaitToast(string(R.string.TA_Toast_Success));
        assertTrue(transfer.isFinishing());
        assertEquals(0, alice.subtract(new BigDecimal("13")).compareTo(balance(ALICE, "1")));   // 12 + fee 1
        // Bob gains only the 12; the fee is not passed on to him.
        assertEquals(0, bob.add(new BigDecimal("12")).compareTo(balance(BOB, "1")));
    }

    @Test
    public void withdrawToAGameAddressNeedsTheNoteAndShowsTheNickname() throws Exception {
        BigDecimal alice = balance(ALICE, "1");
        BRCActivity brc = open(BRCActivity.class, new Intent().putExtra("currency", currency("1")));
        click(brc, R.id.layout_extra);
        PutForwardActivity withdraw = follow(PutForwardActivity.class);
        awaitText(withdraw, R.id.tv_put_fee);
        // Withdrawals of this currency cost 5.
        assertEquals("5BRC", text(withdraw, R.id.tv_put_fee));
        type(withdraw, R.id.et_put_payee, GAME_ADDRESS);
        type(withdraw, R.id.et_put_amount, "150");
        type(withdraw, R.id.et_put_pay_pwd, PAY_PWD);
        type(withdraw, R.id.et_put_note, "BOB");
        click(withdraw, R.id.tv_put_payment);
        // The note "BOB" is refused on the client before any dialog opens, so the toast can be
        // read at once.
        assertEquals(string(R.string.PutForwardActivity_Toast_5), ShadowToast.getTextOfLatestToast());

        type(withdraw, R.id.et_put_note, "BOB002");
        click(withdraw, R.id.tv_put_payment);
        Dialog hint = awaitDialog(R.id.tv_message);
        // The accepted note appears in the confirmation message, followed by a fixed suffix.
        assertTrue(((TextView) hint.findViewById(R.id.tv_message)).getText().toString().contains("BOB002(Baer Chain)"));
        click(hint.findViewById(R.id.tv_enter));
        // Withdrawals use SMS type 6, unlike the type 4 used for transfers.
        Dialog codeDialog = awaitDialog(R.id.et_code);
        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(server().state.lastSms(ALICE, 6));
        click(codeDialog.findViewById(R.id.tv_enter));
        awaitToast(string(R.string.PFA_Toast));
        assertTrue(withdraw.isFinishing());
        assertEquals(0, alice.subtract(new BigDecimal("155")).compareTo(balance(ALICE, "1")));   // 150 + fee 5

        BRCActivity again = open(BRCActivity.class, new Intent().putExtra("currency", currency("1")));
        final LRecyclerView list = again.findViewById(R.id.recyclerView);
        // The history loads asynchronously, so the test waits for rows before touching them.
        await(() -> list.getAdapter().getItemCount() > 0);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the first
        // row is scrolled into view first.
        scrollTo(list, 0);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        TransactionDetailsActivity record = follow(TransactionDetailsActivity.class);
        // The record shows the amount as a negative number and the fee separately, not 155 in
        // total.
        assertEquals("-150", text(record, R.id.tv_amount));
        assertEquals(GAME_ADDRESS, text(record, R.id.tv_account));
        assertEquals("BOB002", text(record, R.id.tv_note));
        assertEquals("5", text(record, R.id.tv_fee));
    }

    @Test
    public void screensOpenedWithoutACurrencyTakeAnAmountAndOpenTheAddressBook() {
        // An empty intent carries no currency bean; the screen must still accept input.
        TransferActivity transfer = open(TransferActivity.class, new Intent());
        type(transfer, R.id.et_amount, "12.5");
        // Typing 12.5 shows 12 in tv_num1, the whole-number part of the amount.
        assertEquals("12", text(transfer, R.id.tv_num1));
        click(transfer, R.id.iv_choose);
        // The address-book picker is started for a result with request code 1002.
        assertEquals(1002, shadowOf(transfer).getNextStartedActivityForResult().requestCode);
        PutForwardActivity withdraw = open(PutForwardActivity.class, new Intent());
        click(withdraw, R.id.iv_put_choose);
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        // The intent the withdrawal screen started opens the address book, confirmed by its title.
        assertEquals(string(R.string.AddrListA_Title), text(open(AddrListActivity.class, pick.intent), R.id.titleBar_tv_title));
    }

    @Test
    public void serverRefusesWrongPayPasswordWrongOrUsedCodeAndOverBalance() throws Exception {
        String bobAddress = server().state.byMobile(BOB).address;
        BigDecimal alice = balance(ALICE, "1");
        // Adds Bob straight through the API, so the address book has a row to pick.
        app().apiService.addAddress(app().getToken(), null, "Bob", bobAddress, "1").execute();
        TransferActivity transfer = openTransfer();
        click(transfer, R.id.iv_choose);   // the payee from the address book
        ShadowActivity.IntentForResult pick = shadowOf(transfer).getNextStartedActivityForResult();
        AddrListActivity book = open(AddrListActivity.class, pick.intent);
        final RecyclerView addresses = book.findViewById(R.id.recyclerView);
        await(() -> MoneyAddrTest.row(addresses, R.id.tv_addr, bobAddress) != null);
        click(MoneyAddrTest.row(addresses, R.id.tv_addr, bobAddress));
        // Feeds the address book's result back to the transfer screen, as the system would.
        shadowOf(transfer).receiveResult(pick.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals(bobAddress, text(transfer, R.id.et_payee));
        type(transfer, R.id.et_amount, "20");
        // The wrong pay password gets through the client and the SMS step and is refused only by
        // the server.
        type(transfer, R.id.et_pay_pwd, "000000");
        confirmAndSubmit(transfer, R.id.tv_payment, 4, false);
        awaitToast("wrong pay password");

        type(transfer, R.id.et_pay_pwd, PAY_PWD);
        confirmAndSubmit(transfer, R.id.tv_payment, 4, true);
        awaitToast("wrong SMS code");
        // Neither refusal moved any money, and the screen stays open for another try.
        assertEquals(0, alice.compareTo(balance(ALICE, "1")));
        assertFalse(transfer.isFinishing());

        // The client refuses more than the available amount it was given ...
        ShadowToast.reset();
        // 100000 is above the available amount the screen loaded, so the client refuses it with a
        // toast and shows no dialog.
        type(transfer, R.id.et_amount, "100000");
        click(transfer, R.id.tv_payment);
        assertEquals(string(R.string.TransferActivity_Toast2), ShadowToast.getTextOfLatestToast());
        // ... and the server refuses it when the balance fell after the screen loaded it.
        TransferActivity stale = openTransfer();
        // tv_all fills the amount with the whole balance the screen loaded.
        click(stale, R.id.tv_all);
        // Lowering the server balance after loading makes that amount too large, and only the
        // server can tell.
        server().state.byMobile(ALICE).add("1", new BigDecimal("-100"));
        type(stale, R.id.et_payee, bobAddress);
        type(stale, R.id.et_pay_pwd, PAY_PWD);
        confirmAndSubmit(stale, R.id.tv_payment, 4, false);
        // String.valueOf turns a missing toast into "null" instead of throwing; startsWith allows
        // text after the message.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("insufficient balance"));
        // The 100 is put back so the balance check below and the later steps start from the seeded
        // amount.
        server().state.byMobile(ALICE).add("1", new BigDecimal("100"));
        assertEquals(0, alice.compareTo(balance(ALICE, "1")));

        // A code is used once: the one a transfer used is refused the second time.
        type(stale, R.id.et_amount, "11");
        String used = confirmAndSubmit(stale, R.id.tv_payment, 4, false);
        awaitToast(string(R.string.TA_Toast_Success));
        // Sends the same code again through the API, bypassing the screen; the server refuses it
        // because the code was already used.
        BaseResponse again = app().apiService.sendCoin(app().getToken(), bobAddress, "11", "", PAY_PWD, used, "1").execute().body();
        assertEquals("wrong SMS code", again.getErrmsg());
    }
}
