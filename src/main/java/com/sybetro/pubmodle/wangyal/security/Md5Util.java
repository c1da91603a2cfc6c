/*
 * Produces lowercase hexadecimal MD5 digests of strings. md5 and md5Short encode the input with
 * the given charset, or the platform default when it is null, and log an algorithm or charset
 * error before rethrowing it as a RuntimeException. md5Short returns the middle 16 of the 32 hex
 * digits. md5Default always uses the default charset and returns an empty string if MD5 is
 * unavailable.
 */
package com.sybetro.pubmodle.wangyal.security;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5算法
 */
public class Md5Util {
	private static final String ALGORITHM = "MD5";

	/**
	 * 加密算法short
	 * 
	 * @param inStr
	 * @param charset
	 */
	public static String md5Short(String inStr, String charset) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			Log.e(ALGORITHM, e.toString());
			throw new RuntimeException(e.getMessage());
		}
		md5.reset();
		if (charset != null) {
			try {
				md5.update(inStr.getBytes(charset));
			} catch (UnsupportedEncodingException e) {
				Log.e(ALGORITHM, e.toString());
				throw new RuntimeException(e.getMessage());
			}
		} else {
			md5.update(inStr.getBytes());
		}

		byte[] result = md5.digest();

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < result.length; i++) {
			// Bytes below 16 get a leading zero so that each byte gives exactly two digits; for
			// example, 0x0a becomes "0a", and the 16-byte digest yields 32 characters.
			if ((result[i] & 0xFF) < 16) {
				sb.append("0");
			}
			sb.append(Long.toString(result[i] & 0xFF, 16));
		}
		// Keeps characters 8 through 23, which are the hex of digest bytes 4 through 11.
		return sb.toString().substring(8, 24);
	}

	/**
	 * 加密算法
	 * 
	 * @param inStr
	 * @param charset
	 */
	public static String md5(String inStr, String charset) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			Log.e(ALGORITHM, e.toString());
			throw new RuntimeException(e.getMessage());
		}
		md5.reset();
		if (charset != null) {
			try {
				md5.update(inStr.getBytes(charset));
			} catch (UnsupportedEncodingException e) {
				Log.e(ALGORITHM, e.toString());
				throw new RuntimeException(e.getMessage());
			}
		} else {
			md5.update(inStr.getBytes());
		}

		byte[] result = md5.digest();

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < result.length; i++) {
			if ((result[i] & 0xFF) < 16) {
				sb.append("0");
			}
			sb.append(Long.toString(result[i] & 0xFF, 16));
		}
		return sb.toString();
	}

	/**
	 * 默认MD5加密
	 * 
	 * @param inStr
	 */
	public static String md5Default(String inStr) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(inStr.getBytes());
			byte[] digest = md.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				// The byte is signed, so adding 256 maps a negative value such as -1 to 255 before
				// the hex conversion.
				int v = digest[i];
				if (v < 0)
					v += 256;
				if (v < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(v));
			}
			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return result;
	}

}
