/*
 * A Serializable wrapper around a list of AchievedBean, so the list can be passed as one object.
 * It keeps the given list reference, not a copy.
 */
package com.syrevia.loop.task.bean;

import com.bradetro.frame.moudle.bean.AchievedBean;

import java.io.Serializable;
import java.util.List;

public class AchievementBeanSerial implements Serializable{
    private List<AchievedBean> achievementBeanList;

    public AchievementBeanSerial(List<AchievedBean> list) {
        achievementBeanList = list;
    }

    public List<AchievedBean> getAchievementBeanList() {
        return achievementBeanList;
    }
}
