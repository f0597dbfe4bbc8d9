/*
 * Holds one session record with typed lists and nested objects, and converts to and from
 * ReqRopeRecord, which keeps the same lists and objects as JSON text. copy fills this instance
 * from a ReqRopeRecord: it parses that text with fastjson and turns the end time, turn count and
 * duration values into strings. create goes the other way: it serializes the typed parts back to
 * JSON text and parses those three strings into numbers. Trace and CustomerData are nested types
 * that travel inside the record as JSON objects.
 */
package com.bradetro.frame.moudle.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.utils.ContentUtil;

import java.util.List;

/**
 * Fields without a modifier are package-private and are reached from other packages only through
 * the getters and setters below; the public ones can also be read and set directly, as copy and
 * create do.
 */
public class ReqRopeRecord2 {

    /**
     * Prints every field. Nested values such as the lists, location, ble_info, Trace and
     * CustomerData appear through their own toString. Most string-typed fields are wrapped in
     * single quotes, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        return "ReqRopeRecord2{" +
                "type='" + type + '\'' +
                ", calorie=" + calorie +
                ", start_time=" + start_time +
                ", end_time='" + end_time + '\'' +
                ", turn_count='" + turn_count + '\'' +
                ", finished_duration='" + finished_duration + '\'' +
                ", continue_list=" + continue_list +
                ", speed_list=" + speed_list +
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
                ", location=" + location +
                ", ble_info=" + ble_info +
                ", competition_id='" + competition_id + '\'' +
                ", is_deserted=" + is_deserted +
                ", history_list=" + history_list +
                ", customer_data=" + customer_data +
                ", isfrom_Db=" + isfrom_Db +
                ", trace=" + trace +
                ", is_manual=" + is_manual +
                '}';
    }

    String type;
    int calorie;
    long start_time;
    /**
     * Kept as text although ReqRopeRecord holds a number. create parses it back with Long.valueOf,
     * so it must be decimal digits such as "125"; null or other text makes create throw
     * NumberFormatException.
     */
    String end_time;
    /**
     * Follows the same text-to-number rule as end_time, but create parses it with Integer.valueOf,
     * so a value outside the int range also throws.
     */
    String turn_count;
    /**
     * Parsed with Integer.valueOf in create, just like turn_count.
     */
    String finished_duration;
    /**
     * Typed form of the JSON array text that ReqRopeRecord keeps. copy fills it with
     * JSON.parseArray and create writes it back with JSON.toJSONString.
     */
    List<ReqContinueLine> continue_list;
    List<ReqPoint> speed_list;
    int avg_speed;
    int max_speed;
    int min_speed;
    int music_id;
    int level;
    int achievement_id;
    int is_achieved;
    /**
     * These public fields are copied by direct field access in both copy and create, with no
     * conversion.
     */
    public String schedule_id;
    public String lesson_id;
    public int grade;
    public int ble_exception_count;
    /**
     * latitude and longitude pass through as plain strings in both directions, with no parsing.
     */
    String longitude;
    String latitude;
    /**
     * Parsed from JSON object text in copy and serialized again in create. It is left untouched
     * when the source text is null or empty.
     */
    LocationEntity location;
    ReqFirmwareEntity ble_info;
    public String competition_id;
    public int is_deserted;
    /**
     * copy fills this only when the source text is non-empty. create serializes it whenever it is
     * non-null, so an empty list is written out as "[]".
     */
    List<ReqRopeOffLineDetalList> history_list;
    CustomerData customer_data;
    public int isfrom_Db;

    /**
     * Parsed from the source's trace text in copy and serialized back in create. Its three target
     * beans become nested JSON objects inside that text.
     */
    public Trace trace;
    public int is_manual;
    public String getFinished_duration() {
        return finished_duration;
    }

    public void setFinished_duration(String finished_duration) {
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

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTurn_count() {
        return turn_count;
    }

    public void setTurn_count(String turn_count) {
        this.turn_count = turn_count;
    }

    public void setContinue_list(List<ReqContinueLine> continue_list) {
        this.continue_list = continue_list;
    }

    public List<ReqContinueLine> getContinue_list() {
        return continue_list;
    }


    public List<ReqPoint> getSpeed_list() {
        return speed_list;
    }

    public void setSpeed_list(List<ReqPoint> speed_list) {
        this.speed_list = speed_list;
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


    /**
     * Groups three target settings, one per nested bean type. Each one is carried as a nested JSON
     * object inside the record's trace text.
     */
    public static class Trace {

        private TargetCompetitionBean target_competition;
        private TargetChallengeBean target_challenge;
        private TargetNormalBean target_normal;

        public TargetCompetitionBean getTarget_competition() {
            return target_competition;
        }

        public void setTarget_competition(TargetCompetitionBean target_competition) {
            this.target_competition = target_competition;
        }

        public TargetChallengeBean getTarget_challenge() {
            return target_challenge;
        }

        public void setTarget_challenge(TargetChallengeBean target_challenge) {
            this.target_challenge = target_challenge;
        }

        public TargetNormalBean getTarget_normal() {
            return target_normal;
        }

        public void setTarget_normal(TargetNormalBean target_normal) {
            this.target_normal = target_normal;
        }

        /**
         * Unlike the outer record, turn_count and finished_duration here are plain ints, so no
         * string parsing is involved.
         */
        public static class TargetCompetitionBean {

            private int turn_count;
            private int finished_duration;

            public int getTurn_count() {
                return turn_count;
            }

            public void setTurn_count(int turn_count) {
                this.turn_count = turn_count;
            }

            public int getFinished_duration() {
                return finished_duration;
            }

            public void setFinished_duration(int finished_duration) {
                this.finished_duration = finished_duration;
            }

            @Override
            public String toString() {
                // Wraps the int values in quotes, so the output reads turn_count='10' even though
                // the fields are numbers.
                return "TargetCompetitionBean{" +
                        "turn_count='" + turn_count + '\'' +
                        ", finished_duration='" + finished_duration + '\'' +
                        '}';
            }
        }

        /**
         * Holds a time condition, a count condition and a level, all as ints. It reaches the
         * record only through Trace.
         */
        public static class TargetChallengeBean {

            private int time_condition;
            private int count_condition;
            private int level;

            public int getTime_condition() {
                return time_condition;
            }

            public void setTime_condition(int time_condition) {
                this.time_condition = time_condition;
            }

            public int getCount_condition() {
                return count_condition;
            }

            public void setCount_condition(int count_condition) {
                this.count_condition = count_condition;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            @Override
            public String toString() {
                return "TargetChallengeBean{" +
                        "time_condition='" + time_condition + '\'' +
                        ", count_condition='" + count_condition + '\'' +
                        ", level=" + level +
                        '}';
            }
        }

        /**
         * Holds count, time and is_ble_no_exist as ints. Like the other target beans, it is
         * serialized only as part of Trace.
         */
        public static class TargetNormalBean {

            private int count;
            private int time;
            private int is_ble_no_exist;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getIs_ble_no_exist() {
                return is_ble_no_exist;
            }

            public void setIs_ble_no_exist(int is_ble_no_exist) {
                this.is_ble_no_exist = is_ble_no_exist;
            }

            @Override
            public String toString() {
                return "TargetNormalBean{" +
                        "count=" + count +
                        ", time=" + time +
                        ", is_ble_no_exist=" + is_ble_no_exist +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "Trace{" +
                    "target_competition=" + target_competition +
                    ", target_challenge=" + target_challenge +
                    ", target_normal=" + target_normal +
                    '}';
        }
    }

    /**
     * Overwrites this instance from record and returns this, so the call can be chained. Scalar
     * fields are always assigned. Each JSON-backed field, however, is assigned only when its
     * source text passes its check, so an instance reused across calls can keep lists or objects
     * from an earlier copy.
     */
    public ReqRopeRecord2 copy(ReqRopeRecord record) {
        this.type = record.getType();
        this.calorie = record.getCalorie();
        this.start_time = record.getStart_time();
        // Appending "" turns the source value into text, so 125 becomes "125", the decimal form
        // create later parses.
        this.end_time = record.getEnd_time() + "";
        this.turn_count = record.getTurn_count() + "";
        this.finished_duration = record.getFinished_duration() + "";
        // Parsing happens only when ContentUtil.isValid accepts the text. Otherwise continue_list
        // keeps whatever it held before, and the same holds for speed_list below.
        if (ContentUtil.isValid(record.getContinue_list())) {
            this.continue_list = JSON.parseArray(record.getContinue_list(), ReqContinueLine.class);
        }
        if (ContentUtil.isValid(record.getSpeed_list())) {
            this.speed_list = JSON.parseArray(record.getSpeed_list(), ReqPoint.class);
        }
        // These values are read straight from record's fields rather than through getters and are
        // copied unchanged.
        this.avg_speed = record.avg_speed;
        this.max_speed = record.max_speed;
        this.min_speed = record.min_speed;
        this.music_id = record.music_id;
        this.level = record.level;

        this.achievement_id = record.achievement_id;
        this.is_achieved = record.is_achieved;
        this.schedule_id = record.schedule_id;
        this.lesson_id = record.lesson_id;
        this.grade = record.grade;
        this.ble_exception_count = record.ble_exception_count;
        // TextUtils.isEmpty is true for both null and "", so neither value reaches the JSON
        // parser.
        if (!TextUtils.isEmpty(record.getBle_info())) {
            this.ble_info = JSON.parseObject(record.getBle_info(), ReqFirmwareEntity.class);
        }
        if (!TextUtils.isEmpty(record.getLocation())) {
            this.location = JSON.parseObject(record.getLocation(), LocationEntity.class);
        }
        this.latitude = record.getLatitude();
        this.longitude = record.getLongitude();
        this.competition_id = record.competition_id;
        this.is_deserted = record.is_deserted;
        if (!TextUtils.isEmpty(record.getHistory_list())) {
            this.history_list = JSON.parseArray(record.getHistory_list(), ReqRopeOffLineDetalList.class);
        }
        if (!TextUtils.isEmpty(record.getCustomer_data())) {
            this.customer_data = JSON.parseObject(record.getCustomer_data(), CustomerData.class);
        }
        this.isfrom_Db = record.isfrom_Db;
        // Parsed only when the source holds trace data. Otherwise this.trace keeps its previous
        // value.
        if (record.trace != null) {
            this.trace = JSON.parseObject(record.getTrace(), Trace.class);
        }
        this.is_manual = record.is_manual;
        return this;
    }
    /**
     * Builds a new ReqRopeRecord from this instance, the reverse of copy. end_time, turn_count and
     * finished_duration are parsed into numbers near the start, so a null or non-decimal value
     * among them throws NumberFormatException and no record is returned. Typed lists and objects
     * become JSON text, and a skipped one leaves the matching record field untouched.
     */
    public ReqRopeRecord create() {
        ReqRopeRecord record = new ReqRopeRecord();
        record.type=getType();
        record.calorie=getCalorie();
        record.start_time=getStart_time();
        // For example, end_time "125" becomes 125, while "12.5" or null throws.
        record.end_time=Long.valueOf(getEnd_time());
        record.turn_count=Integer.valueOf(getTurn_count());
        record.finished_duration=Integer.valueOf(getFinished_duration());
        // Lists that ContentUtil.isValid rejects are skipped and are not written as JSON.
        if (ContentUtil.isValid(getContinue_list())) {
            record.continue_list = JSON.toJSONString(getContinue_list());
        }
        if (ContentUtil.isValid(getSpeed_list())) {
            record.speed_list = JSON.toJSONString(getSpeed_list());
        }
        record.avg_speed = avg_speed;
        record.max_speed = max_speed;
        record.min_speed = min_speed;
        record.music_id = music_id;
        record.level = level;

        record.achievement_id = achievement_id;
        record.is_achieved = is_achieved;
        record.schedule_id = schedule_id;
        record.lesson_id = lesson_id;
        record.grade = grade;
        record.ble_exception_count = ble_exception_count;
        // Unlike the list checks above, these use a plain null test, so empty but non-null values
        // are still serialized.
        if(getBle_info()!=null){
            record.ble_info = JSON.toJSONString(getBle_info());
        }
        if(getLocation()!=null){
            record.location = JSON.toJSONString(getLocation());
        }
        record.latitude = getLatitude();
        record.longitude = getLongitude();
        record.competition_id = competition_id;
        record.is_deserted = is_deserted;
        if(getHistory_list()!=null){
            record.history_list = JSON.toJSONString(getHistory_list());
        }
        if(getCustomer_data()!=null){
            record.customer_data = JSON.toJSONString(getCustomer_data());
        }
        record.isfrom_Db = isfrom_Db;
        // getTrace() returns the trace field, so the null test and the value serialized refer to
        // the same object.
        if(getTrace()!=null){
            record.trace = JSON.toJSONString(trace);
        }
        record.is_manual = is_manual;
        return record;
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

    public LocationEntity getLocation() {
        return location;
    }

    public void setLocation(LocationEntity location) {
        this.location = location;
    }


    public ReqFirmwareEntity getBle_info() {
        return ble_info;
    }

    public void setBle_info(ReqFirmwareEntity ble_info) {
        this.ble_info = ble_info;
    }

    public List<ReqRopeOffLineDetalList> getHistory_list() {
        return history_list;
    }

    public void setHistory_list(List<ReqRopeOffLineDetalList> history_list) {
        this.history_list = history_list;
    }

    public CustomerData getCustomer_data() {
        return customer_data;
    }

    public void setCustomer_data(CustomerData customer_data) {
        this.customer_data = customer_data;
    }

    public int getIsfrom_Db() {
        return isfrom_Db;
    }

    public void setIsfrom_Db(int isfrom_Db) {
        this.isfrom_Db = isfrom_Db;
    }

    public Trace getTrace() {
        return trace;
    }

    public void setTrace(Trace trace) {
        this.trace = trace;
    }

    public int getIs_manual() {
        return is_manual;
    }

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
    }

    /**
     * Extra data carried inside the record as a JSON object. copy parses it from text only when
     * that text is non-empty, and create serializes it only when it is non-null.
     */
    public static class CustomerData {
        /**
         * test_id : 测试id
         * step_id : 步骤id
         */

        private String test_id;
        private String step_id;

        public String getTest_id() {
            return test_id;
        }

        public void setTest_id(String test_id) {
            this.test_id = test_id;
        }

        public String getStep_id() {
            return step_id;
        }

        public void setStep_id(String step_id) {
            this.step_id = step_id;
        }

        @Override
        public String toString() {
            return "CustomerData{" +
                    "test_id='" + test_id + '\'' +
                    ", step_id='" + step_id + '\'' +
                    '}';
        }
    }
}
