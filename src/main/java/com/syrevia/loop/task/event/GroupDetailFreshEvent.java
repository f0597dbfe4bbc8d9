package com.syrevia.loop.task.event;

/**
 * Posted when the group detail must be reloaded.
 */
public class GroupDetailFreshEvent {
}
