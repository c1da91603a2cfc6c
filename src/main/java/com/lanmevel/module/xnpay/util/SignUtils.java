/*
 * Builds request signatures. sign forms a sorted key=value string from the parameters plus the
 * token and a fixed trailing entry, strips spaces, and returns the uppercase MD5 hex digest that
 * md5Hex computes.
 */
package com.lanmevel.module.xnpay.util;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignUtils {

    public static final String RANDOM_KEY = "random_key";

    @NonNull
    public static String sign(Map<String, String> params, String token) throws UnsupportedEncodingException {
        if (null == params) {
            params = new HashMap<>();
        }

        // Writes the token into the caller's map, replacing any existing token entry; a null token
        // is signed as the text null.
        params.put(ApiParams.TOKEN, token);
        Object[] key_arr = params.keySet().toArray();
        // Keys sort in String natural order, case-sensitively. For example, {b=2, a=1} with token
        // t gives a=1&b=2&token=t before the fixed entry is appended.
        Arrays.sort(key_arr);
        StringBuffer md5Str = new StringBuffer();
        boolean isFirst = true;
        for (Object key : key_arr) {
            if (isFirst) {
                isFirst = false;
            } else {
                md5Str.append("&");
            }
            md5Str.append(key).append("=").append(String.valueOf(params.get(key)));
        }
        md5Str.append("&v__s_k_=").append("YOUR_SIGN_SALT");
        // Spaces are removed after joining, so they drop out of both keys and values before
        // hashing.
        return md5Hex(md5Str.toString().replaceAll(" ", "")).toUpperCase();
    }

    private static StringBuilder buildSortedParams(Map<String, String> paramMap) {
        String[] keys = paramMap.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder stringBuilder = new StringBuilder();

        for (String key : keys) {
            String value = paramMap.get(key);
            // Unlike sign, this skips entries with null or empty values, and every kept pair ends
            // with &.
            if (null == value || value.length() <= 0) {
                continue;
            }
            stringBuilder.append(key).append("=").append(paramMap.get(key)).append("&");
        }

        return stringBuilder;
    }

    public static String md5Hex(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            // A missing MD5 provider ends the whole process.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = digest.digest();
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Each byte is masked to 0-255 and zero-padded, so 0x0A becomes 0a and the 16-byte
            // digest always gives 32 hex characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                strBuf.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                strBuf.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return strBuf.toString();
    }
}
