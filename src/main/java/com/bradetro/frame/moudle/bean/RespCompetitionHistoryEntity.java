/*
 * Carries the cup counts and two lists of FinishBean rows. The fields are public and only getters
 * exist, so writes go straight to the fields.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * The user's competitions: cups (team wins and places 1 to 3), the finished ones (paged) and the
 * invalid ones.
 */
public class RespCompetitionHistoryEntity {

    /**
     * team counts team wins, and first, second and third count solo places. Each reads 0 until
     * set.
     */
    public int team;
    public int first;
    public int second;
    public int third;
    /**
     * finish and invalid share one row type, so a row alone does not show which list it came from.
     */
    public List<FinishBean> finish;
    public List<FinishBean> invalid;

    public int getTeam() {
        return team;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public List<FinishBean> getFinish() {
        return finish;
    }

    public List<FinishBean> getInvalid() {
        return invalid;
    }

    /**
     * One competition row. Counts such as join_count and flags such as is_official are strings, so
     * compare or parse them as text.
     */
    public static class FinishBean {
        public String competition_id;
        public String name;
        public String group_type;
        public String rule;
        public String times;
        public String nickname;
        public String status;
        public String join_count;
        public String is_official;
        /** The user's place (solo) or 0. */
        public int order;
        /** The user's team "1" red, "2" blue, "0" solo. */
        public String team;
        /** The winning team, "red" or "blue", of an ended team competition. */
        public String winner;

        /**
         * This is the row's only getter; the other fields are read directly.
         */
        public String getCompetition_id() {
            return competition_id;
        }
    }
}
