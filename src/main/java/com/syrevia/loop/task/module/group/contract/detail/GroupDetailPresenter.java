/*
 * Declares the two loads behind a group's home page, each taking the group id and the hosting
 * BaseActivity.
 */
package com.syrevia.loop.task.module.group.contract.detail;

import com.syrevia.loop.task.ui.base.BaseActivity;

/**
 * Loads the group and its members' training for the home page; failures go to the activity.
 */
public interface GroupDetailPresenter {
    void loadGroupDetail(String groupId, BaseActivity activity);

    void loadGroupTrain(String groupId, BaseActivity activity);
}
