/*
 * Pairs a start reading and an end reading, each a long (start_t, end_t) with an int (start_s,
 * end_s), exposed through getters and setters and printed by toString.
 */
package com.bradetro.frame.moudle.bean;

/**
 * Description: 各个阶段对应时间的连跳次数
 */
public class ReqContinueLine{
    /**
     * The four fields are independent and all start at 0; nothing here checks that end_t is not
     * before start_t.
     */
    private long start_t;
    private int start_s;
    private long end_t;
    private int end_s;

    public long getStart_t() {
        return start_t;
    }

    public void setStart_t(long start_t) {
        this.start_t = start_t;
    }

    public int getStart_s() {
        return start_s;
    }

    public void setStart_s(int start_s) {
        this.start_s = start_s;
    }

    public long getEnd_t() {
        return end_t;
    }

    public void setEnd_t(long end_t) {
        this.end_t = end_t;
    }

    public int getEnd_s() {
        return end_s;
    }

    public void setEnd_s(int end_s) {
        this.end_s = end_s;
    }

    @Override
    public String toString() {
        return "ReqContinueLine{" +
                "start_t=" + start_t +
                ", start_s=" + start_s +
                ", end_t=" + end_t +
                ", end_s=" + end_s +
                '}';
    }
}
