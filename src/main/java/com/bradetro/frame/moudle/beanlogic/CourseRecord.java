/*
 * Stores one finished course session for local persistence: calories, duration, action count and
 * list, mood, and an upload state. The Column annotation from LitePal marks finished_time as
 * unique, so the timestamp string doubles as the record's key. Every field is plain and mutable,
 * set through setters with no validation.
 */
package com.bradetro.frame.moudle.beanlogic;

import java.io.Serializable;

import org.litepal.annotation.Column;

/**
 * 本地课程运动纪录
 */
public class CourseRecord implements Serializable {
    private String course_id;
    /**
     * The int fields read 0 when never set, so 0 calories also covers an unset value.
     */
    private int calorie; //消耗能量
    private int finished_duration;//课程完成时长
    private int finished_action_num;//课程完成动作数量
    /**
     * With unique = true, storing two records with the same finished_time string conflicts. Each
     * session must therefore get its own timestamp text.
     */
    @Column(unique = true)
    private String finished_time;//生成运动记录使用的时间戳，以此作为唯一键
    /**
     * The action list and moods are kept as single strings; any structure inside them is left to
     * the code that writes and reads them.
     */
    private String finished_action_list;//课程完成动作列表
    private String finished_moods;//完成课程心情

    /**
     * Starts at 0 for every new record. This class assigns no other value; only setUploadType
     * changes it.
     */
    private int uploadType = 0;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getFinished_duration() {
        return finished_duration;
    }

    public void setFinished_duration(int finished_duration) {
        this.finished_duration = finished_duration;
    }

    public int getFinished_action_num() {
        return finished_action_num;
    }

    public void setFinished_action_num(int finished_action_num) {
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

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    @Override
    public String toString() {
        // The label printed is TableCourseRecord, not the class name. finished_time is printed
        // without quotes, unlike the other strings.
        return "TableCourseRecord{" +
                "course_id='" + course_id + '\'' +
                ", calorie=" + calorie +
                ", finished_duration=" + finished_duration +
                ", finished_action_num=" + finished_action_num +
                ", finished_time=" + finished_time +
                ", finished_action_list='" + finished_action_list + '\'' +
                ", finished_moods='" + finished_moods + '\'' +
                ", uploadType=" + uploadType +
                '}';
    }
}
