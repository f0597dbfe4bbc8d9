/*
 * Carries one achievement entry as serializable plain data, with a getter and setter for each
 * field: a name, condition text, two image references, a completion flag and time, count and time
 * thresholds, a progress count, a level, a type and an order. The only derived value is
 * getThePicture, which picks one of the two images from is_achieved. toString prints every field
 * except level and order.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * Description: 成就返回数据
 */
public class AchievedBean implements Serializable {

    private String achievement_id;
    private String pic_success;
    private String pic_fail;
    private String name;
    private String condition;
    /**
     * Read by getThePicture: 0 counts as not achieved, and every other value, negatives included,
     * counts as achieved.
     */
    private int is_achieved;
    private int achieved_time;
    private int time_condition;
    private int count_condition;
    /**
     * finish_count is stored apart from count_condition; nothing here compares the two or sets
     * is_achieved from them.
     */
    private int finish_count;
    private int level;
    private String type;
    private int order;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFinish_count() {
        return finish_count;
    }

    public void setFinish_count(int finish_count) {
        this.finish_count = finish_count;
    }

    public String getAchievement_id() {
        return achievement_id;
    }

    public void setAchievement_id(String achievement_id) {
        this.achievement_id = achievement_id;
    }

    public String getPic_success() {
        return pic_success;
    }

    public void setPic_success(String pic_success) {
        this.pic_success = pic_success;
    }

    public String getPic_fail() {
        return pic_fail;
    }

    public void setPic_fail(String pic_fail) {
        this.pic_fail = pic_fail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getIs_achieved() {
        return is_achieved;
    }

    public void setIs_achieved(int is_achieved) {
        this.is_achieved = is_achieved;
    }

    public int getAchieved_time() {
        return achieved_time;
    }

    public void setAchieved_time(int achieved_time) {
        this.achieved_time = achieved_time;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Chooses pic_fail when is_achieved is exactly 0 and pic_success otherwise, so is_achieved 1
     * and 2 both yield pic_success; the result is null if the chosen image field was never set,
     * even when the other one was.
     */
    public String getThePicture() {
        if (is_achieved == 0) {
            return pic_fail;
        } else {
            return pic_success;
        }
    }

    /**
     * Leaves out level and order, so two entries that differ only in those look the same in this
     * output.
     */
    @Override
    public String toString() {
        return "AchievedBean{" +
                "achievement_id='" + achievement_id + '\'' +
                ", pic_success='" + pic_success + '\'' +
                ", pic_fail='" + pic_fail + '\'' +
                ", name='" + name + '\'' +
                ", condition='" + condition + '\'' +
                ", is_achieved=" + is_achieved +
                ", achieved_time=" + achieved_time +
                ", time_condition=" + time_condition +
                ", count_condition=" + count_condition +
                ", finish_count=" + finish_count +
                ", type='" + type + '\'' +
                '}';
    }
}
