/*
 * Plain mutable holder for what a finished upload reports: ids for the video, cover image and
 * request, the image URL, the etag, the task id and a duration in milliseconds. Setters store
 * values without checks, so any field never set reads back as null, or as 0 for durationMs.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 上传成功结果
 */
public class VODUploadResult {
    private long durationMs;
    private String etag;
    private String imageId;
    private String imageUrl;
    private String requestId;
    private String uploadTaskId;
    private String videoId;

    public long getDurationMs() {
        return durationMs;
    }

    public String getEtag() {
        return etag;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUploadTaskId() {
        return uploadTaskId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUploadTaskId(String uploadTaskId) {
        this.uploadTaskId = uploadTaskId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
