package com.syrevia.loop.task.event;

/**
 * Posted when the training reminder changed.
 */
public class TrainAlarmEvent {
}
