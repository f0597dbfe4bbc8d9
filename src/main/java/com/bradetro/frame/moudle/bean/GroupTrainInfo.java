/*
 * Holds the totals as ints that read 0 until set, and the per-member list, which stays null if
 * never filled.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * A group's training today: how many members trained, their share in percent, the turns and
 * seconds jumped, and each member who trained.
 */
public class GroupTrainInfo {

    public int train_count;
    /**
     * A whole number, for example 25 for a quarter of the members.
     */
    public int train_rate;
    public int jump_count;
    /**
     * Seconds, so 90 means one and a half minutes.
     */
    public int train_time;
    public List<TrainBean> train;

    public int getTrain_count() {
        return train_count;
    }

    public int getTrain_rate() {
        return train_rate;
    }

    public int getJump_count() {
        return jump_count;
    }

    public int getTrain_time() {
        return train_time;
    }

    public List<TrainBean> getTrain() {
        return train;
    }

    /** One member's training today. */
    public static class TrainBean {
        public String avatar;
        public String nick_name;
        /**
         * Integer, unlike turn_count, so it can be null; unboxing it into an int then throws
         * NullPointerException.
         */
        public Integer finished_duration;
        public int turn_count;

        public String getAvatar() {
            return avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public Integer getFinished_duration() {
            return finished_duration;
        }

        public int getTurn_count() {
            return turn_count;
        }
    }
}
