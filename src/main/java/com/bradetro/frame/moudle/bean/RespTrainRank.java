/*
 * Holds a rank reply by getters and setters: the listed places, the user's own entry held apart,
 * and a picture address.
 */
package com.bradetro.frame.moudle.bean;

import com.bradetro.frame.moudle.beanlogic.RopeRankInfo;

import java.util.List;

/**
 * The training rank of a period and the user's own place in it.
 */
public class RespTrainRank {

    private List<RopeRankInfo> list;
    /**
     * Nothing here ties my to an entry of list or checks the two against each other.
     */
    private RopeRankInfo my;
    private String pic_url;

    public List<RopeRankInfo> getList() {
        return list;
    }

    public void setList(List<RopeRankInfo> list) {
        this.list = list;
    }

    public RopeRankInfo getMy() {
        return my;
    }

    public void setMy(RopeRankInfo my) {
        this.my = my;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
