/*
 * Immutable event that carries the selected lesson's position as three orders: overall, its
 * stage's, and the lesson's own. All three are set once, in the constructor.
 */
package com.syrevia.loop.task.module.schedule.bean;

/**
 * A lesson tapped in the stage calendar; the orders count from 1.
 */
public class LessonSelectedEvent {
    private final int totalOrder;
    private final int stageOrder;
    private final int lessonOrder;

    public LessonSelectedEvent(int totalOrder, int stageOrder, int lessonOrder) {
        this.totalOrder = totalOrder;
        this.stageOrder = stageOrder;
        this.lessonOrder = lessonOrder;
    }

    public int getTotalOrder() {
        return totalOrder;
    }

    public int getStageOrder() {
        return stageOrder;
    }

    public int getLessonOrder() {
        return lessonOrder;
    }
}
