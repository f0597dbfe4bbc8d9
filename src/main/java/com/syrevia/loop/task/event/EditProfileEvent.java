/*
 * An immutable event holding a single flag, fixed at construction and read through getIsEdit.
 */
package com.syrevia.loop.task.event;

/**
 * Posted when the profile was saved (isEdit) or left unchanged.
 */
public class EditProfileEvent {
    private final boolean isEdit;

    public EditProfileEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean getIsEdit() {
        return isEdit;
    }
}
