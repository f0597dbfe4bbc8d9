/*
 * Holds a name, picture address, int category, one AchievedBean and a list of AchievedBean
 * entries.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also needs every AchievedBean it
 * holds to be serializable; otherwise writing fails with NotSerializableException.
 */
public class RespAchievementEntity implements Serializable {
    /**
     * name :
     * achieved : : {"log_id":"日志id","category":"分类","name":"成就名称","pic_url":"地址","add_time":"时间","exist":"有无"}
     * list : [{"achievement_id":"成就id","category":"分类","names":"成就名称","pic_url":"地址","count":"数量","exist":"有无"}]
     */

    private String name;
    private AchievedBean achieved;
    private List<AchievedBean> list;
    private String pic_url;
    private int category;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AchievedBean getAchieved() {
        return achieved;
    }

    public void setAchieved(AchievedBean achieved) {
        this.achieved = achieved;
    }

    public List<AchievedBean> getList() {
        return list;
    }

    public void setList(List<AchievedBean> list) {
        this.list = list;
    }

    /**
     * Prints only name, achieved and list; pic_url and category do not appear in the output.
     */
    @Override
    public String toString() {
        return "RespAchievementEntity{" +
                "name='" + name + '\'' +
                ", achieved=" + achieved +
                ", list=" + list +
                '}';
    }
}
