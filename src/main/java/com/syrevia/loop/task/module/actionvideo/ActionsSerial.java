/*
 * Wraps a list of ActionsEntity in one Serializable object so the whole list can be passed as a
 * single value; the list starts empty rather than null.
 */
package com.syrevia.loop.task.module.actionvideo;

import com.bradetro.frame.moudle.bean.ActionsEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionsSerial implements Serializable {
    List<ActionsEntity> list = new ArrayList<>();

    public List<ActionsEntity> getList() {
        return list;
    }

    /**
     * Stores the given reference itself, so later changes to that list show here, and null is
     * accepted.
     */
    public void setList(List<ActionsEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ActionsSerial{" +
                "list=" + list +
                '}';
    }
}
