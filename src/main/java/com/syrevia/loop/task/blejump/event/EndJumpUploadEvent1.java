/*
 * Carries the record id that the second upload refers to.
 */
package com.syrevia.loop.task.blejump.event;

/**
 * 二次上传事件
 */

public class EndJumpUploadEvent1 {

    public String recordId;

    public EndJumpUploadEvent1(String recordId) {
        this.recordId = recordId;
    }
}
