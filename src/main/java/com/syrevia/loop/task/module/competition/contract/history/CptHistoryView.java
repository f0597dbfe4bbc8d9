/*
 * setDataToHistoryList takes the whole history entity. The finished competitions arrive as list
 * pages and have their own failure callback.
 */
package com.syrevia.loop.task.module.competition.contract.history;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;

import java.util.List;

public interface CptHistoryView {

    void setPresenter(CptHistoryPresenter presenter);

    void setDataToHistoryList(RespCompetitionHistoryEntity entity);

    void setDataToFinishedList(List<RespCompetitionHistoryEntity.FinishBean> list);

    void onRequestFinishedListFailed();
}
