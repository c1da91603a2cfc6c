package com.sybetro.pubmodle.database;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.e_2;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.a_2;
import net.sourceforge.pinyin4j.format.c_2;
import net.sourceforge.pinyin4j.format.d_2;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * 汉字转换成拼音
     */
    public static String toPinyin(String originStr) {
        HanyuPinyinOutputFormat formart = new HanyuPinyinOutputFormat();//转换拼音时产生的拼音格式
        formart.a(a_2.b);
        formart.a(c_2.b);
        formart.a(d_2.b);
        // Only the first character is tested, before trimming. It must be a CJK ideograph, an
        // ASCII letter or an underscore, otherwise "" is returned.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA5A-Za-z_]+$");
        if (p.matcher(originStr.substring(0, 1)).find()) {
            char[] chars = originStr.trim().toCharArray();
            String result = "";
            try {
                for (int i = 0; i < chars.length; i++) {
                    if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        // A character with several readings takes the first one returned.
                        result += e_2.a(chars[i], formart)[0];
                    } else {
                        result += Character.toString(chars[i]);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            }
            // If conversion throws, the text converted so far is returned.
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
        defaultFormat.a(a_2.a);
        defaultFormat.a(c_2.b);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 become the first letter of their first reading. All others are
            // copied as they are.
            if (nameChar[i] > 128) {
                try {
                    pinyinName += e_2.a(nameChar[i], defaultFormat)[0].charAt(0);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
}
