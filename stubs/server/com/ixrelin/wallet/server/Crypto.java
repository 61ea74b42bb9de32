// Server stand-in (the wallet server the app talks to): the key exchange and result encryption, with the app's own AesUtil/SignUtils.
package com.ixrelin.wallet.server;

import com.ixrelin.wallet.util.AesUtil;
import com.ixrelin.wallet.util.SignUtils;

final class Crypto {
    static final String SECRET = "YOUR_API_SECRET";
    static final String AES_KEY = "YOUR_AES_KEY";

    static String sign(String s) { return SignUtils.sign(s); }

    static String encrypt(String text, String key16) throws Exception { return AesUtil.encrypt(text, key16); }

    static String decrypt(String cipher, String key16) throws Exception { return AesUtil.decrypt(cipher.trim(), key16); }

    static String reverse(String s) { return new StringBuilder(s).reverse().toString(); }

    /** auth/token: decrypts the body (timestamp_deviceid) with the key LoginActivity (or ApiCallback) derives, or null. */
    static String openTokenRequest(String body) {
        for (String secret : new String[]{SECRET, AES_KEY}) {
            try {
                String data = decrypt(body, reverse(sign(secret).toLowerCase()).substring(0, 16));
                if (data.matches("\\p{Print}+") && data.contains("_")) return data;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** auth/token's result: the session key, encrypted as LoginActivity.autoLogin decrypts it. */
    static String sealSessionKey(String sessionKey, String data) throws Exception {
        return encrypt(sessionKey, reverse(sign(data)).substring(0, 16));
    }
}
