/*
 * Describes one course type together with a list of courses: type fields, a recommended item with
 * its name, cover and play count, and CoursesBean entries. The outer class and the nested static
 * CoursesBean are both plain beans whose setters store and whose getters return values with no
 * checks. The outer toString embeds the list, and printing a list calls toString on each element,
 * so one call dumps every course's fields. CoursesBean is static, so its instances need no
 * enclosing RespCourseTypeDetail and can be built on their own.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

public class RespCourseTypeDetail {

    private String type_id;
    private String type_name;
    private String type_cover_url;
    /**
     * The only primitive in the outer class; it reads 0 when unset, not null.
     */
    private int is_related;
    /**
     * recommend_item_id, recommend_url, item_name and item_cover_url are each set on their own,
     * and nothing ties them to one another.
     */
    private String recommend_item_id;
    private String recommend_url;
    private String item_name;
    private String item_cover_url;
    /**
     * play_times is a String, so it must be parsed before it can be counted or compared as a
     * number.
     */
    private String play_times;

    public String getRecommend_url() {
        return recommend_url;
    }

    public void setRecommend_url(String recommend_url) {
        this.recommend_url = recommend_url;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_cover_url() {
        return item_cover_url;
    }

    public void setItem_cover_url(String item_cover_url) {
        this.item_cover_url = item_cover_url;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    /**
     * Declared after the first group of accessors; it is null until setCourses is called, so code
     * that iterates it needs a null check.
     */
    private List<CoursesBean> courses;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_cover_url() {
        return type_cover_url;
    }

    public void setType_cover_url(String type_cover_url) {
        this.type_cover_url = type_cover_url;
    }

    public int getIs_related() {
        return is_related;
    }

    public void setIs_related(int is_related) {
        this.is_related = is_related;
    }

    public String getRecommend_item_id() {
        return recommend_item_id;
    }

    public void setRecommend_item_id(String recommend_item_id) {
        this.recommend_item_id = recommend_item_id;
    }


    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object's contents.
     */
    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * Stores the caller's reference as-is; later changes to that list show up here, and passing
     * null clears the courses.
     */
    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    /**
     * With no courses set this prints courses=null; otherwise the list's own toString is used,
     * which for a java.util.ArrayList of two entries gives courses=[CoursesBean{...},
     * CoursesBean{...}].
     */
    @Override
    public String toString() {
        return "RespCourseTypeDetail{" +
                "type_id='" + type_id + '\'' +
                ", type_name='" + type_name + '\'' +
                ", type_cover_url='" + type_cover_url + '\'' +
                ", is_related=" + is_related +
                ", recommend_item_id='" + recommend_item_id + '\'' +
                ", recommend_url='" + recommend_url + '\'' +
                ", courses=" + courses +
                '}';
    }

    /**
     * Has every field of RespCourseEntity with the same names and types, plus five more:
     * detail_point, compress_return_code, compress_task_id, app_version and compressed_flag. The
     * two are separate classes, so converting between them means copying field by field. Being
     * static, it holds no reference to an outer object.
     */
    public static class CoursesBean {
        private String course_id;
        private String name;
        private String course_type;
        /**
         * course_type_name is independent of course_type; nothing derives one from the other.
         */
        private String course_type_name;

        public String getCourse_type_name() {
            return course_type_name;
        }

        public void setCourse_type_name(String course_type_name) {
            this.course_type_name = course_type_name;
        }

        private String description;
        private String detail;
        /**
         * detail_point is a second free-text field beside detail, set and read on its own.
         */
        private String detail_point;
        private String difficulty;
        private String cover_url;
        private String duration;
        private String action_num;
        private String calorie;
        private String order;
        private String workpackage_url;
        /**
         * The compression fields here and compressed_flag below are all Strings, so any check of a
         * code or flag compares text, not numbers.
         */
        private String compress_return_code;
        private String compress_task_id;
        /**
         * workpackage_size is text; a caller that needs a number must parse it.
         */
        private String workpackage_size;
        private String workpackage_code;
        /**
         * app_version is stored as plain text with no parsing or comparison done by this class.
         */
        private String app_version;
        private String status;
        private String add_time;
        private String update_time;
        private String compressed_flag;
        /**
         * is_join defaults to 0 while join_num, a String, defaults to null.
         */
        private int is_join;
        private String join_num;

        public String getJoin_num() {
            return join_num;
        }

        public void setJoin_num(String join_num) {
            this.join_num = join_num;
        }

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

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getDetail_point() {
            return detail_point;
        }

        public void setDetail_point(String detail_point) {
            this.detail_point = detail_point;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getAction_num() {
            return action_num;
        }

        public void setAction_num(String action_num) {
            this.action_num = action_num;
        }

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getWorkpackage_url() {
            return workpackage_url;
        }

        public void setWorkpackage_url(String workpackage_url) {
            this.workpackage_url = workpackage_url;
        }

        public String getCompress_return_code() {
            return compress_return_code;
        }

        public void setCompress_return_code(String compress_return_code) {
            this.compress_return_code = compress_return_code;
        }

        public String getCompress_task_id() {
            return compress_task_id;
        }

        public void setCompress_task_id(String compress_task_id) {
            this.compress_task_id = compress_task_id;
        }

        public String getWorkpackage_size() {
            return workpackage_size;
        }

        public void setWorkpackage_size(String workpackage_size) {
            this.workpackage_size = workpackage_size;
        }

        public String getWorkpackage_code() {
            return workpackage_code;
        }

        public void setWorkpackage_code(String workpackage_code) {
            this.workpackage_code = workpackage_code;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getCompressed_flag() {
            return compressed_flag;
        }

        public void setCompressed_flag(String compressed_flag) {
            this.compressed_flag = compressed_flag;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        /**
         * Lists all twenty-five fields with is_join unquoted; course_type_name and join_num come
         * last even though they are declared elsewhere in the class.
         */
        @Override
        public String toString() {
            return "CoursesBean{" +
                    "course_id='" + course_id + '\'' +
                    ", name='" + name + '\'' +
                    ", course_type='" + course_type + '\'' +
                    ", description='" + description + '\'' +
                    ", detail='" + detail + '\'' +
                    ", detail_point='" + detail_point + '\'' +
                    ", difficulty='" + difficulty + '\'' +
                    ", cover_url='" + cover_url + '\'' +
                    ", duration='" + duration + '\'' +
                    ", action_num='" + action_num + '\'' +
                    ", calorie='" + calorie + '\'' +
                    ", order='" + order + '\'' +
                    ", workpackage_url='" + workpackage_url + '\'' +
                    ", compress_return_code='" + compress_return_code + '\'' +
                    ", compress_task_id='" + compress_task_id + '\'' +
                    ", workpackage_size='" + workpackage_size + '\'' +
                    ", workpackage_code='" + workpackage_code + '\'' +
                    ", app_version='" + app_version + '\'' +
                    ", status='" + status + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", compressed_flag='" + compressed_flag + '\'' +
                    ", is_join=" + is_join +
                    ", course_type_name='" + course_type_name + '\'' +
                    ", join_num='" + join_num + '\'' +
                    '}';
        }
    }
}
