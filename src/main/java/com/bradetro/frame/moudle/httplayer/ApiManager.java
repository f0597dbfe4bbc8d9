/*
 * Each method builds one competition request with params(), posts it and returns at once; the
 * reply's data is read into the callback's type argument, for example List<ReqRecommendInvite> or
 * RespRandomJoinEntity, and reaches the callback on the main thread. The class keeps no state, so
 * the eager INSTANCE serves every caller.
 */
package com.bradetro.frame.moudle.httplayer;

import com.bradetro.frame.moudle.bean.CreateCptBean;
import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.bradetro.frame.moudle.bean.ReqRecommendInvite;
import com.bradetro.frame.moudle.bean.RespCompetitionHistoryEntity;
import com.bradetro.frame.moudle.bean.RespCompetitionMainEntity;
import com.bradetro.frame.moudle.bean.RespRandomJoinEntity;
import com.bradetro.frame.moudle.bean.RespUserEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

import java.util.List;

/**
 * Competitions: the arena's list, create, detail, join, quit, start, invites and invite codes, the
 * user's history and records.
 */
public class ApiManager extends BaseHttpClient {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Competition ids travel as Strings, so nothing is converted to a number here.
     */
    public void getCompetitionDetail(String competitionId, ResponseCallback<ReqCptDetail> callback) {
        post("competition/detail", params("competition_id", competitionId), callback);
    }

    public void exitCompetition(String competitionId, ResponseCallback<String> callback) {
        post("competition/exit", params("competition_id", competitionId), callback);
    }

    /**
     * is_switch is not in this map; joinTeamCompetition posts to the same path with that key
     * added.
     */
    public void joinCompetition(String competitionId, String team, String groupType, ResponseCallback<String> callback) {
        post("competition/join", params("competition_id", competitionId, "team", team, "group_type", groupType), callback);
    }

    /** isSwitch "1": move to the other team. */
    public void joinTeamCompetition(String competitionId, String team, String groupType, String isSwitch, ResponseCallback<String> callback) {
        // Same path as joinCompetition; the only difference is the is_switch key, which is sent as
        // given.
        post("competition/join", params("competition_id", competitionId, "team", team, "group_type", groupType, "is_switch", isSwitch), callback);
    }

    public void startCompetition(String competitionId, ResponseCallback<String> callback) {
        post("competition/start", params("competition_id", competitionId), callback);
    }

    /**
     * The code goes under invite_code, not code, and the data is read as RespRandomJoinEntity, as
     * in joinRandomCompetition.
     */
    public void joinByInviteCode(String code, ResponseCallback<RespRandomJoinEntity> callback) {
        post("competition/join_by_code", params("invite_code", code), callback);
    }

    public void getRecommendInvites(ResponseCallback<List<ReqRecommendInvite>> callback) {
        post("competition/recommend_invites", params(), callback);
    }

    public void sendCompetitionInvite(String competitionId, String uid, ResponseCallback<String> callback) {
        // Sends one invite per call, so inviting several users takes one call for each.
        post("competition/invite", params("competition_id", competitionId, "uid", uid), callback);
    }

    // ---- the arena, creating, the history and records, the user search

    public void getCompetitionMain(int page, int size, ResponseCallback<RespCompetitionMainEntity> callback) {
        // page and size go out as numbers exactly as passed; nothing here checks where page starts
        // or that size is positive.
        post("competition/main", params("page", page, "size", size), callback);
    }

    /** A competition open to join, not started, that the user is not in. */
    public void joinRandomCompetition(ResponseCallback<RespRandomJoinEntity> callback) {
        post("competition/random_join", params(), callback);
    }

    public void createCompetition(CreateCptBean competition, ResponseCallback<String> callback) {
        // The whole CreateCptBean goes under one key, so the converter nests it as a JSON object.
        post("competition/create", params("competition", competition), callback);
    }

    public void getCompetitionHistory(int page, int size, ResponseCallback<RespCompetitionHistoryEntity> callback) {
        post("competition/history", params("page", page, "size", size), callback);
    }

    /** The ended team competitions the user was in. */
    public void getGroupRecords(int page, int size, ResponseCallback<List<RespCompetitionHistoryEntity.FinishBean>> callback) {
        // The data is read as a list of FinishBean, the same element type that
        // getCompetitionHistory's entity uses.
        post("competition/group_records", params("page", page, "size", size), callback);
    }

    /** The ended solo competitions the user ended in place (1 to 3). */
    public void getPersonalRecords(int place, int page, int size, ResponseCallback<List<RespCompetitionHistoryEntity.FinishBean>> callback) {
        // place is passed through unchecked, so a value outside 1 to 3 is still sent.
        post("competition/personal_records", params("place", place, "page", page, "size", size), callback);
    }

    /** Users whose id or nickname holds the keyword. */
    public void searchUser(String keyword, ResponseCallback<List<RespUserEntity>> callback) {
        // The keyword goes out as given, empty or not.
        post("competition/search_user", params("keyword", keyword), callback);
    }
}
