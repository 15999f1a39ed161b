package com.evtario.appbase.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.Normalizer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Sorting of alphabetical lists by pinyin.
 *
 * The lists take each entry's index letter from the first character of its pinyin, so before
 * sorting every pinyin is brought into a form whose first character is a letter or "#":
 * Chinese characters are spelled out in pinyin ("张三" becomes "zhangsan", "Dr.王" becomes
 * "Dr.wang"), Latin text stays as it is, and a pinyin that is empty or starts with anything but
 * a letter gets "#" in front ("" becomes "#", "3床" becomes "#3chuang"); accents are dropped
 * ("Émile" becomes "Emile").
 */
public final class SortUtils {

    /** Index of entries that do not start with a letter; it comes after Z. */
    public static final String OTHER_SECTION = "#";

    private static final Pattern MARKS = Pattern.compile("\\p{M}+");

    private static HanyuPinyinOutputFormat sFormat;

    private SortUtils() {
    }

    /**
     * Rewrites each entry's pinyin as described above, then sorts the list with the comparator.
     */
    public static <T extends CommonInfo> void sortByPinYin(List<T> list, Comparator<? super T> comparator) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (T item : list) {
            item.setPinyin(toSortKey(item.getPinyin()));
        }
        Collections.sort(list, comparator);
    }

    /**
     * The sort key of a pinyin: Chinese characters spelled in lower-case pinyin, "#" in front
     * when the result does not start with a Latin letter.
     */
    public static String toSortKey(String pinyin) {
        String key = pinyin == null ? "" : stripAccents(toPinyin(pinyin.trim()));
        if (key.isEmpty()) {
            return OTHER_SECTION;
        }
        if (isLatinLetter(key.charAt(0)) || key.startsWith(OTHER_SECTION)) {
            return key;
        }
        return OTHER_SECTION + key;
    }

    /**
     * The index letter of a sort key: its first letter in upper case, or "#".
     */
    public static String getSection(String sortKey) {
        if (sortKey == null || sortKey.isEmpty() || !isLatinLetter(sortKey.charAt(0))) {
            return OTHER_SECTION;
        }
        return sortKey.substring(0, 1).toUpperCase(Locale.ENGLISH);
    }

    /**
     * Spells every Chinese character of the text in lower-case pinyin without tones (the first
     * reading of characters that have several); other characters are kept.
     */
    public static String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder sb = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String spelled = c < 0x80 ? null : spell(c);
            if (spelled != null && sb == null) {
                sb = new StringBuilder(text.length() * 4);
                sb.append(text, 0, i);
            }
            if (sb != null) {
                sb.append(spelled != null ? spelled : String.valueOf(c));
            }
        }
        return sb == null ? text : sb.toString();
    }

    /** "Émile" becomes "Emile", so accented Latin names file under their base letter. */
    private static String stripAccents(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= 0x80) {
                return MARKS.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("");
            }
        }
        return text;
    }

    private static boolean isLatinLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static String spell(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, getFormat());
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    private static synchronized HanyuPinyinOutputFormat getFormat() {
        if (sFormat == null) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            sFormat = format;
        }
        return sFormat;
    }
}
