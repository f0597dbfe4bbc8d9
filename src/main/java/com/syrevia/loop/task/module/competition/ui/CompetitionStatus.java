/*
 * Maps a status string to one index and uses it for both the text and the colour, so TEXTS and
 * COLORS must stay in the same order.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.syrevia.loop.R;

/**
 * A competition's status ("1" not started, "2" started, "3" invalid, "4" ended) as the list rows
 * show it.
 */
class CompetitionStatus {
    private static final int[] TEXTS = {R.string.competition_status_no_start, R.string.competition_status_started,
            R.string.competition_status_invalid, R.string.competition_status_end};
    private static final int[] COLORS = {R.color.cpt_status_1, R.color.cpt_status_2, R.color.cpt_status_3, R.color.cpt_status_4};

    static String text(Context context, String status) {
        int index = index(status);
        // An unknown or null status gives empty text.
        return index < 0 ? "" : context.getString(TEXTS[index]);
    }

    static int color(Context context, String status) {
        int index = index(status);
        // An unknown status falls back to text_99. For example, "2" gives index 1, which means
        // competition_status_started in cpt_status_2.
        return ContextCompat.getColor(context, index < 0 ? R.color.text_99 : COLORS[index]);
    }

    private static int index(String status) {
        // Comparing from the literal side keeps a null status safe; it simply maps to -1.
        return "1".equals(status) ? 0 : "2".equals(status) ? 1 : "3".equals(status) ? 2 : "4".equals(status) ? 3 : -1;
    }
}
