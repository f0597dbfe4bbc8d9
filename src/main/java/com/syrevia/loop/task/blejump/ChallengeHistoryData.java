/*
 * Holds what the history screen lists: the challenge, the attempt to share and the attempts loaded
 * so far. Built from a history page, it starts with that page's list and its best attempt, and
 * grows through appendPage. Built from one record, it lists just that record and shares it.
 */
package com.syrevia.loop.task.blejump;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespChallengeHistoryDetailEntity;
import com.bradetro.frame.moudle.bean.RespChallengeHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A challenge's attempts as its history screen lists them; detail is the attempt it shares (the
 * best one, or the one record asked for).
 */
public class ChallengeHistoryData {
    final AchievedBean challenge;
    final RespChallengeHistoryDetailEntity detail;
    final List<RespChallengeHistoryDetailEntity> attempts = new ArrayList<>();

    public ChallengeHistoryData(RespChallengeHistoryEntity history, AchievedBean challenge) {
        this.challenge = challenge;
        // This may be null when the history has no best attempt; the adapter then shows its
        // no-record text.
        detail = history.getBest();
        appendPage(history);
    }

    public ChallengeHistoryData(RespChallengeHistoryDetailEntity record, AchievedBean challenge) {
        this.challenge = challenge;
        detail = record;
        attempts.add(record);
    }

    /**
     * Adds a page's attempts; answers how many it held.
     */
    public int appendPage(RespChallengeHistoryEntity page) {
        List<RespChallengeHistoryDetailEntity> list = page.getList();
        // A page without a list adds nothing and counts as 0, the same as an empty one.
        if (list == null) {
            return 0;
        }
        attempts.addAll(list);
        return list.size();
    }
}
