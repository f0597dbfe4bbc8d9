/*
 * Keeps jump-rope sessions recorded offline in the local TableOfflineRopeRecord table. save writes
 * a row with a fixed -1 as the first constructor argument, getAllRecords turns stored rows into
 * ReqRopeOffLineData, and delete removes rows by end_time. The constructor is private, so the
 * single instance is reached only through getInstance.
 */
package com.bradetro.frame.moudle.dblayer;

import android.text.TextUtils;

import com.bradetro.frame.moudle.bean.ReqRopeOffLineData;
import com.bradetro.frame.moudle.user.CurrentUserHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DataOfflineRecord {

    private static DataOfflineRecord dataHonorRecord = null;

    private DataOfflineRecord() {

    }

    public static DataOfflineRecord getInstance() {
        if (dataHonorRecord == null) {
            dataHonorRecord = new DataOfflineRecord();
        }
        return dataHonorRecord;
    }

    public void save(long start_time, long end_time, int finished_duration, int turn_count, long tag, int tagNum) {
        // tag and tagNum are set after construction, because the constructor does not take them.
        TableOfflineRopeRecord r = new TableOfflineRopeRecord(-1, start_time, end_time, turn_count, finished_duration);
        r.setTag(tag);
        r.setTagNum(tagNum);
        r.save();
    }

    public List<ReqRopeOffLineData> getAllRecords() {
        // Reads the whole table and filters by user in memory rather than in the query.
        List<TableOfflineRopeRecord> result = DataSupport.findAll(TableOfflineRopeRecord.class);
        List<ReqRopeOffLineData> records = new ArrayList<>();
        String currentUid = CurrentUserHelper.getUid();

        for (TableOfflineRopeRecord table : result) {
            // Rows with an empty uid are returned to whichever user is current, alongside that
            // user's own rows. Null rows and other users' rows are skipped.
            if (table != null && (TextUtils.isEmpty(table.getUid()) || table.getUid().equals(currentUid))) {
                ReqRopeOffLineData rec = new ReqRopeOffLineData();
                rec.setFinished_duration(table.getFinished_duration());
                rec.setTurn_count(table.getTurn_count());
                rec.setEnd_time(table.getEnd_time());
                rec.setTag(table.getTag());
                rec.setStart_time(table.getStart_time());
                rec.setTagNum(table.getTagNum());

                records.add(rec);
            }
        }
        return records;
    }

    public void delete(ReqRopeOffLineData ropeOffLineData) {
        // Every row with the same end_time is deleted without checking uid or tag, so two sessions
        // ending at the same time are removed together.
        DataSupport.deleteAll(TableOfflineRopeRecord.class, "end_time = ?", ropeOffLineData.getEnd_time() + "");
    }

    public void delete(List<ReqRopeOffLineData> datas) {
        if (datas != null && !datas.isEmpty()) {
            for (ReqRopeOffLineData data : datas) {
                delete(data);
            }
        }
    }
}
