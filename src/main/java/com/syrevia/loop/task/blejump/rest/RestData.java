/*
 * Reads the previous and next round once from the JumpDetectManager singleton and turns them into
 * plain values, with fallbacks so the rest screen still has something to show when either round is
 * missing.
 */
package com.syrevia.loop.task.blejump.rest;

import android.app.Activity;

import com.syrevia.loop.task.bean.JGuideTestResultBean;
import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;
import com.syrevia.loop.task.blejump.jump.detect.JumpDetectManager;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;

/**
 * What the rest screen shows: the round just done (its speed line and turns) and the round to
 * come, as the jump test's JumpDetectManager holds them.
 */
public class RestData {
    /** Seconds of rest between two rounds. */
    static final int REST_SECONDS = 30;

    private final JGuideTestResultBean lastRound;
    private final JpTypeConfig nextRound;

    /**
     * The references are taken only here, so a round the manager sets afterward is not picked up
     * by this object.
     */
    public RestData(Activity activity) {
        lastRound = JumpDetectManager.getInstance().getLastResult();
        nextRound = JumpDetectManager.getInstance().getNextRound();
    }

    public DataLineEntity getLineData() {
        return lastRound == null ? null : lastRound.getEntity();
    }

    public int getCount() {
        return lastRound == null || lastRound.getRecord() == null ? 0 : lastRound.getRecord().getTurn_count();
    }

    public int getNextMusic() {
        return nextRound == null ? 0 : nextRound.getMusicId();
    }

    public int getNextTimes() {
        // Defaults to 1 when there is no next round or it has no times title, while the music
        // above falls back to 0.
        return nextRound == null || nextRound.getTimesTitle() == null ? 1 : nextRound.getTimesTitle().current;
    }
}
