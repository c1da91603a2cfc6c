/*
 * Converts Chinese text to pinyin with pinyin4j, either as full lowercase toneless syllables or as
 * one uppercase initial per character. Both methods walk the string one char at a time and copy
 * any character they do not convert.
 */
package com.sybetro.pubmodle.database;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * 汉字转换成拼音
     */
    public static String toPinyin(String originStr) {
        HanyuPinyinOutputFormat formart = new HanyuPinyinOutputFormat();//转换拼音时产生的拼音格式
        formart.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        formart.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 gives nv.
        formart.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Only the first character is tested against this pattern: text starting with a CJK
        // ideograph, a letter or an underscore is converted, and any other start gives an empty
        // result, e.g. "1北京" gives "".
        Pattern p = Pattern.compile("^[\u4E00-\u9FA5A-Za-z_]+$");
        if (!originStr.isEmpty() && p.matcher(originStr.substring(0, 1)).find()) {
            // The check above uses the untrimmed string, so leading spaces give an empty result; a
            // null argument throws at isEmpty.
            char[] chars = originStr.trim().toCharArray();
            String result = "";
            try {
                for (int i = 0; i < chars.length; i++) {
                    // Ideographs become toneless syllables and everything else is copied, so 北京a
                    // gives beijinga.
                    if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        // A character with several readings takes the first one returned; one
                        // with no reading is kept as it is.
                        String[] readings = PinyinHelper.toHanyuPinyinStringArray(chars[i], formart);
                        result += readings != null && readings.length > 0 ? readings[0] : Character.toString(chars[i]);
                    } else {
                        result += Character.toString(chars[i]);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            }
            // If the format is rejected, the text built up to that point is returned.
            return result;
        }

        return "";
    }

    /**
     * 汉字转换位汉语拼音首字母，英文字符不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static String toFirstLetters(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        // The uppercase format makes the initials capital while ASCII letters keep their case, so
        // 北京a gives BJa.
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 that have a reading become the first letter of their first
            // reading. All others are copied as they are.
            if (nameChar[i] > 128) {
                // If the format is rejected, the character is dropped and the loop goes on.
                try {
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    pinyinName += readings != null && readings.length > 0 ? readings[0].charAt(0) : nameChar[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
}
