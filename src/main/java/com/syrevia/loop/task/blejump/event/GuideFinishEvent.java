package com.syrevia.loop.task.blejump.event;

/**
 * 引导流程结束事件
 */

public class GuideFinishEvent {
}
