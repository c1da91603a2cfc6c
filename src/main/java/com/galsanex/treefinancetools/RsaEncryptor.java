/*
 * Encrypts bytes with an RSA public key using PKCS#1 v1.5 padding. The input is split into chunks
 * that fit one RSA block, and each chunk's ciphertext is concatenated. encrypt uses the embedded
 * key, while encryptWithKey accepts any Base64-encoded X.509 public key.
 */
package com.galsanex.treefinancetools;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 加密工具类。
 * <br/>
 */
public class RsaEncryptor {

    /**
     * RSA public key (Base64, X.509)
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFweUCcbpWo1e1D86ELyDwmsW2PHOqdbc0av/wyPs8mfxckfWb9+CIVaeCUB44cBcNEMQZ/0uuKOL07XytWReO9rIerOIdw6dUKfnd6j6YiB6J2N1/K50clYKunLUeUjI/ATJqi4l4B4T15swbfQwSvssXWKLImevBSvJmxrvIJwIDAQAB";

    private static String ALGORITHM = "RSA";

    private static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static final int KEY_SIZE = 128;

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, so with KEY_SIZE taken as 128 bytes, each
     * chunk carries at most 117 input bytes.
     */
    private static final int ENCRYPT_BLOCK_SIZE = KEY_SIZE - 11;

    public static byte[] encrypt(byte[] raw) throws Exception {
        return encryptWithKey(PUBLIC_KEY, raw);
    }

    public static byte[] encryptWithKey(String key, byte[] raw) throws Exception {
        byte[] encodedKey = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
        PublicKey publicKey = KeyFactory.getInstance(ALGORITHM).generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        int inputLength = raw.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对每一段加密
        while (inputLength - offSet > 0) {
            if (inputLength - offSet > ENCRYPT_BLOCK_SIZE) {
                cache = cipher.doFinal(raw, offSet, ENCRYPT_BLOCK_SIZE);
            } else {
                cache = cipher.doFinal(raw, offSet, inputLength - offSet);
            }

            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count, so after the second chunk it is 2 ×
            // 117 = 234.
            offSet = i * ENCRYPT_BLOCK_SIZE;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();

        return encryptedData;
    }

}
