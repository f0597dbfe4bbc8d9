/*
 * Fields are public and set directly; only uid has a getter.
 */
package com.bradetro.frame.moudle.bean;

/**
 * A user found by a search.
 */
public class RespUserEntity {

    public String uid;
    public String nickname;
    public String avatar;

    public String getUid() {
        return uid;
    }
}
