package com.syrevia.loop.task.blejump;

import java.util.Locale;

/**
 * A session's seconds as the jump screens show them, mm:ss (minutes are not folded into hours).
 */
public class JumpCountFormatter {

    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
