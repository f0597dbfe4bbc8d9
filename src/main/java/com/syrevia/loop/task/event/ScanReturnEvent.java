package com.syrevia.loop.task.event;

/**
 * Posted when the rope scan screen is left.
 */
public class ScanReturnEvent {
}
