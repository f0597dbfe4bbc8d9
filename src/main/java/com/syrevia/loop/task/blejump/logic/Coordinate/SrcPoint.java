/*
 * A raw recorded sample with its second, sample index, running jump total, per-point ds and an
 * extra pt value; DataLineEntity reads sec and s from the final sample.
 */
package com.syrevia.loop.task.blejump.logic.Coordinate;

import java.io.Serializable;

/**
 * Src  原始录制点
 */

public class SrcPoint  implements Serializable {
    /**
     * 原始第几秒
     */
    public int sec ;

    /**
     * 原始 当前收集  第几数据
     */
    public int collecT;

    /**
     * 原始当前 总计 跳数   与总共 时间   了解速度
     */
    public int s;
    /**
     * 原始 ds    这个点 速度    s
     * ＂ds＂：1,
     */
    public int ds;

    /**
     * Neither constructor sets pt, and clone does not copy it, so it stays 0 unless setPt is
     * called.
     */
    public int pt;

    @Override
    public String toString() {
        return "SrcPoint{" +
                "sec=" + sec +
                ", collecT=" + collecT +
                ", s=" + s +
                ", ds=" + ds +
                ", pt=" + pt +
                '}';
    }

    /**
     * The argument order is collecT, sec, s, ds; a negative ds is clamped, so -3 becomes 0, while
     * setDs stores any value.
     */
    public SrcPoint(int collecT , int sec ,int s, int ds){
        this.collecT = collecT;
        this.sec = sec;
        this.s = s;
        ds = ds<=0?0:ds;
        this.ds = ds;

    }

    public SrcPoint(){
        sec = 0;
        s = 0;
        ds = 0;
        collecT =0;
    }
    @Override
    protected SrcPoint clone(){
        SrcPoint p = new SrcPoint();
        p.ds = this.ds;
        p.s = this.s;
        p.sec = this.sec;
        p.collecT = this.collecT;

        return p;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public int getCollecT() {
        return collecT;
    }

    public void setCollecT(int collecT) {
        this.collecT = collecT;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }
}
