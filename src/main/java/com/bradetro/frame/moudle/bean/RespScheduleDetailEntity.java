/*
 * Describes one schedule as a tree of nested beans: the schedule holds a list of stages, each
 * stage holds a list of lessons, and each lesson can carry a BPM trend, a rope-break record with a
 * suggested course, and a daily summary that holds its own list of day items. Every class is a
 * plain holder with no-argument construction, getters and setters that store and return references
 * as given, and in most classes a toString. The top-level toString walks the whole tree through
 * the nested toStrings. Every nested class implements Serializable, but the top-level class does
 * not.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested classes, this class does not implement Serializable, so passing an instance to
 * ObjectOutputStream.writeObject throws NotSerializableException; a single StagesBean subtree can
 * still be serialized on its own.
 */
public class RespScheduleDetailEntity {

    private String schedule_id;
    private String schedule_name;
    private String desc;
    private String cover_url;
    /**
     * An int flag that reads 0 when never set, so an absent value cannot be told apart from an
     * explicit 0.
     */
    private int is_guided;
    /**
     * Null until set. The setter stores the caller's list and the getter returns that same
     * reference without copying, so changes made through either side show up in this bean.
     */
    private List<StagesBean> stages;

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getSchedule_name() {
        return schedule_name;
    }

    public void setSchedule_name(String schedule_name) {
        this.schedule_name = schedule_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getIs_guided() {
        return is_guided;
    }

    public void setIs_guided(int is_guided) {
        this.is_guided = is_guided;
    }

    public List<StagesBean> getStages() {
        return stages;
    }

    public void setStages(List<StagesBean> stages) {
        this.stages = stages;
    }

    @Override
    public String toString() {
        // Appending stages calls the list's toString, which calls StagesBean.toString for each
        // element and, through it, every nested toString below, so the output grows with the whole
        // tree; a null list prints as null.
        return "RespScheduleDetailEntity{" +
                "schedule_id='" + schedule_id + '\'' +
                ", schedule_name='" + schedule_name + '\'' +
                ", desc='" + desc + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", is_guided=" + is_guided +
                ", stages=" + this.stages +
                '}';
    }

    /**
     * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from
     * the class shape; adding, removing or retyping a field makes copies serialized before the
     * change fail to deserialize. Writing a stage also writes its lessons, which must be held in a
     * serializable List implementation.
     */
    public static class StagesBean implements Serializable{

        private String stage_id;
        /**
         * An int flag; nothing here limits how many stages are marked current or ties this flag to
         * order.
         */
        private int is_current;
        /**
         * Stored as given, with no range or uniqueness check; two stages can carry the same order
         * value.
         */
        private int order;
        private String stage_name;
        /**
         * Kept apart from lessons, so it need not equal lessons.size(); with total_lesson 10 and
         * three lessons in the list, both values stay as received.
         */
        private int total_lesson;
        private String stage_progress_tip;
        private List<LessonsBean> lessons;

        public String getStage_id() {
            return stage_id;
        }

        public void setStage_id(String stage_id) {
            this.stage_id = stage_id;
        }

        public int getOrder() {
            return order;
        }

        public int getIs_current() {
            return is_current;
        }

        public void setIs_current(int is_current) {
            this.is_current = is_current;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getStage_name() {
            return stage_name;
        }

        public void setStage_name(String stage_name) {
            this.stage_name = stage_name;
        }

        public int getTotal_lesson() {
            return total_lesson;
        }

        public void setTotal_lesson(int total_lesson) {
            this.total_lesson = total_lesson;
        }

        public String getStage_progress_tip() {
            return stage_progress_tip;
        }

        public void setStage_progress_tip(String stage_progress_tip) {
            this.stage_progress_tip = stage_progress_tip;
        }

        public List<LessonsBean> getLessons() {
            return lessons;
        }

        public void setLessons(List<LessonsBean> lessons) {
            this.lessons = lessons;
        }

        @Override
        public String toString() {
            // Strings are quoted and ints are not; lessons prints through LessonsBean.toString for
            // each element, or as null if unset.
            return "StagesBean{" +
                    "stage_id='" + stage_id + '\'' +
                    ", is_current=" + is_current +
                    ", order=" + order +
                    ", stage_name='" + stage_name + '\'' +
                    ", total_lesson=" + total_lesson +
                    ", stage_progress_tip='" + stage_progress_tip + '\'' +
                    ", lessons=" + lessons +
                    '}';
        }

        /**
         * One lesson inside a stage. Its three nested objects (trend_bpm, rope_break and list) are
         * separate beans that stay null until set, so callers must null-check them before reading
         * their fields. Like its parent, it relies on a serialVersionUID derived by the JVM.
         */
        public static class LessonsBean implements Serializable{

            private String lesson_id;
            private String lesson_name;
            private int is_current;
            /**
             * An int that defaults to 0 when absent; no sign or range check is applied.
             */
            private int delay_day;
            private String complete_date;
            private String lesson_progress_tip;
            /**
             * Held as a String, while durations in the nested day summary are ints, so the two are
             * not directly comparable without parsing.
             */
            private String lesson_total_time;
            /**
             * Not clamped, so values below 0 or above 100 are kept as received.
             */
            private int lesson_percent;
            private int is_locked;
            private int order;
            private RopeBreakBean rope_break;
            private ListBean list;
            private int lesson_bpm;
            /**
             * totalOrder and stageOrder are stored beside order, and the bean derives none of the
             * three from the others; a caller that changes one must update the rest itself.
             */
            private int totalOrder;
            private int stageOrder;
            private String advice;
            private TrendBpmBean trend_bpm;
            /**
             * Free text stored as given; it is separate from the advice field above and from
             * RopeBreakBean's advice.
             */
            private String analysis;

            public TrendBpmBean getTrend_bpm() {
                return trend_bpm;
            }

            public void setTrend_bpm(TrendBpmBean trend_bpm) {
                this.trend_bpm = trend_bpm;
            }

            public int getLesson_bpm() {
                return lesson_bpm;
            }

            public void setLesson_bpm(int lesson_bpm) {
                this.lesson_bpm = lesson_bpm;
            }

            public int getTotalOrder() {
                return totalOrder;
            }

            public void setTotalOrder(int totalOrder) {
                this.totalOrder = totalOrder;
            }

            public int getStageOrder() {
                return stageOrder;
            }

            public void setStageOrder(int stageOrder) {
                this.stageOrder = stageOrder;
            }

            public String getLesson_id() {
                return lesson_id;
            }

            public void setLesson_id(String lesson_id) {
                this.lesson_id = lesson_id;
            }

            public String getLesson_progress_tip() {
                return lesson_progress_tip;
            }

            public void setLesson_progress_tip(String lesson_progress_tip) {
                this.lesson_progress_tip = lesson_progress_tip;
            }

            public String getLesson_total_time() {
                return lesson_total_time;
            }

            public void setLesson_total_time(String lesson_total_time) {
                this.lesson_total_time = lesson_total_time;
            }

            public int getLesson_percent() {
                return lesson_percent;
            }

            public void setLesson_percent(int lesson_percent) {
                this.lesson_percent = lesson_percent;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(String lesson_name) {
                this.lesson_name = lesson_name;
            }

            public int getIs_current() {
                return is_current;
            }

            public void setIs_current(int is_current) {
                this.is_current = is_current;
            }

            public int getDelay_day() {
                return delay_day;
            }

            public void setDelay_day(int delay_day) {
                this.delay_day = delay_day;
            }

            public String getComplete_date() {
                return complete_date;
            }

            public void setComplete_date(String complete_date) {
                this.complete_date = complete_date;
            }

            public int getIs_locked() {
                return is_locked;
            }

            public void setIs_locked(int is_locked) {
                this.is_locked = is_locked;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public RopeBreakBean getRope_break() {
                return rope_break;
            }

            public void setRope_break(RopeBreakBean rope_break) {
                this.rope_break = rope_break;
            }

            public ListBean getList() {
                return list;
            }

            public void setList(ListBean list) {
                this.list = list;
            }

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
            }


            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            @Override
            public String toString() {
                // trend_bpm prints through Object.toString, giving a class name and hash code,
                // because TrendBpmBean does not override toString; the other nested beans print
                // their fields.
                return "LessonsBean{" +
                        "lesson_id='" + lesson_id + '\'' +
                        ", lesson_name='" + lesson_name + '\'' +
                        ", is_current=" + is_current +
                        ", delay_day=" + delay_day +
                        ", complete_date='" + complete_date + '\'' +
                        ", lesson_progress_tip='" + lesson_progress_tip + '\'' +
                        ", lesson_total_time='" + lesson_total_time + '\'' +
                        ", lesson_percent=" + lesson_percent +
                        ", is_locked=" + is_locked +
                        ", order=" + order +
                        ", stageOrder=" + stageOrder +
                        ", totalOrder=" + totalOrder +
                        ", rope_break=" + rope_break +
                        ", list=" + list +
                        ", advice='" + advice +
                        '\'' +
                        ", trend_bpm=" + trend_bpm +
                        ", analysis='" + analysis + '\'' +
                        '}';
            }

            /**
             * Holds a BPM figure for the stage plus a titled series of values. It has no toString,
             * so it prints as a class name and hash code wherever it is concatenated.
             */
            public static class TrendBpmBean implements Serializable{

                private int stage_bpm;
                private String object;
                private String title;
                /**
                 * Boxed Integer elements, so the list can hold null entries, and unboxing one into
                 * an int throws NullPointerException. The reference is shared with the caller, not
                 * copied.
                 */
                private List<Integer> data;

                public int getStage_bpm() {
                    return stage_bpm;
                }

                public void setStage_bpm(int stage_bpm) {
                    this.stage_bpm = stage_bpm;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
             * Pairs an int count with advice text and an optional course bean. Serializing it also
             * writes the course, which is why CourseBean implements Serializable too.
             */
            public static class RopeBreakBean implements Serializable{

                /**
                 * Defaults to 0 when unset; it is not derived from any other field in this tree.
                 */
                private int count;
                private String advice;
                /**
                 * Null until set; toString prints it through CourseBean.toString or as null.
                 */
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

                @Override
                public String toString() {
                    return "RopeBreakBean{" +
                            "count=" + count +
                            ", advice='" + advice + '\'' +
                            ", course=" + course +
                            '}';
                }

                /**
                 * A three-String leaf with an id, a name and a cover URL, all quoted in toString
                 * and all null until set.
                 */
                public static class CourseBean implements Serializable{

                    private String course_id;
                    private String name;
                    private String cover_url;

                    public String getCourse_id() {
                        return course_id;
                    }

                    public void setCourse_id(String course_id) {
                        this.course_id = course_id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getCover_url() {
                        return cover_url;
                    }

                    public void setCover_url(String cover_url) {
                        this.cover_url = cover_url;
                    }

                    @Override
                    public String toString() {
                        return "CourseBean{" +
                                "course_id='" + course_id + '\'' +
                                ", name='" + name + '\'' +
                                ", cover_url='" + cover_url + '\'' +
                                '}';
                    }
                }
            }

            /**
             * Despite its name, this is a single object per lesson. Its list of entries is
             * day_list, and year and day are kept as Strings.
             */
            public static class ListBean implements Serializable{

                private String year;
                private String day;
                /**
                 * finished_duration and calorie are stored as given and are not summed from
                 * day_list, so they can differ from the totals of its entries; with entries of 60
                 * and 90 this field may still hold any value.
                 */
                private int finished_duration;
                private int calorie;
                /**
                 * Null until set; it is shared with the caller in the same way as the other lists
                 * in this file.
                 */
                private List<DayListBean> day_list;

                public String getYear() {
                    return year;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public String getDay() {
                    return day;
                }

                public void setDay(String day) {
                    this.day = day;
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

                public List<DayListBean> getDay_list() {
                    return day_list;
                }

                public void setDay_list(List<DayListBean> day_list) {
                    this.day_list = day_list;
                }

                @Override
                public String toString() {
                    return "ListBean{" +
                            "year='" + year + '\'' +
                            ", day='" + day + '\'' +
                            ", finished_duration=" + finished_duration +
                            ", calorie=" + calorie +
                            ", day_list=" + day_list +
                            '}';
                }

                /**
                 * Leaf entry in a day summary, with two String identifiers, the same duration and
                 * calorie names as its parent, a turn count and a grade. Every int field defaults
                 * to 0.
                 */
                public static class DayListBean implements Serializable{

                    private String item_id;
                    private String type;
                    private String name;
                    private int finished_duration;
                    private int calorie;
                    private int turn_count;
                    /**
                     * An int with no range check; placed first among the accessors but printed
                     * last by toString.
                     */
                    private int grade;

                    public int getGrade() {
                        return grade;
                    }

                    public void setGrade(int grade) {
                        this.grade = grade;
                    }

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

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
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

                    public int getTurn_count() {
                        return turn_count;
                    }

                    public void setTurn_count(int turn_count) {
                        this.turn_count = turn_count;
                    }

                    @Override
                    public String toString() {
                        // Prints every field of the entry, quoting the three Strings and leaving
                        // the four ints bare.
                        return "DayListBean{" +
                                "item_id='" + item_id + '\'' +
                                ", type='" + type + '\'' +
                                ", name='" + name + '\'' +
                                ", finished_duration=" + finished_duration +
                                ", calorie=" + calorie +
                                ", turn_count=" + turn_count +
                                ", grade=" + grade +
                                '}';
                    }
                }
            }
        }
    }
}
