/*
 * Holds a listed group as public fields. Only some have getters, so desc, notice, province,
 * type_name and the two location ids are read through the fields.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * A group in a list: its own fields and, from a search, the spans of the keyword.
 */
public class ReqGroupBean {

    public String group_id;
    public String name;
    public String desc;
    public String notice;
    public String province_id;
    public String city_id;
    public String type;
    public String user_count;
    public String province;
    public String city;
    public String type_name;
    /**
     * A list of number lists, one inner list per span; getName_pos returns the held list itself,
     * not a copy.
     */
    public List<List<Integer>> name_pos;
    public List<List<Integer>> city_pos;
    /**
     * is_leaf and is_sh_school are flags kept as strings.
     */
    public String is_leaf;
    public String is_sh_school;

    public String getGroup_id() {
        return group_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUser_count() {
        return user_count;
    }

    public String getCity() {
        return city;
    }

    public List<List<Integer>> getName_pos() {
        return name_pos;
    }

    public List<List<Integer>> getCity_pos() {
        return city_pos;
    }

    public String getIs_leaf() {
        return is_leaf;
    }

    public String getIs_sh_school() {
        return is_sh_school;
    }
}
