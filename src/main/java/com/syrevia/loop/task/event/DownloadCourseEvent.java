/*
 * An immutable event holding one flag. ActionVideoPlayer posts true when a download starts and
 * false from endDownload, whether the download succeeded, failed or was stopped.
 */
package com.syrevia.loop.task.event;

/**
 * Posted with true when a course's work package starts downloading, with false when that ended.
 */
public class DownloadCourseEvent {
    private final boolean downloaded;

    public DownloadCourseEvent(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * True marks the start of a download, not a finished one.
     */
    public boolean getDownloaded() {
        return downloaded;
    }
}
