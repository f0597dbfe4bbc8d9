/*
 * Holds the phone number and three third-party bindings as plain strings, which its getters and
 * setters store and return unchanged.
 */
package com.bradetro.frame.moudle.bean;

/**
 * What the account is bound to: the phone and the unionid of each third party ("" when not bound).
 */
public class RespBindListEntity {

    private String mobile;
    /**
     * An unset field is still null rather than "", so a test for a binding must treat both null
     * and empty as not bound.
     */
    private String qq;
    private String weixin;
    private String sina;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getSina() {
        return sina;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }
}
