/*
 * Wraps the statistic endpoints under statistic/ in one shared instance. Each method posts ids,
 * periods and paging as named parameters and hands the typed reply to a callback: a
 * ResponseCallback in most cases, or an ActivityBoundCallback for fetchBoards, whose failures go
 * to the screen. Period bounds travel as long seconds, and the period types as short letters, both
 * passed through unchecked.
 */
package com.bradetro.frame.moudle.httplayer;

import android.content.Context;

import com.bradetro.frame.moudle.bean.RespBoardEntity;
import com.bradetro.frame.moudle.bean.RespFinishUserEntity;
import com.bradetro.frame.moudle.bean.RespGroupBoard;
import com.bradetro.frame.moudle.bean.RespGroupStatisticEntity;
import com.bradetro.frame.moudle.bean.RespSingleTrainEntity;
import com.bradetro.frame.moudle.bean.RespSpecificGroupBoard;
import com.bradetro.frame.moudle.bean.RespStatDetail;
import com.bradetro.frame.moudle.bean.RespTrainRank;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

import java.util.List;

/**
 * Training results, group boards and statistics, the training rank, course finishers and the boards.
 */
public class StatisticHttpService extends BaseHttpClient {

    private static final StatisticHttpService INSTANCE = new StatisticHttpService();

    public static StatisticHttpService getInstance() {
        return INSTANCE;
    }

    public void getSingleTrain(Context context, String recordId, ResponseCallback<RespSingleTrainEntity> callback) {
        post("statistic/single_train", params("record_id", recordId), callback);
    }

    public void getGroupBoard(String groupId, String day, ResponseCallback<List<RespGroupBoard>> callback) {
        // day is a string passed through untouched, so its format is whatever the caller sends.
        post("statistic/group_board", params("group_id", groupId, "day", day), callback);
    }

    public void getSpecificGroupBoard(String groupId, int type, String day, ResponseCallback<RespSpecificGroupBoard> callback) {
        // The int type goes under the key rank_type, not type; the key is the name the server
        // reads.
        post("statistic/group_board_detail", params("group_id", groupId, "rank_type", type, "day", day), callback);
    }

    /** type: the period's letter (d, w, m...); from and to in seconds. */
    public void getGroupStatistic(String type, long from, long to, String groupId, ResponseCallback<RespGroupStatisticEntity> callback) {
        // from and to are sent as longs in seconds, so a millisecond clock value must be divided
        // by 1000 first. For example, 1700000000000 ms is sent as 1700000000.
        post("statistic/group", params("type", type, "from", from, "to", to, "group_id", groupId), callback);
    }

    /** The user's statistics from..to (seconds) of a period type (t, d, w, m), with one page of its records. */
    public void getStatDetail(String type, long from, long to, int page, int count, ResponseCallback<RespStatDetail> callback) {
        // Unlike getGroupStatistic, no group_id is sent, and the reply also carries one page of
        // records chosen by page and count.
        post("statistic/detail", params("type", type, "from", from, "to", to, "page", page, "count", count), callback);
    }

    public void getTrainRank(Context context, String rankTime, ResponseCallback<RespTrainRank> callback) {
        // rankTime is sent as given under rank_time.
        post("statistic/train_rank", params("rank_time", rankTime), callback);
    }

    public void getFinishUsers(Context context, String courseId, ResponseCallback<RespFinishUserEntity> callback) {
        post("statistic/finish_users", params("course_id", courseId), callback);
    }

    public void fetchBoards(Context context, ActivityBoundCallback<List<RespBoardEntity>> callback) {
        // No parameters are sent. Failures go to the screen's listener through the
        // ActivityBoundCallback.
        post("statistic/boards", params(), callback);
    }
}
