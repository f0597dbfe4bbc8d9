/*
 * Holds a message category's type, its latest time as text and a viewed flag, with accessors and a
 * toString.
 */
package com.bradetro.frame.moudle.bean;

public class MessageBean {
    private String type;
    private String latest_time;
    private boolean isViewed;//未查看为false,已查看为true

    /**
     * The boolean accessors are named isViewed and setViewed, so under JavaBeans naming the
     * property is viewed, not isViewed; the flag starts false.
     */
    public boolean isViewed() {
        return isViewed;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public void setLatest_time(String latest_time) {
        this.latest_time = latest_time;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "type='" + type + '\'' +
                ", latest_time='" + latest_time + '\'' +
                ", isViewed=" + isViewed +
                '}';
    }
}
