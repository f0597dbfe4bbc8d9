/*
 * Holds only the result code of the bind request; it is 0 until set.
 */
package com.syrevia.loop.logiclayer.loginshare.thirdpartyinfobean;

/**
 * 支付宝运动绑定接口返回的结果
 */

public class ALiBindBean {

	/**
	 * The service's result code: 200 bound / done, 159 the bind failed.
	 */
	private int code;

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
