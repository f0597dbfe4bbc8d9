/*
 * The invite screen's view and presenter. A keyword search returns user entities to the view, and
 * the presenter shares an invitation for a competition through one named channel.
 */
package com.syrevia.loop.task.module.competition.contract;

import com.bradetro.frame.moudle.bean.RespUserEntity;

import java.util.List;

public interface CompetitionInviteContract {

    interface CompetitionInviteView {

        void setPresenter(CompetitionInvitePresenter presenter);

        void onSearchResult(List<RespUserEntity> entities);
    }

    interface CompetitionInvitePresenter {

        void search(String keyword);

        /** channel: "weixin_friend", "weixin_friends", "qq_friend", "qq_zone" or "weibo". */
        void shareInvite(String channel, String name, String competitionId, String uid);
    }
}
