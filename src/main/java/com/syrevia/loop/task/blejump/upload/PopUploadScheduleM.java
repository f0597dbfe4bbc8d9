/*
 * Prepares the summary data for an upload popup from a rope-jump record passed in an Intent. init
 * stores the activity, reads the record and a chart line entity from extras, then formats calorie,
 * date, unit, duration and count strings into a User holder. buildShareList and getRopeRecord read
 * that state afterwards, so init must be called first.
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

public class PopUploadScheduleM {
    /**
     * The record read from the "params_rope_record" extra. Every method below reads it.
     */
    ReqRopeRecord ropeRecord;
    Activity activity;
    /**
     * Display strings built once in init; buildShareList reads kcalString from it.
     */
    User user;
    DataLineEntity lineEntity;

    /**
     * The intent must carry the rope record, because buildUserStrings reads it straight away.
     */
    public void init(Activity activity, Intent intent){
        this.activity = activity;
        lineEntity = (DataLineEntity) intent.getSerializableExtra("params_draw_line_entity");
        ropeRecord = (ReqRopeRecord) intent.getSerializableExtra("params_rope_record");

        // Created before buildUserStrings runs, since that method fills this instance rather than
        // making a new one.
        user = new User();
        buildUserStrings();
    }

    /**
     * An inner (non-static) class, so each instance keeps a reference to its enclosing object.
     */
    public class User implements BaseNoMixBean {
        public String kcalString;
        public String timeString;
        public String countString;
        public String unitString;
        public String dateString;
    }

    /**
     * Fills the shared user fields and returns that same object.
     */
    private User buildUserStrings() {
        int kcal = ropeRecord.getCalorie();
        // Divides by 1000 as a double, e.g. a calorie value of 12500 is passed as 12.5.
        user.kcalString = DurationFormatter.format(kcal * 1.0 / 1000);

        // Uses the current time, not any time stored in the record.
        Date date = new Date(System.currentTimeMillis());
        user.dateString = JumpCountFormatter.formatDate(date);

        user.unitString = activity.getString(R.string.statistic_tip_min1) + ":" + activity.getString(R.string.statistic_tip_s);

        int finalTime = ropeRecord.getFinished_duration();
        // Splits the duration into minutes and seconds. For example, 125 gives "02:05" and 6000
        // gives "100:00", since the width only pads and never truncates.
        user.timeString = String.format("%02d:%02d", finalTime / 60, finalTime % 60);

        user.countString = "" + ropeRecord.getTurn_count();
        return user;
    }


    /**
     * id is substituted for the {id} placeholder in the share web URL.
     */
    public List<IShare> buildShareList(String id) {
        String shareContent = "";

        // Types "1" and "4" use a template with duration first and count second. All other types
        // use a template with count first and duration second.
        if (ropeRecord.getType().equals("1") || ropeRecord.getType().equals("4")) {
            shareContent = activity.getString(R.string.share_time_min_sec, DurationFormatter.formatDuration(activity, ropeRecord.getFinished_duration()), "" + ropeRecord.getTurn_count());
        } else {
            shareContent = activity.getString(R.string.share_time_min, "" + ropeRecord.getTurn_count(), DurationFormatter.formatDuration(activity, ropeRecord.getFinished_duration()));
        }

        // Fills the {content} placeholder with the text chosen above and {calorie} with the string
        // built in init.
        ShareListBuilder builder = new ShareListBuilder(
                "c20002")
                    .replaceName("{content}", shareContent)
                    .replaceName("{calorie}", user.kcalString);
            builder.replaceWebUrl("{id}", id);

        return builder.build().getShareList();
    }

    public ReqRopeRecord getRopeRecord(){

        // Raises the grade from 1 to 2 only when the static JumpPresenter.gradeValue is 2; any
        // other combination leaves it unchanged. The change is made on the held record, so it
        // persists across calls.
        if(ropeRecord.grade == 1 && JumpPresenter.gradeValue == 2){
            ropeRecord.setGrade(JumpPresenter.gradeValue);
        }

        return ropeRecord;
    }
}
