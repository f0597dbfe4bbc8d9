package com.syrevia.loop.task.event;

/**
 * Posted when a training-plan lesson's status changed, so the schedule views reload.
 */
public class RefreshScheduleStatusEvent {
}
