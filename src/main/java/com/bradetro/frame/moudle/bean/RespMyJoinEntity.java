/*
 * Pairs a list of schedule entries with a list of course entries, and toString prints both lists
 * through their elements' own toString.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

public class RespMyJoinEntity {
    /**
     * Both fields are package-private, so classes in this package can read or replace them without
     * going through the setters.
     */
    List<RespScheduleEntity> schedule;
    List<RespCourseEntity> course;

    public List<RespScheduleEntity> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<RespScheduleEntity> schedule) {
        this.schedule = schedule;
    }

    public List<RespCourseEntity> getCourse() {
        return course;
    }

    public void setCourse(List<RespCourseEntity> course) {
        this.course = course;
    }

    @Override
    public String toString() {
        return "RespMyJoinEntity{" +
                "schedule=" + schedule +
                ", course=" + course +
                '}';
    }
}
