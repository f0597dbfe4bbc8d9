/*
 * Posts the schedule endpoints under schedule/ through one shared instance. Each method sends
 * schedule_id, plus stage_id for a stage suggestion or the reminder fields for warn, and hands the
 * typed reply to a ResponseCallback.
 */
package com.bradetro.frame.moudle.httplayer;

import android.content.Context;

import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity;
import com.bradetro.frame.moudle.bean.RespScheduleOverviewEntity;
import com.bradetro.frame.moudle.bean.RespStageSuggestEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

/**
 * The training schedule.
 */
public class HttpManager extends BaseHttpClient {

    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void getScheduleDetail(String scheduleId, ResponseCallback<RespScheduleDetailEntity> callback) {
        // The reply is parsed as RespScheduleDetailEntity for the one schedule named by
        // scheduleId.
        post("schedule/detail", params("schedule_id", scheduleId), callback);
    }

    public void getScheduleOverview(Context context, String scheduleId, ResponseCallback<RespScheduleOverviewEntity> callback) {
        post("schedule/overview", params("schedule_id", scheduleId), callback);
    }

    public void requestStageSuggest(Context context, String scheduleId, String stageId, ResponseCallback<RespStageSuggestEntity> callback) {
        // Both ids are needed to pick the stage; the reply is parsed as RespStageSuggestEntity.
        post("schedule/stage_suggest", params("schedule_id", scheduleId, "stage_id", stageId), callback);
    }

    /** accept "1": remind at time (HH:mm). */
    public void updateScheduleWarn(String scheduleId, String accept, String time, ResponseCallback<String> callback) {
        // accept and time pass through as strings under is_accept_warn and warn_time with no check
        // here. For example, accept "1" with time "07:30" asks for a reminder at half past seven.
        post("schedule/warn", params("schedule_id", scheduleId, "is_accept_warn", accept, "warn_time", time), callback);
    }
}
