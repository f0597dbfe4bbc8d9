/*
 * Drives the rest screen from a Pulse: the constructor fills the screen and starts the pulse, each
 * tick recomputes the seconds left, and whichever comes first, zero or an OK tap, ends the rest.
 */
package com.syrevia.loop.task.blejump.rest;

import com.bradetro.frame.utils.pulse.IPulse;
import com.bradetro.frame.utils.pulse.Pulse;

/**
 * Counts the rest down a second at a time on the rotating number; at zero, or when the user taps
 * OK, the rest is over.
 */
public class RestPresenter implements IPulse.OnListener {

    private final RestContract.View2 view;
    private final Pulse pulse = new Pulse();
    /**
     * Set by the first end, so a tap and the last tick cannot both end the rest.
     */
    private boolean finished;

    public RestPresenter(RestContract.View2 view, RestData data) {
        this.view = view;
        view.uiCount(data.getCount());
        view.uiMusicTimes(data.getNextMusic(), data.getNextTimes());
        view.uiRefreshNum(RestData.REST_SECONDS);
        view.uiStartRotate();
        pulse.setListener(this);
        pulse.start();
    }

    @Override
    public void onPulse(int seconds) {
        // The pulse value is taken as seconds elapsed: at 12 the screen shows 18, and at 30 or
        // later it shows 0 and the rest ends.
        int left = RestData.REST_SECONDS - seconds;
        view.uiRefreshNum(Math.max(left, 0));
        if (left <= 0) {
            onOkClicked();
        }
    }

    public void onOkClicked() {
        if (finished) {
            return;
        }
        finished = true;
        pulse.end();
        view.uiEndRotate();
        view.finishCompleted();
    }

    public void destroy() {
        pulse.release();
    }
}
