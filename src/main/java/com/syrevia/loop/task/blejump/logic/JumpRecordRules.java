/*
 * Decides from a session's drawn line and its turn count whether to offer the challenge
 * invitation; a null line, an empty set of target points or zero turns all refuse it.
 */
package com.syrevia.loop.task.blejump.logic;

import com.bradetro.frame.utils.ContentUtil;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;

/**
 * When a finished session invites to the challenges: one jumped with the rope, its speed curve
 * drawn and its turns counted.
 */
public class JumpRecordRules {

    public static boolean canInviteChallenge(DataLineEntity line, int turnCount) {
        return line != null && ContentUtil.isValid(line.getTargetPoints()) && turnCount > 0;
    }
}
