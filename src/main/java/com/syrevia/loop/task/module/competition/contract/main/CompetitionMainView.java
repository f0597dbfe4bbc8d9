/*
 * The arena home's callbacks: the grouped competition list with ads and flags, separate failures
 * for the first load and for paging, and the two outcomes of a random join.
 */
package com.syrevia.loop.task.module.competition.contract.main;

import com.bradetro.frame.moudle.bean.RespCompetitionMainEntity;
import com.syrevia.loop.task.bean.AdBannerBean;

import java.util.List;

/**
 * The arena home: the competitions in four groups (invited, joined, official, open), the ads and
 * whether the user may create and join.
 */
public interface CompetitionMainView {

    void setPresenter(CompetitionMainPresenter presenter);

    /**
     * groupList holds one inner list per group, in the order the class comment gives.
     */
    void setDataToList(List<List<RespCompetitionMainEntity.ListBean>> groupList, int count,
                       List<AdBannerBean> ads, boolean hasJoined, boolean addition);

    void requestMainDataFailed();

    void requestMoreFailed();

    /**
     * onGoing and competitionId describe the competition the random join found.
     */
    void onGetRandomCompetitionSuccess(boolean onGoing, String competitionId);

    void onGetRandomCompetitionFailed();
}
