/*
 * Holds optional metadata for an image upload. Callers can only get an instance through the nested
 * Builder, because the constructor is private. Each Builder setter writes straight into one shared
 * instance and returns the builder, so calls can be chained, and build returns that instance. Any
 * field that is never set stays null. This includes cateId, which is an Integer and so can be
 * null.
 */
package com.alibaba.sdk.android.vod.upload.v2;

/**
 * 上传图片元数据
 */
public class VODImageMeta {
    private String title;           // 图片标题
    private String description;     // 图片描述
    private String tags;            // 图片标签，多个标签用","分隔
    private String imageType;       // 图片类型
    private Integer cateId;         // 图片分类id
    private String imageExt;        // 图片扩展名
    private String storageLocation; // 存储地址

    /**
     * Being private, this constructor leaves Builder as the only way to create an instance.
     */
    private VODImageMeta() {
    }

    /**
     * 图片分类Id
     */
    public Integer getCateId() {
        return cateId;
    }

    /**
     * 图片描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 图片扩展名
     */
    public String getImageExt() {
        return imageExt;
    }

    /**
     * 图片类型
     */
    public String getImageType() {
        return imageType;
    }

    /**
     * 存储地址
     */
    public String getStorageLocation() {
        return storageLocation;
    }

    /**
     * 图片标签
     */
    public String getTags() {
        return tags;
    }

    /**
     * 图片标题
     */
    public String getTitle() {
        return title;
    }

    public static class Builder {
        /**
         * The builder creates one meta object up front and every build() returns that same object.
         * Setters called after build therefore still change the meta already returned.
         */
        private final VODImageMeta meta = new VODImageMeta();

        /**
         * 标题
         */
        public Builder setTitle(String title) {
            meta.title = title;
            return this;
        }

        /**
         * 描述
         */
        public Builder setDescription(String description) {
            meta.description = description;
            return this;
        }

        /**
         * 标签
         * @param tags 标签，多个标签用","分隔
         */
        public Builder setTags(String tags) {
            meta.tags = tags;
            return this;
        }

        /**
         * 类型
         */
        public Builder setImageType(String imageType) {
            meta.imageType = imageType;
            return this;
        }

        /**
         * 分类id
         */
        public Builder setCateId(Integer cateId) {
            // Passing null here leaves the category id unset.
            meta.cateId = cateId;
            return this;
        }

        /**
         * 图片扩展名
         */
        public Builder setImageExt(String imageExt) {
            meta.imageExt = imageExt;
            return this;
        }

        /**
         * 存储地址
         */
        public Builder setStorageLocation(String storageLocation) {
            meta.storageLocation = storageLocation;
            return this;
        }

        /**
         * No field is validated, so the result may carry nulls for anything not set.
         */
        public VODImageMeta build() {
            return meta;
        }
    }
}
