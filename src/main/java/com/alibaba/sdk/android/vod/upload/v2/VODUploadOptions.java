/*
 * Holds the per-upload settings: optional video and cover metadata, a progress callback, a part
 * size in bytes and a parallel part count. Because the constructor is private, these are built
 * step by step through the nested Builder. Nothing here checks ranges, so an unset part size or
 * parallel count stays 0 and unset references stay null.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 视频上传选项，使用 Builder 模式构建。
 */
public class VODUploadOptions {

    private VODVideoMeta videoMeta;
    private VODImageMeta imageMeta;
    private VODUploadProgressCallback onProgress;
    private long partSize;
    private int parallel;

    private VODUploadOptions() {
    }

    /**
     * 视频元数据
     */
    public VODVideoMeta getVideoMeta() {
        return videoMeta;
    }

    /**
     * 封面元数据
     */
    public VODImageMeta getImageMeta() {
        return imageMeta;
    }

    /**
     * 上传进度回调
     */
    public VODUploadProgressCallback getOnProgress() {
        return onProgress;
    }

    /**
     * 分片大小（字节）。
     */
    public long getPartSize() {
        return partSize;
    }

    /**
     * 并行上传分片数。
     */
    public int getParallel() {
        return parallel;
    }

    /**
     * Each setter writes straight into one shared options object and returns the builder so calls
     * can be chained.
     */
    public static class Builder {
        private final VODUploadOptions options;

        public Builder() {
            this.options = new VODUploadOptions();
        }

        public Builder setVideoMeta(VODVideoMeta videoMeta) {
            this.options.videoMeta = videoMeta;
            return this;
        }

        public Builder setImageMeta(VODImageMeta imageMeta) {
            this.options.imageMeta = imageMeta;
            return this;
        }

        /**
         * 设置上传进度回调。
         */
        public Builder setOnProgress(VODUploadProgressCallback onProgress) {
            this.options.onProgress = onProgress;
            return this;
        }

        /**
         * 设置分片大小（字节）。
         */
        public Builder setPartSize(long partSize) {
            this.options.partSize = partSize;
            return this;
        }

        /**
         * 设置并行上传分片数。
         */
        public Builder setParallel(int parallel) {
            this.options.parallel = parallel;
            return this;
        }

        public VODUploadOptions build() {
            // Returns the builder's own instance rather than a copy, so setter calls made after
            // build still change the returned options.
            return options;
        }
    }
}
