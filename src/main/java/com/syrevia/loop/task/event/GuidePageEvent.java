package com.syrevia.loop.task.event;

/**
 * Posted when the guide pages have been seen.
 */
public class GuidePageEvent {
}
