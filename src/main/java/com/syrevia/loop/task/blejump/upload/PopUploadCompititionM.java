/*
 * Holds the data behind the upload result popup. initFromIntent reads the line-chart entity, the
 * rope record and two counters from the launching Intent, then turns the record into display
 * strings for calories, date, unit, time and count inside a User object. buildShareList builds
 * share entries whose text depends on the record type, and getRopeRecord hands the record on. The
 * nickname is static, so every instance shares one value until it is cleared.
 */
package com.syrevia.loop.task.blejump.upload;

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

public class PopUploadCompititionM {
    Activity activity;
    DataLineEntity dataLine;
    User userData;
    ReqRopeRecord ropeRecord;

    /**
     * Inner class that carries the formatted strings filled by fillStatistics and the two counters
     * read in initFromIntent.
     */
    public class User implements BaseNoMixBean {
        public String kcalString;
        public String dateString;
        public String unitString;
        public String timeString;
        public String countString;
        int remainTimes;
        int total;
    }

   /**
    * Static, so a nickname set before the popup opens is seen by every instance; clearNickname
    * resets it to an empty string.
    */
   static String nickname = "";

    public static String getNickname() {
        return nickname;
    }

    public static void setNickname(String nickname) {
        PopUploadCompititionM.nickname = nickname;
    }

    public static void clearNickname () {
        PopUploadCompititionM.nickname = "";
    }

    /**
     * Order matters: activity and ropeRecord must be set and userData created before
     * fillStatistics runs, because it reads all three. Missing int extras fall back to 0.
     */
    public void initFromIntent(Activity activity, Intent intent) {
        this.activity = activity;
        dataLine = (DataLineEntity) intent.getSerializableExtra("params_draw_line_entity");
        ropeRecord = (ReqRopeRecord) intent.getSerializableExtra("params_rope_record");
        userData = new User();
        fillStatistics();
        userData.remainTimes = intent.getIntExtra("params_remain", 0);
        userData.total = intent.getIntExtra("params_total", 0);

    }
    private User fillStatistics() {
        int kcal = ropeRecord.getCalorie();
        // The calorie value is divided by 1000 before formatting, e.g. 2500 becomes 2.5.
        userData.kcalString = DurationFormatter.format((double) kcal * 1.0 / 1000);

        Date date = new Date(System.currentTimeMillis());
        userData.dateString = JumpCountFormatter.formatDate(date);

        userData.unitString = activity.getString(R.string.statistic_tip_min1) + ":" + activity.getString(R.string.statistic_tip_s);

        int duration = ropeRecord.getFinished_duration();
        // Splits seconds into minutes and seconds, e.g. 125 gives "02:05"; %02d is only a minimum
        // width, so 6000 gives "100:00".
        userData.timeString = String.format("%02d:%02d", duration / 60, duration % 60);

        userData.countString = ropeRecord.getTurn_count() + "";
        return userData;
    }

    public List<IShare> buildShareList(String id) {
        String p2 = "";
        // Types "8" and "9" pass the same two values in opposite order to different string
        // resources; any other type leaves p2 empty.
        if (ropeRecord.getType().equals("8"))
            p2 = activity.getString(R.string.share_jp_time,
                    DurationFormatter.formatDuration(activity, ropeRecord.getFinished_duration()),
                    ropeRecord.getTurn_count() + "");
        else if (ropeRecord.getType().equals("9"))
            p2 = activity.getString(R.string.share_time_min, ropeRecord.getTurn_count() + "",
                    DurationFormatter.formatDuration(activity, ropeRecord.getFinished_duration()));
        // $p1 and $p2 are replaced by the nickname and p2, and {id} in the web link by the given
        // id, all before build creates the entries.
        ShareListBuilder builder = new ShareListBuilder("c40004")
                .replaceName("$p1", getNickname())
                .replaceName("$p2", p2);
        builder.replaceWebUrl("{id}", id);
        List<IShare> shares = builder
                .build()
                .getShareList();
        return shares;
    }

    /**
     * Raises grade 1 to the current grade (JumpPresenter.gradeValue) only when that grade is 2,
     * changing the stored record itself before returning it.
     */
    public ReqRopeRecord getRopeRecord() {
        if (ropeRecord.grade == 1 && JumpPresenter.gradeValue == 2) ropeRecord.setGrade(JumpPresenter.gradeValue);
        return ropeRecord;
    }
}
