/*
 * Carries no data; its type alone signals a detect-data upload request.
 */
package com.syrevia.loop.task.blejump.event;

@SuppressWarnings("all")
public class UploadDetectDataEvent {
}
