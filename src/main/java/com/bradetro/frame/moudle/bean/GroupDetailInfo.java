/*
 * Holds a group's page as public fields with getters. user_status also has a setter, so the held
 * status can be changed in place while the rest is read-only through the accessors.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * A group's home page: the group, the user's standing in it (user_status 0 not applied, 1 applied,
 * 2 member; is_administrator 1 for its administrator) and its banners.
 */
public class GroupDetailInfo {

    public String group_id;
    public String name;
    public String desc;
    public String city;
    public String type;
    public String add_time;
    /**
     * user_count and add_time are strings. Only is_administrator and user_status are ints, and
     * user_status starts at 0, the not-applied value.
     */
    public String user_count;
    public String my_group_nickname;
    public int is_administrator;
    public int user_status;
    /**
     * May be null; getBanner returns the held list itself, so changes a caller makes show up here.
     */
    public List<BannerBean> banner;

    public int getIs_administrator() {
        return is_administrator;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCity() {
        return city;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getType() {
        return type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUser_count() {
        return user_count;
    }

    public String getMy_group_nickname() {
        return my_group_nickname;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    /** A link shown on the group's page. */
    public static class BannerBean {
        /**
         * Each banner holds a picture address, a name and a path, all strings with getters only.
         */
        public String pic_url;
        public String name;
        public String path;

        public String getPic_url() {
            return pic_url;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
