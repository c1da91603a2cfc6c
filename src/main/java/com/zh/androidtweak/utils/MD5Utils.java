/*
 * Builds request signatures. createSign sorts the map keys and joins key=value pairs with &,
 * removing spaces from values and writing null values as empty. It then appends &v__s_k_= and the
 * given value and returns the uppercase hex MD5 of that string. The three-argument form also
 * prefixes nversion when it is non-empty and hashes the string with v__s_k_ appended once more.
 */
package com.zh.androidtweak.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MD5Utils {

    /**
     * md5加密
     * 1.利用map的keys生成一个数组，并对数组进行排序
     * 2.遍历数组获得指定的key-value值，在字符串结尾拼接私钥,生成md5字符串（sign）
     * @return String
     * @throws UnsupportedEncodingException
     */
    public static String createSign(Map<String, Object> params, String v__s_k_) throws UnsupportedEncodingException {
        // A null map is treated as empty, so the signed string is just the &v__s_k_= suffix.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        /**
         * 将参数以参数名的字典升序排序
         */
        Object[] keys = params.keySet().toArray();//获取所有的key值
        // Keys are String, so the sort follows natural String order; a="x y" and b=2 give
        // a=xy&b=2&v__s_k_= followed by the value.
        Arrays.sort(keys);//对key值进行排序
        StringBuffer temp = new StringBuffer();
        boolean first = true;
        for (Object key : keys) {
            if (first) {
                first = false;
            } else {
                temp.append("&");
            }
            temp.append(key).append("=");
            Object value = params.get(key);
            String valueString = "";
            if (value != null) {
                valueString = String.valueOf(value).replaceAll(" ", "");
            }
            temp.append(valueString);
        }
        String signtutr = temp.append("&v__s_k_=" + v__s_k_).toString();
        // The suffix keeps the string non-empty, so the empty-input return in md5 is not taken
        // here.
        return md5(signtutr).toUpperCase();
    }

    /**
     * v_nversion=独立平台的参数
     * 添加到签名sign的头，节点值改为nversion=参数的值
     * 返回md5字符串（sign）
     *
     * @throws UnsupportedEncodingException
     */
    public static String createSign(HashMap<String, Object> params, String nversion, String v__s_k_) throws UnsupportedEncodingException {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        /**
         * 将参数以参数名的字典升序排序
         */
        Object[] keys = params.keySet().toArray();//获取所有的key值
        Arrays.sort(keys);//对key值进行排序
        StringBuffer temp = new StringBuffer();
        if (!StringUtils.isEmpty(nversion)) {
            temp.append("nversion=" + nversion);
        }
        boolean first = true;
        for (Object key : keys) {
            if (first) {
                first = false;
            } else {
                temp.append("&");
            }
            temp.append(key).append("=");
            Object value = params.get(key);
            String valueString = "";
            if (value != null) {
                valueString = String.valueOf(value).replaceAll(" ", "");
            }
            temp.append(valueString);
        }
        String signtutr = temp.append("&v__s_k_=" + v__s_k_).toString();
        // This overload hashes the built string with v__s_k_ concatenated once more at the end, so
        // the hashed text ends with the value twice.
        return md5(signtutr, v__s_k_).toUpperCase();
    }



    //加密方法
    private static String md5(String source) {
        String strDes = "";
        if (TextUtils.isEmpty(source)) {
            return strDes;
        }
        try {
            // getBytes uses the platform default charset, so non-ASCII values hash by that
            // encoding.
            byte[] bt = source.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bt);
            byte[] digest = md.digest();
            for (byte b : digest) {
                // Masking with 0xFF avoids sign extension of negative bytes, and single digits get
                // a leading zero, e.g. 0x0a gives 0a, so the result is 32 hex characters.
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                strDes += s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return strDes;
    }

    //加密方法
    private static String md5(String strs, String v__s_k_) {

        String strDes = "";
        if (TextUtils.isEmpty(strs)) {
            return strDes;
        }
        try {
            byte[] bt = (strs + v__s_k_).getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bt);
            byte[] digest = md.digest();
            for (byte b : digest) {
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                strDes += s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return strDes;
    }




}
