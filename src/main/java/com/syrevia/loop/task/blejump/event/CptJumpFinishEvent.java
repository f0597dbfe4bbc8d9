/*
 * Carries an int forfeit marker; senders decide what its values mean.
 */
package com.syrevia.loop.task.blejump.event;

/**
 * 动力冲刺跳绳结束事件
 */

public class CptJumpFinishEvent {

    public int isDeserted;// 是否弃权

    public CptJumpFinishEvent(int isDeserted) {
        this.isDeserted = isDeserted;
    }
}
