/*
 * Holds one challenge session as a LitePal-backed row. The full constructor copies the session
 * figures and stamps the row with the current user's id. The empty constructor leaves every field
 * at its default, so values come from the setters or from LitePal when rows are loaded. Because
 * end_time is a unique column, the table keeps at most one row per end_time value, and two
 * sessions with equal end times collide.
 */
package com.bradetro.frame.moudle.dblayer;

import com.bradetro.frame.moudle.user.CurrentUserHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class TableChallengeRecord extends DataSupport {
    /**
     * Starts with uid null, uploadType 0 and every other number 0, so nothing is tied to a user
     * until setUid is called.
     */
    public TableChallengeRecord() {
    }
    /**
     * Parameters arrive as calorie, start_time, end_time but are assigned in a different order,
     * which has no effect because each goes to its own field. uid is read from CurrentUserHelper
     * at this moment, and achievement_id, condition and continue_list stay unset.
     */
    public TableChallengeRecord(int calorie, long start_time, long end_time, int finished_duration, int turn_count,String type,int uploadType) {
        this.calorie = calorie;
        this.end_time = end_time;
        this.finished_duration = finished_duration;
        this.turn_count = turn_count;
        this.type = type;
        this.uploadType = uploadType;
        this.start_time = start_time;
        uid = CurrentUserHelper.getUid();
    }
    /**
     * This initial value applies only to records made with the empty constructor; the full
     * constructor always overwrites it with its argument.
     */
    private int uploadType = 0;
private String uid;
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    private int calorie;
    private long start_time;
    /**
     * Unique constraint: a second record with an equal end_time conflicts with the one already
     * stored.
     */
    @Column(unique = true)
    private long end_time;
    private int finished_duration;
    private int turn_count;
    private int achievement_id;
    private String condition;
    private String type;

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getFinished_duration() {
        return finished_duration;
    }

    public void setFinished_duration(int finished_duration) {
        this.finished_duration = finished_duration;
    }

    public int getTurn_count() {
        return turn_count;
    }

    public int getAchievement_id() {
        return achievement_id;
    }

    public void setAchievement_id(int achievement_id) {
        this.achievement_id = achievement_id;
    }

    public void setTurn_count(int turn_count) {
        this.turn_count = turn_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getContinue_list() {
        return continue_list;
    }

    public void setContinue_list(String continue_list) {
        this.continue_list = continue_list;
    }

    private String continue_list;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Prints continue_list and uid but leaves out achievement_id and condition.
     */
    @Override
    public String toString() {
        return "TableRopeRecord{" +
                "calorie=" + calorie +
                ", end_time=" + end_time +
                ", start_time=" + start_time +
                ", finished_duration=" + finished_duration +
                ", turn_count=" + turn_count +
                ", type='" + type + '\'' +
                ", uploadType=" + uploadType +
                ", uid='" + uid + '\'' +
                ", continue_list='" + continue_list + '\'' +
                '}';
    }
}
