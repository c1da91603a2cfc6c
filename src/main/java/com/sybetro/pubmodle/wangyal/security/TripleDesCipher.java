/*
 * Encrypts and decrypts strings with Triple DES (DESede) in CBC mode with PKCS5 padding, using the
 * key and IV from the constants. The ciphertext travels as text through Base64Codec, so encrypt's
 * output carries a space after every 60 characters, which decrypt's decoding skips. Failures are
 * not caught and propagate as checked or runtime exceptions.
 */
package com.sybetro.pubmodle.wangyal.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {
    private final static String KEY = "TRIPLE_DES_KEY_24_BYTES_";
    private final static String IV = "IV_8BYTE";
    private final static String ENCODING = "utf-8";

    /**
     * 加密
     * 
     * @param message String
     * @return String
     * @throws Exception
     */
    public static String encrypt(String message) throws Exception {
        // DESedeKeySpec uses the first 24 key bytes and throws if there are fewer. The key bytes
        // use the platform default charset, while the message uses UTF-8.
        DESedeKeySpec spec = new DESedeKeySpec(KEY.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(
                spec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // For DESede, CBC needs an 8-byte IV, and init throws if the length differs.
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);

        byte[] encrypted = cipher.doFinal(message.getBytes(ENCODING));

        return Base64Codec.encode(encrypted);
    }

    /**
     * 解密
     * 
     * @param message String
     * @return String
     * @throws Exception
     */
    public static String decrypt(String message) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(KEY.getBytes());
        SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(
                spec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, iv);

        byte[] encrypted = Base64Codec.decode(message);
        // doFinal throws when the final block's padding does not check out, as happens with a
        // mismatched key or IV or with altered data.
        byte[] decrypted = cipher.doFinal(encrypted);

        return new String(decrypted, ENCODING);
    }

}
