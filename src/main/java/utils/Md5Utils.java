/*
 * Computes MD5 digests of strings and renders them as lowercase hexadecimal, two characters per
 * byte, so each digest becomes 32 characters.
 */
package utils;

import java.security.MessageDigest;

/**
 * MD5加密工具类
 */
public class Md5Utils {

	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * 
	 * @param plainText
	 *            :plainText,用户输入的需要加密的字符串
	 * @param charsetName
	 *            :字符编码集
	 */
	public static String md5(String plainText, String charsetName) {
		String cipherText = null;// 加密后的输出

		try {
			cipherText = new String(plainText);
			// 指定算法
			MessageDigest md5digest = MessageDigest.getInstance("MD5");
			// 根据字符集生成byte数组
			if (charsetName == null || "".equals(charsetName)) {
				cipherText = toHexString(md5digest.digest(cipherText.getBytes()));
			} else {
				cipherText = toHexString(md5digest.digest(cipherText.getBytes(charsetName)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			cipherText = null;
		}
		return cipherText;
	}

	/*
	 * 将计算出的byte[]转成字符串
	 */
	public static String toHexString(byte[] digest) {
		StringBuffer cipherEncodeText = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			cipherEncodeText.append(byteToHex(digest[i]));
		}
		return cipherEncodeText.toString();
	}
	
	public static String byteToHex(byte digest) {
		int intDigest = digest;
		// Maps the signed byte into 0..255 before splitting it into two hex digits: -1 becomes
		// 255, giving 15 and 15, so ff; 5 gives 0 and 5, so 05, keeping the leading zero.
		if (intDigest < 0) {
			intDigest = intDigest + 256;
		}
		int intD1 = intDigest / 16;
		int intD2 = intDigest % 16;
		return HEX_DIGITS[intD1] + HEX_DIGITS[intD2];
	}
}
