/*
 * The group record list; append tells whether the new items add to the list shown or replace it.
 */
package com.syrevia.loop.task.module.competition.contract.grouprecord;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;

import java.util.List;

public interface CptGroupRecordView {

    void setPresenter(CptGroupRecordPresenter presenter);

    void setDataToGroupList(List<RespCompetitionHistoryEntity.FinishBean> list, boolean append);

    /**
     * Called instead of setDataToGroupList when the request fails.
     */
    void requestGroupRecordFailed();
}
