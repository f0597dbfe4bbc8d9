/*
 * Collects a feedback's text, contact, place and type with the app's and phone's details, plus
 * PictureInfo entries for its pictures, all through plain getters and setters. The class fills in
 * nothing by itself: every field stays at 0 or null until its setter runs, so a sender must set
 * each one it needs.
 */
package com.bradetro.frame.moudle.beanlogic;

import java.util.List;

/**
 * A feedback with the phone's details and the pictures uploaded with it.
 */
public class FeedbackDetailBean {

    /**
     * type and location are ints, while FeedbackProblemType and FeedbackProblem keep them as
     * Strings; moving a value from those into these fields needs Integer.parseInt, which throws
     * NumberFormatException on text that is not a number.
     */
    private int type;
    private String content;
    private String contact;
    private int location;
    private String app_type;
    private String app_version;
    private String mobile_type;
    private String system_version;
    private String mobile_manufacturer;
    private String mobile_model;
    /**
     * getPictureList returns this very list, not a copy, so changes made through it change the
     * bean; it is null until setPictureList runs.
     */
    private List<PictureInfo> pictureList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getMobile_type() {
        return mobile_type;
    }

    public void setMobile_type(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getMobile_manufacturer() {
        return mobile_manufacturer;
    }

    public void setMobile_manufacturer(String mobile_manufacturer) {
        this.mobile_manufacturer = mobile_manufacturer;
    }

    public String getMobile_model() {
        return mobile_model;
    }

    public void setMobile_model(String mobile_model) {
        this.mobile_model = mobile_model;
    }

    public List<PictureInfo> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureInfo> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Static, so a PictureInfo can be made without a FeedbackDetailBean; height and width are kept
     * as text.
     */
    public static class PictureInfo {

        private String url;
        private String height;
        private String width;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * Leaves url, height and width null until their setters run.
         */
        public PictureInfo() {
        }

        /**
         * Arguments go in url, height, width order, so height comes before width.
         */
        public PictureInfo(String url, String height, String width) {
            this.url = url;
            this.height = height;
            this.width = width;
        }
    }
}
