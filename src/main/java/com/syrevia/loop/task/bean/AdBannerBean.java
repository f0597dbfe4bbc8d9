/*
 * Pairs a jump path with a picture URL for one banner item. The no-argument constructor leaves
 * both null until the setters fill them.
 */
package com.syrevia.loop.task.bean;

/**
 * 跳转链接和图片url,  对应一个广告做的  展示控件
 */

public class AdBannerBean {
    private String path;
    private String pic_url;

    public AdBannerBean(){

    }

    public AdBannerBean(String path, String pic_url) {
        this.path = path;
        this.pic_url = pic_url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
