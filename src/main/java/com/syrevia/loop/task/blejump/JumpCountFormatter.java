/*
 * Formats seconds and dates as text for the jump screens, keeping no state.
 */
package com.syrevia.loop.task.blejump;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A session's seconds as the jump screens show them, mm:ss (minutes are not folded into hours).
 */
public class JumpCountFormatter {

    public static String format(int seconds) {
        // For example, 125 gives "02:05", and 3600 gives "60:00" because minutes are not capped at
        // 59.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * When a result was made, as its screen shows it.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US).format(date);
    }
}
