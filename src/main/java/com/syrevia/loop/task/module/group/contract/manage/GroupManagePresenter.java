/*
 * Every call takes the group id. getGroupInfo reports through an activity-bound callback, while
 * the invite menu and the dissolution work directly on the given activity.
 */
package com.syrevia.loop.task.module.group.contract.manage;

import android.app.Activity;

import com.bradetro.frame.moudle.bean.ReqGroupInfo;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.widget.BottomMenuPopWin;

/**
 * The administrator's actions: the group's data, the invite menu and the dissolution.
 */
public interface GroupManagePresenter {
    void getGroupInfo(String groupId, ActivityBoundCallback<ReqGroupInfo> callback);

    /** Shows the ways to pass the invite code on, and returns the menu shown. */
    BottomMenuPopWin showInviteMenu(Activity activity, String inviteCode, String groupName, String groupId);

    /** Asks, then dissolves the group and closes its screens. */
    void dissolveGroup(String groupId, Activity activity);
}
