/*
 * Sends push-service broadcasts to the app's own package, so the receiver declared in the manifest
 * handles them, then idles the main looper. Checks that an arriving message raises the unread
 * count and posts "isMessage" on EventBus. A tapped one opens the splash screen with a msg flag. A
 * register result stores the push user id, and another command leaves it unchanged. A log-out
 * message clears the user and returns to the log-in screen.
 */
package com.ixrelin.wallet.user;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixrelin.wallet.TestSupport;
import com.ixrelin.wallet.activity.LoginActivity;
import com.ixrelin.wallet.activity.SetActivity;
import com.ixrelin.wallet.activity.SplashActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pushes delivered by the push service to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class UserPushTest {

    public static class Events {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            seen.add(event);
        }
    }

    private static void deliver(Intent intent) {
        // setPackage limits delivery to this app, where its own receiver picks the broadcast up.
        app().sendBroadcast(intent.setPackage(app().getPackageName()));
        // Broadcasts are delivered on the main looper, so idling runs onReceive and anything it
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrivedTappedAndRegisterPushes() {
        Events events = new Events();
        // Registered only around the arrival and unregistered afterwards, so the default bus does
        // not keep this subscriber for other tests.
        EventBus.getDefault().register(events);
        // Starting from 2, one arrived message must give 3.
        app().setMessageCount(2);
        deliver(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).putExtra("topic", "Notice").putExtra("content", "{\"msg_type\":1}"));
        assertEquals(3, app().getMessageCount());
        assertTrue(events.seen.contains("isMessage"));
        EventBus.getDefault().unregister(events);

        // The clicked flag marks a tapped notification, which opens the splash screen with
        // msg=true.
        deliver(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra(PushMessageReceiver.EXTRA_CLICKED, true).putExtra("content", "{\"msg_type\":1}"));
        Intent splash = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("msg", false));

        // A successful register command (result code 0) stores its first argument as the push user
        // id.
        deliver(new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT).putExtra("command", "register")
                .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList("push-uid-42"))).putExtra("result_code", 0L));
        assertEquals("push-uid-42", app().getUid());
        deliver(new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT).putExtra("command", "subscribe-topic")
                .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList("news"))).putExtra("result_code", 0L));
        assertEquals("push-uid-42", app().getUid()); // only a registration names the push user
    }

    @Test
    public void forcedLogOutPush() throws Exception {
        TestSupport.signIn("13800000003", "abc12345");
        SetActivity set = open(SetActivity.class);
        assertNotNull(app().getUserInfo());
        // A message of type 1 clears the stored user, closes the open screen and starts the log-in
        // screen.
        deliver(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).putExtra("content", "{\"message_type\":1,\"message_value\":7}"));
        assertNull(app().getUserInfo());
        assertTrue(set.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
