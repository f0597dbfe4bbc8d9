/*
 * Holds a managed group's details as public fields with getters only. user_count and apply_count
 * are ints that read 0 until set; the rest are strings that stay null.
 */
package com.bradetro.frame.moudle.bean;

/**
 * A group as its administrator manages it: its invite code and the applications waiting.
 */
public class ReqGroupInfo {

    public String invite_code;
    public String name;
    public String desc;
    public String city;
    public String type;
    public String is_sh_school;
    public int user_count;
    /**
     * An apply_count of 0 reads the same as one that was never set.
     */
    public int apply_count;

    public String getInvite_code() {
        return invite_code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getCity() {
        return city;
    }

    public int getUser_count() {
        return user_count;
    }

    public int getApply_count() {
        return apply_count;
    }

    public String getType() {
        return type;
    }

    public String getIs_sh_school() {
        return is_sh_school;
    }
}
