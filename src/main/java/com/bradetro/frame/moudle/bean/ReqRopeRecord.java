/*
 * Gathers the values sent for one session: a type code, calories, a time span, a count and
 * duration, speed figures, related ids, a grade, a Bluetooth disconnect count, location and device
 * details, and flags such as is_deserted, isfrom_Db and is_manual. Every field is public and also
 * has a getter and setter. The Context constructor fills only the location and device fields,
 * reading coordinates from LocationHelper and turning the location object and the firmware entity
 * into JSON text with fastjson. The seven-argument constructor fills only the core session
 * figures, and toString prints all thirty fields.
 */
package com.bradetro.frame.moudle.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.location.LocationHelper;

import java.io.Serializable;

/**
 * Description: type:
 * mobile_bf---分期开始
 * mobile_br---分期重新开始
 * mobile_bn---自由跳绳开始
 * mobile_bc---比赛开始
 * mobile_bv---体验课开始
 * mobile_bx---单项开始
 * <p>
 * mobile_b(data)---其他情况的开始
 * <p>
 * mobile_ff---分期结束
 * mobile_fn---自由跳绳结束
 * mobile_fc---比赛结束
 * mobile_fv---体验课结束
 * mobile_fx---单项结束
 * <p>
 * mobile_f(data)---其他情况的结束
 */
public class ReqRopeRecord implements Serializable {
    /**
     * Left null by the no-argument and Context constructors; only the seven-argument constructor
     * or setType fills it.
     */
    public String type;

    public int calorie;
    public long start_time;
    public long end_time;
    /**
     * turn_count and finished_duration are stored as given; the seven-argument constructor does
     * not compare them with end_time minus start_time.
     */
    public int turn_count;
    public int finished_duration; //跳绳持续时间
    /**
     * continue_list and speed_list are held as plain Strings, so any list structure must be
     * encoded as text before assignment and decoded after reading.
     */
    public String continue_list;
    public String speed_list;
    /**
     * avg_speed, max_speed and min_speed are set independently; nothing here derives them from
     * speed_list or checks that min ≤ avg ≤ max.
     */
    public int avg_speed;
    public int max_speed;
    public int min_speed;
    public int music_id;
    public int level;
    public int is_achieved;
    /**
     * An int here, while AchievedBean keeps achievement_id as a String, so passing a value between
     * the two needs a conversion.
     */
    public int achievement_id;
    public String schedule_id;
    public String lesson_id;
    public int grade;
    public int ble_exception_count; //蓝牙断线次数
    /**
     * longitude and latitude are Strings, and only the Context constructor fills them, from
     * LocationHelper.
     */
    public String longitude;
    public String latitude;
    /**
     * Holds the JSON text of LocationHelper.getLocation() when the record is built with a Context,
     * not the location object itself.
     */
    public String location;
    /**
     * Holds the firmware entity serialized to JSON text by the Context constructor.
     */
    public String ble_info;
    public String competition_id;

    /**
     * Leaves every String null and every number 0; it must be declared explicitly because the
     * class has other constructors.
     */
    public ReqRopeRecord() {

    }

    /**
     * Builds a new LocationHelper from the given Context on every call and copies its latitude,
     * longitude and location into this record; type, times, counts and ids stay at their defaults
     * and must be set afterwards.
     */
    public ReqRopeRecord(Context context, ReqFirmwareEntity reqFirmwareEntity) {
        LocationHelper locationHelper = new LocationHelper(context);
        latitude = locationHelper.getLatitude();
        longitude = locationHelper.getLongitude();
        // The location object and the firmware entity are stored as JSON strings, so reading them
        // back as objects needs parsing with fastjson.
        location = JSON.toJSONString(locationHelper.getLocation());
        ble_info = JSON.toJSONString(reqFirmwareEntity);
    }

    /**
     * Sets the seven core session values only; location, ble_info, speeds, ids and flags keep
     * their defaults, so a record built this way has no location unless one is set later.
     */
    public ReqRopeRecord(String type, int calorie, long start_time, long end_time, int turn_count,
                         int finished_duration, String continue_list) {
        this.type = type;
        this.calorie = calorie;
        this.start_time = start_time;
        this.end_time = end_time;
        this.turn_count = turn_count;
        this.finished_duration = finished_duration;
        this.continue_list = continue_list;
    }


    /**
     * is_deserted : 0;0--未放弃，1--放弃
     */
    public int is_deserted;//代表是否放弃分期训练、比赛、体验课程
    /**
     * history_list and customer_data are free-form Strings that stay null until set.
     */
    public String history_list;
    public String customer_data;//自定义数据
    /**
     * isfrom_Db is an int flag that starts at 0; nothing here sets it apart from its setter.
     */
    public int isfrom_Db;

    /**
     * trace is a String that every constructor leaves null.
     */
    public String trace;
    public int is_manual;//是否是手动录入

    public int getFinished_duration() {
        return finished_duration;
    }

    public void setFinished_duration(int finished_duration) {
        this.finished_duration = finished_duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getTurn_count() {
        return turn_count;
    }

    public void setTurn_count(int turn_count) {
        this.turn_count = turn_count;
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

    public int getIs_achieved() {
        return is_achieved;
    }

    public void setIs_achieved(int is_achieved) {
        this.is_achieved = is_achieved;
    }

    public int getAchievement_id() {
        return achievement_id;
    }

    public void setAchievement_id(int achievement_id) {
        this.achievement_id = achievement_id;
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

    public int getIsfrom_Db() {
        return isfrom_Db;
    }

    public void setIsfrom_Db(int isfrom_Db) {
        this.isfrom_Db = isfrom_Db;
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
     * Quotes the String fields and prints the numbers bare; location and ble_info appear as JSON
     * text nested inside the quotes.
     */
    @Override
    public String toString() {
        return "ReqRopeRecord{" +
                "type='" + type + '\'' +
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
                ", isfrom_Db=" + isfrom_Db +
                ", trace='" + trace + '\'' +
                ", is_manual=" + is_manual +
                '}';
    }
}
