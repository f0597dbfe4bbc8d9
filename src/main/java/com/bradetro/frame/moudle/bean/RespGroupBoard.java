/*
 * Holds one board's rank_type, its text and a list of ListBean rows, each with uid, nickname,
 * avatar and an int score. The getters and setters only store and return these values.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * One leaderboard of a group for a day: its type, its text and the first places.
 */
public class RespGroupBoard {

    /**
     * rank_type is an int that tells boards apart. This class gives its values no names, so
     * callers compare raw numbers.
     */
    private int rank_type;
    private String rank_desc;
    private List<ListBean> list;

    public int getRank_type() {
        return rank_type;
    }

    public void setRank_type(int rank_type) {
        this.rank_type = rank_type;
    }

    public String getRank_desc() {
        return rank_desc;
    }

    public void setRank_desc(String rank_desc) {
        this.rank_desc = rank_desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of the board. Unlike the rows of RespSpecificGroupBoard, it carries a score but no
     * order field.
     */
    public static class ListBean {

        private String uid;
        private String nickname;
        private String avatar;
        /**
         * score reads 0 until set.
         */
        private int score;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
