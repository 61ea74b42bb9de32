package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.server;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.util.SignUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.util.Random;

import retrofit2.Call;

/** Steps the votes group's tests share: screens opened as the app opens them, and direct server calls. */
class VotesSteps {

    /** Starts the screen with the intent the previous screen sent, as the system would. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // ButterKnife lets one tap through per frame and opens again by a post to the main looper; a tap at the end of an
        // earlier test leaves it shut, as that post is dropped when the looper is reset between tests
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return activity;
    }

    /** A tap on a view, then the main looper idles (ButterKnife's bound views take the next tap only after that). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the screen just sent to start the next one. */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || expected != null && !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected + " to start, got " + intent);
        }
        return intent;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** One call to the server stand-in, awaited; fails the test on an error answer. */
    @SuppressWarnings("unchecked")
    static <T> T call(Call<T> request) {
        final Object[] answer = {null, null};
        request.enqueue(new ApiCallback<T>(app()) {
            @Override
            public void onError(int errno, String errmsg, int callResult) {
                answer[1] = errno + " " + errmsg;
            }

            @Override
            public void onSuccess(T response) {
                answer[0] = response;
            }
        });
        await(() -> answer[0] != null || answer[1] != null);
        if (answer[1] != null) fail((String) answer[1]);
        return (T) answer[0];
    }

    /** A new member signs up (with inviteCode, may be empty) as RegisteActivity does; returns the mobile number. */
    static String signUp(String inviteCode) {
        String mobile = "139" + String.format("%08d", new Random().nextInt(100000000));
        String ts = SignUtils.currentTimestamp();
        call(app().apiService.submitSms(mobile, 0, SignUtils.sign("mobile" + mobile + "timestamp" + ts + "type0" + TestSupport.SECRET), ts));
        call(app().apiService.signUp(mobile, server().state.lastSms(mobile, 0), "abc12345", inviteCode));
        return mobile;
    }
}
