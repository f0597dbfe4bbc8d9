/*
 * Finds the pinyin initial of a string's first character. It encodes the character in GB2312,
 * turns the two bytes into an area-position code, and finds which CODES range holds that code;
 * INITIALS gives the letter for that range.
 */
package com.bradetro.frame.utils;

import java.nio.charset.Charset;

/**
 * Chinese characters and their pinyin initials.
 */
public class StringUtils {
    /**
     * GB2312 area codes where each initial starts among the first-level characters, which GB2312
     * orders by pinyin; the last entry ends the range.
     */
    private static final int[] CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * INITIALS has one entry fewer than CODES, so CODES[i + 1] stays in bounds and letter i owns
     * the range [CODES[i], CODES[i + 1]).
     */
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static boolean isChinese(char c) {
        // Covers the basic CJK block only.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**
     * The pinyin initial of the first character, or the text itself when it is not a first-level
     * GB2312 character.
     */
    public static String getHanziFirstChar(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        byte[] bytes = text.substring(0, 1).getBytes(Charset.forName("GB2312"));
        // A one-byte result, as for ASCII, has no area-position pair, so no code is computed.
        if (bytes.length < 2) {
            return text;
        }
        // Masking makes each byte 0-255, and subtracting 160 gives area and position. For example,
        // bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601, which falls in the first range and returns
        // 'a'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= CODES[i] && code < CODES[i + 1]) {
                return String.valueOf(INITIALS[i]);
            }
        }
        return text;
    }
}
