/*
 * Holds one period's statistics: a DetailBean of totals, the strong-heart counts, the streak, a
 * first time, the years and durations lists, and a page of RecordBean rows. Every method only
 * stores and returns, and no sums are computed. As a result, the totals in detail and the records
 * in list are never checked against each other.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * The user's training statistics over one period: the totals, the strong-heart results, the
 * longest run of training days, the training time per sub-period (per day of a week or month, per
 * year of the total) and one page of the period's records, newest first.
 */
public class RespStatDetail {

    private DetailBean detail;
    /**
     * sh_count and sh_stars are ints that read 0 until set.
     */
    private int sh_count;
    private int sh_stars;
    /**
     * continue_days reads 0 until set.
     */
    private int continue_days;
    /**
     * first_time is a long, unlike the int end_time of RecordBean, and reads 0 until set.
     */
    private long first_time;
    /**
     * years is separate from durations; nothing here checks that the two lists have the same
     * length.
     */
    private List<String> years;
    /**
     * For a week this list holds one value per day, so seven entries; for the total it holds one
     * per year. Its elements are Integer objects and may be null.
     */
    private List<Integer> durations;
    private List<RecordBean> list;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public int getSh_count() {
        return sh_count;
    }

    public void setSh_count(int sh_count) {
        this.sh_count = sh_count;
    }

    public int getSh_stars() {
        return sh_stars;
    }

    public void setSh_stars(int sh_stars) {
        this.sh_stars = sh_stars;
    }

    public int getContinue_days() {
        return continue_days;
    }

    public void setContinue_days(int continue_days) {
        this.continue_days = continue_days;
    }

    public long getFirst_time() {
        return first_time;
    }

    public void setFirst_time(long first_time) {
        this.first_time = first_time;
    }

    public List<String> getYears() {
        return years;
    }

    public void setYears(List<String> years) {
        this.years = years;
    }

    public List<Integer> getDurations() {
        return durations;
    }

    public void setDurations(List<Integer> durations) {
        this.durations = durations;
    }

    public List<RecordBean> getList() {
        return list;
    }

    public void setList(List<RecordBean> list) {
        this.list = list;
    }

    /**
     * The period's totals; the duration in seconds, the calorie in 1/1000 kcal.
     */
    public static class DetailBean {
        private int turn_count;
        /**
         * Because the unit is 1/1000 kcal, 125000 means 125 kcal. Divide by 1000.0 rather than
         * 1000 to keep the fraction, so 1500 gives 1.5 and not 1.
         */
        private int calorie;
        private int finished_num;
        private int day_num;
        /**
         * finished_duration is in seconds, so 5400 means 90 minutes. An int can hold up to about
         * 68 years of seconds.
         */
        private int finished_duration;

        public int getTurn_count() {
            return turn_count;
        }

        public void setTurn_count(int turn_count) {
            this.turn_count = turn_count;
        }

        public int getCalorie() {
            return calorie;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public int getFinished_num() {
            return finished_num;
        }

        public void setFinished_num(int finished_num) {
            this.finished_num = finished_num;
        }

        public int getDay_num() {
            return day_num;
        }

        public void setDay_num(int day_num) {
            this.day_num = day_num;
        }

        public int getFinished_duration() {
            return finished_duration;
        }

        public void setFinished_duration(int finished_duration) {
            this.finished_duration = finished_duration;
        }
    }

    /**
     * One record: type "jump" (the rope) or "train" (a course, named), the rope's jump type, and its
     * end in seconds.
     */
    public static class RecordBean {
        private String item_id;
        /**
         * type is text, so compare it with equals("jump") or equals("train"). Nothing here
         * enforces that jump_type and name match the type.
         */
        private String type;
        private String jump_type;
        private String name;
        private int turn_count;
        private int finished_duration;
        private int calorie;
        /**
         * end_time is in seconds and stored as an int. Multiply by 1000L rather than 1000 when
         * making a millisecond time, because the int product overflows past 2147483647; for
         * example, 3000000 * 1000 already exceeds it.
         */
        private int end_time;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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

        public int getCalorie() {
            return calorie;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }
    }
}
