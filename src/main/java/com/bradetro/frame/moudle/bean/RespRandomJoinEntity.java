/*
 * Holds only that competition's id as a string, set and read through one pair of accessors.
 */
package com.bradetro.frame.moudle.bean;

/**
 * The competition joined with an invite code.
 */
public class RespRandomJoinEntity {

    private String competition_id;

    public String getCompetition_id() {
        return competition_id;
    }

    public void setCompetition_id(String competition_id) {
        this.competition_id = competition_id;
    }
}
