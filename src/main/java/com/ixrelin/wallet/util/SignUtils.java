/*
 * Produces lowercase hexadecimal MD5 digests of UTF-8 text; sign, hash and encode all return that
 * same digest. The three timestamp methods all return the current time in milliseconds as a
 * decimal string.
 */
package com.ixrelin.wallet.util;

import java.security.MessageDigest;

/**
 * 签名工具：sign 与 hash 是同一个 MD5 十六进制摘要
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so %02x always writes two
                // digits; byte -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return sign(text);
    }

    //手势密码加密
    public static String encode(String pattern) {
        return sign(pattern);
    }

    //毫秒时间戳
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTimestamp() {
        return currentTimestamp();
    }

    public static String getNonce() {
        return currentTimestamp();
    }
}
