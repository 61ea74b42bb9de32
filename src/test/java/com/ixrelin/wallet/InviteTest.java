/*
 * One Robolectric test of invitations. It signs up an inviter, signs up a second account with the
 * inviter's code, then signs in as the inviter and checks the promotion screen's code, rule text,
 * copied invite text and QR dialog, then the prize details list. A third sign-up reaches the list
 * only after a pull to refresh, and the total must then equal the seeded invite_reward times two.
 */
package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.click;
import static com.ixrelin.wallet.TestSupport.follow;
import static com.ixrelin.wallet.TestSupport.open;
import static com.ixrelin.wallet.TestSupport.server;
import static com.ixrelin.wallet.TestSupport.text;
import static com.ixrelin.wallet.ServerSteps.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixrelin.wallet.activity.PrizeDetailsActivity;
import com.ixrelin.wallet.activity.PromotionActivity;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.server.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** The promotion screen: invite code, rules, the invite text and QR code, and the invite income a sign-up brings. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void signUpWithInviteCodeShowsInPrizeDetails() throws Exception {
        TestSupport.server();
        String inviterMobile = signUp("");
        Account inviter = server().state.byMobile(inviterMobile);
        signUp(inviter.inviteCode);
        UserInfoBean me = TestSupport.signIn(inviterMobile, "abc12345");

        PromotionActivity promotion = open(PromotionActivity.class, new Intent(app(), PromotionActivity.class));
        assertEquals(inviter.inviteCode, text(promotion, R.id.tv_code));
        // The rule text from the server holds literal backslash-n pairs, and the screen shows them
        // as line breaks.
        assertEquals(me.getActive_content().replace("\\n", "\n"), text(promotion, R.id.tv_rule));

        click(promotion.findViewById(R.id.tv_enter));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the invite note followed directly by the invite URL, with nothing
        // between them.
        assertEquals(me.getInvite_note() + me.getMy_invite_url(), clipboard.getText().toString());
        assertEquals(app().getString(R.string.PromotionActivity_Toast_1), ShadowToast.getTextOfLatestToast());

        click(promotion.findViewById(R.id.layout_qrcode));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_url)).getDrawable());
        qr.dismiss();

        click(promotion.findViewById(R.id.tv_total));
        PrizeDetailsActivity details = follow(PrizeDetailsActivity.class);
        String people = app().getString(R.string.PrizeDetailsA_Toast);
        // The count label is the number followed by the people string, so one invitee gives "1"
        // plus that string.
        assertEquals("1" + people, text(details, R.id.tv_recommended));
        LRecyclerView rows = details.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);

        // a second sign-up shows after a pull to refresh: counts, income and the list
        signUp(inviter.inviteCode);
        // The new invitee already exists on the server, but the open list changes only after a
        // refresh.
        TestSupport.pull(rows);
        await(() -> rows.getAdapter().getItemCount() == 2 && text(details, R.id.tv_recommended).equals("2" + people));
        BigDecimal reward = new BigDecimal(server().state.seed.getAsJsonObject("config").get("invite_reward").getAsString());
        // compareTo ignores scale where equals does not: a reward of 5 gives 10, which matches a
        // label of "10.00".
        assertEquals(0, reward.multiply(new BigDecimal(2)).compareTo(new BigDecimal(text(details, R.id.tv_total))));
    }
}
