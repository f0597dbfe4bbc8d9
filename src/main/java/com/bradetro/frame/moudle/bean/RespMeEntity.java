/*
 * Groups four sections of data: a TrainingBean of integer totals, an ShBean with a count, a level
 * total and one AchievedBean, a CompetitionBean of string fields, and a list of AchievementBean
 * entries. Every class is a plain bean of fields with getters and setters, and none overrides
 * toString, so printing one shows only the class name and hash code. Each nested class is static
 * and can be created on its own.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

public class RespMeEntity {


    /**
     * All four sections are null until set, so callers must check each one before reading its
     * fields.
     */
    private TrainingBean training;
    private ShBean sh;
    private CompetitionBean competition;
    private List<AchievementBean> achievement;

    public TrainingBean getTraining() {
        return training;
    }

    public void setTraining(TrainingBean training) {
        this.training = training;
    }

    public ShBean getSh() {
        return sh;
    }

    public void setSh(ShBean sh) {
        this.sh = sh;
    }

    public CompetitionBean getCompetition() {
        return competition;
    }

    public void setCompetition(CompetitionBean competition) {
        this.competition = competition;
    }

    public List<AchievementBean> getAchievement() {
        return achievement;
    }

    public void setAchievement(List<AchievementBean> achievement) {
        this.achievement = achievement;
    }

    /**
     * All six fields are ints that read 0 when unset; RespMyStat holds last_time and turn_count as
     * Strings, so values cannot move between the two without conversion.
     */
    public static class TrainingBean {

        private int finished_duration;
        private int finished_num;
        private int calorie;
        private int last_time;
        private int turn_count;
        private int day_num;

        public int getFinished_duration() {
            return finished_duration;
        }

        public void setFinished_duration(int finished_duration) {
            this.finished_duration = finished_duration;
        }

        public int getFinished_num() {
            return finished_num;
        }

        public void setFinished_num(int finished_num) {
            this.finished_num = finished_num;
        }

        public int getCalorie() {
            return calorie;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public int getTurn_count() {
            return turn_count;
        }

        public void setTurn_count(int turn_count) {
            this.turn_count = turn_count;
        }

        public int getDay_num() {
            return day_num;
        }

        public void setDay_num(int day_num) {
            this.day_num = day_num;
        }
    }

    public static class ShBean {

        private int count;
        private int total_level;
        /**
         * A single nested object, not a list; it is null until setAchieved is called.
         */
        private AchievedBean achieved;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotal_level() {
            return total_level;
        }

        public void setTotal_level(int total_level) {
            this.total_level = total_level;
        }

        public AchievedBean getAchieved() {
            return achieved;
        }

        public void setAchieved(AchievedBean achieved) {
            this.achieved = achieved;
        }

        /**
         * Has the same three fields as AchievementBean but is a separate type, so one cannot be
         * assigned to a variable of the other; copying means moving each field.
         */
        public static class AchievedBean {

            private String achievement_id;
            private String name;
            private String pic_success;

            public String getAchievement_id() {
                return achievement_id;
            }

            public void setAchievement_id(String achievement_id) {
                this.achievement_id = achievement_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic_success() {
                return pic_success;
            }

            public void setPic_success(String pic_success) {
                this.pic_success = pic_success;
            }
        }
    }

    public static class CompetitionBean {

        /**
         * team, first, second and third are plain Strings with no format checks.
         */
        private String team;
        private String first;
        private String second;
        private String third;
        /**
         * Typed as List<?>, so its elements can only be read as Object and nothing but null can be
         * added through this reference; callers must cast each element to whatever type it holds.
         */
        private List<?> invalid;

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getThird() {
            return third;
        }

        public void setThird(String third) {
            this.third = third;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<?> getInvalid() {
            return invalid;
        }

        public void setInvalid(List<?> invalid) {
            this.invalid = invalid;
        }
    }

    /**
     * Element type of the achievement list, with the same fields as ShBean.AchievedBean.
     */
    public static class AchievementBean {

        private String achievement_id;
        private String name;
        private String pic_success;

        public String getAchievement_id() {
            return achievement_id;
        }

        public void setAchievement_id(String achievement_id) {
            this.achievement_id = achievement_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic_success() {
            return pic_success;
        }

        public void setPic_success(String pic_success) {
            this.pic_success = pic_success;
        }
    }
}
