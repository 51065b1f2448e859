/*
 * Converts Chinese characters to toneless lowercase pinyin with pinyin4j, one character at a time,
 * and copies every other character through unchanged. The output format is set once in the
 * constructor and reused for each call.
 */
package com.renvitro.apps.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，其他字符原样保留
 */
public class PinYinUtil {

    private HanyuPinyinOutputFormat format;

    public PinYinUtil() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public String getStringPinYin(String str) {
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            // Null input yields an empty string.
            return "";
        }
        for (char c : str.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for characters that are not Chinese, so they fall through to the
                // else branch.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings is written with its first reading only, and
                // the syllables are joined with no separator.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
