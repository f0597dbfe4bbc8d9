/*
 * Holds the result of one jump session: start and end times, counts and speeds, achievement
 * fields, music details, and two lists of per-session data. Values are stored exactly as set;
 * nothing here computes speeds, totals or durations from the lists. ReqPoint has no import, so it
 * must resolve to a class in this same package. toString prints every field, and the nested
 * ContinueListBean holds four int values for each entry in continue_list.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

public class RespSingleJumpEntity {

    private int calorie;
    /**
     * end_time and start_time are longs, while finished_duration is an int. Nothing enforces
     * end_time >= start_time or makes finished_duration match their difference.
     */
    private long end_time;
    private int finished_duration;
    private long start_time;
    private int turn_count;
    private String type;
    /**
     * avg_speed, max_speed and min_speed are stored independently and are not derived from
     * speed_list, so they can disagree with it.
     */
    private int avg_speed;
    private int max_speed;
    private int min_speed;
    private String achievement_id;
    /**
     * A String, not a boolean; callers must decide which text values count as achieved.
     */
    private String is_achieved;
    private String music_id;
    private String music_name;
    private String music_url;
    /**
     * Kept as text, while the other numeric values here are ints or longs.
     */
    private String music_bpm;
    /**
     * An int flag, but toString wraps it in quotes as if it were a String, so 1 prints as
     * is_manual='1'.
     */
    private int is_manual;
    /**
     * Elements are ContinueListBean, which has no toString, so this list prints as class names and
     * hash codes.
     */
    private List<ContinueListBean> continue_list;
    /**
     * Printed by toString through ReqPoint's own toString; the reference is stored and returned
     * without copying.
     */
    private List<ReqPoint> speed_list;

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

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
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

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getAchievement_id() {
        return achievement_id;
    }

    public void setAchievement_id(String achievement_id) {
        this.achievement_id = achievement_id;
    }

    public String getIs_achieved() {
        return is_achieved;
    }

    public void setIs_achieved(String is_achieved) {
        this.is_achieved = is_achieved;
    }

    public List<ContinueListBean> getContinue_list() {
        return continue_list;
    }

    public void setContinue_list(List<ContinueListBean> continue_list) {
        this.continue_list = continue_list;
    }

    public List<ReqPoint> getSpeed_list() {
        return speed_list;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getMusic_bpm() {
        return music_bpm;
    }

    public void setMusic_bpm(String music_bpm) {
        this.music_bpm = music_bpm;
    }

    public void setSpeed_list(List<ReqPoint> speed_list) {
        this.speed_list = speed_list;
    }

    public int getIs_manual() {
        return is_manual;
    }

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
    }

    @Override
    public String toString() {
        // Concatenates both lists in full, so the length of the text grows with the number of
        // entries in each list.
        return "RespSingleJumpEntity{" +
                "calorie=" + calorie +
                ", end_time=" + end_time +
                ", finished_duration=" + finished_duration +
                ", start_time=" + start_time +
                ", turn_count=" + turn_count +
                ", type='" + type + '\'' +
                ", avg_speed=" + avg_speed +
                ", max_speed=" + max_speed +
                ", min_speed=" + min_speed +
                ", achievement_id='" + achievement_id + '\'' +
                ", is_achieved='" + is_achieved + '\'' +
                ", continue_list=" + continue_list +
                ", speed_list=" + speed_list +
                ", music_id='" + music_id + '\'' +
                ", music_name='" + music_name + '\'' +
                ", music_url='" + music_url + '\'' +
                ", music_bpm='" + music_bpm + '\'' +
                ", is_manual='" + is_manual + '\'' +
                '}';
    }

    /**
     * Holds four ints that default to 0 and carry no check relating start and end values. It is
     * not Serializable and has no toString.
     */
    public static class ContinueListBean {

        private int start_t;
        private int end_t;
        private int start_s;
        private int end_s;

        public int getStart_t() {
            return start_t;
        }

        public void setStart_t(int start_t) {
            this.start_t = start_t;
        }

        public int getEnd_t() {
            return end_t;
        }

        public void setEnd_t(int end_t) {
            this.end_t = end_t;
        }

        public int getStart_s() {
            return start_s;
        }

        public void setStart_s(int start_s) {
            this.start_s = start_s;
        }

        public int getEnd_s() {
            return end_s;
        }

        public void setEnd_s(int end_s) {
            this.end_s = end_s;
        }
    }
}
