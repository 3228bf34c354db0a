/*
 * Computes the MD5 digest of a string as 32 upper-case hex characters, two for each of the 16
 * digest bytes. The input is encoded with the platform default charset. Null is returned only if
 * MD5 is unavailable.
 */
package com.valnetec.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 *
 */
public class MD5Tool {
	private static final String hexArray[] = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	
	/**
	* MD5加密
	* @param content 原文
	* @return String类型，加密后的MD5字符串(大写)
	*/
	public static String calcMD5(String content) {
		try {
			MessageDigest MD5 = MessageDigest.getInstance("MD5");
			// getBytes() uses the default charset, so non-ASCII input hashes the same only where
			// that default matches.
			byte[] md5 = MD5.digest(content.getBytes());
			return byteArrayToHex(md5).toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String byteArrayToHex(byte byteArray[]) {
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++)
			stringbuffer.append(byteToHex(byteArray[i]));

		return stringbuffer.toString();
	}

	public static String byteToHex(byte b) {
		// Bytes are signed in Java, so adding 256 maps -128..-1 to 128..255. Example: b = -81
		// gives n = 175, d1 = 10 and d2 = 15, i.e. "af", later upper-cased by calcMD5.
		int n = b;
		if (n < 0)
			n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexArray[d1] + hexArray[d2];
	}
}
