/*
 * Builds the request signature: signParams turns values into strings and delegates to
 * signWithDefaultKey, which walks the parameters in key order, appends the secret from ApiUrls and
 * hashes the result.
 */
package com.lanmevel.module.loanmarket.util;

import com.lanmevel.module.loanmarket.fqd.http.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature (_nsign): the parameters sorted by name as k=v joined with "&", then
 * "&v__s_k_=" and the sign secret, MD5 in upper-case hex. Null values are left out.
 */
public class SignUtil {

    public static String signWithDefaultKey(Map<String, String> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys in String natural order, so the caller's map order
        // does not matter; e.g. {b=2, a=1} becomes "a=1&b=2&" before the secret.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("v__s_k_=").append(ApiUrls.SIGN_SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(charset));
            // Signum 1 makes BigInteger treat the digest as positive, and %032X left-pads with
            // zeros, so a digest starting with zero bytes still gives 32 hex digits.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String signParams(Map<String, Object> params) throws UnsupportedEncodingException {
        Map<String, String> values = new TreeMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Values keep their toString form; nulls are carried through and dropped by
            // signWithDefaultKey.
            values.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
        }
        return signWithDefaultKey(values, "UTF-8");
    }
}
