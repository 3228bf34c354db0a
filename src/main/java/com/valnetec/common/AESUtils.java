/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, with Base64 without line
 * breaks as the text form of the ciphertext. The UTF-8 bytes of the key string are used directly
 * as the key, with no hashing or derivation. Any failure, such as a wrong key length, malformed
 * Base64 or a padding error on decrypt, is logged through handleException and returned as null.
 */
package com.valnetec.common;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */
public class AESUtils {

    private static final String TAG = AESUtils.class.getSimpleName();

    private static final String CHARSET_UTF8 = "UTF-8";

    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * AES加密
     *
     * @param key
     *            AES密钥
     * @param content
     *            待加密内容
     */
    public static String encrypt(String key, String content) {
        try {
            // AES accepts only 16, 24 or 32 key bytes; a 16-character ASCII key gives AES-128, and
            // any other length makes init throw, so null is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // Example: 5 bytes of content pad to one 16-byte block, which Base64 encodes to 24
            // characters.
            return base64Encode(cipher.doFinal(content.getBytes(CHARSET_UTF8)));
        } catch (Exception e) {
            handleException("encrypt", e);
        }

        // Reached only after an exception, so callers must check for null.
        return null;
    }

    /**
     * AES解密
     *
     * @param key
     *            AES密钥
     * @param content
     *            待解密内容
     */
    public static String decrypt(String key, String content) {
        try {
            // Decoding inside the try means malformed Base64 is also reported as null instead of
            // thrown.
            byte[] b = base64Decode(content);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(b), CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt", e);
        }

        return null;
    }

    public static String base64Encode(byte[] b) {
        // NO_WRAP keeps the output on one line; base64Decode uses the same flag so the two
        // round-trip.
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    private static void handleException(String method, Exception e) {
        e.printStackTrace();
        Log.e(TAG, method + "---->" + e);
    }

}
