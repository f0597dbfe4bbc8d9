/*
 * Holds a board's rank_type, month_num, two strings named c61610 and c61620, the list of ListBean
 * rows and the user's own row in my. The getters and setters store and return these unchanged.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * One leaderboard of a group in full, with the user's own place.
 */
public class RespSpecificGroupBoard {

    private int rank_type;
    /**
     * month_num is text and is not parsed here.
     */
    private String month_num;
    private String c61610;
    private String c61620;
    private List<ListBean> list;
    /**
     * my has the same type as the rows of list, so the user's order and score read the same way.
     * It stays null until set.
     */
    private ListBean my;

    public int getRank_type() {
        return rank_type;
    }

    public void setRank_type(int rank_type) {
        this.rank_type = rank_type;
    }

    public String getMonth_num() {
        return month_num;
    }

    public void setMonth_num(String month_num) {
        this.month_num = month_num;
    }

    public String getC61610() {
        return c61610;
    }

    public void setC61610(String c61610) {
        this.c61610 = c61610;
    }

    public String getC61620() {
        return c61620;
    }

    public void setC61620(String c61620) {
        this.c61620 = c61620;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public ListBean getMy() {
        return my;
    }

    public void setMy(ListBean my) {
        this.my = my;
    }

    /**
     * One row of the board. Besides its score it carries an explicit order field, which the rows
     * of RespGroupBoard lack.
     */
    public static class ListBean {

        private String uid;
        private String nickname;
        private String avatar;
        /**
         * order and score are ints that start at 0. A row that was never filled reads as order 0
         * with score 0.
         */
        private int order;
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

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
