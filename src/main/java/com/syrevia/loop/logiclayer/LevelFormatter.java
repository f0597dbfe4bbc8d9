/*
 * Maps course difficulty codes to localized names, falling back to the raw value.
 */
package com.syrevia.loop.logiclayer;

import android.content.Context;

import com.syrevia.loop.R;

/**
 * Names of the course difficulties "1" to "4".
 */
public class LevelFormatter {
    private static final int[] NAMES = {R.string.select_difficulty_zero_based, R.string.select_difficulty_primary,
            R.string.select_difficulty_middle, R.string.select_difficulty_advanced};

    /**
     * The name of the difficulty, or the value itself when it is not one of them.
     */
    public static String getLevelName(Context context, String difficulty) {
        try {
            // "2" gives the primary name, while "0", "5" and non-numeric text come back unchanged.
            // A null difficulty also throws NumberFormatException here and is returned as null.
            int level = Integer.parseInt(difficulty);
            if (level >= 1 && level <= NAMES.length) {
                return context.getString(NAMES[level - 1]);
            }
        } catch (NumberFormatException e) {
            // not a number: shown as it is
        }
        return difficulty;
    }
}
