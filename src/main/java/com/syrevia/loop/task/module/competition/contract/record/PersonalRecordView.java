/*
 * Contract for the screen that shows one place's records: it receives a page to add or replace, or
 * is told the load failed.
 */
package com.syrevia.loop.task.module.competition.contract.record;

import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;

import java.util.List;

public interface PersonalRecordView {

    void setPresenter(Object presenter);

    void showRecords(List<RespCompetitionHistoryEntity.FinishBean> records, boolean isLoadMore);

    void onLoadFailed();
}
