/*
 * Encrypts and decrypts strings with an RSA private key given as Base64-encoded PKCS#8 bytes,
 * using RSA/ECB/PKCS1Padding. The ciphertext is carried as Base64 without line breaks. Both
 * methods rebuild the key from the string on every call. On any failure, including bad Base64, an
 * unparsable key or an input of the wrong size, they print the stack trace and return null.
 */
package com.valnetec.common;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    public static final String RSA = "RSA";
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    private static final String CHARSET_UTF8 = "UTF-8";

    /**
     * 私钥加密
     *
     * @param content
     *            原文
     * @param key
     *            an base64 private key
     */
    public static String encryptByPrivateKey(String content, String key) {
        try {
            // Content bytes are UTF-8; the matching public key reverses this encryption.
            byte[] inputData = content.getBytes(CHARSET_UTF8);
            byte[] keyBytes = base64Decode(key);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            PrivateKey privateKey = KeyFactory.getInstance(RSA).generatePrivate(keySpec);
            Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            // One RSA block only: input may be at most the modulus size minus 11 bytes, e.g. 245
            // bytes for a 2048-bit key, or doFinal throws and null is returned.
            byte[] b = cipher.doFinal(inputData);
            return base64Encode(b);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 私钥解密
     *
     * @param content
     *            待解密内容
     * @param key
     *            an base64 private key
     */
    public static String decryptByPrivateKey(String content, String key) {
        try {
            // The decoded ciphertext must be exactly one block of the key's modulus size, e.g. 256
            // bytes for a 2048-bit key.
            byte[] b1 = base64Decode(content);
            byte[] keyBytes = base64Decode(key);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            PrivateKey privateKey = KeyFactory.getInstance(RSA).generatePrivate(keySpec);
            Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] b = cipher.doFinal(b1);
            return new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String base64Encode(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
