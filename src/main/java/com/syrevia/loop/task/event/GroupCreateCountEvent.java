package com.syrevia.loop.task.event;

/**
 * Posted when the number of groups the user created changed.
 */
public class GroupCreateCountEvent {
}
