/*
 * Groups ReqRopeOffLineData records under a tag, together with two counters, errorNum and num.
 */
package com.bradetro.frame.moudle.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqRopeOffLineDetalList {
    private long tag = 0;
    /**
     * errorNum and num are stored apart from list and start at 0; nothing here updates them when
     * records are added, so they match the list contents only if callers keep them in step.
     */
    private int errorNum=0;
    private int num;
    /**
     * Begins empty rather than null, and getList returns this same instance.
     */
    private List<ReqRopeOffLineData> list = new ArrayList<>();

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<ReqRopeOffLineData> getList() {
        return list;
    }

    public void setList(List<ReqRopeOffLineData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ReqRopeOffLineDetalList{" +
                "tag=" + tag +
                ", errorNum=" + errorNum +
                ", num=" + num +
                ", list=" + list +
                '}';
    }
}
