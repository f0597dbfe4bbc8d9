/*
 * Plain serializable data holder for one lesson: lesson fields, stage fields and a selection flag,
 * each with a get/set pair, and no logic beyond storing values and printing them.
 */
package com.syrevia.loop.task.module.schedule.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and earlier serialized forms no longer read back.
 */
public class SchLessonBean implements Serializable{

    private String lesson_id;
    private String lesson_name;
    /**
     * The int fields start at 0 and the strings at null until set; nothing here limits their
     * range.
     */
    private int is_current;
    private int delay_day;
    private String complete_date;
    private int is_locked;
    private int order;

    private String stageInfo;
    private int stageOrder;
    private int totalOrder;
    private boolean isSelected;


    public int getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(int totalOrder) {
        this.totalOrder = totalOrder;
    }

    /**
     * Follows the boolean bean naming pair isSelected()/setSelected(boolean) rather than a get
     * prefix.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getStageOrder() {
        return stageOrder;
    }

    public void setStageOrder(int stageOrder) {
        this.stageOrder = stageOrder;
    }

    public String getStageInfo() {
        return stageInfo;
    }

    public void setStageInfo(String stageInfo) {
        this.stageInfo = stageInfo;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    /**
     * Accessor names keep the field's underscore spelling, for example getLesson_id for lesson_id.
     */
    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public int getIs_current() {
        return is_current;
    }

    public void setIs_current(int is_current) {
        this.is_current = is_current;
    }

    public int getDelay_day() {
        return delay_day;
    }

    public void setDelay_day(int delay_day) {
        this.delay_day = delay_day;
    }

    public String getComplete_date() {
        return complete_date;
    }

    public void setComplete_date(String complete_date) {
        this.complete_date = complete_date;
    }

    public int getIs_locked() {
        return is_locked;
    }

    public void setIs_locked(int is_locked) {
        this.is_locked = is_locked;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public String toString() {
        // Prints all eleven fields, with string fields in single quotes, so a null string appears
        // as 'null'.
        return "SchLessonBean{" +
                "lesson_id='" + lesson_id + '\'' +
                ", lesson_name='" + lesson_name + '\'' +
                ", is_current=" + is_current +
                ", delay_day=" + delay_day +
                ", complete_date='" + complete_date + '\'' +
                ", is_locked=" + is_locked +
                ", order=" + order +
                ", stageInfo='" + stageInfo + '\'' +
                ", stageOrder=" + stageOrder +
                ", totalOrder=" + totalOrder +
                ", isSelected=" + isSelected +
                '}';
    }
}
