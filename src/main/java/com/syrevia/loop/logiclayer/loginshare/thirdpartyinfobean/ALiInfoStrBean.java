/*
 * Holds one string, infoStr, with a getter, a setter and a toString that prints it inside
 * InfoStr{...}.
 */
package com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean;

/**
 * 阿里授权包含的对象
 */

public class ALiInfoStrBean {

	private String infoStr;

	@Override
	public String toString() {
		return "InfoStr{" +
				"infoStr='" + infoStr + '\'' +
				'}';
	}

	public void setInfoStr(String infoStr) {
		this.infoStr = infoStr;
	}

	public String getInfoStr() {
		return infoStr;
	}
}
