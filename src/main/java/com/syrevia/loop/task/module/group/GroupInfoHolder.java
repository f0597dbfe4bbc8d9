/*
 * A process-wide static map from group id to GroupInformation.
 */
package com.syrevia.loop.task.module.group;

import com.syrevia.loop.task.bean.GroupInformation;

import java.util.HashMap;
import java.util.Map;

/**
 * The groups whose pages were opened, by id, for the screens opened from there.
 */
public class GroupInfoHolder {
    private static final Map<String, GroupInformation> GROUPS = new HashMap<>();

    public static void setGroupInformation(GroupInformation information) {
        // Storing a group again under the same id replaces the earlier entry, and nothing removes
        // entries.
        GROUPS.put(information.getGroupId(), information);
    }

    public static GroupInformation getGroupInfo(String groupId) {
        // An unknown id gives null.
        return GROUPS.get(groupId);
    }
}
