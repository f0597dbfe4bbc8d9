/*
 * Stores finished-course records in the local TableCourseRecord table and moves them through the
 * upload states held in uploadType. saveInitState first writes a record with STATE_INIT, and
 * update later changes the uploadType of the row found by its finished_time. getEUpdateRecords
 * returns rows in STATE_UPDATE or STATE_E, optionally only those after a given time, converted
 * back to CourseRecord. finished_time is the key for update and delete, and deleteInvalid clears
 * every row outside those two states. The table keeps finished_time as a long while CourseRecord
 * holds it as a string.
 */
package com.bradetro.frame.moudle.dblayer;

import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.bradetro.frame.moudle.user.CurrentUserHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 课程完成纪录表
 */
public class DataCourseRecord {
    /**
     * These are the upload states stored in uploadType. Only STATE_UPDATE and STATE_E are returned
     * by getEUpdateRecords and survive deleteInvalid.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_UPDATE = 1;
    public static final int STATE_COMPLETED = 2;
    public static final int STATE_E = -1;
    public static final int STATE_GIVEUP = -2;

    /**
     * getInstance hands out this shared instance, although the public constructors can still
     * create others.
     */
    private static DataCourseRecord dataHonorRecord = null;

    public DataCourseRecord() {

    }

    public static DataCourseRecord getInstance() {
        if (dataHonorRecord == null) {
            dataHonorRecord = new DataCourseRecord();
        }
        return dataHonorRecord;
    }

    /**
     * Creating an instance with this constructor saves a new course row at once, using the given
     * uploadType. The instance itself holds no data afterwards.
     */
    public DataCourseRecord(String course_id, int calorie, int finished_action_num, int finished_duration, long finished_time, String finished_action_list, String finished_moods, int uploadType) {
        TableCourseRecord table = new TableCourseRecord(course_id, calorie, finished_duration, finished_action_num, finished_time, finished_action_list, finished_moods, uploadType);
        table.save();
    }

    /**
     * Stamps the row with the current user's uid, which changeTable2Record does not copy back.
     * finished_time is parsed from its string form by Long.valueOf, so a non-numeric value throws
     * NumberFormatException.
     */
    private TableCourseRecord changeRecord2Table(CourseRecord rec) {
        TableCourseRecord t = new TableCourseRecord();
        t.setCalorie(rec.getCalorie());
        t.setCourse_id(rec.getCourse_id());
        t.setFinished_action_list(rec.getFinished_action_list());
        t.setFinished_action_num(rec.getFinished_action_num());
        t.setFinished_duration(rec.getFinished_duration());
        t.setFinished_moods(rec.getFinished_moods());
        t.setUid(CurrentUserHelper.getUid());
        t.setUploadType(rec.getUploadType());
        t.setFinished_time(Long.valueOf(rec.getFinished_time()));

        return t;
    }

    private CourseRecord changeTable2Record(TableCourseRecord tableCourseRecord) {
        CourseRecord t = new CourseRecord();
        t.setCalorie(tableCourseRecord.getCalorie());
        t.setCourse_id(tableCourseRecord.getCourse_id());
        t.setFinished_action_list(tableCourseRecord.getFinished_action_list());
        t.setFinished_action_num(tableCourseRecord.getFinished_action_num());
        t.setFinished_duration(tableCourseRecord.getFinished_duration());
        t.setFinished_moods(tableCourseRecord.getFinished_moods());
        t.setUploadType(tableCourseRecord.getUploadType());
        // finished_time becomes its decimal string, for example 1234567 becomes "1234567", which
        // is the form that update and delete later match on.
        t.setFinished_time(tableCourseRecord.getFinished_time() + "");
        return t;
    }

    public void saveInitState(CourseRecord courseRecord) {
        TableCourseRecord t = changeRecord2Table(courseRecord);
        // Whatever state the record carried is overwritten with STATE_INIT before the insert.
        t.setUploadType(STATE_INIT);
        t.save();
    }

    public void update(String finish_time, int uploadType) {
        // Only the first row with this finished_time is updated, and if there is none the call
        // does nothing.
        List<TableCourseRecord> rows = DataSupport.where("finished_time = ?", "" + finish_time).find(TableCourseRecord.class);
        if (rows.isEmpty() == false) {
            rows.get(0).setUploadType(uploadType);
            rows.get(0).save();
        }
    }

    public void update(CourseRecord courseRecord, int uploadType) {
        // This is the same lookup as the string overload, keyed on the record's finished_time
        // string.
        List<TableCourseRecord> rows = DataSupport.where("finished_time = ?", "" + courseRecord.getFinished_time())
                .find(TableCourseRecord.class);
        if (rows.isEmpty() == false) {
            rows.get(0).setUploadType(uploadType);
            rows.get(0).save();
        }
    }

    /**
     * @return E和U状态的纪录
     */
    public List<CourseRecord> getEUpdateRecords() {
        // The state constants are concatenated into the condition, giving uploadType = 1 OR
        // uploadType = -1. No uid is checked, so rows of every user come back.
        List<TableCourseRecord> result = DataSupport.where("uploadType = " + DataCourseRecord.STATE_UPDATE + " OR " +
                "uploadType = " + DataCourseRecord.STATE_E).find(TableCourseRecord.class);
        List<CourseRecord> records = new ArrayList<>();
        for (TableCourseRecord t : result) {
            records.add(changeTable2Record(t));
        }
        return records;
    }

    /**
     * @return finish_time之后的E和U状态的纪录
     */
    public List<CourseRecord> getEUpdateRecords(long finish_time) {
        // The parentheses make the time test apply to both states. For finish_time 1000 the
        // condition reads (uploadType = 1 OR uploadType = -1) And finished_time > 1000, so a row
        // at exactly 1000 is excluded.
        List<TableCourseRecord> result = DataSupport
                .where("(uploadType = " + DataCourseRecord.STATE_UPDATE + " OR " +
                        "uploadType = " + DataCourseRecord.STATE_E + ")" + " And finished_time > " + finish_time)
                .find(TableCourseRecord.class);
        List<CourseRecord> records = new ArrayList<>();
        for (TableCourseRecord t : result) {
            records.add(changeTable2Record(t));
        }
        return records;
    }

    public void delete(CourseRecord courseRecord) {
        // Removes every row with that finished_time, regardless of its state or user.
        DataSupport.deleteAll(TableCourseRecord.class, "finished_time = ?", courseRecord.getFinished_time());
    }

    public void deleteAll(List<CourseRecord> records) {
        if (records != null && !records.isEmpty()) {
            for (CourseRecord rec : records) {
                delete(rec);
            }
        }
    }

    public void deleteInvalid() {
        // Removes STATE_INIT, STATE_COMPLETED and STATE_GIVEUP rows alike, leaving only
        // STATE_UPDATE and STATE_E rows.
        DataSupport.deleteAll(TableCourseRecord.class, "uploadType <> " + DataCourseRecord.STATE_UPDATE + " AND " + "uploadType <> " + DataCourseRecord.STATE_E);
    }
}
