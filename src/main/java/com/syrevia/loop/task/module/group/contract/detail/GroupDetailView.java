/*
 * The page receives its presenter through setPresenter, then gets the group's details and its
 * training data through separate fill calls.
 */
package com.syrevia.loop.task.module.group.contract.detail;

import com.bradetro.frame.moudle.bean.GroupDetailInfo;
import com.bradetro.frame.moudle.bean.GroupTrainInfo;

/**
 * The group's home page.
 */
public interface GroupDetailView {
    void setPresenter(GroupDetailPresenter presenter);

    void fillData(GroupDetailInfo groupDetailInfo);

    void fillTrainData(GroupTrainInfo trainInfo);
}
