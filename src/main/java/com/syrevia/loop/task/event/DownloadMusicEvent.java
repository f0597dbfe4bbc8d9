/*
 * An immutable event holding the list position of the finished music, read through getPosition.
 */
package com.syrevia.loop.task.event;

/**
 * Posted when the music at a list position finished downloading.
 */
public class DownloadMusicEvent {
    private final int position;

    public DownloadMusicEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
