/*
 * Carries one course-type entry: course_type, type_name and a total_num count, cover and
 * recommendation URLs, and one item described by its id, name, type, cover and play and share
 * counters. It is a passive bean: setters store the value, getters return it, and toString prints
 * every field. All fields are Strings except is_related, an int that defaults to 0.
 */
package com.bradetro.frame.moudle.bean;

// 课程类型
public class RespCourseType {

    private String course_type;
    /**
     * total_num, play_times and share_times are text, so arithmetic on them needs parsing and a
     * plan for null or non-numeric values.
     */
    private String total_num;
    private String type_name;
    private String recommend_url;
    /**
     * programa_item_id and the item_ fields are separate strings; nothing in this class keeps them
     * consistent with one another.
     */
    private String programa_item_id;
    private String item_name;
    private String item_type;
    private String item_cover_url;
    private String play_times;
    private String share_times;
    private String type_cover_url;
    /**
     * Unlike the other fields, is_related is a primitive int, so it reads 0 rather than null when
     * never set.
     */
    private int is_related;

    public int getIs_related() {
        return is_related;
    }

    public void setIs_related(int is_related) {
        this.is_related = is_related;
    }

    public String getType_cover_url() {
        return type_cover_url;
    }

    public void setType_cover_url(String type_cover_url) {
        this.type_cover_url = type_cover_url;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getRecommend_url() {
        return recommend_url;
    }

    public void setRecommend_url(String recommend_url) {
        this.recommend_url = recommend_url;
    }

    public String getPrograma_item_id() {
        return programa_item_id;
    }

    public void setPrograma_item_id(String programa_item_id) {
        this.programa_item_id = programa_item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_cover_url() {
        return item_cover_url;
    }

    public void setItem_cover_url(String item_cover_url) {
        this.item_cover_url = item_cover_url;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getShare_times() {
        return share_times;
    }

    public void setShare_times(String share_times) {
        this.share_times = share_times;
    }

    /**
     * Lists all twelve fields, strings quoted and is_related bare, so a fresh object ends with
     * type_cover_url='null', is_related=0}.
     */
    @Override
    public String toString() {
        return "RespCourseType{" +
                "course_type='" + course_type + '\'' +
                ", total_num='" + total_num + '\'' +
                ", type_name='" + type_name + '\'' +
                ", recommend_url='" + recommend_url + '\'' +
                ", programa_item_id='" + programa_item_id + '\'' +
                ", item_name='" + item_name + '\'' +
                ", item_type='" + item_type + '\'' +
                ", item_cover_url='" + item_cover_url + '\'' +
                ", play_times='" + play_times + '\'' +
                ", share_times='" + share_times + '\'' +
                ", type_cover_url='" + type_cover_url + '\'' +
                ", is_related=" + is_related +
                '}';
    }
}
