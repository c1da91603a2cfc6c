package com.galsanex.treefinancetools;

import android.annotation.SuppressLint;

/**
 * 用于检测{@link java.lang.String}是否为空。
 * <br/>
 */
public class StringUtil {

    /** 空字符串。*/
    public static String EMPTY = "";

    /** {@null}字符串。*/
    public static String NULL_STRING = "null";

    /**
     * 检查当前字符串是否是无效的字符串。
     * <br/>
     * @param string 待检查的字符串。
     * @return 如果待检查的字符串 为 {@null} 或者 空字符串 或者 "null" 字符串则返回 {@code true}；否则返回 {@code false}。
     */
    public static boolean isInvalid(String string) {
        // Also treats "null" in any case and with surrounding spaces as invalid, e.g. " NULL ".
        // toLowerCase uses the default locale.
        return (string == null || string.trim().equals(EMPTY) ||
                string.toLowerCase().trim().equals(NULL_STRING));
    }

    /**
     * 检查当前字符串是否是有效的字符串。
     * <br/>
     * @param string 待检查的字符串。
     * @return 如果待检查的字符串不为 {@null} 且不为空字符串则返回 {@code true}；否则返回 {@code false}。
     */
    public static boolean hasText(String string) {
        // Gives the same result as hasContent.
        return (string != null) && !string.trim().equals(EMPTY);
    }

    /**
     * 检查当前字符串是否为空。
     * <br/>
     * @param string 待检查的字符串。
     * @return 如果待检查的字符串为 {@null} 或者 空字符串则返回 {@code true}；否则返回 {@code false}。
     */
    public static boolean isEmpty(String string) {
        // Does not trim, so "  " is not empty here but is blank for isBlank.
        return (string == null) || (string.length() == 0);
    }

    /**
     * 检查当前字符串中是否包含内容。
     * <br/>
     * @param string 待检查的字符串。
     * @return 如果待检查的字符串不为 {@null} || 空字符串 || 去空格的字串则返回 {@code true}；否则返回 {@code false}。
     */
    public static boolean hasContent(String string) {
        return (string != null) && !string.trim().equals(EMPTY);
    }

    /**
     * 判定当前字符串对象是否为空字符串
     *
     * @param string 要判定的字符串对象
     * @return 如果字符串实例为null或者字符串实例去空格之后为空字符串，那么返回true；否则，返回false；
     */
    public static boolean isBlank(String string) {
        return (string == null) || string.trim().equals(EMPTY);
    }

    /**
     * 首字母转为大写
     * @param str 要转换为大写的字符串
     * @return 返回首字母大写的字符串
     */
    @SuppressLint("DefaultLocale")
    public static String capitalize(String str) {
        // Only the first char changes: "abc" becomes "Abc". null and "" come back unchanged. Case
        // mapping uses the default locale.
        return isEmpty(str) ?
                str :
                new StringBuilder(str.substring(0, 1).toUpperCase()).append(str.substring(1)).toString();
    }

    /**
     * 首字母转为小写
     * @param str 要转换为小写的字符串
     * @return 返回首字母小写的字符串
     */
    @SuppressLint("DefaultLocale")
    public static String uncapitalize(String str) {
        return isEmpty(str) ?
                str :
                new StringBuilder(str.substring(0, 1).toLowerCase()).append(str.substring(1)).toString();
    }

}
