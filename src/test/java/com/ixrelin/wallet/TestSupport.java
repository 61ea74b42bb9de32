package com.ixrelin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.application.WxApplication;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.server.WalletServer;
import com.ixrelin.wallet.util.AesUtil;
import com.ixrelin.wallet.util.DeviceUtils;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.ixrelin.wallet.util.SignUtils;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Shared test steps: the server stand-in, a signed-in user, waiting for calls to come back on the main looper, and screens: open, tap, type, read, follow. */
public class TestSupport {
    public static final String SECRET = "YOUR_API_SECRET";

    public static WalletServer server() {
        return WalletServer.start(WalletServer.DEFAULT_PORT);
    }

    public static WxApplication app() {
        return (WxApplication) RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (the HTTP call runs on OkHttp's thread). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets calls in flight finish and their callbacks run. */
    public static void settle() {
        try {
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The key exchange of LoginActivity: the session key lands in the application, encrypted with the local key. */
    public static void exchangeKey() throws Exception {
        final WxApplication app = app();
        final String data = SignUtils.currentTimestamp().substring(0, 10) + "_" + DeviceUtils.getDeviceId();
        String requestKey = new StringBuilder(SignUtils.sign(SECRET).toLowerCase()).reverse().toString().substring(0, 16);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), AesUtil.encrypt(data, requestKey));
        final boolean[] done = {false};
        app.apiService.getToken(body).enqueue(new ApiCallback<BaseDictResponse>(app) {
            @Override
            public void onError(int errno, String errmsg, int callResult) {
                done[0] = true;
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                try {
                    String key = AesUtil.decrypt(response.getResult().toString(), new StringBuilder(SignUtils.sign(data)).reverse().toString().substring(0, 16));
                    app.saveKey(AesUtil.encrypt(key, SignUtils.sign(SECRET).substring(0, 16)));
                    app.setLoginFlag("no");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                done[0] = true;
            }
        });
        await(() -> done[0]);
        assertEquals("no", app.getLoginFlag());
    }

    /** Signs a seeded user in through sms/submit and user/login, as LoginActivity does, and stores the user. */
    public static UserInfoBean signIn(final String mobile, final String password) throws Exception {
        server();
        enableClicks();
        final WxApplication app = app();
        exchangeKey();
        String timestamp = SignUtils.currentTimestamp();
        final boolean[] sent = {false};
        app.apiService.submitSms(mobile, 2, SignUtils.sign("mobile" + mobile + "timestamp" + timestamp + "type2" + SECRET), timestamp)
                .enqueue(new ApiCallback<BaseResponse>(app) {
                    @Override
                    public void onError(int errno, String errmsg, int callResult) {
                        fail(errmsg);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        sent[0] = true;
                    }
                });
        await(() -> sent[0]);
        String code = server().state.lastSms(mobile, 2);
        final String sign = SignUtils.sign("mobile" + mobile + "password" + password + "timestamp" + timestamp + SECRET);
        final UserInfoBean[] user = {null};
        app.apiService.login(mobile, code, password, sign, timestamp).enqueue(new ApiCallback<BaseDictResponse>(app) {
            @Override
            public void onError(int errno, String errmsg, int callResult) {
                fail(errmsg);
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                ResultBean result = app.gson.fromJson(ResponseDecoder.decode(app.gson.toJson(response), app), ResultBean.class);
                user[0] = app.gson.fromJson(result.getResult(), UserInfoBean.class);
                app.setUserInfo(user[0]);
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }

    /**
     * Turns ButterKnife's click debouncer back on. It turns itself back on by a post to the main looper; a test that ends
     * right after a bound click leaves it off (the looper is reset between tests) and the next test's bound clicks are dropped.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen (created, started, resumed) with the intent, as the system would, on top of the app's task; bound clicks are let through. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // as a device reports it: the app's task, this screen on top
        task.baseActivity = task.topActivity = new ComponentName(app(), screen);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        enableClicks();
        return activity;
    }

    /** Starts the screen with no intent of its own. */
    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /**
     * The intent of the screen the app asked to open last, waited for if none yet. With expected null any intent is taken;
     * otherwise one naming no screen (a permission request) is passed over and the screen must be expected.
     */
    public static Intent next(final Class<?> expected) {
        final Intent[] next = {started(expected)};
        if (next[0] == null) {
            await(() -> (next[0] = started(expected)) != null);
        }
        if (expected != null) {
            assertEquals(expected.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }

    private static Intent started(Class<?> expected) {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && expected != null && intent.getComponent() == null);
        return intent;
    }

    /** Opens the screen the app asked to open last (it must be screen) from its intent; the looper then idles. */
    public static <T extends Activity> T follow(Class<T> screen) {
        T activity = open(screen, next(screen));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap on the view; the looper runs before, as between two real taps, and after (ButterKnife takes the next tap only then). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the screen's view id. */
    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Types text into the screen's field id. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The text of the view id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's view id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Shows the list's row at position (laid out on a 480x800 screen). */
    public static void scrollTo(LRecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** A finger pulls the list down from its first row, at the top, as far as half the list's height. */
    public static void pull(LRecyclerView list) {
        scrollTo(list, 0);
        int height = list.getHeight();
        View row = list.getChildAt(0);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + height * i / 20f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + height / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's string resource id. */
    public static String string(int id) {
        return app().getString(id);
    }
}
