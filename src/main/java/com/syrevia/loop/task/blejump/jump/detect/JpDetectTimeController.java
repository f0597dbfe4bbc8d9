/*
 * Ends a test step by its config's time mode: the step is over once the elapsed seconds reach the
 * mode's duration, and the turns are ignored.
 */
package com.syrevia.loop.task.blejump.jump.detect;

import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;

/**
 * A test step with a time mode ends at its seconds; one without ends when it is completed.
 */
public class JpDetectTimeController implements JumpDetectContract.Controller {
    private final JpTypeConfig config;

    public JpDetectTimeController(JpTypeConfig config) {
        this.config = config;
    }

    @Override
    public boolean isOver(int time, int count) {
        JpTypeConfig.TimeMode mode = config.getTimeMode();
        // A null or disabled mode never ends the step here; a duration of 30 ends it at time 30.
        return mode != null && mode.enabled && time >= mode.durationSeconds;
    }
}
