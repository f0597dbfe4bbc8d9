/*
 * An immutable event holding one bound flag, fixed at construction.
 */
package com.syrevia.loop.task.event;

/**
 * Posted when a phone number was bound to the account.
 */
public class BindMobileEvent {
    private final boolean bound;

    public BindMobileEvent(boolean bound) {
        this.bound = bound;
    }

}
