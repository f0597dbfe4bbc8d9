/*
 * Collects what the share of a monthly board needs: who shares it, which board, the share text,
 * the month as a year plus 1-12, the place and the result. All fields start as null or 0 and are
 * filled through setters; the class checks nothing.
 */
package com.syrevia.loop.task.bean;

/**
 * The user's place on a monthly leaderboard ("training" or "rope"), as it is shared.
 */
public class BoardShareBean {
    private String uid;
    private String type;
    private String shareData;
    private int year;
    private int month;
    private int rank;
    private int result;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareData() {
        return shareData;
    }

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
