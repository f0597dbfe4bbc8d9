/*
 * Tracks one challenge at a time. init binds a listener and an AchievedBean and clears the totals.
 * update adds the turns and seconds that JumpController reports between consecutive packets and
 * judges the totals. Once a result is decided, later packets are ignored until reset or init is
 * called. calculateLevel is separate: it rates a finished result by its speed against a tempo, as
 * a deferred Observable.
 */
package com.syrevia.loop.task.blejump.jump.challenge;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.syrevia.loop.task.blejump.jump.JumpController;
import com.syrevia.loop.task.blejump.jump.listener.AchievementListener;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.blejump.logic.Coordinate.TargetPoint;

import io.reactivex.Observable;

import java.util.List;

/**
 * Judges a challenge (AchievedBean): with a count and a time condition, the count must be reached
 * within the time; with one of them, that one must be reached. While the challenge runs, it adds
 * up the rope's packets and tells its listener as soon as the challenge is met or its time is over.
 */
public class ChallengeJudge {
    public static final int ACHIEVED = 1;
    public static final int NOT_ACHIEVED = 0;

    private AchievementListener listener;
    private AchievedBean bean;
    /**
     * null after a reset, so the first packet is measured against no earlier packet.
     */
    private BleJumpData.BleRefreshInfo last;
    private int count;
    private int time;
    private boolean decided;

    public void init(AchievementListener listener, AchievedBean bean) {
        this.listener = listener;
        this.bean = bean;
        reset();
    }

    public void update(BleJumpData.BleRefreshInfo packet) {
        // A null bean means init has not been called yet.
        if (packet == null || bean == null || decided) {
            return;
        }
        count += JumpController.turnsSince(last, packet);
        time += JumpController.secondsSince(last, packet);
        last = packet;
        if (judge(count, time) == ACHIEVED) {
            decided = true;
            listener.onAchievementResult(bean, time, count);
        } else if (bean.getCount_condition() > 0 && bean.getTime_condition() > 0 && time > bean.getTime_condition()) {
            decided = true;
            listener.onAchievementUpdate(bean);
        }
    }

    /**
     * ACHIEVED or NOT_ACHIEVED for these turns in these seconds.
     */
    public int judge(int count, int time) {
        int countCondition = bean.getCount_condition();
        int timeCondition = bean.getTime_condition();
        boolean achieved;
        if (countCondition > 0 && timeCondition > 0) {
            // For 100 turns in 60 s, 100 turns at second 58 are achieved, and 100 turns at second
            // 61 are not.
            achieved = count >= countCondition && time <= timeCondition;
        } else if (countCondition > 0) {
            achieved = count >= countCondition;
        } else {
            // With neither condition set, a challenge is never achieved.
            achieved = timeCondition > 0 && time >= timeCondition;
        }
        return achieved ? ACHIEVED : NOT_ACHIEVED;
    }

    /**
     * Starts counting the challenge again from the next packet.
     */
    public void reset() {
        last = null;
        count = 0;
        time = 0;
        decided = false;
    }

    /**
     * The level of an achieved challenge, 1 to 3 stars, by the share of the speed curve's points
     * at or above the music's tempo (the average speed's when there is no curve): 80% or more
     * gives 3, 50% or more 2.
     */
    public Observable<Integer> calculateLevel(final List<TargetPoint> points, final int count, final int time, final int bpm) {
        // fromCallable does nothing until a subscriber arrives, and then runs the rating once.
        return Observable.fromCallable(() -> {
            int share;
            if (points == null || points.isEmpty()) {
                // The divisions are integer and run left to right: 150 turns in 60 s at tempo 120
                // give 9000 / 60 = 150, then 15000 / 120 = 125, which rates 3.
                share = time > 0 && bpm > 0 ? count * 60 / time * 100 / bpm : 0;
            } else {
                int fast = 0;
                for (TargetPoint point : points) {
                    if (point.BPM >= bpm) {
                        fast++;
                    }
                }
                // For example, 7 fast points out of 10 give 70, which rates 2.
                share = fast * 100 / points.size();
            }
            return share >= 80 ? 3 : share >= 50 ? 2 : 1;
        });
    }
}
