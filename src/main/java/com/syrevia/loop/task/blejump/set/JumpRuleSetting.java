/*
 * Reads a numbered rule from AchievementStore under "jump_rule_" plus the rule number, for example
 * "jump_rule_1" for COUNTDOWN.
 */
package com.syrevia.loop.task.blejump.set;

import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.global.JumpApplication;

/**
 * One of the rope's session rules, kept under its number: rule COUNTDOWN is the seconds counted
 * down before a session starts (5 unless set).
 */
public class JumpRuleSetting {
    public static final int COUNTDOWN = 1;

    private static final String KEY = "jump_rule_";
    private static final int DEFAULT_COUNTDOWN = 5;

    private final int rule;

    public JumpRuleSetting(int rule) {
        this.rule = rule;
    }

    public int getValue() {
        // The stored string is parsed as an int; with nothing stored the result is
        // DEFAULT_COUNTDOWN, which is 5.
        return Integer.parseInt(AchievementStore.getString(JumpApplication.getInstance(), KEY + rule,
                String.valueOf(DEFAULT_COUNTDOWN)));
    }
}
