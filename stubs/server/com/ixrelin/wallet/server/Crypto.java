// Server stand-in (the wallet server the app talks to): the key exchange and result encryption, as the app does them.
package com.ixrelin.wallet.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    static final String SECRET = "YOUR_API_SECRET";
    static final String AES_KEY = "YOUR_AES_KEY";

    static String sign(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String encrypt(String text, String key16) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String cipher, String key16) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key16.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(cipher.trim())), StandardCharsets.UTF_8);
    }

    static String reverse(String s) { return new StringBuilder(s).reverse().toString(); }

    /** auth/token: decrypts the body (timestamp_deviceid) with the key LoginActivity (or ApiCallback) derives, or null. */
    static String openTokenRequest(String body) {
        for (String secret : new String[]{SECRET, AES_KEY}) {
            try {
                String data = decrypt(body, reverse(sign(secret).toLowerCase()).substring(0, 16));
                if (data.matches("\\d{10}_.*")) return data;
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
