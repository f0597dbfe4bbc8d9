/*
 * Stores jump-rope sessions in the local TableRopeRecord table and tracks their upload state in
 * uploadType with the STATE_ constants. save copies a ReqRopeRecord field by field into a new row
 * with the given state, and update changes the state of the row found by end_time.
 * getEUpdateRecords copies rows in STATE_UPDATE or STATE_E back into ReqRopeRecord objects,
 * keeping rows of the current user or with no uid. end_time is the key for update and delete, and
 * deleteInvalid clears every row in any other state.
 */
package com.bradetro.frame.moudle.dblayer;

import android.text.TextUtils;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.utils.ContentUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DataRopeRecord {
    /**
     * 过程中 记录正常
     */
    public static final int STATE_INIT = 0;
    /**
     * 点结束跳转结束
     */
    public static final int STATE_UPDATE = 1;
    /**
     * 多次跳到结算页或弹出成就成功后（同一结束时间的记录）
     */
    public static final int STATE_COMPLETED = 2;
    /**
     * 过程中 记录异常
     */
    public static final int STATE_E = -1;
    /**
     * 未完成放弃结算
     */
    public static final int STATE_GIVEUP = -2;

    /**
     * getInstance creates this instance on its first call, and the class holds no other state.
     */
    private static DataRopeRecord dataHonorRecord = null;

    public static DataRopeRecord getInstance() {
        if (dataHonorRecord == null) {
            dataHonorRecord = new DataRopeRecord();
        }
        return dataHonorRecord;
    }

    public void save(ReqRopeRecord reqRopeRecord, int uploadState) {
        // The constructor takes the core counts and times plus uploadState, and the remaining
        // fields are copied one by one below. getEUpdateRecords must copy the same set back for a
        // full round trip.
        TableRopeRecord r = new TableRopeRecord(reqRopeRecord.getCalorie(), reqRopeRecord.getStart_time(), reqRopeRecord.getEnd_time(), reqRopeRecord.getFinished_duration(), reqRopeRecord.getTurn_count(), reqRopeRecord.getType(), uploadState);

        // continue_list and speed_list are set only when ContentUtil.isValid accepts them, and
        // otherwise the row keeps its default.
        if (reqRopeRecord != null && ContentUtil.isValid(reqRopeRecord.getContinue_list())) {
            r.setContinue_list(reqRopeRecord.getContinue_list());
        }

        if (reqRopeRecord != null && ContentUtil.isValid(reqRopeRecord.getSpeed_list())) {
            r.setSpeed_list(reqRopeRecord.getSpeed_list());
        }
        r.avg_speed = reqRopeRecord.getAvg_speed();
        r.max_speed = reqRopeRecord.getMax_speed();
        r.min_speed = reqRopeRecord.getMin_speed();
        r.music_id = reqRopeRecord.getMusic_id();
        r.level = reqRopeRecord.getLevel();
        r.achievement_id = reqRopeRecord.getAchievement_id();
        r.is_achieved = reqRopeRecord.getIs_achieved();

        // These fields are read directly rather than through getters. Any field added to both
        // ReqRopeRecord and TableRopeRecord has to be added here and in both getEUpdateRecords
        // loops.
        r.schedule_id = reqRopeRecord.schedule_id;
        r.lesson_id = reqRopeRecord.lesson_id;
        r.grade = reqRopeRecord.grade;

        r.ble_exception_count = reqRopeRecord.ble_exception_count;
        r.latitude = reqRopeRecord.latitude;
        r.longitude = reqRopeRecord.longitude;
        r.location = reqRopeRecord.location;
        r.ble_info = reqRopeRecord.ble_info;
        r.is_deserted = reqRopeRecord.is_deserted;

        r.competition_id = reqRopeRecord.competition_id;

        r.history_list = reqRopeRecord.history_list;
        r.customer_data = reqRopeRecord.customer_data;
        r.trace = reqRopeRecord.trace;
        r.is_manual = reqRopeRecord.is_manual;

        // Each call inserts a new row without checking for an existing end_time. If two rows share
        // an end_time, update changes only the first and delete removes both.
        r.save();
    }

    public void update(String end_time, int uploadType) {
        // end_time is bound as a text argument. Only the first match gets the new state, and no
        // match means no change.
        List<TableRopeRecord> rows = DataSupport.where("end_time = ?", "" + end_time).find(TableRopeRecord.class);
        if (rows.isEmpty() == false) {
            rows.get(0).setUploadType(uploadType);
            rows.get(0).save();
        }
    }

    public void update(ReqRopeRecord reqRopeRecord, int uploadType) {
        // This overload writes end_time directly into the condition text, for example end_time =
        // 1234567, instead of binding it, and follows the same first-row rule.
        List<TableRopeRecord> rows = DataSupport.where("end_time = " + reqRopeRecord.getEnd_time()).find(TableRopeRecord.class);
        if (rows.isEmpty() == false) {
            rows.get(0).setUploadType(uploadType);
            rows.get(0).save();
        }
    }

    /**
     * @return E和U状态的纪录
     */
    public List<ReqRopeRecord> getEUpdateRecords() {
        // The condition reads uploadType = 1 OR uploadType = -1, which selects rows in
        // STATE_UPDATE or STATE_E.
        List<TableRopeRecord> result = DataSupport.where("uploadType = " + DataRopeRecord.STATE_UPDATE + " OR " + "uploadType = " + DataRopeRecord.STATE_E)
                .find(TableRopeRecord.class);

        List<ReqRopeRecord> records = new ArrayList<>();
        String currentUid = CurrentUserHelper.getUid();
        for (TableRopeRecord table : result) {
            // Rows with an empty uid are handed to the current user along with that user's own
            // rows, and null rows are skipped.
            if (table != null && (TextUtils.isEmpty(table.getUid()) || table.getUid().equals(currentUid))) {
                // Copies back every field that save wrote except uploadType, which is not carried
                // into the result.
                ReqRopeRecord r = new ReqRopeRecord();
                r.setType(table.getType());
                r.setCalorie(table.getCalorie());
                r.setStart_time(table.getStart_time());
                r.setEnd_time(table.getEnd_time());
                r.setTurn_count(table.getTurn_count());
                r.setFinished_duration(table.getFinished_duration());
                r.setContinue_list(table.getContinue_list());
                r.setSpeed_list(table.getSpeed_list());
                r.avg_speed = table.getAvg_speed();
                r.max_speed = table.getMax_speed();
                r.min_speed = table.getMin_speed();
                r.music_id = table.getMusic_id();
                r.level = table.getLevel();
                r.achievement_id = table.getAchievement_id();
                r.is_achieved = table.getIs_achieved();

                r.schedule_id = table.schedule_id;
                r.lesson_id = table.lesson_id;
                r.grade = table.grade;

                r.ble_exception_count = table.ble_exception_count;
                r.latitude = table.latitude;
                r.longitude = table.longitude;
                r.location = table.location;
                r.ble_info = table.ble_info;
                r.competition_id = table.competition_id;
                r.is_deserted = table.is_deserted;

                r.history_list = table.history_list;
                r.customer_data = table.customer_data;
                r.trace = table.trace;
                r.is_manual = table.is_manual;
                records.add(r);
            }
        }
        return records;
    }

    /**
     * @return endTime之后的E和U状态的纪录
     */
    public List<ReqRopeRecord> getEUpdateRecords(long endTime) {
        List<TableRopeRecord> result = DataSupport
                .where("(uploadType = " + DataRopeRecord.STATE_UPDATE + " OR " + "uploadType = " + DataRopeRecord.STATE_E + ")" + " And end_time > " + endTime)
                .find(TableRopeRecord.class);

        List<ReqRopeRecord> records = new ArrayList<>();
        String currentUid = CurrentUserHelper.getUid();
        for (TableRopeRecord table : result) {
            if (table != null && (TextUtils.isEmpty(table.getUid()) || table.getUid().equals(currentUid))) {
                // This is the same field-by-field copy as in the no-argument overload, and the two
                // must be kept in step.
                ReqRopeRecord r = new ReqRopeRecord();
                r.setType(table.getType());
                r.setCalorie(table.getCalorie());
                r.setStart_time(table.getStart_time());
                r.setEnd_time(table.getEnd_time());
                r.setTurn_count(table.getTurn_count());
                r.setFinished_duration(table.getFinished_duration());
                r.setContinue_list(table.getContinue_list());
                r.setSpeed_list(table.getSpeed_list());
                r.avg_speed = table.getAvg_speed();
                r.max_speed = table.getMax_speed();
                r.min_speed = table.getMin_speed();
                r.music_id = table.getMusic_id();
                r.level = table.getLevel();
                r.achievement_id = table.getAchievement_id();
                r.is_achieved = table.getIs_achieved();

                r.schedule_id = table.schedule_id;
                r.lesson_id = table.lesson_id;
                r.grade = table.grade;

                r.ble_exception_count = table.ble_exception_count;
                r.latitude = table.latitude;
                r.longitude = table.longitude;
                r.location = table.location;
                r.ble_info = table.ble_info;
                r.competition_id = table.competition_id;
                r.is_deserted = table.is_deserted;

                r.history_list = table.history_list;
                r.customer_data = table.customer_data;
                r.trace = table.trace;
                r.is_manual = table.is_manual;
                records.add(r);
            }
        }
        return records;
    }

    public void delete(ReqRopeRecord reqRopeRecord) {
        // Removes all rows with that end_time, whatever their state or uid.
        DataSupport.deleteAll(TableRopeRecord.class, "end_time = ?", reqRopeRecord.getEnd_time() + "");
    }

    public void delete(List<ReqRopeRecord> records) {
        if (records != null && !records.isEmpty()) {
            for (ReqRopeRecord rec : records) {
                delete(rec);
            }
        }
    }

    /**
     * 清除无效数据
     */
    public void deleteInvalid() {
        // Removes STATE_INIT, STATE_COMPLETED and STATE_GIVEUP rows alike. Only STATE_UPDATE and
        // STATE_E rows, the ones getEUpdateRecords returns, remain.
        DataSupport.deleteAll(TableRopeRecord.class, "uploadType <> " + DataRopeRecord.STATE_UPDATE + " AND " + "uploadType <> " + DataRopeRecord.STATE_E);
    }
}
