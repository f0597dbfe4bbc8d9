/*
 * A Serializable wrapper around a list of AchievedBean, so the list can be passed as one object.
 * It keeps the given list reference, not a copy.
 */
package com.syrevia.loop.task.bean;

import com.bradetro.frame.moudle.bean.AchievedBean;

import java.io.Serializable;
import java.util.List;

public class AchievementEntitySerial implements Serializable{
    private List<AchievedBean> achievedBean;

    public AchievementEntitySerial(List<AchievedBean> achievedBean) {
        this.achievedBean = achievedBean;
    }

    public List<AchievedBean> getAchievedBean() {
        return achievedBean;
    }
}
