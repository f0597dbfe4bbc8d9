/*
 * All fields are public and there are no methods. Ids and counts such as user_count are strings.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * A group found by a search; name_pos and city_pos are the [start, length] spans of the keyword in its name and city.
 */
public class RespGroupSearchEntity {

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
     * Each inner list is one span. For example, [2, 3] marks three characters starting at index 2,
     * and a name may hold several such spans.
     */
    public List<List<Integer>> name_pos;
    public List<List<Integer>> city_pos;
}
