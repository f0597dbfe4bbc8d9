/*
 * Receives upload progress as a fraction plus uploaded and total byte counts.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 上传进度回调
 */
public interface VODUploadProgressCallback {
    void onProgress(float progress, long uploadedBytes, long totalBytes);
}
