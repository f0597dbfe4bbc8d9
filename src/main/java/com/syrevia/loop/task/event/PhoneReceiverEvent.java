package com.syrevia.loop.task.event;

/**
 * Posted when a phone call comes in or is answered.
 */
public class PhoneReceiverEvent {
}
