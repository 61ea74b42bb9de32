/*
 * Encrypts and decrypts text with AES. Text is encoded as UTF-8 and the cipher output as Base64
 * without line breaks; decrypt reverses this.
 */
package com.ixrelin.wallet.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（AES/ECB/PKCS5Padding，16 位密钥，Base64 文本）
 */
public class AesUtil {

    public static String encrypt(String text, String key) throws Exception {
        // NO_WRAP keeps the Base64 result on one line, so it can be sent or stored as a single
        // value.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) throws Exception {
        // Throws if the input is not valid Base64, or if the key or padding does not match.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are the AES key, so they must be 16, 24 or 32 bytes long; any
        // other length makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
