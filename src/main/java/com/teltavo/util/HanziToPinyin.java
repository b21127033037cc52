/*
 * Converts Chinese text to lowercase toneless pinyin with spaces removed, using an ICU
 * transliterator after fixing a few place-name readings.
 */
package com.teltavo.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写、无空格、无声调，如 "天津" -> "tianjin"），用于城市 A-Z 索引和搜索。
 */
public class HanziToPinyin {

    /** 地名中的多音字读音（ICU 默认取常用读音） */
    private static final String[][] PLACE_READINGS = {{"长", "chang"}, {"厦", "xia"}, {"蚌", "beng"}, {"都", "du"}};
    private static Transliterator transliterator;

    /**
     * A null argument throws NullPointerException at the first replace.
     */
    public static synchronized String getPinYin(String hanzi) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Every occurrence is replaced, in any word, and the inserted ASCII letters pass through
        // the transliterator unchanged.
        for (String[] reading : PLACE_READINGS) {
            hanzi = hanzi.replace(reading[0], reading[1]);
        }
        return transliterator.transliterate(hanzi).replace(" ", "").toLowerCase();
    }
}
