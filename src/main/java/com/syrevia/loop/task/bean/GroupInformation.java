/*
 * An immutable copy of the last opened group. It is built from five values, but only the id and
 * the name have getters.
 */
package com.syrevia.loop.task.bean;

/**
 * The group last opened, as other screens (the board's share) need it.
 */
public class GroupInformation {
    private final String groupId;
    private final String name;
    private final String desc;
    private final String type;
    private final String addTime;

    public GroupInformation(String groupId, String name, String desc, String type, String addTime) {
        this.groupId = groupId;
        this.name = name;
        this.desc = desc;
        this.type = type;
        this.addTime = addTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
