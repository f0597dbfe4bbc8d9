/*
 * Holds one page of arena rows, a qualified flag and the ad banners as AdBannerBean items. All
 * fields are public and there are no accessors.
 */
package com.bradetro.frame.moudle.bean;

import com.syrevia.loop.task.bean.AdBannerBean;

import java.util.List;

/**
 * A page of the arena's competitions, whether the user may create and join, and the arena's ads.
 */
public class RespCompetitionMainEntity {

    /** Rows on this page, over all groups. */
    public int count;
    /**
     * qualified reads false until set, so a missing value counts as not allowed.
     */
    public boolean qualified;
    public List<AdBannerBean> banner;
    public List<ListBean> list;

    public static class ListBean {
        public String competition_id;
        public String name;
        public String group_type;
        public String item_type;
        public String rule;
        public String times;
        public String nickname;
        public String status;
        public String join_count;
        public String is_official;
        public String invite_code;
        /**
         * is_joined is an int while is_official is a string, so the two flags are tested in
         * different ways.
         */
        public int is_joined;
        /** 0 invited, 1 joined, 2 official, 3 open. */
        public int category;
    }
}
