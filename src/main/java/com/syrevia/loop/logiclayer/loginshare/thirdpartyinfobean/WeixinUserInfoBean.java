/*
 * Holds a user's profile as read from the platform: ids, nickname, avatar address, sex and region,
 * each with a plain getter and setter. Nothing is checked or derived.
 */
package com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean;

/**
 * 微信用户信息; sex 1 male, 2 female
 */

public class WeixinUserInfoBean {

	private String unionid;
	private String openid;
	private String nickname;
	private String headimgurl;
	/**
	 * Stays at 0 when never set, a value that is neither male nor female.
	 */
	private int sex;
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

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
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
}
