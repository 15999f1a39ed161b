package com.seldafen.util;

/**
 * String helpers. Free text (skill, introduction, names) travels to the server with its special
 * characters written as HTML entities (replaceSpecialChar) and is turned back for display
 * (replaceStrToSpecialChar).
 */
public class StringUtil {

    // Character and its entity; "&" comes first when encoding and last when decoding.
    private static final String[][] SPECIAL_CHARS = {
            {"&", "&amp;"},
            {"<", "&lt;"},
            {">", "&gt;"},
            {"\"", "&quot;"},
            {"'", "&#39;"},
    };

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Encodes & < > " ' as HTML entities for sending; null gives "". */
    public static String replaceSpecialChar(String str) {
        if (str == null) {
            return "";
        }
        String result = str;
        for (String[] pair : SPECIAL_CHARS) {
            result = result.replace(pair[0], pair[1]);
        }
        return result;
    }

    /** Decodes the entities written by replaceSpecialChar for display; null gives "". */
    public static String replaceStrToSpecialChar(String str) {
        if (str == null) {
            return "";
        }
        String result = str;
        for (int i = SPECIAL_CHARS.length - 1; i >= 0; i--) {
            result = result.replace(SPECIAL_CHARS[i][1], SPECIAL_CHARS[i][0]);
        }
        return result;
    }
}
