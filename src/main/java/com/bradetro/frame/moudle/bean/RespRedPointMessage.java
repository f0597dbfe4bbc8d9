/*
 * Holds a kind, the time of its newest item as text, a viewed flag and, for group messages, the
 * group's id.
 */
package com.bradetro.frame.moudle.bean;

/**
 * What is new of one kind (type), for its red point.
 */
public class RespRedPointMessage {

    private int type;
    /**
     * latest_time is a string and is not parsed or compared here.
     */
    private String latest_time;
    /**
     * viewed reads false until set, so an entry that was never set counts as not seen.
     */
    private boolean viewed;
    /**
     * The group a group message (type 3) is about.
     */
    private String group_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public void setLatest_time(String latest_time) {
        this.latest_time = latest_time;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
