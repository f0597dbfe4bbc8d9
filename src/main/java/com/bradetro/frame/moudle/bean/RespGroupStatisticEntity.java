/*
 * Holds group statistics: two counts and a list of per-user entries, each with a uid, avatar,
 * nickname, finished duration and turn count. Both classes are plain beans; the outer toString
 * prints the counts bare and the list through each UidGroupsBean's toString.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

public class RespGroupStatisticEntity {

    /**
     * Both counts are ints that read 0 when unset; nothing here checks them against the size of
     * uid_groups.
     */
    private int train_count;
    private int no_train_count;
    /**
     * null until setUid_groups is called; the setter keeps the caller's list without copying it.
     */
    private List<UidGroupsBean> uid_groups;

    public int getTrain_count() {
        return train_count;
    }

    public void setTrain_count(int train_count) {
        this.train_count = train_count;
    }

    public int getNo_train_count() {
        return no_train_count;
    }

    public void setNo_train_count(int no_train_count) {
        this.no_train_count = no_train_count;
    }

    public List<UidGroupsBean> getUid_groups() {
        return uid_groups;
    }

    public void setUid_groups(List<UidGroupsBean> uid_groups) {
        this.uid_groups = uid_groups;
    }

    @Override
    public String toString() {
        return "RespGroupStatisticEntity{" +
                "train_count=" + train_count +
                ", no_train_count=" + no_train_count +
                ", uid_groups=" + uid_groups +
                '}';
    }

    public static class UidGroupsBean {

        /**
         * The two ints default to 0 and the three String fields to null.
         */
        private int finished_duration;
        private int turn_count;
        private String uid;
        private String avatar;
        private String nickname;

        public int getFinished_duration() {
            return finished_duration;
        }

        public void setFinished_duration(int finished_duration) {
            this.finished_duration = finished_duration;
        }

        public int getTurn_count() {
            return turn_count;
        }

        public void setTurn_count(int turn_count) {
            this.turn_count = turn_count;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * finished_duration and turn_count are ints but are printed quoted, so an entry shows
         * finished_duration='0', turn_count='3'.
         */
        @Override
        public String toString() {
            return "UidGroupsBean{" +
                    "finished_duration='" + finished_duration + '\'' +
                    ", turn_count='" + turn_count + '\'' +
                    ", uid='" + uid + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    '}';
        }
    }
}
