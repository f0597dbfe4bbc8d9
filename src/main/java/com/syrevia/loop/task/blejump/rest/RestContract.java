/*
 * What the rest presenter needs from its screen: it supplies the turns, the next round and the
 * countdown, then stops the rotation and ends the rest.
 */
package com.syrevia.loop.task.blejump.rest;

/**
 * The rest screen between the rounds of the jump test.
 */
public interface RestContract {

    interface View2 {
        /** Shows the seconds of rest left on the rotating number. */
        int uiRefreshNum(int seconds);

        /** The turns of the round just done. */
        void uiCount(int count);

        /** The next round's music and number. */
        void uiMusicTimes(int music, int times);

        /**
         * Called once, as the countdown starts; uiEndRotate follows once, when the rest ends.
         */
        void uiStartRotate();

        void uiEndRotate();

        /** The rest is over. */
        void finishCompleted();
    }
}
