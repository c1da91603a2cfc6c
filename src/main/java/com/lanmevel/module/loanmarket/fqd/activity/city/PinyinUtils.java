/*
 * Converts Chinese text to pinyin through pinyin4j. toFullPinyin gives lowercase full syllables
 * without tones, and toPinyinInitials gives the uppercase first letter of each character. Both
 * walk the text one char at a time, keep characters they cannot convert, and use only the first
 * reading of characters with several.
 */
package com.lanmevel.module.loanmarket.fqd.activity.city;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    /**
     * 返回(被处理)中文字符的 全拼 汉语拼音
     *
     * @param chineseLanguage
     * @return
     */
    public static String toFullPinyin(String chineseLanguage) {
        String predictWords = "";
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes lv.
        defaultFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        String regex = "^[\u4e00-\u9fa5A-Za-z_]+$";
        // The input must be non-null and non-empty, since substring(0, 1) throws otherwise; the
        // check uses the untrimmed text, so a leading space makes the result empty.
        String substring = chineseLanguage.substring(0, 1);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(substring);
        // For example "1号" starts with a digit and returns "", while "北京" goes on to give
        // "beijing".
        if (!matcher.find()) { //不是中文或英文开头
            return predictWords;
        }
        char[] charArray = chineseLanguage.trim().toCharArray();


        // 遍历
        try {
            // If pinyin4j throws the format exception, the loop stops and the text built so far is
            // returned.
            for (int i = 0; i < charArray.length; i++) {

                // 非中文字符原样拼接
                if (!Character.toString(charArray[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    predictWords += Character.toString(charArray[i]);
                    continue;

                }

                String[] toHanyuPinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(charArray[i], defaultFormat);

                // Only the first reading is used when a character has several. A character with
                // no reading is kept as it is.
                predictWords += toHanyuPinyin != null && toHanyuPinyin.length > 0 ? toHanyuPinyin[0] : Character.toString(charArray[i]);

            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {

        }

        return predictWords;
    }

    /**
     * 获取(中文)的 拼音首字母 ,非中文则 原样返回
     *
     * @param Language 多字中文 (含标点符号)
     * @return 返回首字母拼音字符串
     */
    public static String toPinyinInitials(String Language) {
        String Freak = "";// 存储拼音首字母

        char[] Words = Language.toCharArray();// 中文词转字符数组

        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);

        // 遍历每个字
        for (int i = 0; i < Words.length; i++) {

            // Any char above 128 goes to pinyin4j, including full-width punctuation, which has no
            // reading and is kept as it is; for example "北京A" gives "BJA".
            if (Words[i] > 128) {// 如果是中文, 全角字符 空格 >128

                try {
                    String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(Words[i],
                            defaultFormat);// 拼音

                    if (pinyin != null && pinyin.length > 0) {
                        Freak += pinyin[0].charAt(0);// 取首字母
                    } else {
                        Freak += Words[i];
                    }

                } catch (BadHanyuPinyinOutputFormatCombination e) {

                }

            } else {
                // 反之,直接拼写字节
                Freak += Words[i];
            }
        }
        return Freak;
    }
}
