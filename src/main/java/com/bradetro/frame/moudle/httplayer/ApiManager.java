package com.bradetro.frame.moudle.httplayer;

import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.bradetro.frame.moudle.bean.ReqRecommendInvite;
import com.bradetro.frame.moudle.bean.RespRandomJoinEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

import java.util.List;

/**
 * Competitions: detail, join, quit, start, invites and invite codes.
 */
public class ApiManager extends BaseHttpClient {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public void getCompetitionDetail(String competitionId, ResponseCallback<ReqCptDetail> callback) {
        post("competition/detail", params("competition_id", competitionId), callback);
    }

    public void exitCompetition(String competitionId, ResponseCallback<String> callback) {
        post("competition/exit", params("competition_id", competitionId), callback);
    }

    public void joinCompetition(String competitionId, String team, String groupType, ResponseCallback<String> callback) {
        post("competition/join", params("competition_id", competitionId, "team", team, "group_type", groupType), callback);
    }

    /** isSwitch "1": move to the other team. */
    public void joinTeamCompetition(String competitionId, String team, String groupType, String isSwitch, ResponseCallback<String> callback) {
        post("competition/join", params("competition_id", competitionId, "team", team, "group_type", groupType, "is_switch", isSwitch), callback);
    }

    public void startCompetition(String competitionId, ResponseCallback<String> callback) {
        post("competition/start", params("competition_id", competitionId), callback);
    }

    public void joinByInviteCode(String code, ResponseCallback<RespRandomJoinEntity> callback) {
        post("competition/join_by_code", params("invite_code", code), callback);
    }

    public void getRecommendInvites(ResponseCallback<List<ReqRecommendInvite>> callback) {
        post("competition/recommend_invites", params(), callback);
    }

    public void sendCompetitionInvite(String competitionId, String uid, ResponseCallback<String> callback) {
        post("competition/invite", params("competition_id", competitionId, "uid", uid), callback);
    }
}
