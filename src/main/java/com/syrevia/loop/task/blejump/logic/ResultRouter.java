/*
 * Reads the achievements in an upload's answer and opens one AchievementDialogFragment for each,
 * or runs the fallback when there are none.
 */
package com.syrevia.loop.task.blejump.logic;

import android.support.v4.app.FragmentActivity;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.syrevia.loop.task.ui.dialog.AchievementDialogFragment;

import java.util.List;

/**
 * Where an uploaded result leads: each achievement it earned is shown; with none, nothingToShow
 * runs (when given).
 */
public class ResultRouter {
    private static final int TYPE_EARNED = 2;

    public static void route(FragmentActivity activity, RespUploadAchievementEntity result, Runnable nothingToShow) {
        // A null result is treated like one with no achievements.
        List<AchievedBean> earned = result == null ? null : result.getAchievement();
        if (earned == null || earned.isEmpty()) {
            if (nothingToShow != null) {
                nothingToShow.run();
            }
            return;
        }
        for (AchievedBean achievement : earned) {
            AchievementDialogFragment.newInstance(achievement, TYPE_EARNED)
                    .show(activity.getSupportFragmentManager(), "achievement_" + achievement.getAchievement_id());
        }
    }
}
