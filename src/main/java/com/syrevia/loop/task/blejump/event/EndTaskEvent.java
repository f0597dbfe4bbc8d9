/*
 * Describes which mode ended and what action follows, as a class tag plus an ActionEm value.
 * markTagName defaults to 0 and is set afterwards through the chainable setter.
 */
package com.syrevia.loop.task.blejump.event;

/**
 * 某个模式结束event
 */
public class EndTaskEvent {

    public int markTagName = 0;//一种模式的tag

    public static final int MARK_TAG_JUMP = 1;
    public String classTagName;//模式明细
    public ActionEm funType;//模式功能

    public EndTaskEvent(String classTagName, ActionEm functionTyoe) {
        this.classTagName = classTagName;
        this.funType = functionTyoe;
    }

    public enum ActionEm {
        NORMAL,
        RETRY,
        COMPLETED,
        QUIT,
        DESTROY,
        REFRESH
    }

    /**
     * Returns this, so a sender can write new EndTaskEvent(tag,
     * action).setMarkTagName(MARK_TAG_JUMP) as one expression.
     */
    public EndTaskEvent setMarkTagName(int markTagName) {
        this.markTagName = markTagName;
        return this;
    }

    @Override
    public String toString() {
        return "EndTaskEvent{" +
                "MARK_TAG_JUMP=" + MARK_TAG_JUMP +
                ", markTagName=" + markTagName +
                ", classTagName='" + classTagName + '\'' +
                ", funType=" + funType +
                '}';
    }
}
