/*
 * Lets the standings page read its competition id from the host screen and pass the loaded detail
 * back to it.
 */
package com.syrevia.loop.task.module.competition.contract.view;

import com.bradetro.frame.moudle.bean.ReqCptDetail;

/**
 * The competition screen, as its standings page sees it: the id to load and the detail to show.
 */
public interface CompetitionView {

    String getCompetitionId();

    void fillData(ReqCptDetail detail);
}
