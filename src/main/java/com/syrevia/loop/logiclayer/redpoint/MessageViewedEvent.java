/*
 * Carries one message type, fixed when the event is made, to whoever listens for viewed red
 * points.
 */
package com.syrevia.loop.logiclayer.redpoint;

/**
 * Posted when the user has seen a kind of red-point message (1 competition invite, 2 new course,
 * 3 group, 4 new message).
 */
public class MessageViewedEvent {
    private final int type;

    public MessageViewedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
