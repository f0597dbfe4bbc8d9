/*
 * Defines the LitePal row for one achievement. Its fields map to table columns, and extending
 * DataSupport gives it the save and query support that DataAchieved relies on. New instances start
 * with the current user's uid, so a row carries whatever CurrentUserHelper returned when it was
 * built. getAchievedBean turns a row back into an AchievedBean, and the other members are plain
 * accessors plus a toString of every field.
 */
package com.bradetro.frame.moudle.dblayer;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.user.CurrentUserHelper;

import org.litepal.crud.DataSupport;

/**
 * 成就
 */
public class TableAchieved extends DataSupport {

    /**
     * 成就ID
     */
    private String achievement_id;
    /**
     * 点亮成就 URL
     */
    private String pic_success;
    /**
     * 黑白 成就 URL
     */
    private String pic_fail;
    /**
     * 成就名称
     */
    private String name;
    /**
     * 描述
     */
    private String condition;
    /**
     * 是否已点亮（达成）
     */
    private int is_achieved;
    /**
     * 点亮成就时间
     */
    private int achieved_time;

    /**
     * 时间条件
     */
    private int time_condition;
    /**
     * 数量条件
     */
    private int count_condition;
    /**
     * 完成数量
     */
    private int finish_count;
    /**
     * 类型
     */
    private String type;
    /**
     * 成就弹窗 0 未弹窗 1 已弹窗
     */
    private int isPop;

    /**
     * Set on construction, which is why DataAchieved.save never sets uid itself. This column is
     * what DataAchieved matches in its lookups and in deleteAll, and setUid can replace it.
     */
    private String uid = CurrentUserHelper.getUid();

    /**
     * Copies every stored field except isPop and uid, so callers of getNoPopAchieve see neither in
     * the returned bean.
     */
    public AchievedBean getAchievedBean() {
        AchievedBean far = new AchievedBean();
        far.setAchieved_time(achieved_time);
        far.setAchievement_id(achievement_id);
        far.setCondition(condition);
        far.setCount_condition(count_condition);
        far.setIs_achieved(is_achieved);
        far.setType(type);
        far.setTime_condition(time_condition);
        far.setName(name);
        far.setFinish_count(finish_count);
        far.setPic_fail(pic_fail);
        far.setPic_success(pic_success);

        return far;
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

    public int getIsPop() {
        return isPop;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Replaces the uid set at construction, and DataAchieved's lookups and deleteAll then match
     * the new value.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * DataAchieved writes the caller's isPop here. A value of 0 keeps the row in getNoPopAchieve
     * results, and any other value drops it from them.
     */
    public void setIsPop(int isPop) {
        this.isPop = isPop;
    }

    @Override
    public String toString() {
        // Unlike getAchievedBean, this includes isPop and uid, so it shows the full stored row.
        return "TableAchieved{" +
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
                ", isPop=" + isPop +
                ", uid='" + uid + '\'' +
                '}';
    }
}
