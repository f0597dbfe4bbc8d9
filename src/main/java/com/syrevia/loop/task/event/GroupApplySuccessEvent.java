package com.syrevia.loop.task.event;

/**
 * Posted when an application to join a group was sent.
 */
public class GroupApplySuccessEvent {
}
