/*
 * Carries one action with string fields throughout, including its type and calorie. The nested
 * VideoBean is Serializable too, so the whole object can go through Java serialization.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * One action of a course. action_type "1" is a move shown and explained (the course page lists
 * these), "3" a counted set of it, whose calories count once it is done.
 */
public class ActionsEntity implements Serializable {

    private String action_id;
    private String course_id;
    private String name;
    private String description;
    /**
     * Null when there is no video; getVideo().getUrl() then throws NullPointerException.
     */
    private VideoBean video;
    private String c61230;
    /**
     * Holds the type as text such as "1" or "3", and is null until set.
     */
    private String action_type;
    /**
     * Calories are kept as text; arithmetic needs a parse first, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String calorie;

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public String getC61230() {
        return c61230;
    }

    public void setC61230(String c61230) {
        this.c61230 = c61230;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    /**
     * The action's video; its file in the course's work package has the URL's last name.
     */
    public static class VideoBean implements Serializable {
        /**
         * Kept whole; taking its last name is left to the caller.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
