/*
 * Exercises the gesture lock with synthetic touch events. draw lays the lock view out at 900 × 900
 * if it has no size yet. It then sends a down, a move through the centre of each cell chosen by
 * child index, and an up, and idles the main looper. Stored patterns are compared with
 * SignUtils.encode of the cell indexes as a digit string, so cells 0, 1, 2, 5 give encode("0125").
 * The tests cover first set, change, switch-off, forget, unlock at start, mismatch and the
 * lockout.
 */
package com.ixrelin.wallet.user;

import static com.ixrelin.wallet.TestSupport.click;
import static com.ixrelin.wallet.TestSupport.follow;
import static com.ixrelin.wallet.TestSupport.next;
import static com.ixrelin.wallet.TestSupport.open;
import static com.ixrelin.wallet.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.TestSupport;
import com.ixrelin.wallet.activity.LockActivity;
import com.ixrelin.wallet.activity.LockCenterActivity;
import com.ixrelin.wallet.activity.LoginActivity;
import com.ixrelin.wallet.activity.MainActivity;
import com.ixrelin.wallet.activity.SetActivity;
import com.ixrelin.wallet.activity.SplashActivity;
import com.ixrelin.wallet.util.SignUtils;
import com.ixrelin.wallet.view.MyGestureLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gesture lock set, changed, turned off and unlocked, through the settings screen and the lock centre. */
@RunWith(RobolectricTestRunner.class)
public class UserLockTest {

    /** Draws the pattern through the cells' centres, as a finger does. */
    private static void draw(Activity lockActivity, int... cells) {
        MyGestureLock lock = (MyGestureLock) lockActivity.findViewById(R.id.gesturelock);
        // An unlaid view has every child at zero size, so every touch would land on the same spot;
        // a fixed 900 × 900 layout gives each cell real bounds.
        if (lock.getWidth() == 0) {
            lock.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            lock.layout(0, 0, 900, 900);
        }
        // One timestamp serves every event; only the positions matter here.
        long t = SystemClock.uptimeMillis();
        View first = lock.getChildAt(cells[0]);
        // The down event lands on the first cell, and the loop then moves through every cell, the
        // first included, before the up on the last.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx(first), cy(first), 0));
        for (int cell : cells) {
            View v = lock.getChildAt(cell);
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx(v), cy(v), 0));
        }
        View last = lock.getChildAt(cells[cells.length - 1]);
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx(last), cy(last), 0));
        // Runs the callbacks the touches posted, such as toasts, hint changes and finish, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float cx(View v) {
        // A cell at left 300 with width 300 gives an x centre of 450.
        return v.getLeft() + v.getWidth() / 2f;
    }

    private static float cy(View v) {
        return v.getTop() + v.getHeight() / 2f;
    }

    @Test
    public void setChangeTurnOffAndForgetTheLock() {
        SetActivity set = open(SetActivity.class);
        new MyGestureLock(set).layout(0, 0, 900, 900); // laid out before it has an adapter

        // no lock yet: the settings row opens the first-time setup
        click(set.findViewById(R.id.layout_lock));
        LockActivity first = follow(LockActivity.class);
        // With no lock set, the settings row opens LockActivity in "isFirst" mode.
        assertEquals("isFirst", first.getIntent().getStringExtra("type"));
        // A three-cell pattern is refused as too short.
        draw(first, 0, 1, 2);
        assertEquals(string(R.string.LockActivity_Toast_1), ShadowToast.getTextOfLatestToast());
        // The first valid draw only asks for the pattern again; nothing is stored yet.
        draw(first, 0, 1, 2, 5);
        assertEquals(string(R.string.LockActivity_hint8), ((TextView) first.findViewById(R.id.tv_hint)).getText().toString());
        draw(first, 0, 1, 2, 5);
        assertEquals(string(R.string.LockActivity_Toast_2), ShadowToast.getTextOfLatestToast());
        // Cells 0, 1, 2, 5 are stored as the encoded string "0125".
        assertEquals(SignUtils.encode("0125"), TestSupport.app().getGestureLock());
        assertTrue(first.isFinishing());

        // with a lock the row opens the lock centre; its row changes the pattern
        click(set.findViewById(R.id.layout_lock));
        LockCenterActivity center = follow(LockCenterActivity.class);
        // The switch shows on while a lock is stored.
        assertTrue(((Switch) center.findViewById(R.id.switch_lock)).isChecked());
        click(center.findViewById(R.id.layout_lock));
        LockActivity change = follow(LockActivity.class);
        assertEquals("setLock", change.getIntent().getStringExtra("type"));
        // In "setLock" mode the current pattern comes first, then the new one twice.
        draw(change, 0, 1, 2, 5);
        draw(change, 0, 3, 6, 7);
        draw(change, 0, 3, 6, 7);
        assertEquals(string(R.string.LockActivity_Toast_5), ShadowToast.getTextOfLatestToast());
        assertEquals(SignUtils.encode("0367"), TestSupport.app().getGestureLock());

        // the switch turned off asks for the pattern and clears the lock
        ((Switch) center.findViewById(R.id.switch_lock)).setChecked(false);
        LockActivity close = follow(LockActivity.class);
        assertEquals("close", close.getIntent().getStringExtra("type"));
        draw(close, 0, 3, 6, 7);
        assertEquals(string(R.string.LockActivity_Toast_6), ShadowToast.getTextOfLatestToast());
        // Closing leaves an empty string, while forgetting the pattern further down leaves null.
        assertEquals("", TestSupport.app().getGestureLock());

        // with no lock: switched on, then backed out of the setup; nothing asks to turn a lock off
        ActivityController<LockCenterActivity> noLock = Robolectric.buildActivity(LockCenterActivity.class).setup();
        ((Switch) noLock.get().findViewById(R.id.switch_lock)).setChecked(true);
        // With no lock stored, turning the switch on opens the first-time setup.
        assertEquals("isFirst", next(LockActivity.class).getStringExtra("type"));
        // Coming back without finishing setup turns the switch off again and starts nothing else.
        noLock.pause().resume();
        assertFalse(((Switch) noLock.get().findViewById(R.id.switch_lock)).isChecked());
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());

        // unlock mode: forgot the pattern -> lock cleared -> log-in screen
        TestSupport.app().setGestureLock(SignUtils.encode("0125"));
        // Opened without a type extra, the screen is in unlock mode.
        LockActivity unlock = open(LockActivity.class);
        click(unlock.findViewById(R.id.tv_forget));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_enter));
        assertNull(TestSupport.app().getGestureLock());
        // Forgetting the pattern sends the user to log in again and closes the lock screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void startAsksForTheLockOverTheMainScreen() throws Exception {
        TestSupport.signIn("13800000001", "abc12345");
        TestSupport.app().setGestureLock(SignUtils.encode("0125"));
        // With a lock stored, the splash screen finishes straight away.
        assertTrue(open(SplashActivity.class).isFinishing());
        LockActivity unlock = follow(LockActivity.class); // the last screen started: over the main screen
        // MainActivity is started too, so the lock sits over it.
        next(MainActivity.class);
        assertNull(unlock.getIntent().getStringExtra("type"));
        // A wrong pattern is refused and the screen stays.
        draw(unlock, 0, 1, 2, 4);
        assertEquals(string(R.string.LockActivity_Toast_4), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        draw(unlock, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void patternThatDoesNotMatch() {
        // the confirmation differs from the first draw: nothing saved, start over
        LockActivity first = open(LockActivity.class, new Intent().putExtra("type", "isFirst"));
        draw(first, 0, 1, 2, 5);
        draw(first, 0, 1, 2, 4);
        assertEquals(string(R.string.LockActivity_Toast_3), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.app().getGestureLock());
        assertFalse(first.isFinishing());

        // unlock mode: a wrong pattern is refused; five wrong ones lock the pad for 30 s
        TestSupport.app().setGestureLock(SignUtils.encode("0125"));
        LockActivity unlock = open(LockActivity.class);
        TextView hint = (TextView) unlock.findViewById(R.id.tv_hint);
        draw(unlock, 0, 1, 2, 4);
        assertEquals(string(R.string.LockActivity_Toast_4), ShadowToast.getTextOfLatestToast());
        // Four more wrong draws make five in all, which locks the pad and shows a 30-second wait.
        for (int i = 0; i < 4; i++) draw(unlock, 0, 1, 2, 4);
        assertEquals(String.format(string(R.string.LockActivity_hint4), 30), hint.getText().toString());
        draw(unlock, 0, 1, 2, 5); // refused while locked
        assertFalse(unlock.isFinishing());
        // Moving the clock 31 s past the 30 s wait ends the lockout and shows the ready hint.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(string(R.string.LockActivity_hint5), hint.getText().toString());
        draw(unlock, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
    }
}
