/*
 * Offers a setter for the presenter, the pending-application count, and one argument-free entry
 * point per panel action.
 */
package com.syrevia.loop.task.module.group.contract.manage;

/**
 * The administrator's panel of a group.
 */
public interface GroupManageView {
    void setPresenter(GroupManagePresenter presenter);

    void setNewApplyNum(int applyNum);

    void memberTrainStatistics();

    void strongHeartStatistics();

    void newMemberApply();

    void memberManage();

    void editData();
}
