/*
 * Holds one course as plain fields with matching getters and setters, plus its list of
 * ActionsEntity items. No method computes or checks anything, so every value reads back exactly as
 * it was set. Most numbers, such as duration, action_num, calorie and finish_times, are kept as
 * strings, so a caller that needs arithmetic must parse them and handle null or bad text. is_join
 * is the only int field.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * A course with its actions.
 */
public class RespCourseDetailEntity {

    private String course_id;
    private String name;
    private String description;
    private String detail;
    private String difficulty;
    private String cover_url;
    private String duration;
    /**
     * action_num is stored apart from actions and is not derived from the list's size, so the two
     * can differ.
     */
    private String action_num;
    private String calorie;
    private String course_type_name;
    /**
     * workpackage_url is kept as text; this class neither fetches it nor checks it.
     */
    private String workpackage_url;
    private String finish_times;
    /**
     * is_join reads 0 until set.
     */
    private int is_join;
    /**
     * actions stays null until set. The getter returns the same list object, so changes to it show
     * in this course.
     */
    private List<ActionsEntity> actions;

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

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public String getWorkpackage_url() {
        return workpackage_url;
    }

    public void setWorkpackage_url(String workpackage_url) {
        this.workpackage_url = workpackage_url;
    }

    public String getFinish_times() {
        return finish_times;
    }

    public void setFinish_times(String finish_times) {
        this.finish_times = finish_times;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public List<ActionsEntity> getActions() {
        return actions;
    }

    public void setActions(List<ActionsEntity> actions) {
        this.actions = actions;
    }
}
