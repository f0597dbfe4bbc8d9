package com.syrevia.loop.global;

import android.app.Activity;
import android.content.Intent;

import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.ActivitiesManager;

/**
 * Opens the app's screens with the extras they read, and closes them.
 */
public class ActivityNavigator {

    /**
     * Closes every open screen.
     */
    public static void finishAll() {
        ActivitiesManager.getActivitiesManager().Exit(null, false);
    }

    // ---- courses (#9) ----

    public static void openCourseDetail(Activity activity, String courseId) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.syrevia.loop.task.ui.activity.CourseDetailActivity");
        intent.putExtra("course_detail_activity_course_id", courseId);
        activity.startActivity(intent);
    }

    /**
     * The course result screen (task/blejump/upload/PopUploadActivity, named here until it is in
     * the build) with the course's record in its local mode.
     */
    public static void openCourseFinish(Activity activity, String name, int finishedNum, int times, CourseRecord record) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.syrevia.loop.task.blejump.upload.PopUploadActivity");
        intent.putExtra("params_name", name);
        intent.putExtra("params_group", finishedNum);
        intent.putExtra("params_course_finish_times", times);
        intent.putExtra("course_entity", record);
        intent.putExtra("params_kka", record.getCalorie());
        intent.putExtra("params_times", record.getFinished_duration());
        activity.startActivity(intent);
    }

    /**
     * The profile editor, where the weight is set, opened once as a prompt (entranceFlag: its
     * entrance_flag extra).
     */
    public static void openWeightSetting(Activity activity, String entranceFlag) {
        AchievementStore.setWeightPromptShown(activity);
        Intent intent = new Intent();
        intent.setClassName(activity, "com.syrevia.loop.task.ui.activity.EditProfileActivity");
        intent.putExtra("entrance_flag", entranceFlag);
        activity.startActivity(intent);
    }
}
