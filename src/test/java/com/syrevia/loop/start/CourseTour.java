/*
 * Walks the course screens with Robolectric, acting on start.current() each time: tap clicks a
 * view and idles the main looper, and start.await holds until a condition on the current views is
 * true. Activities the app starts are only recorded by the shadow application. Steps that need one
 * read it back with getNextStartedActivity and skip intents that have no component. Rows are found
 * by their text among the children a list has laid out, so joinedRow scrolls the course tab's list
 * to its end before it searches.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.global.MusicFileHelper;
import com.syrevia.loop.task.module.actionvideo.PauseDialog;
import com.syrevia.loop.task.ui.activity.CourseActionDetailActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The courses, from the main screen's course tab (brought up when the tour before left another
 * screen), whose user joined "First steps" in the main tour: the categories, the latest courses,
 * a category's page and the same page from a link, all courses filtered to the basics, "Steady
 * rhythm" joined (the course tab then lists it), its work package downloaded and played: two
 * moves, a rest, a pause that skips to the last move, and the end, whose record goes to the course
 * result (the call is printed). Then "First steps": its description, an
 * action's detail and the previous one, and the course quit. It leaves that course page on screen.
 */
public class CourseTour implements StartExample.Tour {
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;

        courseTab();
        tap(R.id.layout_mycourse_title);
        start.next();
        RecyclerView categories = start.current().findViewById(R.id.recycler_view_course_main);
        // At least three rows must be laid out, because row 0 holds the latest and all courses
        // entries and row 2 is tapped below.
        start.await(() -> categories.getChildCount() > 2);
        start.screen("course-categories");

        tap(categories.getChildAt(0).findViewById(R.id.layout_new_courses));
        start.next();
        RecyclerView latest = start.current().findViewById(R.id.recycler_view_new_course);
        start.await(() -> latest.getChildCount() > 0);
        start.screen("latest-courses");
        start.back();
        tap(categories.getChildAt(2));
        start.next();
        RecyclerView typeCourses = start.current().findViewById(R.id.recycler_view_specific_course);
        start.await(() -> typeCourses.getChildCount() > 0);
        start.screen("course-type");
        start.back();
        // A link to the basics, which the phone hands to the screen the manifest names for it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("loop://app/course_type?type_id=1"));
        // The link is resolved through the manifest, and the activity it names is set as the
        // intent's component before the intent is started.
        ActivityInfo target = start.current().getPackageManager().resolveActivity(link, 0).activityInfo;
        start.current().startActivity(link.setComponent(new ComponentName(target.packageName, target.name)));
        start.next();
        RecyclerView linked = start.current().findViewById(R.id.recycler_view_specific_course);
        start.await(() -> linked.getChildCount() > 0);
        start.screen("course-type-link");
        start.back();

        tap(categories.getChildAt(0).findViewById(R.id.layout_all_courses));
        start.next();
        RecyclerView courses = start.current().findViewById(R.id.recycler_view_course_list);
        // All three courses are listed before the filter, and two are left once the basics are
        // chosen.
        start.await(() -> courses.getChildCount() == 3);
        start.screen("all-courses");
        // A user without a weight is asked for it a second later.
        start.idleFor(1000);
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component are skipped until one with a component turns up. "none" is
        // printed when no such intent was recorded.
        while (prompt != null && prompt.getComponent() == null) { // other apps' pages (a picture chooser) before it
            prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("   weight prompt: " + (prompt == null ? "none" : prompt.getComponent().getShortClassName()));
        tap(R.id.layout_option_type);
        start.idleFor(300);
        start.screen("all-courses-types");
        ListView types = start.current().findViewById(R.id.spinner_list);
        // Picks the type list's entry at position 1.
        types.performItemClick(types.getChildAt(1), 1, 1);
        start.await(() -> courses.getChildCount() == 2);
        start.idleFor(300);
        start.screen("all-courses-basics");

        tap(rowWith(courses, "Steady rhythm"));
        openCourse();
        start.screen("course-detail");
        // The same button joins the course here, downloads its package below, and then plays it.
        tap(R.id.downloadProcessBar_cause);
        start.await(() -> start.current().findViewById(R.id.layout_train_completed).isShown());
        start.screen("course-joined");

        courseTab();
        start.await(() -> joinedRow("Steady rhythm") != null);
        start.screen("course-tab-joined");
        tap(joinedRow("Steady rhythm").findViewById(R.id.iv_mycaouse_item_bg));
        openCourse();
        tap(R.id.downloadProcessBar_cause);
        // The course's timeline file sits in the directory MusicFileHelper gives for course 102
        // and its package URL built from base_url.
        File timeline = new File(MusicFileHelper.getCourseDirectory("102",
                start.current().getString(R.string.base_url) + "course/package/102.zip"), "course.json");
        // Waits for both the unpacked timeline and an enabled setting button before the course is
        // played.
        start.await(() -> timeline.isFile() && start.current().findViewById(R.id.iv_toolbar_right_setting).isEnabled());
        start.screen("course-downloaded");

        // Moves of 10 s and 30 s, 10 s of rest, then moves of 10 s and 30 s.
        tap(R.id.downloadProcessBar_cause);
        start.next();
        // 3 s lands in the first move. Another 39 s makes 42 s, which is past the 10 + 30 = 40 s
        // of the first two moves, so it falls in the rest. Another 12 s makes 54 s, which is past
        // the 50 s where the rest ends, so it falls in the third move.
        start.idleFor(3000);
        start.screen("course-playing");
        start.idleFor(39000);
        start.screen("course-rest", ShadowDialog.getLatestDialog());
        start.idleFor(12000);
        start.screen("course-third-move");
        View video = start.current().findViewById(R.id.videoView_course);
        // A press on the video opens the pause dialog, and the latest dialog is read as that pause
        // dialog.
        video.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 300, 300, 0));
        PauseDialog pause = (PauseDialog) ShadowDialog.getLatestDialog();
        start.screen("course-paused", pause);
        tap(pause.getNextButton());
        start.await(() -> !pause.isShowing());
        start.screen("course-last-move");
        // The course ends: its result screen is called (requests to other apps are passed by).
        Intent result = null;
        // Checks once a second for up to 60 seconds. If no intent with a component turns up,
        // result stays null and the next line throws.
        for (int second = 0; second < 60 && result == null; second++) {
            start.idleFor(1000);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            result = started != null && started.getComponent() != null ? started : null;
        }
        CourseRecord record = (CourseRecord) result.getSerializableExtra("course_entity");
        System.out.println("   course result (" + result.getComponent().getShortClassName() + "): course " + record.getCourse_id()
                + ", " + record.getFinished_duration() + " s, " + record.getFinished_action_num() + " sets, "
                + record.getCalorie() + " cal, finished " + result.getIntExtra("params_course_finish_times", 0) + "x");

        courseTab();
        start.await(() -> joinedRow("First steps") != null);
        tap(joinedRow("First steps").findViewById(R.id.iv_mycaouse_item_bg));
        openCourse();
        tap(R.id.tv_course_description);
        start.next();
        start.screen("course-description");
        // Robolectric's web view draws no page: the page it was given is printed.
        WebView page = start.current().findViewById(R.id.web_view_common);
        // Prints the data of the page the web view was last given with a base URL.
        System.out.println("   page: " + shadowOf(page).getLastLoadDataWithBaseURL().data);
        start.back();
        ListView actions = start.current().findViewById(R.id.lv_course_actions_list);
        // Opens the action at list position 1, so that an earlier action exists for the previous
        // button.
        actions.performItemClick(actions.getChildAt(1), 1, 1);
        CourseActionDetailActivity action = (CourseActionDetailActivity) start.next();
        // The phone shows the video's surface.
        action.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 400);
        start.screen("action-detail");
        tap(R.id.iv_last_action);
        start.screen("action-detail-previous");
        tap(R.id.iv_toolbar_left);
        start.back();

        tap(R.id.iv_toolbar_right_setting);
        // The quit confirmation is read from the latest popup window.
        View quit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok2);
        System.out.println("   " + ((TextView) quit).getText());
        tap(quit);
        // The course counts as quit once its completed layout is no longer shown.
        start.await(() -> !start.current().findViewById(R.id.layout_train_completed).isShown());
        start.screen("course-quit");
    }

    /** Brings up the main screen's course tab. */
    private void courseTab() throws Exception {
        start.current().startActivity(new Intent(start.current(), MainActivity.class));
        start.next();
        tap(R.id.layout_tabbuttom_1);
    }

    /**
     * The course tab's row of a joined course, the list scrolled to its end as a user scrolls down
     * past the statistics, schedules and banners above the courses (a row shows after the layout).
     */
    private View joinedRow(String text) {
        ListView joined = start.current().findViewById(R.id.listView);
        // Scrolls to the last row so that rows further down are laid out, since only laid-out rows
        // can be found. Returns null until one shows the text, which is why callers wait on it
        // with await.
        joined.setSelection(joined.getCount() - 1);
        return rowWith(joined, text);
    }

    /** Brings up the course page the screen shown opened, its course loaded. */
    private void openCourse() throws Exception {
        start.next();
        TextView name = start.current().findViewById(R.id.tv_course_name);
        // The page counts as loaded once the course name has text.
        start.await(() -> name.length() > 0);
    }

    /** The row of the list that shows the text. */
    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // Any TextView is compared by its exact text; a ViewGroup matches when any descendant
            // does.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void tap(int id) {
        tap(start.current().findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        // Idling after the click runs what the click posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
