/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key and IV held
 * in the string fields of one lazily created instance. encrypt turns UTF-8 text into single-line
 * Base64 ciphertext, and decrypt reverses that; both return null when any step throws.
 */
package com.sybetro.pubmodle.wangyal.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {

	private static AesHelper mAesHelper = null;
	private String Key = "AES_KEY_16_BYTES";
	private String Iv = "AES_IV_16_BYTES_";

	/**
	 * 私有构造
	 */
	private AesHelper() {
	}

	/**
	 * 获取单例
	 */
	public static AesHelper getInstance() {
		if (mAesHelper == null) {
			// The instance is created on the first call and returned unchanged on every later
			// call.
			mAesHelper = new AesHelper();
		}
		return mAesHelper;
	}

	public String encrypt(String message) {
		String Message = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The key bytes come from the platform default charset here but from ASCII in decrypt;
			// the two give the same bytes only when the key string is plain ASCII.
			byte[] raw = Key.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			IvParameterSpec iv = new IvParameterSpec(Iv.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(message.getBytes("utf-8"));
			// Base64.DEFAULT wraps its output with newlines, so they are removed here to give one
			// line.
			Message = Base64.encodeToString(encrypted, Base64.DEFAULT)
					.replace("\n", "");
		} catch (Exception e) {
		}
		// Stays null if any step above threw, because the catch block does nothing.
		return Message;
	}

	public String decrypt(String message) {
		String returnValue = null;
		try {
			byte[] raw = Key.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(Iv.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

			byte[] encrypted1 = Base64.decode(message, Base64.DEFAULT);

			byte[] original = cipher.doFinal(encrypted1);
			returnValue = new String(original, "utf-8");
		} catch (Exception ex) {
			// A failure such as malformed Base64 or bad padding is printed, and null is returned.
			ex.printStackTrace();
		}
		return returnValue;
	}
}
