package com.obvavan.fatbook.sort;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音 (pinyin4j), for the A–Z index of the address book.
 */
public class PinyinHelper {

    private static final PinyinHelper instance = new PinyinHelper();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinyinHelper getInstance() {
        return instance;
    }

    /**
     * Spells each Chinese character with its first reading and keeps every other character, e.g.
     * "张三a" gives "zhangsana". Null or empty text gives "#", so the result is never empty.
     */
    public String getSelling(String chinese) {
        if (chinese == null || chinese.isEmpty()) {
            return "#";
        }
        StringBuilder spelling = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not thrown: lower case, no tone and "v" are a valid combination
            }
            spelling.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return spelling.toString();
    }
}
