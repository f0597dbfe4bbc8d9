/*
 * Wraps one record ID string, set once in the constructor and read from the public field.
 */
package com.syrevia.loop.task.blejump.event;

public class EndJumpUploadEvent {
    public String recordId;

    public EndJumpUploadEvent(String recordId) {
        this.recordId = recordId;
    }
}
