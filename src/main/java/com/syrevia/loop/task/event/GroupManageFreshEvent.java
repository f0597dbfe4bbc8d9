package com.syrevia.loop.task.event;

/**
 * Posted when the group admin panel must be reloaded.
 */
public class GroupManageFreshEvent {
}
