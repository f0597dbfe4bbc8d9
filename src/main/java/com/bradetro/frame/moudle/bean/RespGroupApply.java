/*
 * Five public strings name the application, the applicant and the applicant's text; there are no
 * methods.
 */
package com.bradetro.frame.moudle.bean;

/**
 * An application to join a group that waits for its administrator: who asks and what they wrote.
 */
public class RespGroupApply {

    public String apply_id;
    public String uid;
    public String nickname;
    public String avatar;
    public String content;
}
