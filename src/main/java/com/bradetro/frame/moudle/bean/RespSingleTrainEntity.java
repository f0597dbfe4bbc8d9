/*
 * Records one finished training course: its id, name and order, the duration, number of actions
 * and calories, and two long timestamps. Every field has a plain getter and setter, and toString
 * lists them all. No value is derived or validated, and unset numbers read as 0.
 */
package com.bradetro.frame.moudle.bean;

public class RespSingleTrainEntity {

    private String course_id;
    private String course_name;
    /**
     * An int, yet toString wraps it in quotes, so order 3 prints as order='3' while the other ints
     * print bare.
     */
    private int order;
    private int finished_duration;
    private int finished_action_num;
    /**
     * finished_time and add_time are independent longs, and nothing orders or compares them.
     */
    private long finished_time;
    private int calorie;
    private long add_time;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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

    public long getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(long finished_time) {
        this.finished_time = finished_time;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    @Override
    public String toString() {
        // Course id and name are quoted like the order value; the remaining numbers and both
        // timestamps print without quotes.
        return "RespSingleTrainEntity{" +
                "course_id='" + course_id + '\'' +
                ", course_name='" + course_name + '\'' +
                ", order='" + order + '\'' +
                ", finished_duration=" + finished_duration +
                ", finished_action_num=" + finished_action_num +
                ", finished_time=" + finished_time +
                ", calorie=" + calorie +
                ", add_time=" + add_time +
                '}';
    }
}
