package com.syrevia.loop.task.event;

/**
 * Posted when a competition was created.
 */
public class CreateCompetitionEvent {
}
