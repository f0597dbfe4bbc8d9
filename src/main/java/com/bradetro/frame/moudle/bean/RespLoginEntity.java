/*
 * Holds the uid, the token and the profile fields as strings, with getters and setters that store
 * and return them unchanged.
 */
package com.bradetro.frame.moudle.bean;

/**
 * The logged-in user as the login and register replies give it: the token that goes with each request, and the profile.
 */
public class RespLoginEntity {

    private String uid;
    /**
     * The token is stored as given; nothing here checks it, expires it or clears it.
     */
    private String token;
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * sex, height and weight are strings, so a caller that needs numbers must parse them, and
     * parsing fails on empty or null text.
     */
    private String sex;
    private String height;
    private String weight;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
