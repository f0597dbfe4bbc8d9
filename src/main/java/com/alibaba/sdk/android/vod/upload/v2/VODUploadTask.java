/*
 * Handle for one upload, exposing its id and a cancel operation that runs whatever Runnable was
 * supplied at construction.
 */
package com.alibaba.sdk.android.vod.upload.v2;

import com.alibaba.sdk.android.vod.upload.v2.core.VODOssUploader;

/**
 * 上传任务句柄。调用 {@link #cancel()} 取消上传。
 */
public class VODUploadTask {
    private final String uploadTaskId;
    private volatile Runnable cancelAction;
    private volatile VODOssUploader ossUploader;

    public VODUploadTask(String uploadTaskId, Runnable cancelAction) {
        this.uploadTaskId = uploadTaskId;
        this.cancelAction = cancelAction;
    }

    /**
     * 取消上传。
     */
    public void cancel() {
        // Copying the volatile field to a local keeps the null check and the run on the same
        // value; a null action makes cancel a no-op.
        Runnable action = this.cancelAction;
        if (action != null) {
            action.run();
        }
    }

    /**
     * 获取上传任务 ID。
     */
    public String getUploadTaskId() {
        return uploadTaskId;
    }

    /** 设置 OSS 上传器引用。 */
    void setOssUploader(VODOssUploader uploader) {
        this.ossUploader = uploader;
    }
}
