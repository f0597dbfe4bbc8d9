/*
 * Flags a rope record whose turns cannot fit into its seconds.
 */
package com.syrevia.loop.task.blejump.logic;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;

/**
 * A record no one can have jumped: turns without seconds, or 7 or more turns a second (the rate
 * InputJumpCountDialog refuses as well).
 */
public class DataErrorChecker {
    private static final int MAX_TURNS_PER_SECOND = 7;

    public static boolean isDataError(ReqRopeRecord record) {
        if (record.getFinished_duration() <= 0) {
            // With zero seconds, a record passes only when it has zero turns.
            return record.getTurn_count() > 0;
        }
        // Reaching the limit counts as an error: 30 seconds with 210 turns fails, while 209 turns
        // pass.
        return record.getTurn_count() >= MAX_TURNS_PER_SECOND * record.getFinished_duration();
    }
}
