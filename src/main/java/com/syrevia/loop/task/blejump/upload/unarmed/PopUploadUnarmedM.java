/*
 * Holds the data behind the upload popup: the drawn line and the jump record read from the
 * launching intent, plus a User bean of display strings derived from the record. init has to run
 * first, because every other instance method reads record or activity. refresh rebuilds the
 * strings after the record changes. The model also builds the share list and, through getRecord,
 * may raise the record's grade before upload. pendingTag is static, so all instances share it.
 */
package com.syrevia.loop.task.blejump.upload.unarmed;

import android.app.Activity;
import android.content.Intent;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.blejump.JumpCountFormatter;
import com.syrevia.loop.task.blejump.jump.JumpPresenter;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.ui.base.BaseNoMixBean;

import java.util.Date;
import java.util.List;

public class PopUploadUnarmedM {
    DataLineEntity drawLine;
    ReqRopeRecord record;
    User user;
    Activity activity;

    public static String getPendingTag() {
        return pendingTag;
    }

    public static void setPendingTag(String pendingTag) {
        PopUploadUnarmedM.pendingTag = pendingTag;
    }

    public static void clearPendingTag() {
        PopUploadUnarmedM.pendingTag = "";
    }

    /**
     * Static, so its value persists across popup instances until it is set again or cleared.
     */
    static String pendingTag = "";

    public void init(Activity activity, Intent intent) {
        this.activity = activity;
        drawLine = (DataLineEntity) intent.getSerializableExtra("params_draw_line_entity");
        record = (ReqRopeRecord) intent.getSerializableExtra("params_rope_record");
        user = new User();
        updateUserInfo();
        // The remaining and total counts default to 0 when the intent lacks them.
        user.remainTimes = intent.getIntExtra("params_remain", 0);
        user.total = intent.getIntExtra("params_total", 0);
    }

    public void refresh() {
        updateUserInfo();
    }

    private User updateUserInfo() {
        int calorie = record.getCalorie();
        // The calorie value is divided by 1000 before formatting, so a calorie value of 12500 is
        // passed in as 12.5.
        user.kcalString = DurationFormatter.format(calorie * 1.0 / 1000);
        Date date = new Date(System.currentTimeMillis());
        user.dateString = JumpCountFormatter.formatDate(date);
        user.unitString = activity.getString(R.string.statistic_tip_min1) + ":"
                + activity.getString(R.string.statistic_tip_s);
        int time = record.getFinished_duration();
        // Splits the seconds into minutes and seconds, so 125 s becomes "02:05".
        user.timeString = String.format("%02d:%02d", time / 60, time % 60);
        user.countString = record.getTurn_count() + "";
        return user;
    }

    public List<IShare> buildShareList(String record_id) {
        String content;
        // Types "1" and "4" use the template that takes the duration first and the count second,
        // and every other type uses the template that takes the count first.
        if (record.getType().equals("1") || record.getType().equals("4")) {
            content = activity.getString(R.string.share_time_min_sec,
                    DurationFormatter.formatDuration(activity, record.getFinished_duration()),
                    record.getTurn_count() + "");
        } else {
            content = activity.getString(R.string.share_time_min,
                    record.getTurn_count() + "",
                    DurationFormatter.formatDuration(activity, record.getFinished_duration()));
        }

        // Fills {content} and {calorie} in the share names and {id} in the web URL.
        // user.kcalString has to be set already, which init guarantees.
        ShareListBuilder builder = new ShareListBuilder("c20002")
                .replaceName("{content}", content)
                .replaceName("{calorie}", user.kcalString);
        builder.replaceWebUrl("{id}", record_id);
        return builder.build().getShareList();
    }

    public ReqRopeRecord getRecord() {
        // Only a grade of 1 is changed, and only when JumpPresenter.gradeValue is 2. The record is
        // modified in place, so the later refresh and share calls see the new grade.
        if (record.grade == 1 && JumpPresenter.gradeValue == 2) {
            record.setGrade(JumpPresenter.gradeValue);
        }
        return record;
    }

    /**
     * Holds display values only. The strings are rewritten by updateUserInfo on each init or
     * refresh, while total and remainTimes are set once from the intent and BPM is not set here.
     */
    public static class User implements BaseNoMixBean {
        public String timeString;
        public String countString;
        public String kcalString;
        public String dateString;
        public String unitString;
        int total;
        int remainTimes;
        public int BPM;
    }
}
