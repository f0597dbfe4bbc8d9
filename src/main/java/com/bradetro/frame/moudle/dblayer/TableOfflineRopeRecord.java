/*
 * A LitePal row for one rope session: the full constructor fills the times and counts and stamps
 * the current user, after which only tag and tagNum can still be changed through setters.
 */
package com.bradetro.frame.moudle.dblayer;

import com.bradetro.frame.moudle.user.CurrentUserHelper;

import org.litepal.crud.DataSupport;

/**
 * One session the rope kept by itself, as DataOfflineRecord writes and reads it.
 */
public class TableOfflineRopeRecord extends DataSupport {
    private int uploadType;
    private long start_time;
    private long end_time;
    private int turn_count;
    private int finished_duration;
    private long tag;
    private int tagNum;
    private String uid;

    /**
     * Sets nothing, so every field keeps 0 or null, uid included.
     */
    public TableOfflineRopeRecord() {
    }

    public TableOfflineRopeRecord(int uploadType, long start_time, long end_time, int turn_count, int finished_duration) {
        this.uploadType = uploadType;
        this.start_time = start_time;
        this.end_time = end_time;
        this.turn_count = turn_count;
        this.finished_duration = finished_duration;
        // Read when the record is made, so it names whoever is logged in then, not whoever is
        // logged in when it is read back.
        uid = CurrentUserHelper.getUid();
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getTurn_count() {
        return turn_count;
    }

    public int getFinished_duration() {
        return finished_duration;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public int getTagNum() {
        return tagNum;
    }

    public void setTagNum(int tagNum) {
        this.tagNum = tagNum;
    }

    public String getUid() {
        return uid;
    }
}
