/*
 * Holds one third-party profile as seven fields. They are filled either one by one through setters
 * or all at once through the seven-argument constructor, which takes each value as given.
 */
package com.bradetro.frame.moudle.bean;

/**
 * The user as a third party (QQ, Weibo, WeChat) gives it; gender 1 male, 2 female.
 */
public class ReqThirdPartyUserInfoEntity {

    private String unionid;
    private String openid;
    private String nickname;
    private String avatarUrl;
    /**
     * gender is an int that reads 0 after the no-argument constructor, a value outside the 1 and 2
     * the class comment names.
     */
    private int gender;
    private String province;
    private String city;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Leaves every string null and gender 0, so the setters must fill it.
     */
    public ReqThirdPartyUserInfoEntity() {
    }

    /**
     * The argument order is unionid, openid, nickname, avatarUrl, gender, province, city; swapping
     * the two ids, or province and city, still compiles since they share a type.
     */
    public ReqThirdPartyUserInfoEntity(String unionid, String openid, String nickname, String avatarUrl, int gender,
                                       String province, String city) {
        this.unionid = unionid;
        this.openid = openid;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
        this.province = province;
        this.city = city;
    }
}
