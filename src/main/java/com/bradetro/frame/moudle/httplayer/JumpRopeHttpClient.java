/*
 * Wraps the rope endpoints, plus the music list, in one shared instance. Each method posts its
 * path with named parameters and hands the typed reply to a ResponseCallback. Booleans become 1 or
 * 0, lists and JSON text are sent under one key, and ids and paging values pass through unchanged.
 */
package com.bradetro.frame.moudle.httplayer;

import android.content.Context;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespChallengeHistoryDetailEntity;
import com.bradetro.frame.moudle.bean.RespChallengeHistoryEntity;
import com.bradetro.frame.moudle.bean.RespJumpRopeRank;
import com.bradetro.frame.moudle.bean.RespMusicEntity;
import com.bradetro.frame.moudle.bean.RespMyStat;
import com.bradetro.frame.moudle.bean.RespSingleJumpEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

import java.util.List;

/**
 * Rope records: upload, history, single results, the rope rank, statistics, music and rope errors.
 */
public class JumpRopeHttpClient extends BaseHttpClient {

    private static final JumpRopeHttpClient INSTANCE = new JumpRopeHttpClient();

    public static JumpRopeHttpClient getInstance() {
        return INSTANCE;
    }

    /** One page of the challenge records of an achievement; manual: a reload after a new attempt (the same records). */
    public void requestHistory(Context context, boolean manual, String achievementId, int page, int count, ResponseCallback<RespChallengeHistoryEntity> callback) {
        // manual becomes 1 or 0 under is_manual. page and count pass through unchanged under those
        // names, with no bounds check here.
        post("rope/history", params("is_manual", manual ? 1 : 0, "achievement_id", achievementId, "page", page, "count", count), callback);
    }

    public void requestHistoryDetail(Context context, String detailId, ResponseCallback<RespChallengeHistoryDetailEntity> callback) {
        // detailId is sent under record_id, not under a detail key.
        post("rope/history_detail", params("record_id", detailId), callback);
    }

    public void requestMusicList(ResponseCallback<List<RespMusicEntity>> callback) {
        post("music/list", params(), callback);
    }

    /** The achievements the records earned come back with the reply. */
    public void uploadRopeRecords(List<ReqRopeRecord> records, ResponseCallback<RespUploadAchievementEntity> callback) {
        // The whole list goes in one request under records, so an empty list still makes a
        // request.
        post("rope/upload", params("records", records), callback);
    }

    public void getSingleJump(Context context, String logId, ResponseCallback<RespSingleJumpEntity> callback) {
        post("rope/single", params("log_id", logId), callback);
    }

    /** The rope rank of a period (a month or a week, as RankTimeHelper formats it). */
    public void getJumpRopeRank(Context context, String rankTime, ResponseCallback<RespJumpRopeRank> callback) {
        // rankTime is sent as given under rank_time, so it must already be in the form
        // RankTimeHelper produces.
        post("rope/rank", params("rank_time", rankTime), callback);
    }

    public void uploadBleException(String json, ResponseCallback<String> callback) {
        // json is sent as one string under exceptions and is not parsed here, so the caller must
        // already have serialised the errors.
        post("rope/ble_exception", params("exceptions", json), callback);
    }

    public void fetchMyStat(Context context, ResponseCallback<RespMyStat> callback) {
        post("rope/my_stat", params(), callback);
    }
}
