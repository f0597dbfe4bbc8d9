package com.syrevia.loop.task.event;

/**
 * Posted when the group list must be reloaded.
 */
public class GroupListRefreshEvent {
}
