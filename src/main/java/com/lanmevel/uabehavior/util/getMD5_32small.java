/*
 * Computes the MD5 digest of a string's bytes in the platform default charset. It returns the
 * digest as 32 lowercase hex characters, or an empty string if MD5 is unavailable.
 */
package com.lanmevel.uabehavior.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class getMD5_32small {

    public static String Md5(String plainText) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int i = 0; i < b.length; i++) {
                int j = b[i];
                // Maps a signed byte to the range 0 to 255. For example, -1 becomes 255 and prints
                // as "ff".
                if (j < 0) {
                    j += 256;
                }
                // Pads one-digit values so that each byte gives two characters. For example, 10
                // gives "0a".
                if (j < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(j));
            }
            re_md5 = buf.toString();
            System.out.println("result: " + buf.toString());
        } catch (NoSuchAlgorithmException e) {

        }
        return re_md5;
    }
}
