package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.global.MusicFileHelper;
import com.syrevia.loop.task.module.actionvideo.ResetDialog;
import com.syrevia.loop.task.ui.activity.CourseActionDetailActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The courses, from the main screen of a logged-in user: the categories from the course tab, all
 * courses and the basics among them, a course joined (the course tab then lists it), its work
 * package downloaded and played to the end (its record goes to the course result), an action's
 * detail, and the course quit. It leaves the course page on screen.
 */
public class CourseTour implements StartExample.Tour {
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        // The phone plays every media file it is given, each as a clip of ten minutes (Robolectric's
        // player piles up events when a short clip loops).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));

        tap(R.id.layout_tabbuttom_1);
        tap(R.id.layout_mycourse_title);
        start.next();
        RecyclerView categories = start.current().findViewById(R.id.recycler_view_course_main);
        start.await(() -> categories.getChildCount() > 1);
        start.screen("course-categories");

        categories.getChildAt(0).findViewById(R.id.layout_all_courses).performClick();
        start.next();
        RecyclerView courses = start.current().findViewById(R.id.recycler_view_course_list);
        start.await(() -> courses.getChildCount() == 3);
        start.screen("all-courses");
        // A user without a weight is asked for it a second later.
        start.idleFor(1000);
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("   weight prompt: " + (prompt == null ? "none" : prompt.getComponent().getShortClassName()));
        tap(R.id.layout_option_type);
        start.idleFor(300);
        start.screen("all-courses-types");
        ListView types = start.current().findViewById(R.id.spinner_list);
        types.performItemClick(types.getChildAt(1), 1, 1);
        start.await(() -> courses.getChildCount() == 2);
        start.screen("all-courses-basics");

        courses.getChildAt(0).performClick();
        openCourse();
        start.screen("course-detail");
        tap(R.id.downloadProcessBar_cause);
        start.await(() -> start.current().findViewById(R.id.layout_train_completed).isShown());
        start.screen("course-joined");

        start.current().startActivity(new Intent(start.current(), MainActivity.class));
        start.next();
        tap(R.id.layout_tabbuttom_1);
        ListView joined = start.current().findViewById(R.id.listView);
        start.await(() -> joined.findViewById(R.id.iv_mycaouse_item_bg) != null);
        start.screen("course-tab-joined");
        tap(joined.findViewById(R.id.iv_mycaouse_item_bg));
        openCourse();
        tap(R.id.downloadProcessBar_cause);
        File timeline = new File(MusicFileHelper.getCourseDirectory("101",
                start.current().getString(R.string.base_url) + "course/package/101.zip"), "course.json");
        start.await(() -> timeline.isFile() && start.current().findViewById(R.id.iv_toolbar_right_setting).isEnabled());
        start.screen("course-downloaded");

        tap(R.id.downloadProcessBar_cause);
        start.next();
        start.idleFor(3000);
        start.screen("course-playing");
        // Two sections of 10 s and 20 s, then 10 s of rest before the next move.
        start.idleFor(28000);
        start.screen("course-second-section");
        start.idleFor(2000);
        System.out.println("   rest: " + ((ResetDialog) ShadowDialog.getLatestDialog()).getTvVideoResetTitle().getText());
        start.idleFor(11000);
        start.screen("course-after-rest");
        for (int second = 0; second < 60 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; second++) {
            start.idleFor(1000);
        }
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CourseRecord record = (CourseRecord) result.getSerializableExtra("course_entity");
        System.out.println("   course result (" + result.getComponent().getShortClassName() + "): " + record);

        ActivityNavigator.openCourseDetail(start.current(), "101");
        openCourse();
        start.screen("course-again");
        ListView actions = start.current().findViewById(R.id.lv_course_actions_list);
        actions.performItemClick(actions.getChildAt(1), 1, 1);
        CourseActionDetailActivity action = (CourseActionDetailActivity) start.next();
        // The phone shows the video's surface.
        action.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 400);
        start.screen("action-detail");
        tap(R.id.iv_last_action);
        start.screen("action-detail-previous");
        tap(R.id.iv_toolbar_left);

        ActivityNavigator.openCourseDetail(start.current(), "101");
        openCourse();
        tap(R.id.iv_toolbar_right_setting);
        View quit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok2);
        System.out.println("   " + ((TextView) quit).getText());
        tap(quit);
        start.await(() -> !start.current().findViewById(R.id.layout_train_completed).isShown());
        start.screen("course-quit");
    }

    /** Brings up the course page the screen shown opened, its course loaded. */
    private void openCourse() throws Exception {
        start.next();
        TextView name = start.current().findViewById(R.id.tv_course_name);
        start.await(() -> name.length() > 0);
    }

    private void tap(int id) {
        tap(start.current().findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
