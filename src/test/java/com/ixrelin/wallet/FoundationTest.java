package com.ixrelin.wallet;

import static com.ixrelin.wallet.TestSupport.SECRET;
import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.application.WxApplication;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.util.AesUtil;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.ixrelin.wallet.util.SignUtils;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The session: key exchange, a decoded result, and the server's refusals at log-in. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void keyExchangeThenUserInfoIsDecoded() throws Exception {
        UserInfoBean user = TestSupport.signIn("13800000001", "abc12345");
        final WxApplication app = app();
        String sessionKey = AesUtil.decrypt(app.getKey(), SignUtils.sign(SECRET).substring(0, 16));
        assertEquals(TestSupport.server().state.sessionKey, sessionKey);
        assertEquals(user.getToken(), app.getToken());

        Map<String, Object> params = new HashMap<>();
        params.put("token", app.getToken());
        final String[] raw = {null};
        final UserInfoBean[] info = {null};
        app.apiService.getUserInfo(params).enqueue(new ApiCallback<BaseDictResponse>(app) {
            @Override
            public void onError(int errno, String errmsg, int callResult) {
                raw[0] = errmsg;
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                raw[0] = String.valueOf(response.getResult());
                ResultBean result = app.gson.fromJson(ResponseDecoder.decode(app.gson.toJson(response), app), ResultBean.class);
                info[0] = app.gson.fromJson(result.getResult(), UserInfoBean.class);
            }
        });
        await(() -> raw[0] != null);
        assertNotEquals('{', raw[0].charAt(0)); // sent encrypted
        assertEquals("13800000001", info[0].getMobile());
        assertEquals("Alice", info[0].getNickname());
    }

    @Test
    public void loginRefusesWrongSmsCodeAndWrongPassword() throws Exception {
        TestSupport.signIn("13800000002", "abc12345");
        WxApplication app = app();
        String timestamp = SignUtils.currentTimestamp();
        final String mobile = "13800000002";
        app.apiService.submitSms(mobile, 2, SignUtils.sign("mobile" + mobile + "timestamp" + timestamp + "type2" + SECRET), timestamp).execute();
        String code = TestSupport.server().state.lastSms(mobile, 2);
        String wrongCode = code.equals("000000") ? "111111" : "000000";
        assertEquals("wrong SMS code", refusal(login(mobile, wrongCode, "abc12345", timestamp)));
        assertEquals("wrong password", refusal(login(mobile, code, "abc99999", timestamp)));
    }

    private static retrofit2.Call<BaseDictResponse> login(String mobile, String code, String password, String timestamp) {
        String sign = SignUtils.sign("mobile" + mobile + "password" + password + "timestamp" + timestamp + SECRET);
        return app().apiService.login(mobile, code, password, sign, timestamp);
    }

    /** What the user is told: ApiCallback hands a refusal to onError as ERROR with the server's message. */
    private static String refusal(retrofit2.Call<BaseDictResponse> call) {
        final String[] message = {null};
        call.enqueue(new ApiCallback<BaseDictResponse>(app()) {
            @Override
            public void onError(int errno, String errmsg, int callResult) {
                assertEquals(CallbackResult.ERROR.ordinal(), callResult);
                message[0] = errmsg;
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                message[0] = "accepted";
            }
        });
        await(() -> message[0] != null);
        return message[0];
    }
}
