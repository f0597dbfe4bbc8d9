package com.syrevia.loop.task.event;

/**
 * Posted when the course page header must be reloaded.
 */
public class RefreshHeaderEvent {
}
