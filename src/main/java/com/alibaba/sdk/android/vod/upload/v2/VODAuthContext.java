/*
 * Describes one upload authorization request: its kind (create video, refresh video or create
 * image) and the file and video it concerns. All fields are final and set only by the constructor,
 * then read through getters. An instance is what VODGetAuthCallback.getAuth receives.
 */
package com.alibaba.sdk.android.vod.upload.v2;

public class VODAuthContext {
    public enum Kind {
        CREATE_VIDEO, REFRESH_VIDEO, CREATE_IMAGE
    }

    private final Kind kind;
    private final String filePath;
    private final String videoId;
    private final String fileName;
    private final long fileSize;

    /**
     * No argument is checked, so any of the strings may be null.
     */
    public VODAuthContext(Kind kind, String filePath, String videoId, String fileName, long fileSize) {
        this.kind = kind;
        this.filePath = filePath;
        this.videoId = videoId;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Kind getKind() {
        return kind;
    }

    public String getVideoId() {
        return videoId;
    }
}
