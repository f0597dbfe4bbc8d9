package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * One action of a course; type "1" are the ones listed.
 */
public class ActionsEntity implements Serializable {

    private String action_id;
    private String course_id;
    private String name;
    private String description;
    private String video;
    private String c61230;
    private String type;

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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getC61230() {
        return c61230;
    }

    public void setC61230(String c61230) {
        this.c61230 = c61230;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
