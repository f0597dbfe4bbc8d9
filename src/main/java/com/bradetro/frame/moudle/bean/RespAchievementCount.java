/*
 * Holds a count together with one AchievedBean read from a response.
 */
package com.bradetro.frame.moudle.bean;

public class RespAchievementCount {
    /**
     * count : 3
     * type1_achieved : : {"log_id":"日志id","category":"分类","name":"成就名称","pic_url":"地址","add_time":"时间","exist":"有无"}
     */

    private int count;
    private AchievedBean type1_achieved;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AchievedBean getType1_achieved() {
        return type1_achieved;
    }

    public void setType1_achieved(AchievedBean type1_achieved) {
        this.type1_achieved = type1_achieved;
    }

    /**
     * type1_achieved is printed through AchievedBean's own toString.
     */
    @Override
    public String toString() {
        return "RespAchievementCount{" +
                "count=" + count +
                ", type1_achieved=" + type1_achieved +
                '}';
    }
}
