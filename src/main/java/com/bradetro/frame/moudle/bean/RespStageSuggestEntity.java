/*
 * Holds the advice text, the next objective, a delay in days, two TrendBean series and one
 * RopeBreakBean. trend_bpm and trend_break share the TrendBean type, so code that handles one
 * series can handle the other. RopeBreakBean in turn holds a CourseBean that names one course by
 * its id and cover. The getters and setters only store and return values.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * The advice after a stage of the schedule.
 */
public class RespStageSuggestEntity {

    private String advice;
    private String next_object;
    /**
     * delay_day is an int that reads 0 until set. Nothing here adds it to a date.
     */
    private int delay_day;
    /**
     * Both trends are null until set, so check each one before use.
     */
    private TrendBean trend_bpm;
    private TrendBean trend_break;
    private RopeBreakBean rope_break;

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getNext_object() {
        return next_object;
    }

    public void setNext_object(String next_object) {
        this.next_object = next_object;
    }

    public int getDelay_day() {
        return delay_day;
    }

    public void setDelay_day(int delay_day) {
        this.delay_day = delay_day;
    }

    public TrendBean getTrend_bpm() {
        return trend_bpm;
    }

    public void setTrend_bpm(TrendBean trend_bpm) {
        this.trend_bpm = trend_bpm;
    }

    public TrendBean getTrend_break() {
        return trend_break;
    }

    public void setTrend_break(TrendBean trend_break) {
        this.trend_break = trend_break;
    }

    public RopeBreakBean getRope_break() {
        return rope_break;
    }

    public void setRope_break(RopeBreakBean rope_break) {
        this.rope_break = rope_break;
    }

    /**
     * One series: a title, start and end dates as text, a stage bpm, an objective and the data
     * points.
     */
    public static class TrendBean {

        private String title;
        private String start_date;
        private String end_date;
        private int stage_bpm;
        private String object;
        /**
         * data is a list of Integer, so an element may be null, and unboxing a null element into
         * an int throws a NullPointerException. Its length is not tied to the dates here.
         */
        private List<Integer> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public int getStage_bpm() {
            return stage_bpm;
        }

        public void setStage_bpm(int stage_bpm) {
            this.stage_bpm = stage_bpm;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public List<Integer> getData() {
            return data;
        }

        public void setData(List<Integer> data) {
            this.data = data;
        }
    }

    /**
     * The rope-break part of the advice: a count, an advice text and a course.
     */
    public static class RopeBreakBean {

        /**
         * count reads 0 until set.
         */
        private int count;
        private String advice;
        private CourseBean course;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        /**
         * Just enough to show and open one course: its id and its cover address.
         */
        public static class CourseBean {

            private String course_id;
            private String cover_url;

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }
        }
    }
}
