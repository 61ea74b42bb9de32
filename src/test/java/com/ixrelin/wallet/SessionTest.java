/*
 * Checks the session set up by sign-in and how results come back under it. signIn leaves the
 * session key in the application, stored encrypted under a local key taken from the signature of
 * SECRET. The test first checks that key and the token. It then calls getUserInfo with the token
 * and keeps the result as received. Finally it decodes the result with ResponseDecoder and the
 * application, and checks the user's fields.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The session: the key exchange and a result decoded with the session key. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void keyExchangeThenUserInfoIsDecoded() throws Exception {
        UserInfoBean user = TestSupport.signIn("13800000001", "abc12345");
        final WxApplication app = app();
        String sessionKey = AesUtil.decrypt(app.getKey(), SignUtils.sign(SECRET).substring(0, 16));
        assertEquals(TestSupport.server().state.sessionKey, sessionKey);
        assertEquals(user.getToken(), app.getToken());

        Map<String, Object> params = new HashMap<>();
        params.put("token", app.getToken());
        // One-element arrays let the callbacks, which run on the main looper while await idles it,
        // hand values back to the test.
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
                // The response is turned back into JSON and decoded through the application before
                // its result string is parsed as a UserInfoBean.
                ResultBean result = app.gson.fromJson(ResponseDecoder.decode(app.gson.toJson(response), app), ResultBean.class);
                info[0] = app.gson.fromJson(result.getResult(), UserInfoBean.class);
            }
        });
        await(() -> raw[0] != null);
        // raw holds the result exactly as received, before decoding.
        assertNotEquals('{', raw[0].charAt(0)); // sent encrypted
        assertEquals("13800000001", info[0].getMobile());
        assertEquals("Alice", info[0].getNickname());
    }
}
