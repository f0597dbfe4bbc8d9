/*
 * One shared holder for the jump session's playback state. setState stores any int as given, with
 * no check.
 */
package com.bradetro.frame.moudle.playback;

/**
 * The state of the jump session's playback: 0 while a jump runs, -1 once the rope link is lost.
 */
public class PlaybackController {
    private static final PlaybackController INSTANCE = new PlaybackController();
    private int state;

    public static PlaybackController getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }
}
