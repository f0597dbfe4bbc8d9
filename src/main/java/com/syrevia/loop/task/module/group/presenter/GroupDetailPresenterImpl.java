/*
 * Loads a group's detail and its training summary through GroupHttpApi and hands each result to
 * the view given at construction. The presenter attaches itself to that view in the constructor.
 * The two loads are independent of each other, and the view changes only from a success callback,
 * so a failed request leaves it as it was.
 */
package com.syrevia.loop.task.module.group.presenter;

import com.bradetro.frame.moudle.bean.GroupDetailInfo;
import com.bradetro.frame.moudle.bean.GroupTrainInfo;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.syrevia.loop.task.module.group.contract.detail.GroupDetailPresenter;
import com.syrevia.loop.task.module.group.contract.detail.GroupDetailView;
import com.syrevia.loop.task.ui.base.BaseActivity;

public class GroupDetailPresenterImpl implements GroupDetailPresenter {
    private final GroupDetailView view;

    public GroupDetailPresenterImpl(GroupDetailView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadGroupDetail(String groupId, BaseActivity activity) {
        // The callback is bound to the given activity and overrides only onSuccess, so any failure
        // handling is whatever the base callback does.
        GroupHttpApi.getInstance().getGroupDetail(groupId, new ActivityBoundCallback<GroupDetailInfo>(activity) {
            @Override
            public void onSuccess(GroupDetailInfo data, String msg) {
                view.fillData(data);
            }
        });
    }

    @Override
    public void loadGroupTrain(String groupId, BaseActivity activity) {
        GroupHttpApi.getInstance().getGroupTrain(groupId, new ActivityBoundCallback<GroupTrainInfo>(activity) {
            @Override
            public void onSuccess(GroupTrainInfo data, String msg) {
                view.fillTrainData(data);
            }
        });
    }
}
