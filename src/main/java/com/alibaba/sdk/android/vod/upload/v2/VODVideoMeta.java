/*
 * Carries the optional descriptive and processing settings for a video: title, description, cover
 * URL, category id, tags, user data, storage location, transcoding template group, workflow and
 * app id. Instances are only made through the nested Builder. Every field starts as null, so a
 * consumer must treat null as not set.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 视频元数据，使用 Builder 模式构建。
 */
public class VODVideoMeta {
    private String title;
    private String description;
    private String coverUrl;
    /**
     * Boxed Integer rather than int so that an unset category stays null instead of being
     * indistinguishable from 0.
     */
    private Integer cateId;
    private String tags;
    private String userData;
    private String storageLocation;
    private String templateGroupId;
    private String workflowId;
    private String appId;

    private VODVideoMeta() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getCateId() {
        return cateId;
    }

    public String getTags() {
        return tags;
    }

    public String getUserData() {
        return userData;
    }

    public String getStorageLocation() {
        return storageLocation;
    }

    public String getTemplateGroupId() {
        return templateGroupId;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Setters accept any value, including null, and do no validation or trimming; each writes into
     * the one meta object and returns this for chaining.
     */
    public static class Builder {
        private final VODVideoMeta meta;

        public Builder() {
            this.meta = new VODVideoMeta();
        }

        /**
         * 设置视频标题。
         */
        public Builder setTitle(String title) {
            this.meta.title = title;
            return this;
        }

        /**
         * 设置视频描述。
         */
        public Builder setDescription(String description) {
            this.meta.description = description;
            return this;
        }

        /**
         * 设置封面 URL。
         */
        public Builder setCoverUrl(String coverUrl) {
            this.meta.coverUrl = coverUrl;
            return this;
        }

        /**
         * 设置视频分类 ID。
         */
        public Builder setCateId(Integer cateId) {
            this.meta.cateId = cateId;
            return this;
        }

        /**
         * 设置视频标签。
         */
        public Builder setTags(String tags) {
            this.meta.tags = tags;
            return this;
        }

        /**
         * 设置用户自定义数据。
         */
        public Builder setUserData(String userData) {
            this.meta.userData = userData;
            return this;
        }

        /**
         * 设置上传的存储区域。
         */
        public Builder setStorageLocation(String storageLocation) {
            this.meta.storageLocation = storageLocation;
            return this;
        }

        /**
         * 设置视频转码模板组 ID。
         */
        public Builder setTemplateGroupId(String templateGroupId) {
            this.meta.templateGroupId = templateGroupId;
            return this;
        }

        /**
         * 设置工作流 ID。
         */
        public Builder setWorkflowId(String workflowId) {
            this.meta.workflowId = workflowId;
            return this;
        }

        /**
         * 设置应用 ID。
         */
        public Builder setAppId(String appId) {
            this.meta.appId = appId;
            return this;
        }

        /**
         * Returns the same object the setters mutate, not a copy. Calling a setter after build
         * therefore changes metadata already handed out, and calling build twice returns one
         * shared instance.
         */
        public VODVideoMeta build() {
            return this.meta;
        }
    }
}
