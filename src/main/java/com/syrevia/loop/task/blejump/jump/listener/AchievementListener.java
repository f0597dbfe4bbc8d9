package com.syrevia.loop.task.blejump.jump.listener;

import com.bradetro.frame.moudle.bean.AchievedBean;

/**
 * What a ChallengeJudge reports while a challenge runs.
 */
public interface AchievementListener {
    /**
     * The challenge's conditions are met, at these seconds and turns.
     */
    void onAchievementResult(AchievedBean bean, int time, int count);

    /**
     * The challenge's time ran out with its count not reached.
     */
    void onAchievementUpdate(AchievedBean bean);
}
