/*
 * An immutable event that pairs a type code with the new nickname. Both values are set at
 * construction and read back unchanged through their getters.
 */
package com.syrevia.loop.task.event;

/**
 * Posted when a member's nickname in a group changed; type tells whose (the user's or another's).
 */
public class EditGroupMemberNicknameEvent {
    private final int type;
    private final String nickname;

    public EditGroupMemberNicknameEvent(int type, String nickname) {
        this.type = type;
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }
}
