/*
 * Drives the voting screens end to end under Robolectric against the test server that TestSupport
 * exposes, signed in as the MOBILE account. openFirstNode is the shared entry point: it opens the
 * node list, checks that the two lists together hold every seeded node, and follows the first
 * super node to its details. openVoteScreen and firstNode build on it. castUntilCode fills the
 * vote screen up to the SMS code dialog, and each test then finishes the flow with the right code,
 * a wrong code, or an amount the server refuses. Balances are read straight from the server's
 * Account, so each check compares what the screens show with server state.
 */
package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.click;
import static com.ixrelin.wallet.TestSupport.follow;
import static com.ixrelin.wallet.TestSupport.next;
import static com.ixrelin.wallet.TestSupport.open;
import static com.ixrelin.wallet.TestSupport.server;
import static com.ixrelin.wallet.TestSupport.text;
import static com.ixrelin.wallet.ServerSteps.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixrelin.wallet.activity.MyVoteActivity;
import com.ixrelin.wallet.activity.MyVoteListActivity;
import com.ixrelin.wallet.activity.VoteDataActivity;
import com.ixrelin.wallet.activity.VoteListActivity;
import com.ixrelin.wallet.bean.VoteBean;
import com.ixrelin.wallet.server.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Voting: the node lists, a node's details, casting a vote, and the user's own votes. */
@RunWith(RobolectricTestRunner.class)
public class VotesTest {
    /**
     * PAY_PASSWORD is typed as the pay password on every vote, both through the vote screen and in
     * the direct API calls of myVotesPageAndRefresh.
     */
    static final String MOBILE = "13800000002", PAY_PASSWORD = "654321";

    /**
     * The server-side account of the signed-in user; tests read its currency "1" balance and
     * adjust it directly.
     */
    Account voter;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(MOBILE, "abc12345");
        // Fetched by mobile from the server state, so balance checks read the same figures the
        // server debits.
        voter = server().state.byMobile(MOBILE);
    }

    /** The wallet tab opens the node list; its first super node opens the details screen. */
    private VoteDataActivity openFirstNode() {
        VoteListActivity list = open(VoteListActivity.class, new Intent(app(), VoteListActivity.class));
        RecyclerView supers = list.findViewById(R.id.recyclerView), alternates = list.findViewById(R.id.recyclerView2);
        // Waits for the first list to lay out at least one row, because getChildAt(0) below needs
        // a shown view. It also waits for the second list's adapter to be filled, because the
        // count check needs both lists loaded.
        await(() -> supers.getChildCount() > 0 && alternates.getAdapter().getItemCount() > 0);
        // Super and alternate nodes split the seed's "nodes" array between them; for example, a
        // seed of 30 nodes passes with 21 super rows and 9 alternate rows.
        assertEquals(server().state.seed.getAsJsonArray("nodes").size(), supers.getAdapter().getItemCount() + alternates.getAdapter().getItemCount());
        click(supers.getChildAt(0));
        return follow(VoteDataActivity.class);
    }

    @Test
    public void nodeListOpensNodeDetails() {
        VoteDataActivity data = openFirstNode();
        // The details screen receives the node as the serializable "vote" extra, and every shown
        // field is checked against that bean.
        VoteBean node = (VoteBean) data.getIntent().getSerializableExtra("vote");
        assertEquals(node.getName(), text(data, R.id.tv_name));
        assertEquals(data.getString(R.string.vote_get, node.getQuantity()), text(data, R.id.tv_vote));
        // The first super node is expected to show rank "1".
        assertEquals(data.getString(R.string.vote_rank, "1"), text(data, R.id.tv_rank));
        assertEquals(node.getIntro(), text(data, R.id.tv_data));

        // Tapping the address must open the node's address_url with ACTION_VIEW.
        click(data.findViewById(R.id.tv_address));
        Intent link = next(null);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(node.getAddress_url(), link.getDataString());
    }

    /** Fills the vote screen and confirms; returns the SMS code dialog once it shows. */
    private Dialog castUntilCode(MyVoteActivity screen, String amount) {
        // The amount field is held to the balance the screen loaded (see
        // voteOverTheBalanceIsRefused), so typing waits until tv_num1 shows that balance.
        await(() -> text(screen, R.id.tv_num1).length() > 0);
        type(screen.findViewById(R.id.et_amount), amount);
        type(screen.findViewById(R.id.et_pwd), PAY_PASSWORD);
        // The first tv_enter belongs to the screen and opens a confirmation dialog; the second is
        // that dialog's own button, which leads on to the SMS code dialog.
        click(screen.findViewById(R.id.tv_enter));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter));
        // The confirmation dialog has no et_code, so this wait ends only once the code dialog is
        // the latest dialog.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    private MyVoteActivity openVoteScreen() {
        VoteDataActivity data = openFirstNode();
        click(data.findViewById(R.id.tv_enter));
        return follow(MyVoteActivity.class);
    }

    @Test
    public void voteMovesBalanceIntoTheNode() {
        MyVoteActivity screen = openVoteScreen();
        VoteBean node = (VoteBean) screen.getIntent().getSerializableExtra("vote");
        BigDecimal before = voter.balance("1");
        Dialog code = castUntilCode(screen, "5");
        // The balance line shows only the integer part of the balance; for example, 100.75 on the
        // server shows as "100".
        assertEquals(before.toBigInteger().toString(), text(screen, R.id.tv_num1));

        ((EditText) code.findViewById(R.id.et_code)).setText(server().state.lastSms(MOBILE, 7));
        // The code typed just above is the latest type 7 SMS for MOBILE, read back from the server
        // state.
        click(code.findViewById(R.id.tv_enter));
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.vote_success), ShadowToast.getTextOfLatestToast());
        // compareTo is used rather than equals because BigDecimal.equals also compares scale: 95
        // and 95.00 match only by compareTo. For example, a balance of 100 must read 95 after a
        // vote of 5.
        assertEquals(0, before.subtract(new BigDecimal(5)).compareTo(voter.balance("1")));

        // the node's votes went up by the amount: the details screen opened again shows it
        VoteBean after = (VoteBean) openFirstNode().getIntent().getSerializableExtra("vote");
        // Reopening the first node reads its quantity fresh from the server. The name check
        // confirms it is still the same node; a quantity of 200 before must then read 205 after.
        assertEquals(node.getName(), after.getName());
        assertEquals(0, new BigDecimal(node.getQuantity()).add(new BigDecimal(5)).compareTo(new BigDecimal(after.getQuantity())));
    }

    @Test
    public void voteOverTheBalanceIsRefused() {
        MyVoteActivity screen = openVoteScreen();
        await(() -> text(screen, R.id.tv_num1).length() > 0);
        // The integer part of the balance, e.g. "100" for 100.75. Appending "9" gives "1009",
        // which is more than the balance.
        String whole = voter.balance("1").toBigInteger().toString();
        // the screen holds a typed amount to the balance it loaded
        type(screen.findViewById(R.id.et_amount), whole + "9");
        // The field keeps only what fits under the loaded balance, so the extra "9" is dropped.
        assertEquals(whole, text(screen, R.id.et_amount));
        ((EditText) screen.findViewById(R.id.et_amount)).setText("");

        // the server refuses it once the balance has dropped meanwhile (spent elsewhere)
        voter.add("1", new BigDecimal(-1));
        // The balance is lowered by 1 only on the server, after the screen has loaded it. With
        // 100.75 the server then holds 99.75 while the screen still allows 100, so casting "100"
        // passes the screen and fails on the server.
        try {
            Dialog code = castUntilCode(screen, whole);
            ((EditText) code.findViewById(R.id.et_code)).setText(server().state.lastSms(MOBILE, 7));
            click(code.findViewById(R.id.tv_enter));
            // String.valueOf turns a missing toast text into "null", so the wait keeps polling
            // instead of throwing.
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("insufficient"));
            // A refused vote must leave the vote screen open.
            assertFalse(screen.isFinishing());
        } finally {
            // Puts the unit back even when an assertion above fails, so the account ends with the
            // balance it started with.
            voter.add("1", BigDecimal.ONE);
        }
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        MyVoteActivity screen = openVoteScreen();
        BigDecimal before = voter.balance("1");
        Dialog code = castUntilCode(screen, "1");
        // A code different from the real one is chosen: "111111" when the real code is "000000",
        // otherwise "000000".
        String right = server().state.lastSms(MOBILE, 7);
        ((EditText) code.findViewById(R.id.et_code)).setText(right.equals("000000") ? "111111" : "000000");
        click(code.findViewById(R.id.tv_enter));
        // Any toast other than the PutForwardActivity_Toast_1 string ends the wait, so that toast
        // alone is not taken as the refusal.
        await(() -> ShadowToast.getLatestToast() != null
                && !app().getString(R.string.PutForwardActivity_Toast_1).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // An unchanged balance shows the wrong code stopped the vote on the server.
        assertEquals(0, before.compareTo(voter.balance("1")));
    }

    @Test
    public void myVotesPageAndRefresh() {
        // 21 votes of 1 BRC, so the list has a second page
        VoteBean node = firstNode();
        // Each vote first requests a fresh SMS, because supportVote is given the latest code read
        // back from the server. With 21 votes and a page of 20 rows, one vote falls onto page two.
        for (int i = 0; i < 21; i++) {
            call(app().apiService.sendPaySms(app().getToken(), 7, "1"));
            call(app().apiService.supportVote(app().getToken(), "1", node.getAddress(), PAY_PASSWORD, server().state.lastSms(MOBILE, 7)));
        }
        VoteListActivity list = open(VoteListActivity.class, new Intent(app(), VoteListActivity.class));
        // The title bar's right action opens the user's own votes.
        click(list.findViewById(R.id.titleBar_tv_right));
        MyVoteListActivity mine = follow(MyVoteListActivity.class);
        LRecyclerView rows = mine.findViewById(R.id.recyclerView);
        // Page one holds 20 rows; the wait also needs a laid-out child for getChildAt(0).
        await(() -> rows.getAdapter().getItemCount() == 20 && rows.getChildCount() > 0);
        View newest = rows.getChildAt(0);
        assertEquals(node.getName(), text(newest, R.id.tv_name));
        // stripTrailingZeros().toPlainString() lets a shown "1.0000" compare equal to "1".
        assertEquals("1", new BigDecimal(text(newest, R.id.tv_vote)).stripTrailingZeros().toPlainString());

        // the user scrolls to the last row and the scroll comes to rest
        rows.scrollToPosition(19);
        await(() -> ((LinearLayoutManager) rows.getLayoutManager()).findLastVisibleItemPosition() == 19);
        // The idle state is sent by hand, and only once row 19 is visible, so the list sees a
        // scroll that came to rest at its end.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // More than 20 rows means the 21st vote arrived from page two.
        await(() -> rows.getAdapter().getItemCount() > 20);

        TestSupport.pull(rows);
        // A pull reloads page one and replaces the rows, so the count falls back to 20.
        await(() -> rows.getAdapter().getItemCount() == 20);
    }

    /** Types key by key, as the amount field's filter expects. */
    private static void type(EditText field, String keys) {
        // Appends to whatever the field already holds; callers clear the field first where that
        // matters.
        for (char c : keys.toCharArray()) field.getText().append(String.valueOf(c));
    }

    private VoteBean firstNode() {
        // Leaves the details screen open; only its "vote" extra is used.
        return (VoteBean) openFirstNode().getIntent().getSerializableExtra("vote");
    }
}
