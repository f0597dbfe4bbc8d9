/*
 * Holds the two advert lists of one reply, both made of the nested FirstBean entries. The getters
 * return the very list that was set, without copying or checking it.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * The adverts: the first ones of the course page and the opening ones; times in seconds.
 */
public class RespAdvert {

    private List<FirstBean> first;
    /**
     * The opening adverts use the same entry type as the first ones, so both lists carry a
     * picture, a path and a time window.
     */
    private List<FirstBean> opening;

    public List<FirstBean> getFirst() {
        return first;
    }

    public void setFirst(List<FirstBean> first) {
        this.first = first;
    }

    public List<FirstBean> getOpening() {
        return opening;
    }

    public void setOpening(List<FirstBean> opening) {
        this.opening = opening;
    }

    /**
     * One advert entry with its picture address, target path and time window. Both lists use this
     * type, whatever its name says.
     */
    public static class FirstBean {

        private String pic_url;
        private String path;
        /**
         * start_time and end_time are longs and read 0 until set. Nothing here checks that the
         * start comes before the end.
         */
        private long start_time;
        private long end_time;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }
}
