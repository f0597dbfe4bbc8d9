/*
 * Describes one member with five string fields and plain getters and setters, each null until set.
 */
package com.bradetro.frame.moudle.bean;

/**
 * A member of a group.
 */
public class ReqGroupMember {

    private String uid;
    private String nickname;
    /**
     * Two names are kept, nickname and platform_nickname, and nothing here chooses between them.
     */
    private String platform_nickname;
    private String avatar;
    /**
     * is_administrator is a string here but an int in GroupDetailInfo, so the same flag needs a
     * parse or a text comparison depending on which object holds it.
     */
    private String is_administrator;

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

    public String getPlatform_nickname() {
        return platform_nickname;
    }

    public void setPlatform_nickname(String platform_nickname) {
        this.platform_nickname = platform_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_administrator() {
        return is_administrator;
    }

    public void setIs_administrator(String is_administrator) {
        this.is_administrator = is_administrator;
    }
}
