/*
 * Holds one course record as a plain mutable bean of twenty fields, each reached through its own
 * getter and setter, plus a toString that builds a readable text form. No method checks, converts
 * or derives anything, so every value comes back exactly as it was set. Nearly every field is a
 * String, even those whose names suggest counts, sizes or times; only is_join is an int. Unset
 * String fields stay null and is_join stays 0.
 */
package com.bradetro.frame.moudle.bean;

public class RespCourseEntity {
    private String course_id;
    private String name;
    private String course_type;
    private String description;
    private String detail;
    private String difficulty;
    private String cover_url;
    /**
     * Kept as text like action_num and calorie below, so a caller that needs a number must parse
     * it and handle a null or non-numeric value itself.
     */
    private String duration;
    private String action_num;
    private String calorie;
    private String order;
    /**
     * The three workpackage fields are independent strings; setting one neither updates nor checks
     * the others.
     */
    private String workpackage_url;
    private String workpackage_size;
    private String workpackage_code;
    private String status;
    /**
     * add_time and update_time are stored as text with no parsing, so their format is whatever the
     * setter received.
     */
    private String add_time;
    private String update_time;
    /**
     * The only primitive field: it reads 0 until setIs_join is called, so 0 cannot be told apart
     * from never set. join_num beside it is a String, and this class does not keep the two in
     * step.
     */
    private int is_join;
    private String join_num;
    private String course_type_name;

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }


    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAction_num() {
        return action_num;
    }

    public void setAction_num(String action_num) {
        this.action_num = action_num;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getWorkpackage_url() {
        return workpackage_url;
    }

    public void setWorkpackage_url(String workpackage_url) {
        this.workpackage_url = workpackage_url;
    }

    public String getWorkpackage_size() {
        return workpackage_size;
    }

    public void setWorkpackage_size(String workpackage_size) {
        this.workpackage_size = workpackage_size;
    }

    public String getWorkpackage_code() {
        return workpackage_code;
    }

    public void setWorkpackage_code(String workpackage_code) {
        this.workpackage_code = workpackage_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns a primitive, so no null check is needed here, unlike the String getters, which
     * return null for any field never set.
     */
    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }

    /**
     * Strings are wrapped in single quotes and is_join is printed bare, so a fresh object prints
     * course_id='null', name='null' and so on, with is_join=0.
     */
    @Override
    public String toString() {
        return "RespCourseEntity{" +
                "course_id='" + course_id + '\'' +
                ", name='" + name + '\'' +
                ", course_type='" + course_type + '\'' +
                ", description='" + description + '\'' +
                ", detail='" + detail + '\'' +
                ", difficulty='" + difficulty + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", duration='" + duration + '\'' +
                ", action_num='" + action_num + '\'' +
                ", calorie='" + calorie + '\'' +
                ", order='" + order + '\'' +
                ", workpackage_url='" + workpackage_url + '\'' +
                ", workpackage_size='" + workpackage_size + '\'' +
                ", workpackage_code='" + workpackage_code + '\'' +
                ", status='" + status + '\'' +
                ", add_time='" + add_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", is_join=" + is_join +
                ", join_num='" + join_num + '\'' +
                '}';
    }
}
