/*
 * Carries the reply to an achievement submission: three string ids, an int lesson-finished flag, a
 * list of AchievedBean, and two nested holders. Cheat holds a count and a notice. MassGrade holds
 * a progress flag and a CurrentGradeBean. The outer class and its nested types implement
 * Serializable, so the whole graph can go through Java serialization, as long as the list and its
 * elements are serializable too.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交成就
 */
public class RespUploadAchievementEntity implements Serializable {

    private String record_id;
    private String training_id;
    private String log_id;
    /**
     * Int flag that reads 0 when never set.
     */
    private int is_finished_lesson;
    /**
     * Both setAchievement and getAchievement pass the same list object, so edits a caller makes to
     * the returned list change this entity.
     */
    private List<AchievedBean> achievement;
    /**
     * Null until setCheat is called; toString then prints cheat=null.
     */
    private Cheat cheat;
    /**
     * Null until setMass_grade is called.
     */
    private MassGrade mass_grade;

    public MassGrade getMass_grade() {
        return mass_grade;
    }

    public void setMass_grade(MassGrade mass_grade) {
        this.mass_grade = mass_grade;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public List<AchievedBean> getAchievement() {
        return achievement;
    }

    public void setAchievement(List<AchievedBean> achievement) {
        this.achievement = achievement;
    }

    public String getTraining_id() {
        return training_id;
    }

    public void setTraining_id(String training_id) {
        this.training_id = training_id;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public int getIs_finished_lesson() {
        return is_finished_lesson;
    }

    public void setIs_finished_lesson(int is_finished_lesson) {
        this.is_finished_lesson = is_finished_lesson;
    }

    public Cheat getCheat() {
        return cheat;
    }

    public void setCheat(Cheat cheat) {
        this.cheat = cheat;
    }

    @Override
    public String toString() {
        // The mass_grade value is printed under the label customer_data, so search logs for that
        // label when tracing grade data.
        return "RespUploadAchievementEntity{" +
                "record_id='" + record_id + '\'' +
                ", training_id='" + training_id + '\'' +
                ", log_id='" + log_id + '\'' +
                ", achievement=" + achievement +
                ", is_finished_lesson=" + is_finished_lesson +
                ", cheat=" + cheat +
                ", customer_data=" + mass_grade +
                '}';
    }

    /**
     * Static nested class so it can be created on its own without an outer entity; like the
     * outer class it implements Serializable.
     */
    public static class MassGrade implements Serializable {

        /**
         * Int flag, 0 when unset.
         */
        private int is_progress;
        /**
         * Holds the grade object. Reaching it from outside takes MassGrade first, then
         * getCurrent_grade, and either step may return null.
         */
        private CurrentGradeBean current_grade;

        public int getIs_progress() {
            return is_progress;
        }

        public void setIs_progress(int is_progress) {
            this.is_progress = is_progress;
        }

        public CurrentGradeBean getCurrent_grade() {
            return current_grade;
        }

        public void setCurrent_grade(CurrentGradeBean current_grade) {
            this.current_grade = current_grade;
        }

        @Override
        public String toString() {
            return "MassGrade{" +
                    "is_progress=" + is_progress +
                    ", current_grade=" + current_grade +
                    '}';
        }

        /**
         * Nested inside MassGrade, so outside code names it MassGrade.CurrentGradeBean. Only
         * grade_id and is_highest are ints. The turn counts and order are strings, so any numeric
         * comparison on them needs parsing by the caller.
         */
        public static class CurrentGradeBean implements Serializable {

            private int grade_id;
            private String name;
            private String condition_description;
            private String turn_count1;
            private String turn_count2;
            private String pic_url;
            private String order;
            /**
             * Int flag, 0 when unset.
             */
            private int is_highest;

            public int getIs_highest() {
                return is_highest;
            }

            public void setIs_highest(int is_highest) {
                this.is_highest = is_highest;
            }

            public int getGrade_id() {
                return grade_id;
            }

            public void setGrade_id(int grade_id) {
                this.grade_id = grade_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCondition_description() {
                return condition_description;
            }

            public void setCondition_description(String condition_description) {
                this.condition_description = condition_description;
            }

            public String getTurn_count1() {
                return turn_count1;
            }

            public void setTurn_count1(String turn_count1) {
                this.turn_count1 = turn_count1;
            }

            public String getTurn_count2() {
                return turn_count2;
            }

            public void setTurn_count2(String turn_count2) {
                this.turn_count2 = turn_count2;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            @Override
            public String toString() {
                // grade_id is printed in quotes although it is an int, and is_highest is not
                // printed, so log output shows no highest-grade flag.
                return "CurrentGradeBean{" +
                        "grade_id='" + grade_id + '\'' +
                        ", name='" + name + '\'' +
                        ", condition_description='" + condition_description + '\'' +
                        ", turn_count1='" + turn_count1 + '\'' +
                        ", turn_count2='" + turn_count2 + '\'' +
                        ", pic_url='" + pic_url + '\'' +
                        ", order='" + order + '\'' +
                        '}';
            }
        }
    }

    /**
     * Its fields have package access rather than private, so classes in this package can read or
     * write them without the getters.
     */
    public static class Cheat implements Serializable {

        /**
         * Count that reads 0 when never set.
         */
        int cheat_count;
        String notice;

        public int getCheat_count() {
            return cheat_count;
        }

        public void setCheat_count(int cheat_count) {
            this.cheat_count = cheat_count;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        @Override
        public String toString() {
            // Prints the count unquoted and the notice quoted; a missing notice shows as 'null'.
            return "Cheat{" +
                    "cheat_count=" + cheat_count +
                    ", notice='" + notice + '\'' +
                    '}';
        }
    }
}
