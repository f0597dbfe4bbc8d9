/*
 * Pairs a DataLineEntity with a ReqRopeRecord and flags whether the data is mock. Serializing it
 * works only if both field types are Serializable at run time. The two-argument constructor leaves
 * isMockData false until setMockData is called.
 */
package com.syrevia.loop.task.bean;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;

import java.io.Serializable;

public class JGuideTestResultBean implements Serializable {
    private DataLineEntity entity;
    private boolean isMockData;

    private ReqRopeRecord record;

    public JGuideTestResultBean() {

    }

    /**
     * Sets entity and record only; isMockData keeps its default of false.
     */
    public JGuideTestResultBean(DataLineEntity Entity, ReqRopeRecord record) {
        this.entity = Entity;
        this.record = record;
    }

    public DataLineEntity getEntity() {
        return entity;
    }

    public void setEntity(DataLineEntity entity) {
        this.entity = entity;
    }

    public ReqRopeRecord getRecord() {
        return record;
    }

    public void setRecord(ReqRopeRecord record) {
        this.record = record;
    }


    public boolean isMockData() {
        return isMockData;
    }

    public void setMockData(boolean mockData) {
        isMockData = mockData;
    }

    @Override
    public String toString() {
        return "JGuideTestResultBean{" +
                "entity=" + entity +
                ", isMockData=" + isMockData +
                ", record=" + record +
                '}';
    }
}
