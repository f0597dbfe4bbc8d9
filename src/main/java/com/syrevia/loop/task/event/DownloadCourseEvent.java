package com.syrevia.loop.task.event;

/**
 * Posted when a course's video package finished downloading (or failed).
 */
public class DownloadCourseEvent {
    private final boolean downloaded;

    public DownloadCourseEvent(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getDownloaded() {
        return downloaded;
    }
}
