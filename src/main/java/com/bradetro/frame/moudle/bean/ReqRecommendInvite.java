/*
 * Describes one suggested user with three strings and an int average speed, which are null and 0
 * until set.
 */
package com.bradetro.frame.moudle.bean;

/**
 * A user recommended to invite to a competition.
 */
public class ReqRecommendInvite {

    private String uid;
    private String nickname;
    private String avatar;
    /**
     * avg_speed is a whole number, unlike the string finished_duration and turn_count of
     * ReqCptDetail, so it needs no parse.
     */
    private int avg_speed;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(int avg_speed) {
        this.avg_speed = avg_speed;
    }
}
