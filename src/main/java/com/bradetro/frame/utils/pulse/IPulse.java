/*
 * Declares only the once-a-second tick callback, with its running count.
 */
package com.bradetro.frame.utils.pulse;

/**
 * A ticker that calls its listener once a second.
 */
public interface IPulse {

    interface OnListener {
        /**
         * @param cnt ticks since the ticker was first started
         */
        void onPulse(int cnt);
    }
}
