package com.syrevia.loop.task.blejump.event;

/**
 * 结束再来一次
 */

public class EndJumpRestartEvent {
}
