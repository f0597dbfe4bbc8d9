/*
 * Models one schedule as a tree. The root holds the reminder settings, one TextBean of display
 * texts and a list of StagesBean. Each stage in turn holds its own list of LessonsBean. Every
 * class only stores and returns its fields; nothing is computed, checked or copied. A caller
 * walking from stages to lessons must therefore handle a null list at either level.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * A training schedule: its stages and lessons, its reminder, and the texts of the guide's result.
 */
public class RespScheduleOverviewEntity {

    /**
     * is_accept_warn is an int flag that reads 0 until set. warn_time is kept as text and is not
     * parsed here.
     */
    private int is_accept_warn;
    private String warn_time;
    /**
     * text is a single object, not a list, so its texts belong to the whole schedule rather than
     * to one stage.
     */
    private TextBean text;
    private List<StagesBean> stages;

    public int getIs_accept_warn() {
        return is_accept_warn;
    }

    public void setIs_accept_warn(int is_accept_warn) {
        this.is_accept_warn = is_accept_warn;
    }

    public String getWarn_time() {
        return warn_time;
    }

    public void setWarn_time(String warn_time) {
        this.warn_time = warn_time;
    }

    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    public List<StagesBean> getStages() {
        return stages;
    }

    public void setStages(List<StagesBean> stages) {
        this.stages = stages;
    }

    /**
     * The display texts of the result: three head titles, a lesson tip and a stage tip, the
     * schedule content, and a count.
     */
    public static class TextBean {

        private String head_title1;
        private String head_title2;
        private String head_title3;
        private String lesson_tip;
        private String schedule_content;
        private String stage_tip;
        /**
         * object_count is the only number here and reads 0 until set. It is not derived from the
         * stages or their lessons.
         */
        private int object_count;

        public String getHead_title1() {
            return head_title1;
        }

        public void setHead_title1(String head_title1) {
            this.head_title1 = head_title1;
        }

        public String getHead_title2() {
            return head_title2;
        }

        public void setHead_title2(String head_title2) {
            this.head_title2 = head_title2;
        }

        public String getHead_title3() {
            return head_title3;
        }

        public void setHead_title3(String head_title3) {
            this.head_title3 = head_title3;
        }

        public String getLesson_tip() {
            return lesson_tip;
        }

        public void setLesson_tip(String lesson_tip) {
            this.lesson_tip = lesson_tip;
        }

        public String getSchedule_content() {
            return schedule_content;
        }

        public void setSchedule_content(String schedule_content) {
            this.schedule_content = schedule_content;
        }

        public String getStage_tip() {
            return stage_tip;
        }

        public void setStage_tip(String stage_tip) {
            this.stage_tip = stage_tip;
        }

        public int getObject_count() {
            return object_count;
        }

        public void setObject_count(int object_count) {
            this.object_count = object_count;
        }
    }

    /**
     * One stage. Its name, instruction and object are text, while its lock flag is an int.
     */
    public static class StagesBean {

        private String stage_id;
        private String name;
        private String instruction;
        private String object;
        /**
         * is_locked reads 0 until set and is not tied to lessons here, so a locked stage may still
         * carry a full lessons list.
         */
        private int is_locked;
        /**
         * The getter returns the same list object, so edits to it change this stage. The list
         * stays null until set.
         */
        private List<LessonsBean> lessons;

        public String getStage_id() {
            return stage_id;
        }

        public void setStage_id(String stage_id) {
            this.stage_id = stage_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public int getIs_locked() {
            return is_locked;
        }

        public void setIs_locked(int is_locked) {
            this.is_locked = is_locked;
        }

        public List<LessonsBean> getLessons() {
            return lessons;
        }

        public void setLessons(List<LessonsBean> lessons) {
            this.lessons = lessons;
        }

        /**
         * One lesson of a stage, with its id, name and content as strings.
         */
        public static class LessonsBean {

            private String lesson_id;
            private String name;
            private String content;
            /**
             * totalOrder reads 0 until set and is not computed from the lesson's position in its
             * stage. Any number running across stages is whatever was set.
             */
            private int totalOrder;

            public String getLesson_id() {
                return lesson_id;
            }

            public void setLesson_id(String lesson_id) {
                this.lesson_id = lesson_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getTotalOrder() {
                return totalOrder;
            }

            public void setTotalOrder(int totalOrder) {
                this.totalOrder = totalOrder;
            }
        }
    }
}
