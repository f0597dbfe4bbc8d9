/*
 * Encodes text with Android's Base64 class.
 */
package com.bradetro.frame.moudle.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SignUtils {

    /**
     * The Base64 of the text's UTF-8 bytes, on one line, as share links carry it.
     */
    public static String encodeBase64(String text) {
        // NO_WRAP leaves out line breaks, padding is kept, and a null text throws
        // NullPointerException.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
