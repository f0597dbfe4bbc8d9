/*
 * Holds a flat summary of one schedule's current position as fourteen fields with plain getters
 * and setters. Unlike the other beans in this package, it has neither a toString nor Serializable,
 * so concatenating it yields Object's class-name-and-hash text. No value is derived or checked
 * here, and unset ints read as 0.
 */
package com.bradetro.frame.moudle.bean;

public class RespScheduleEntity {

    private String schedule_id;
    private int is_guided;
    private String schedule_name;
    private String cover_url;
    private String stage_progress_tip;
    private String current_lesson;
    /**
     * Declared as an int, whereas StagesBean in the schedule detail response holds stage_id as a
     * String, so matching the two needs a conversion on one side.
     */
    private int stage_id;
    private String stage_name;
    /**
     * delay_day and total_lesson read 0 both when absent and when explicitly zero.
     */
    private int delay_day;
    private int total_lesson;
    private String lesson_progress_tip;
    /**
     * Kept as text, like its namesake in LessonsBean; nothing parses it.
     */
    private String lesson_total_time;
    /**
     * Not clamped, so out-of-range percentages pass through unchanged.
     */
    private int lesson_percent;
    private String lesson_complete_tip;

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getIs_guided() {
        return is_guided;
    }

    public void setIs_guided(int is_guided) {
        this.is_guided = is_guided;
    }

    public String getSchedule_name() {
        return schedule_name;
    }

    public void setSchedule_name(String schedule_name) {
        this.schedule_name = schedule_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getStage_progress_tip() {
        return stage_progress_tip;
    }

    public void setStage_progress_tip(String stage_progress_tip) {
        this.stage_progress_tip = stage_progress_tip;
    }

    public String getCurrent_lesson() {
        return current_lesson;
    }

    public void setCurrent_lesson(String current_lesson) {
        this.current_lesson = current_lesson;
    }

    public int getStage_id() {
        return stage_id;
    }

    public void setStage_id(int stage_id) {
        this.stage_id = stage_id;
    }

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public int getDelay_day() {
        return delay_day;
    }

    public void setDelay_day(int delay_day) {
        this.delay_day = delay_day;
    }

    public int getTotal_lesson() {
        return total_lesson;
    }

    public void setTotal_lesson(int total_lesson) {
        this.total_lesson = total_lesson;
    }

    public String getLesson_progress_tip() {
        return lesson_progress_tip;
    }

    public void setLesson_progress_tip(String lesson_progress_tip) {
        this.lesson_progress_tip = lesson_progress_tip;
    }



    public String getLesson_total_time() {
        return lesson_total_time;
    }

    public void setLesson_total_time(String lesson_total_time) {
        this.lesson_total_time = lesson_total_time;
    }

    public int getLesson_percent() {
        return lesson_percent;
    }

    public void setLesson_percent(int lesson_percent) {
        this.lesson_percent = lesson_percent;
    }

    public String getLesson_complete_tip() {
        return lesson_complete_tip;
    }

    public void setLesson_complete_tip(String lesson_complete_tip) {
        this.lesson_complete_tip = lesson_complete_tip;
    }
}
