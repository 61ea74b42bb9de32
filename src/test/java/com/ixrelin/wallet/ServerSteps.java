package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.server;
import static org.junit.Assert.fail;

import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.util.SignUtils;

import java.util.Random;

import retrofit2.Call;

/** Steps several tests share: direct server calls. */
class ServerSteps {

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
