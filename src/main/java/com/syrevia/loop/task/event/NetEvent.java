/*
 * An immutable event holding one connected flag, fixed at construction.
 */
package com.syrevia.loop.task.event;

/**
 * Posted when the network comes (true) or goes (false).
 */
public class NetEvent {
    private final boolean connected;

    public NetEvent(boolean connected) {
        this.connected = connected;
    }

}
