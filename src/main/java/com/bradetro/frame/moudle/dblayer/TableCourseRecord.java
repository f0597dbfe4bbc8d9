/*
 * Holds one finished course session as a LitePal-backed row, with the counts, duration, finish
 * time and the serialized action and mood lists passed in by the caller. The full constructor also
 * stamps the row with the id that CurrentUserHelper returns at construction time. The empty
 * constructor leaves uid null until setUid is called. finished_time is the unique column, so it is
 * the key that separates one session from another.
 */
package com.bradetro.frame.moudle.dblayer;

import com.bradetro.frame.moudle.user.CurrentUserHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class TableCourseRecord extends DataSupport {
    /**
     * Leaves every field at its default: Strings null, numbers 0, uploadType 0.
     */
    public TableCourseRecord() {
    }

    /**
     * Copies every argument into its matching field, then reads uid. The action list and mood
     * arguments are stored as the given Strings, with no parsing or null check.
     */
    public TableCourseRecord(String course_id, int calorie, int finished_duration, int finished_action_num, long finished_time, String finished_action_list,String finished_moods,int uploadType) {
        this.course_id = course_id;
        this.calorie = calorie;
        this.finished_duration = finished_duration;
        this.finished_action_num = finished_action_num;
        this.finished_time = finished_time;
        this.finished_action_list = finished_action_list;
        this.finished_moods = finished_moods;
        this.uploadType = uploadType;
        uid = CurrentUserHelper.getUid();
    }

    private String course_id;
    private int calorie;
    private int finished_duration;
    private int finished_action_num;
    /**
     * Only this column is unique, so two records with equal finished_time values cannot both be
     * kept, even if their course_id values differ.
     */
    @Column(unique = true)
    private long finished_time;
    private String finished_action_list;
    private String finished_moods;
    /**
     * The default of 0 holds only for the empty constructor; the full constructor sets this field
     * from its last argument.
     */
    private int uploadType = 0;

    private String uid;
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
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

    public long getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(long finished_time) {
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

    /**
     * Lists all nine fields in declaration order, with uid last.
     */
    @Override
    public String toString() {
        return "TableCourseRecord{" +
                "course_id='" + course_id + '\'' +
                ", calorie=" + calorie +
                ", finished_duration=" + finished_duration +
                ", finished_action_num=" + finished_action_num +
                ", finished_time=" + finished_time +
                ", finished_action_list='" + finished_action_list + '\'' +
                ", finished_moods='" + finished_moods + '\'' +
                ", uploadType=" + uploadType +
                ", uid='" + uid + '\'' +
                '}';
    }
}
