/*
 * RSA helpers for exchanging text with the server. decrypt takes Base64 ciphertext and decrypts it
 * with PUBLIC_KEY, and encrypt turns text into Base64 ciphertext under PUBLIC_KEY_ALT. Both use
 * RSA/ECB/PKCS1Padding and work block by block, joining the per-block results, so input longer
 * than one RSA block is handled. Neither method throws: empty input and any failure both return an
 * empty string, and the cause is only logged.
 */
package com.lanmevel.module.xnpay.util;

import android.util.Base64;
import android.util.Log;

import com.lanmevel.module.xnpay.AppConfig;
import com.lanmevel.module.xnpay.XnPay;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    public static final String ALGORITHM = "RSA";

    /**
     * 117 = 128 - 11: a 128-byte (1024-bit) modulus minus the PKCS#1 v1.5 padding overhead is the
     * most plaintext one block can carry.
     */
    private static final int ENCRYPT_BLOCK_SIZE = 117;

    /**
     * Each ciphertext block is a full modulus, 128 bytes for a 1024-bit key, so decrypt must split
     * its input on this size.
     */
    private static final int DECRYPT_BLOCK_SIZE = 128;

    /**
     * Read once, when the class loads, so a later setDebug does not change it.
     */
    private static boolean DEBUG = XnPay.getInstance().isDebug();

    public static String decrypt(String str) {
        try{
            String outStr = "";
            if(str == null || str.length() == 0){
                Log.e("通过RSA公钥解密时入参为空！", "encryptedData={" + str + "}");
                return outStr;
            }
            byte[] encodedKey = Base64.decode(AppConfig.PUBLIC_KEY, Base64.NO_WRAP);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encodedKey);
            PublicKey pubKey = KeyFactory.getInstance(ALGORITHM).generatePublic(x509EncodedKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            // Example: 256 decoded bytes are decrypted as two 128-byte blocks, and their
            // plaintexts are joined.
            byte[] result =Base64.decode(str, Base64.NO_WRAP);
            int inputLen = result.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段解密
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > DECRYPT_BLOCK_SIZE) {
                    cache = cipher.doFinal(result, offSet, DECRYPT_BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(result, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * DECRYPT_BLOCK_SIZE;
            }
            byte[] decryptedData = out.toByteArray();
            out.close();
            // The bytes become text in the platform default charset, the same charset getBytes
            // uses in encrypt.
            outStr= new String(decryptedData);
            return outStr;
        }catch(Exception e){
            Log.e("通过RSA公钥解密时出现异常！", ""+e);
            return "";
        }

    }

    public static String encrypt(String data) {

        try {
            String outStr ="";
            if(data == null || data.length() == 0){
                Log.e("通过RSA公钥加密时入参为空！data={}", data);
                return outStr;
            }
            byte[] encodedKey = Base64.decode(AppConfig.PUBLIC_KEY_ALT, Base64.NO_WRAP);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encodedKey);
            PublicKey pubKey = KeyFactory.getInstance(ALGORITHM).generatePublic(x509EncodedKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            byte[] datas=data.getBytes();
            int inputLen = datas.length;
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Example: a 300-byte input goes in as 117, 117 and 66 bytes, which produces three
            // 128-byte blocks, or 384 bytes, and these encode to 512 Base64 characters.
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > ENCRYPT_BLOCK_SIZE) {
                    cache = cipher.doFinal(datas, offSet, ENCRYPT_BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(datas, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * ENCRYPT_BLOCK_SIZE;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            outStr = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
            return outStr;
        } catch (Exception e) {
            Log.e("通过RSA公钥加密时出现异常！", ""+e);
            return "";
        }
    }

}
