/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, using the
 * platform default charset.
 */
package com.lanmevel.module.loanmarket.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5Hex(String message) {
        return md5HexBytes(message.getBytes());
    }

    private static String md5HexBytes(byte[] bytes) {
        final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String md5Hex = null;
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // The byte widens to a sign-extended int, so masking after the shift keeps only
                // the high nibble. For example, 0xA5 (-91) gives index 0xA, then 0x5, so the pair
                // is "a5". The method returns null if MD5 is unavailable.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5Hex = new String(str);
        } catch (Exception e) {
        }
        return md5Hex;
    }
}
