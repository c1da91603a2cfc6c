/*
 * Builds MD5 request signatures from parameter maps. Both signing methods join the entries in
 * sorted key order as key=value pairs, append a secret part, and hash the result to uppercase hex.
 */
package com.sybetro.pubmodle.utils.network;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignUtils {
    public static final String randomKeyName = "random_key";

    /**
     * Sorted key order makes the string independent of map iteration order. Null or empty values
     * are skipped and every kept pair ends with &, so {b=2, a=1, c=""} gives a=1&b=2&.
     */
    private static StringBuilder buildParamString(Map<String, String> params) {
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder toSign = new StringBuilder();
        String[] sortedKeys = keys;
        int count = sortedKeys.length;
        int index = 0;
        while (index < count) {
            String key = sortedKeys[index];
            String value = params.get(key);
            // 空值参数不参与签名
            if (value != null && value.length() > 0) {
                toSign.append(key).append("=").append(params.get(key)).append("&");
            }
            ++index;

        }
        return toSign;


    }

    public static String sign(Map<String, String> params, String nkey) {
        String resp = null;
        // Returns null unless params is non-empty and nkey is exactly 20 characters. The key part
        // follows the last & directly, and the hash is made through PrefsUtils.md5Hex.
        if (params != null && nkey != null && params.size() != 0 && nkey.length() == 20 && params.size() != 0) {
            StringBuilder toSign = buildParamString(params);
            toSign.append("key=").append(nkey);
            resp = PrefsUtils.md5Hex(toSign.toString()).toUpperCase();
        }
        return resp;
    }

    @NonNull
    public static String signWithSalt(Map<String, String> paramsIn, String environment) throws UnsupportedEncodingException {
        String ret;
        Map<String, String> params = paramsIn;
        if (params == null) {
            params = new HashMap<>();
        }
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        StringBuffer str_b = new StringBuffer();
        // 首个参数前不加 "&"
        int c = 1;
        Object[] sortedKeys = keys;
        int count = sortedKeys.length;
        int index = 0;
        while (index < count) {
            Object key = sortedKeys[index];
            // c marks the first pair so that & is written only between pairs: {b=2, a=1} gives
            // a=1&b=2.
            if (c != 0) {
                c = 0;
            } else {
                str_b.append("&");
            }
            str_b.append(key).append("=").append(String.valueOf(params.get(key)));
            ++index;
        }
        str_b.append("&v__s_k_=").append("YOUR_SIGN_SECRET");
        ret = SignUtils.md5Hex(str_b.toString().replaceAll(" ", "")).toUpperCase();
        return ret;
    }

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits. A missing MD5
     * algorithm ends the process.
     */
    public static String md5Hex(String toEnc) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(toEnc.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
        }
        byte[] bytes = md.digest();
        StringBuffer result = new StringBuffer();
        int i = 0;
        while (i < bytes.length) {
            // toHexString drops leading zeros, so a byte such as 0x0a gives a and is padded to 0a,
            // which keeps the output at 32 characters.
            if (Integer.toHexString(255 & bytes[i]).length() == 1) {
                result.append("0").append(Integer.toHexString(255 & bytes[i]));
            } else {
                result.append(Integer.toHexString(255 & bytes[i]));
            }
            ++i;
        }
        return result.toString();
    }


}
