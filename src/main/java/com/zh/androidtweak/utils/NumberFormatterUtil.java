/*
 * Static formatters for display. They cover money amounts with two decimals and thousands
 * separators, rounding helpers, trimming of all-zero fractions, and asterisk masking of phone
 * numbers, names, ID and card numbers. They also include an 11-digit phone check and splitting
 * text into lines at semicolons. twoDecimal builds on getInt and fomatShowMoney on twoDecimal.
 */
package com.zh.androidtweak.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatterUtil {

    /**
     * 保留两位小数，并且千位分隔
     */
    public static String formatMoney(Object number) {
        // The pattern has no required integer digit, so values below one format as .50 and the
        // checks below add the leading 0.
        DecimalFormat df = new DecimalFormat("###,###.00");
        String result = "";
        if (number instanceof String) {
            if (((String) number).contains(",")) {
                number = ((String) number).replace(",", "");//去掉字符串中的所有逗号
            }
            // Commas are stripped, then ROUND_DOWN truncates, so 1,234.567 gives 1,234.56; a
            // non-numeric string throws NumberFormatException.
            result = df.format(new BigDecimal((String) number).setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
            if (result.contains(".") && TextUtils.isEmpty(result.split("\\.")[0])) {
                result = "0." + result.split("\\.")[1];
            }
        } else if (number instanceof Double) {
            result = df.format(new BigDecimal(number + "").setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
            if (result.contains(".") && TextUtils.isEmpty(result.split("\\.")[0])) {
                result = "0." + result.split("\\.")[1];
            }
        } else if (number instanceof Integer) {
            result = df.format(new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
            if (result.contains(".") && TextUtils.isEmpty(result.split("\\.")[0])) {
                result = "0." + result.split("\\.")[1];
            }
        }
        // Types other than String, Double or Integer return an empty string.
        return result;
    }

    /**
     * 转换保留两位小数，第三位四舍五入
     */
    public static double convert(double value) {
        BigDecimal decimals = BigDecimal.valueOf(value);
        // Rounds HALF_UP from the decimal string of value, e.g. 2.345 gives 2.35.
        return decimals.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String doubleToString(double value) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }

    /**
     * 处理int字符串
     */
    public static String getInt(Object number) {
        // A fraction of only zeros is dropped, e.g. 12.00 gives 12, while 12.50 and 12 are
        // returned unchanged.
        return String.valueOf(number).contains(".") ? String.valueOf(number).split("\\.")[1].matches("0+") ? String.valueOf(number).split("\\.")[0] : String.valueOf(number) : String.valueOf(number);
    }

    /**
     * 处理int字符串并且补全两位小数
     */
    public static String getIntTwoDecimal(Object number) {
        // An all-zero fraction is rewritten to exactly two zeros, e.g. 12.0 gives 12.00; other
        // values are returned unchanged.
        return String.valueOf(number).contains(".") ? String.valueOf(number).split("\\.")[1].matches("0+") ? String.valueOf(number).split("\\.")[0] + ".00" : String.valueOf(number) : String.valueOf(number);
    }

    /**
     * 保留两位小数，并且千位分隔
     */
    public static String twoDecimal(double value) {
        BigDecimal decimals = BigDecimal.valueOf(value);
        DecimalFormat df = new DecimalFormat("###,###.00");
        // For example, 1234.5 gives 1,234.50 and 1000 gives 1,000.00, which getInt cuts to 1,000;
        // 0.5 gives .50, which is fixed to 0.50 below.
        String result = df.format(decimals.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        result = getInt(result);
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * 保留两位小数，并且千位分隔
     */
    public static String fomatShowMoney(String value) {
        // Throws NumberFormatException for non-numeric text and NullPointerException for null.
        return twoDecimal(Double.parseDouble(value));
    }


    /**
     * 手机号中间用*号补全
     */
    public static String formatPhone(String strNum) {
        String str = "";
        if (!StringUtils.isEmpty(strNum)) {
            for (int i = 0; i < strNum.length(); i++) {
                // Keeps the three characters from length minus 11 to minus 9 and the last four,
                // masking the rest, so 12345678901 gives 123****8901.
                if (i == strNum.length() - 11) {
                    str += strNum.charAt(i);
                } else if (i == strNum.length() - 10) {
                    str += strNum.charAt(i);
                } else if (i == strNum.length() - 9) {
                    str += strNum.charAt(i);
                } else if (i == strNum.length() - 4) {
                    str += strNum.charAt(i);
                } else if (i == strNum.length() - 3) {
                    str += strNum.charAt(i);
                } else if (i == strNum.length() - 2) {
                    str += strNum.charAt(i);
                } else if (i == strNum.length() - 1) {
                    str += strNum.charAt(i);
                } else {
                    str += "*";
                }
            }
        }
        return str;
    }

    /**
     * 判断姓名用*代替
     */
    public static String formatRealName(String realname) {
        String name = "";
        if (!StringUtils.isEmpty(realname)) {
            int length = realname.length();
            // One character gives an empty string and two give * plus the last; more give ** plus
            // everything from index 2, e.g. ABCD becomes **CD.
            if (length == 2) {
                name = "*" + realname.substring(length - 1, length);
            } else if (length > 2) {
                name = "**" + realname.substring(2, length);
            } else {
                name = "";
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * 身份证中间字符用*代替
     */
    public static String formatPersonCode(String personCode) {
        // Puts ten asterisks between the first four and last four characters whatever the length;
        // input needs at least four characters.
        return personCode.substring(0, 4) + "**********" + personCode.substring(personCode.length() - 4, personCode.length());
    }

    /**
     * 银行卡号
     */
    public static String formatBankCard(String cardNumber) {
        // Null or empty returns *; otherwise at least four characters are needed.
        if (!TextUtils.isEmpty(cardNumber)) {
            String suff = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            String pre = "";
            // One asterisk per hidden digit with a space after every fourth, so 16 digits give
            // **** **** **** followed by the last four.
            for (int i = 0; i < cardNumber.length() - 4; i++) {
                pre += "*";
                if (i % 4 == 3) {
                    pre += " ";
                }
            }
            return pre + suff;
        } else {
            return "*";
        }
    }

    /**
     * 银行卡后四位
     */
    public static String formatBankCardEnd(String cardNumber) {
        return (!TextUtils.isEmpty(cardNumber)) ? cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) : "*";
    }

    /**
     * 验证手机号
     */
    public static boolean matchNum(String num) {
        boolean isMatch = false;
        // Accepts exactly 11 characters, starting with 1 and the rest digits; null throws.
        if (num.length() == 11) {
            String rex = "[1][0-9]\\d{9}";
            isMatch = num.matches(rex);
        }
        return isMatch;
    }

    /**
     * 分号换行
     */
    public static String formatSemicolonStr(String content) {
        String formContent;
        if (!TextUtils.isEmpty(content)) {
            // Both ASCII and full-width semicolons become CRLF line breaks.
            if (content.contains(";") || content.contains("；")) {
                content = content.replace(";", "\r\n");
                content = content.replace("；", "\r\n");
            }
            formContent = content;
        } else {
            formContent = "";
        }
        return formContent;
    }




}
