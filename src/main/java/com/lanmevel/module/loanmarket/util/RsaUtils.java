/*
 * RSA helpers that each use a fixed Base64-encoded X.509 public key, a different one for each
 * direction, with RSA/ECB/PKCS1Padding. Input is processed in fixed-size chunks, since one RSA
 * operation handles a single block, and the output of each chunk is joined in order. Ciphertext
 * travels as Base64 with no line breaks. Errors are logged through LogUtils and swallowed, so
 * callers see only a return value.
 */
package com.lanmevel.module.loanmarket.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加、解密工具类
 */
public class RsaUtils {

    /**
     * Each ciphertext chunk is read as exactly 128 bytes, so the input must be a concatenation of
     * whole blocks of that size.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so a 128-byte block holds at most 117 bytes of plain
     * data.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    public static final String ALGORITHM = "RSA";

    /**
     * 使用指定的公钥对传入的数据进行RSA解密
     *
     * @param encryptedData 要解密的数据
     * @return 返回解密后的数据, 若data为空则返回空字符串
     */
    public static String decrypt(String encryptedData) {
        String decryptedData = null;
        try {
            // Null or empty input returns "", whereas any exception below returns null.
            if (encryptedData != null && !encryptedData.isEmpty()) {
                //用Base64转码生成公钥
                byte[] decode = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/ACFaXhHRvIEt5vVxRdfkJLVKIP/zHzoxfqfCBgU8+MJ7b2lU9t1GKpxaJicWoYJDKSFcNOarEuNYKv0yTrSa66AIhx38L/Nax/dMy6JdToPngWqtKMI7Fs12DK3AMSvMXCp+3NboeOlyOfl+HM48CvNBrHK/xmYsN/vmtI+GWQIDAQAB", Base64.NO_WRAP);
                X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decode);
                KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
                PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);

                //解密
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                // NO_WRAP decoding matches the single-line Base64 that encrypt produces.
                byte[] dataBytes = Base64.decode(encryptedData,Base64.NO_WRAP);
                int inputLen = dataBytes.length;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int offSet = 0;
                byte[] cache;
                int i = 0;
                // offSet is recomputed as i × 128 instead of being accumulated. For example, 384
                // bytes decode as three doFinal calls at offsets 0, 128 and 256.
                while (inputLen - offSet > 0) {
                    if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                        cache = cipher.doFinal(dataBytes, offSet, MAX_DECRYPT_BLOCK);
                    } else {
                        cache = cipher.doFinal(dataBytes, offSet, inputLen - offSet);
                    }
                    out.write(cache, 0, cache.length);
                    i++;
                    offSet = i * MAX_DECRYPT_BLOCK;
                }
                byte[] decryptedBytes = out.toByteArray();
                out.close();
                // The bytes are read with the platform default charset, which matches the
                // getBytes() call used in encrypt.
                decryptedData = new String(decryptedBytes);
            } else {
                LogUtils.error("通过RSA公钥解密时入参为空！encryptedData={}", encryptedData);
                decryptedData = "";
            }
        } catch (Exception e) {
            // decryptedData is still null at this point, so a failure in decoding, key setup or
            // any chunk returns null.
            LogUtils.error("通过RSA公钥解密时出现异常！", e.toString());
        }

        return decryptedData;
    }

    /**
     * 使用指定的公钥对传入的数据进行RSA加密
     *
     * @param data 要加密的数据
     * @return 返回加密后的数据, 若data为空则返回空字符串
     */
    public static String encrypt(String data) {
        // Starts as "", so null or empty input and every exception all return the empty string.
        String encryptedData = "";
        try {
                if (data != null && !data.isEmpty()) {

                    //用Base64转码生成公钥
                    byte[] decode = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8wJLsJ0ajiOeVyq25Z2x8RmdUofSuDRqAvbLLai/PfNvptYcqVPUa7euxUpPPGqO1FNkzqQYNqpdJxQ8brmWkq9ytVT9VGFHxe0vAMl2ILz6CQ8h5crBuTX9WkU2Bq9QdXg2l6YkXmJSa/DYc4FrGlDxQHZuLGVY40ofw4Xop3wIDAQAB", Base64.NO_WRAP);
                    X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decode);
                    KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
                    PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);

                    //加密
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey);

                    if (data.getBytes() != null) {
                        byte[] dataBytes = data.getBytes();
                        // 对数据分段加密
                        int inputLen = dataBytes.length;
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        int offSet = 0;
                        byte[] cache;
                        int i = 0;
                        // For example, 300 bytes are split into 117, 117 and 66, which gives three
                        // 128-byte ciphertext blocks that decrypt reads back block by block.
                        while (inputLen - offSet > 0) {
                            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                                cache = cipher.doFinal(dataBytes, offSet, MAX_ENCRYPT_BLOCK);
                            } else {
                                cache = cipher.doFinal(dataBytes, offSet, inputLen - offSet);
                            }
                            out.write(cache, 0, cache.length);
                            i++;
                            offSet = i * MAX_ENCRYPT_BLOCK;
                        }
                        byte[] bytes = out.toByteArray();
                        out.close();
                        // The joined ciphertext is encoded without line breaks, which is the form
                        // decrypt expects.
                        encryptedData = Base64.encodeToString(bytes,Base64.NO_WRAP);
                    }
                } else {
                    LogUtils.error("通过RSA公钥加密时入参为空！data={}", data);
                }
        } catch (Exception e) {
            LogUtils.error("通过RSA公钥加密时出现异常！", e.toString());
        }
        return encryptedData;
    }
}
