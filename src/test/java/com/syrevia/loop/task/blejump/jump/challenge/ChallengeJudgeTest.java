/*
 * Checks ChallengeJudge's rule for a challenge of 100 turns in 60 s: 100 turns at 60 s is
 * achieved, one second over is not, and 99 turns is not, however fast. init is given null as its
 * first argument.
 */
package com.syrevia.loop.task.blejump.jump.challenge;

import static org.junit.Assert.assertEquals;

import com.bradetro.frame.moudle.bean.AchievedBean;

import org.junit.Test;

/** A challenge with a count and a time is met only with the count within the time. */
public class ChallengeJudgeTest {

    @Test
    public void theCountMustComeWithinTheTime() {
        AchievedBean challenge = new AchievedBean();
        challenge.setCount_condition(100);
        challenge.setTime_condition(60);
        ChallengeJudge judge = new ChallengeJudge();
        judge.init(null, challenge);
        assertEquals(ChallengeJudge.ACHIEVED, judge.judge(100, 60));
        assertEquals(ChallengeJudge.NOT_ACHIEVED, judge.judge(100, 61));
        assertEquals(ChallengeJudge.NOT_ACHIEVED, judge.judge(99, 30));
    }
}
