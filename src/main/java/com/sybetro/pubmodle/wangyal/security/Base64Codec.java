/*
 * Converts between bytes and standard Base64 text that uses '+', '/' and '=' padding. encode packs
 * every three bytes into a 24-bit value and emits four alphabet characters, with a space after
 * every fifteen groups. decode passes the string through decodeInto into a byte stream. decodeInto
 * skips whitespace before each four-character group and stops at the first padded group, so the
 * spaces that encode adds are accepted.
 */
package com.sybetro.pubmodle.wangyal.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64编码解码。
 */
public class Base64Codec {
    /**
     * 64-entry table indexed by a 6-bit value: A-Z give 0-25, a-z give 26-51, the digits give
     * 52-61, then '+' is 62 and '/' is 63. decodeChar is its inverse.
     */
    private static final char[] ALPHABET;
    static {
        char[] chars = new char[64];
        int pos = 0;
        for (char c = 'A'; c <= 'Z'; ++c) {
            chars[pos++] = c;
        }
        for (char c = 'a'; c <= 'z'; ++c) {
            chars[pos++] = c;
        }
        for (char c = '0'; c <= '9'; ++c) {
            chars[pos++] = c;
        }
        chars[pos++] = '+';
        chars[pos++] = '/';
        ALPHABET = chars;
    }

    /**
     * 编码
     * 
     * @param data byte[]
     * @return String
     */
    public static String encode(byte[] data) {

        int n = data.length;
        // The capacity is only an estimate, because the real output is about 4n/3 characters plus
        // spaces, and the buffer grows as needed.
        StringBuffer sb = new StringBuffer(data.length * 3 / 2);

        // 3 bytes to 4 characters.
        int i = 0;
        int groupCount = 0;
        // Runs while at least three bytes remain. For example, with n=5 it encodes bytes 0-2 and
        // leaves i=3, which equals n-2.
        while (i <= n - 3) {
            int code = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8)
                    | (data[i + 2] & 0xff);

            sb.append(ALPHABET[(code >> 18) & 0x3f]);
            sb.append(ALPHABET[(code >> 12) & 0x3f]);
            sb.append(ALPHABET[(code >> 6) & 0x3f]);
            sb.append(ALPHABET[code & 0x3f]);
            i += 3;
            // insert a space after every 15 groups
            if (groupCount++ >= 14) {
                sb.append(" ");
                groupCount = 0;
            }
        }

        // check remaining 1 or 2 bytes.
        if (i == n - 2) {
            // Two leftover bytes fill 16 bits, so the third character holds their low 4 bits plus
            // two zero bits, and one '=' pads the group to four.
            int code = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);

            sb.append(ALPHABET[(code >> 18) & 0x3f]);
            sb.append(ALPHABET[(code >> 12) & 0x3f]);
            sb.append(ALPHABET[(code >> 6) & 0x3f]);
            sb.append("=");
        } else if (i == n - 1) {
            // One leftover byte gives two characters, the second holding its low 2 bits followed
            // by zeros, then "==".
            int code = ((data[i] & 0xff) << 16);
            sb.append(ALPHABET[(code >> 18) & 0x3f]);
            sb.append(ALPHABET[(code >> 12) & 0x3f]);
            sb.append("==");
        }

        return sb.toString();
    }

    /**
     * '=' maps to 0 so that a padded group can be summed like a full one; any other character
     * outside the alphabet throws a RuntimeException.
     */
    private static int decodeChar(char code) {
        if (code >= 'A' && code <= 'Z')
            return code - 'A';
        if (code >= 'a' && code <= 'z')
            return code - 'a' + 26;
        if (code >= '0' && code <= '9')
            return code - '0' + 26 + 26;
        switch (code) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + code);
        }
    }

    /**
     * Decodes the given Base64 string into a byte array.
     * 
     * @param s the Base64 string (not null)
     * @return the byte array (not null)
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeInto(s, bos);
        } catch (IOException e) {
            // Invalid characters do not reach this catch; they escape as the RuntimeException from
            // decodeChar.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decodeInto(String base64, OutputStream bos)
            throws IOException {
        int i = 0;
        int len = base64.length();
        while (true) {
            // Ignore whitespace
            while (i < len && base64.charAt(i) <= ' ') {
                i++;
            }
            // Finish up if we hit the end
            if (i == len)
                break;
            // Reads four characters without a length check, so a trailing group shorter than four
            // throws StringIndexOutOfBoundsException.
            int tri = (decodeChar(base64.charAt(i)) << 18)
                    + (decodeChar(base64.charAt(i + 1)) << 12)
                    + (decodeChar(base64.charAt(i + 2)) << 6)
                    + (decodeChar(base64.charAt(i + 3)));
            bos.write((tri >> 16) & 255);
            // '=' in the third position means the group held one byte, and in the fourth position
            // two bytes; any text after the first padded group is ignored.
            if (base64.charAt(i + 2) == '=')
                break;
            bos.write((tri >> 8) & 255);
            if (base64.charAt(i + 3) == '=')
                break;
            bos.write(tri & 255);
            i += 4;
        }
    }

}
