/*
 * Turns a string into the lowercase 32-character hex MD5 digest of its bytes, or null if MD5 is
 * unavailable.
 */
package com.zenrotor.sdkcore.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public static final String TAG = "MD5";

	public static String md5(String s) {
		MessageDigest digest = null;
		String result = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());

			byte[] messageDigest = digest.digest();
			// Create Hex String
			StringBuffer hexString = new StringBuffer("");
			for (int i = 0; i < messageDigest.length; i++) {

				int v = messageDigest[i];

				// Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example,
				// byte -1 becomes 255 and prints as "ff".
				if (v < 0) {
					v += 256;
				}

				// A leading zero keeps two digits per byte, so 10 prints as "0a".
				if (v < 16) {
					hexString.append("0");
				}

				hexString.append(Integer.toHexString(v));
			}

			result = hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
}
