/*
 * An immutable event holding the group id, name and description given at construction.
 * getGroupName and getGroupDesc return the values exactly as they were passed.
 */
package com.syrevia.loop.task.event;

/**
 * Posted when a group's name and introduction were changed.
 */
public class EditGroupProfileEvent {
    private final String groupId;
    private final String groupName;
    private final String groupDesc;

    public EditGroupProfileEvent(String groupId, String groupName, String groupDesc) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }
}
