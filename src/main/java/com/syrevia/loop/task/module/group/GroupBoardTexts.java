/*
 * Maps a board's rank type to its title, icon, unit and score text. getScoreText joins formatScore
 * and getRankUnit, so both read the same type.
 */
package com.syrevia.loop.task.module.group;

import android.content.Context;

import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.DurationFormatter;

/**
 * The texts of a group's boards by rank type: 1 ranks the turns jumped, 2 the time jumped (in
 * seconds, shown in minutes).
 */
public class GroupBoardTexts {
    public static final int RANK_TURNS = 1;
    public static final int RANK_TIME = 2;

    public static String getBoardTitle(Context context, int type) {
        // Any type other than RANK_TIME, unknown types included, gets the turns title. getRankUnit
        // follows the same rule.
        return context.getString(type == RANK_TIME ? R.string.group_board_time : R.string.group_board_turns);
    }

    public static int getRankIcon(int rankType) {
        switch (rankType) {
            case RANK_TURNS:
                return R.drawable.group_rank_turns;
            case RANK_TIME:
                return R.drawable.group_rank_time;
            default:
                // Unknown rank types get 0 instead of a drawable.
                return 0;
        }
    }

    public static String getRankUnit(Context context, int rankType) {
        return context.getString(rankType == RANK_TIME ? R.string.unit_minute : R.string.unit_ge);
    }

    public static CharSequence formatScore(int score, int rankType) {
        return String.valueOf(rankType == RANK_TIME ? DurationFormatter.formatDuration(score) : score);
    }

    /** The score with its unit, e.g. "320 turns". */
    public static String getScoreText(Context context, int rankType, int score) {
        // The score and the unit text are joined directly, with nothing added between them.
        return formatScore(score, rankType) + getRankUnit(context, rankType);
    }
}
