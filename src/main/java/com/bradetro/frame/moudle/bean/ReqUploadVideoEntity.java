/*
 * Plain holder for one upload request. Every field is a String, including the calorie figure,
 * counts, times and the action list, so callers must format numbers and encode any list into a
 * single string before setting them.
 */
package com.bradetro.frame.moudle.bean;

/**
 * There is no validation or conversion: each setter stores its argument as given, null included,
 * and each getter returns it unchanged.
 */
public class ReqUploadVideoEntity {

    private String course_id;
    private String calorie;
    private String finished_duration;
    private String finished_action_num;
    private String finished_time;
    private String finished_action_list;
    private String finished_moods;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getFinished_duration() {
        return finished_duration;
    }

    public void setFinished_duration(String finished_duration) {
        this.finished_duration = finished_duration;
    }

    public String getFinished_action_num() {
        return finished_action_num;
    }

    public void setFinished_action_num(String finished_action_num) {
        this.finished_action_num = finished_action_num;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public String getFinished_action_list() {
        return finished_action_list;
    }

    public void setFinished_action_list(String finished_action_list) {
        this.finished_action_list = finished_action_list;
    }

    public String getFinished_moods() {
        return finished_moods;
    }

    public void setFinished_moods(String finished_moods) {
        this.finished_moods = finished_moods;
    }

    /**
     * Prints all seven fields, each wrapped in single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ReqUploadVideoEntity{" +
                "course_id='" + course_id + '\'' +
                ", calorie='" + calorie + '\'' +
                ", finished_duration='" + finished_duration + '\'' +
                ", finished_action_num='" + finished_action_num + '\'' +
                ", finished_time='" + finished_time + '\'' +
                ", finished_action_list='" + finished_action_list + '\'' +
                ", finished_moods='" + finished_moods + '\'' +
                '}';
    }
}
