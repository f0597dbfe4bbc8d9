/*
 * Stores one rope session as a LitePal-backed row. The full constructor takes the core figures
 * (calories, start and end times, duration, total count, type and upload state) and stamps the
 * current user's id. Every other column is filled afterwards, through setters or by writing the
 * field directly. end_time is the only unique column, so it separates one session from another.
 * Speed, location, device, achievement and schedule details are kept as plain ints and Strings
 * with no checks, so any value the caller sets is stored as is.
 */
package com.bradetro.frame.moudle.dblayer;

import com.bradetro.frame.moudle.user.CurrentUserHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 跳绳运动记录
 */

public class TableRopeRecord extends DataSupport {
    /**
     * Leaves all fields at their defaults: Strings null, ints 0 and uploadType 0. The fields are
     * then set one by one.
     */
    public TableRopeRecord() {
    }
    /**
     * Has the same parameter list as TableChallengeRecord's full constructor. The optional columns
     * declared below stay null or 0 until they are set.
     */
    public TableRopeRecord(int calorie, long start_time, long end_time, int finished_duration, int turn_count,String type,int uploadType) {
        this.calorie = calorie;
        this.end_time = end_time;
        this.finished_duration = finished_duration;
        this.turn_count = turn_count;
        this.type = type;
        this.uploadType = uploadType;
        this.start_time = start_time;
        // uid reflects whoever is signed in when the record is built; setUid can replace it later.
        uid = CurrentUserHelper.getUid();
    }

    /**
     * Zero unless the full constructor or setUploadType supplies another value.
     */
    private int uploadType = 0;
    private String uid;
    private String type;
    private int calorie;
    private long start_time;
    /**
     * Unique column: two records with equal end_time values conflict, so each saved session needs
     * its own end time.
     */
    @Column(unique = true)
    private long end_time;
    private int turn_count;//总个数
    private int finished_duration;

    /**
     * Lists are kept as single Strings; this class neither parses nor validates their format.
     */
    private String continue_list;
    private String speed_list;
    /**
     * Stored exactly as given. None of these is derived from speed_list here, so callers must keep
     * them consistent with it.
     */
    int avg_speed,max_speed,min_speed;
    int music_id;

    int level;
    int achievement_id;//成就id
    /**
     * An int rather than a boolean, so any value is accepted, not only 0 and 1.
     */
    int is_achieved;//是否达到成就
    String schedule_id;//课表id
    String lesson_id;//课id
    int grade;
    /**
     * Latitude and longitude are Strings, so no numeric range check applies to them.
     */
    String latitude,location;//纬度 ,位置
    String longitude;
    String ble_info;
    /**
     * ble_exception_count, competition_id, is_deserted, customer_data, trace and is_manual are
     * public, so code can write them directly as well as through their setters; both paths reach
     * the same field.
     */
    public int ble_exception_count;//异常次数
    public String competition_id;//比赛 id
    String history_list;
    public int is_deserted;

    public String customer_data;//扩展的用户数据
    public String trace;
    public int is_manual;//手动添加跳绳记录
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getSpeed_list() {
        return speed_list;
    }

    public void setSpeed_list(String speed_list) {
        this.speed_list = speed_list;
    }

    public int getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(int avg_speed) {
        this.avg_speed = avg_speed;
    }

    public int getMax_speed() {
        return max_speed;
    }

    public void setMax_speed(int max_speed) {
        this.max_speed = max_speed;
    }

    public int getMin_speed() {
        return min_speed;
    }

    public void setMin_speed(int min_speed) {
        this.min_speed = min_speed;
    }

    public int getMusic_id() {
        return music_id;
    }

    public void setMusic_id(int music_id) {
        this.music_id = music_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAchievement_id() {
        return achievement_id;
    }

    public void setAchievement_id(int achievement_id) {
        this.achievement_id = achievement_id;
    }

    public int getIs_achieved() {
        return is_achieved;
    }

    public void setIs_achieved(int is_achieved) {
        this.is_achieved = is_achieved;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGrade() {
        return grade;
    }

    public int getBle_exception_count() {
        return ble_exception_count;
    }

    public void setBle_exception_count(int ble_exception_count) {
        this.ble_exception_count = ble_exception_count;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBle_info() {
        return ble_info;
    }

    public void setBle_info(String ble_info) {
        this.ble_info = ble_info;
    }

    public String getCompetition_id() {
        return competition_id;
    }

    public void setCompetition_id(String competition_id) {
        this.competition_id = competition_id;
    }
    public int getIs_deserted() {
        return is_deserted;
    }

    public void setIs_deserted(int is_deserted) {
        this.is_deserted = is_deserted;
    }

    public String getHistory_list() {
        return history_list;
    }

    public void setHistory_list(String history_list) {
        this.history_list = history_list;
    }

    public String getCustomer_data() {
        return customer_data;
    }

    public void setCustomer_data(String customer_data) {
        this.customer_data = customer_data;
    }
    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public int getIs_manual() {
        return is_manual;
    }

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
    }

    /**
     * Prints every field in the class, uid included, so a record's full state shows on one line.
     */
    @Override
    public String toString() {
        return "TableRopeRecord{" +
                "uploadType=" + uploadType +
                ", uid='" + uid + '\'' +
                ", type='" + type + '\'' +
                ", calorie=" + calorie +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", turn_count=" + turn_count +
                ", finished_duration=" + finished_duration +
                ", continue_list='" + continue_list + '\'' +
                ", speed_list='" + speed_list + '\'' +
                ", avg_speed=" + avg_speed +
                ", max_speed=" + max_speed +
                ", min_speed=" + min_speed +
                ", music_id=" + music_id +
                ", level=" + level +
                ", achievement_id=" + achievement_id +
                ", is_achieved=" + is_achieved +
                ", schedule_id='" + schedule_id + '\'' +
                ", lesson_id='" + lesson_id + '\'' +
                ", grade=" + grade +
                ", ble_exception_count=" + ble_exception_count +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", location='" + location + '\'' +
                ", ble_info='" + ble_info + '\'' +
                ", competition_id='" + competition_id + '\'' +
                ", is_deserted=" + is_deserted +
                ", history_list='" + history_list + '\'' +
                ", customer_data='" + customer_data + '\'' +
                ", trace='" + trace + '\'' +
                '}';
    }
}
