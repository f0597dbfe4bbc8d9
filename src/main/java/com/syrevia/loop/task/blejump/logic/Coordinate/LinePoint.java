/*
 * Holds the first and last raw points of one continuous jumping segment plus a flag;
 * DataLineEntity subtracts firstP from lastP to get its jump count and duration.
 */
package com.syrevia.loop.task.blejump.logic.Coordinate;

import java.io.Serializable;

/**
 * Line  最大连跳  此类描述 最大连跳上的 点
 */

public class LinePoint  implements Serializable {

    public SrcPoint firstP;

    public SrcPoint lastP;

    public boolean isValid = false;

    /**
     * Both ends start as zeroed points, so their differences come out 0 instead of failing on
     * null.
     */
    public LinePoint(){
        firstP = new SrcPoint();
        lastP = new SrcPoint();
    }
    public LinePoint(SrcPoint first , SrcPoint secend , boolean isValid){
        firstP = first;
        lastP = secend;
        this.isValid = isValid;
    }

    @Override
    public String toString() {
        return "LinePoint{" +
                "firstP=" + firstP +
                ", lastP=" + lastP +
                ", isValid=" + isValid +
                '}';
    }
}
