/*
 * Returns at once unless the upload's achievements include a completed one. Otherwise it flags
 * that there are new achievements, stores the list, and shows it in an
 * AchivCompleteDialogFragment.
 */
package com.syrevia.loop.task.blejump.upload;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.dblayer.DataAchieved;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.ui.dialog.AchivCompleteDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * After a training plan's session was uploaded: the achievements it earned are flagged, kept as
 * shown and shown in one dialog, as the other result screens do.
 */
public class ShareResultHelper {

    public void fill(Activity activity, RespUploadAchievementEntity data, ReqRopeRecord record, DataLineEntity line) {
        if (!AchivCompleteDialogFragment.hasAchivComplete(data.getAchievement())) {
            return;
        }
        AchievementStore.setHasNewAchievement(activity, true);
        // A copy, so the list that is saved and shown is separate from the response object's list.
        List<AchievedBean> achievements = new ArrayList<>(data.getAchievement());
        DataAchieved.getInstance().save(achievements, 1);
        // The activity must be a FragmentActivity, or the cast throws ClassCastException; the
        // dialog is shown under the tag "achiv_complete_dialog".
        AchivCompleteDialogFragment.newInstance(achievements)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "achiv_complete_dialog");
    }
}
