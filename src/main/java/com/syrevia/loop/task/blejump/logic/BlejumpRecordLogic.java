/*
 * Saves finished rope and course sessions on the phone in the waiting state and sends them to the
 * server through JumpRopeHttpClient. Each upload wraps the caller's callback. On success it first
 * marks the sent records completed in DataRopeRecord or DataCourseRecord, then passes the answer
 * on. A failure or error is passed on untouched, so the records stay waiting. A course session is
 * sent in the rope record form, with its course id as lesson_id.
 */
package com.syrevia.loop.task.blejump.logic;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.bradetro.frame.moudle.dblayer.DataCourseRecord;
import com.bradetro.frame.moudle.dblayer.DataRopeRecord;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

import java.util.Collections;
import java.util.List;

/**
 * The rope and course records kept on the phone until the server has them: a finished session is
 * saved as waiting for upload, and marked uploaded once the server took it; one the server did not
 * get stays waiting, to be sent later from the offline records.
 */
public class BlejumpRecordLogic {

    /**
     * Readies the record storage at start-up: only records still waiting for upload are kept.
     */
    public static void initialize() {
        DataRopeRecord.getInstance().deleteInvalid();
        DataCourseRecord.getInstance().deleteInvalid();
    }

    public static void saveRecord(ReqRopeRecord record) {
        // The record is saved in STATE_UPDATE before any upload, so a failed upload still leaves
        // it on the phone.
        DataRopeRecord.getInstance().save(record, DataRopeRecord.STATE_UPDATE);
    }

    public static void saveRecord(CourseRecord record) {
        new DataCourseRecord(record.getCourse_id(), record.getCalorie(), record.getFinished_action_num(),
                record.getFinished_duration(), Long.valueOf(record.getFinished_time()), record.getFinished_action_list(),
                record.getFinished_moods(), DataCourseRecord.STATE_UPDATE);
    }

    public static void uploadRecord(ReqRopeRecord record, ResponseCallback<RespUploadAchievementEntity> callback) {
        // A single record takes the same path as a batch, so it is marked completed the same way.
        uploadRecords(Collections.singletonList(record), callback);
    }

    /**
     * Sends the records together; each is marked uploaded when the server took them.
     */
    public static void uploadRecords(final List<ReqRopeRecord> records, final ResponseCallback<RespUploadAchievementEntity> callback) {
        JumpRopeHttpClient.getInstance().uploadRopeRecords(records, new ResponseCallback<RespUploadAchievementEntity>() {
            @Override
            public void onSuccess(RespUploadAchievementEntity data, String msg) {
                // Every record in the batch is marked, because the server answers once for the
                // whole batch.
                for (ReqRopeRecord record : records) {
                    DataRopeRecord.getInstance().update(record, DataRopeRecord.STATE_COMPLETED);
                }
                // Storage is updated before the caller hears of success, so a caller that reads
                // the records then already sees them completed.
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                // Storage is not touched here, so the records stay in STATE_UPDATE for a later
                // upload.
                callback.onFailure(code, msg, throwable);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    /**
     * A course's training goes to the server as a record of its course (lesson_id).
     */
    public static void uploadRecord(final CourseRecord record, final ResponseCallback<RespUploadAchievementEntity> callback) {
        long endTime = Long.valueOf(record.getFinished_time());
        // The start is found by taking the duration from the end: a finished time of 1000 with a
        // duration of 300 gives a start of 700, in whatever unit the record uses for both.
        ReqRopeRecord training = new ReqRopeRecord(null, record.getCalorie(), endTime - record.getFinished_duration(), endTime,
                0, record.getFinished_duration(), null);
        training.lesson_id = record.getCourse_id();
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Collections.singletonList(training), new ResponseCallback<RespUploadAchievementEntity>() {
            @Override
            public void onSuccess(RespUploadAchievementEntity data, String msg) {
                DataCourseRecord.getInstance().update(record, DataCourseRecord.STATE_COMPLETED);
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                callback.onFailure(code, msg, throwable);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }
}
