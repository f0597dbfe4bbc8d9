package com.syrevia.loop.task.event;

/**
 * Posted when the achievements changed.
 */
public class RefreshAchievementEvent {
}
