/*
 * Receives an upload's outcome: a VODUploadResult on success or a VODUploadError on failure.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 上传结果回调
 */
public interface VODUploadResultCallback {
    void onSuccess(VODUploadResult result);
    void onFailure(VODUploadError error);
}
