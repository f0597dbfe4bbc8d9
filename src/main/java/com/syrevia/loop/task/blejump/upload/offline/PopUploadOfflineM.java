/*
 * Reads the rope records still waiting for upload from DataRopeRecord once, in init, and folds
 * them into one summary record and into per-day session groups in user.list. It then formats the
 * summary into the display strings of user. buildShareList reads the activity, the summary and
 * kcalString, all set by init, so init must run first. A second call to init adds the same records
 * again, because summary and list are never reset.
 */
package com.syrevia.loop.task.blejump.upload.offline;

import android.app.Activity;

import com.bradetro.frame.moudle.bean.ReqRopeOffLineData;
import com.bradetro.frame.moudle.bean.ReqRopeOffLineDetalLisDate;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.dblayer.DataRopeRecord;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.blejump.JumpCountFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The rope records kept on the phone that the server has not had yet: their totals as one record
 * (summary) and the sessions by day, for PopUploadOfflineU.
 */
public class PopUploadOfflineM {
    List<ReqRopeRecord> records;
    ReqRopeRecord summary = new ReqRopeRecord();
    User user = new User();
    Activity activity;

    public static class User {
        public String kcalString;
        public String dateString;
        public String unitString;
        public String timeString;
        public String countString;
        /**
         * ReqRopeOffLineDetalLisDate, one a day, the latest first.
         */
        public List list = new ArrayList();
    }

    public void init(Activity activity) {
        this.activity = activity;
        records = DataRopeRecord.getInstance().getEUpdateRecords();
        for (ReqRopeRecord record : records) {
            summary.calorie += record.getCalorie();
            summary.turn_count += record.getTurn_count();
            summary.finished_duration += record.getFinished_duration();
            // end_time keeps the latest end of all records. It is in seconds, which is why it is
            // multiplied by 1000 before it becomes a Date.
            summary.end_time = Math.max(summary.end_time, record.getEnd_time());
            addToDay(record);
        }
        // This guard avoids a division by zero when nothing was timed. avg_speed is in turns per
        // minute: 300 turns over 120 seconds gives 300 * 60 / 120 = 150.
        if (summary.finished_duration > 0) {
            summary.avg_speed = DurationFormatter.round(summary.turn_count * 60.0f / summary.finished_duration);
        }
        // The calorie total is divided by 1000 before formatting, so 2500 is shown from 2.5.
        user.kcalString = DurationFormatter.format(summary.calorie / 1000.0);
        // With no records, the date stays an empty string instead of showing the epoch.
        user.dateString = records.isEmpty() ? "" : JumpCountFormatter.formatDate(new Date(summary.end_time * 1000L));
        user.unitString = activity.getString(R.string.statistic_tip_min1) + ":" + activity.getString(R.string.statistic_tip_s);
        user.timeString = JumpCountFormatter.format(summary.finished_duration);
        user.countString = String.valueOf(summary.turn_count);
    }

    /**
     * Truncates the record's end time to local midnight and uses that value as the day key. It
     * finds or creates the group with that key, then appends a copy of the session to it.
     */
    private void addToDay(ReqRopeRecord record) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(record.getEnd_time() * 1000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        ReqRopeOffLineDetalLisDate group = null;
        for (Object o : user.list) {
            // The loop has no break, so the last match wins. The insert below keeps keys unique,
            // so at most one group matches.
            if (((ReqRopeOffLineDetalLisDate) o).getTime() == day.getTimeInMillis()) {
                group = (ReqRopeOffLineDetalLisDate) o;
            }
        }
        if (group == null) {
            group = new ReqRopeOffLineDetalLisDate();
            group.setTime(day.getTimeInMillis());
            int at = 0;
            // Skips every day later than the new one, so the list stays sorted with the newest day
            // first. With keys 300 and 100 already there, a key of 200 stops at index 1 and lands
            // between them.
            while (at < user.list.size() && ((ReqRopeOffLineDetalLisDate) user.list.get(at)).getTime() > group.getTime()) {
                at++;
            }
            user.list.add(at, group);
        }
        // The session copies start, end, turn count and duration only; calorie is not carried into
        // the day list.
        ReqRopeOffLineData session = new ReqRopeOffLineData();
        session.setStart_time(record.getStart_time());
        session.setEnd_time(record.getEnd_time());
        session.setTurn_count(record.getTurn_count());
        session.setFinished_duration(record.getFinished_duration());
        group.getList().add(session);
    }

    /**
     * The content string is built from share_time_min with the summary's turn count and formatted
     * duration. It and the kcal string replace placeholders in share template c20002, and recordId
     * goes into the web URL.
     */
    public List<IShare> buildShareList(String recordId) {
        String content = activity.getString(R.string.share_time_min, summary.getTurn_count() + "",
                DurationFormatter.formatDuration(activity, summary.getFinished_duration()));
        return new ShareListBuilder("c20002").replaceName("{content}", content)
                .replaceName("{calorie}", user.kcalString)
                .replaceWebUrl("{id}", recordId).build().getShareList();
    }
}
