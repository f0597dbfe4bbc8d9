/*
 * Holds one place through getters and setters: who it is (uid, name, avatarUrl) and two ints, rank
 * and number.
 */
package com.bradetro.frame.moudle.beanlogic;

/**
 * One place of a rank.
 */
public class RopeRankInfo {

    private String uid;
    private String name;
    private String avatarUrl;
    /**
     * Both are ints, so a value that is never set reads as 0 rather than null.
     */
    private int rank;
    private int number;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
