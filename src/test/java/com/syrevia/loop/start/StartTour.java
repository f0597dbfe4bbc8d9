/*
 * Walks the first-start screens by snapshot name, using start.next() to leave the splash and
 * advancing simulated time to turn the guide pages.
 */
package com.syrevia.loop.start;

import com.syrevia.loop.StartExample;

/**
 * A first start: the splash screen, then, with no user logged in, the guide pages turning by
 * themselves every 3 s. It leaves the guide pages on screen.
 */
public class StartTour implements StartExample.Tour {

    @Override
    public void run(StartExample start) throws Exception {
        start.screen("flash");
        start.next();
        start.screen("guide-page-one");
        // The page turns at 3 s and has slid into place by 3.6 s.
        start.idleFor(3600);
        start.screen("guide-page-two");
        // The next page turns 3 s after the previous one, so 3000 ms more lands it in place.
        start.idleFor(3000);
        start.screen("guide-page-three");
    }
}
