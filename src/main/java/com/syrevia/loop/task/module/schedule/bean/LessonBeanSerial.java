/*
 * Wraps a list of SchLessonBean in one Serializable object, so the whole list can travel where a
 * single Serializable value is expected.
 */
package com.syrevia.loop.task.module.schedule.bean;

import java.io.Serializable;
import java.util.List;

public class LessonBeanSerial implements Serializable{
    private List<SchLessonBean> lessonBeen;
    /**
     * Keeps the caller's list reference as is, so later changes to that list show through this
     * wrapper.
     */
    public LessonBeanSerial(List<SchLessonBean> lessonBen) {
        this.lessonBeen = lessonBen;
    }

    public List<SchLessonBean> getLessonBeen() {

        return lessonBeen;
    }

    public void setLessonBeen(List<SchLessonBean> lessonBeen) {
        this.lessonBeen = lessonBeen;
    }

    @Override
    public String toString() {
        return "LessonBeanSerial{" +
                "lessonBeen=" + lessonBeen +
                '}';
    }
}
