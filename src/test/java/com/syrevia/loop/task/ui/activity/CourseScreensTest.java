/*
 * Drives the course screens: categories, all courses filtered by type, the newest courses, a type
 * page opened from a link, the description, joining, download, playing to the end, pausing and
 * skipping a move, action details and quitting. Every screen opens through open(), which puts its
 * controller at the front of opened, so closeScreens destroys the newest first after each test.
 * Navigation follows started(), which pops the next intent and checks its target, and the next
 * screen is then built from that intent. Player time moves forward by idling the main looper for
 * whole seconds.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespCourseEntity;
import com.bradetro.frame.moudle.bean.RespMyJoinEntity;
import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.MD5Utils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.MusicFileHelper;
import com.syrevia.loop.task.module.actionvideo.ActionVideoPlayer;
import com.syrevia.loop.task.module.actionvideo.PauseDialog;
import com.syrevia.loop.task.module.actionvideo.VideoPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The course jobs through their screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseScreensTest extends ServerTestBase {

    /**
     * Kept newest first, because open() inserts at index 0.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        // Every test runs as this freshly registered user.
        registerAndLogin("13800000091", MD5Utils.getMD5("secret1"));
        // Media plays as ten-minute clips (Robolectric's player piles up events when a short clip loops).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void categoriesOpenFromTheCourseTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(application(), MainActivity.class));
        // The first tab button shows the course tab; its title view appears only after loading,
        // hence the wait before the tap.
        main.findViewById(R.id.layout_tabbuttom_1).performClick();
        await(() -> main.findViewById(R.id.layout_mycourse_title) != null);
        main.findViewById(R.id.layout_mycourse_title).performClick();
        CourseMainActivity categories = open(CourseMainActivity.class, started(CourseMainActivity.class));
        RecyclerView list = categories.findViewById(R.id.recycler_view_course_main);
        await(() -> list.getAdapter() != null);
        // The row leading to all and to the latest courses, then the two categories.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void allCoursesFilteredByType() throws Exception {
        // course_type and type_name are parallel arrays: "1" goes with "Basics" and "2" with "Fat
        // burning".
        Intent intent = new Intent(application(), CourseAllCoursesActivity.class)
                .putExtra("course_type", new String[]{"1", "2"}).putExtra("type_name", new String[]{"Basics", "Fat burning"});
        CourseAllCoursesActivity all = open(CourseAllCoursesActivity.class, intent);
        RecyclerView list = all.findViewById(R.id.recycler_view_course_list);
        // All three courses show before any filter is applied.
        await(() -> list.getAdapter().getItemCount() == 3);
        all.findViewById(R.id.layout_option_type).performClick();
        ListView types = all.findViewById(R.id.spinner_list);
        // Choosing the item at position 1 of the type list narrows the list to two courses.
        types.performItemClick(null, 1, 1);
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void latestCoursesNewestFirst() throws Exception {
        CourseNewCourseActivity latest = open(CourseNewCourseActivity.class, new Intent(application(), CourseNewCourseActivity.class));
        RecyclerView list = latest.findViewById(R.id.recycler_view_new_course);
        // getChildCount counts laid-out rows, so this waits until all three are on screen; child 0
        // is the top row, course "201".
        await(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        assertEquals("201", started(CourseDetailActivity.class).getStringExtra(CourseDetailActivity.COURSE_ID));
    }

    @Test
    public void typePageFromItsLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("loop://app/course_type?type_id=2"));
        assertEquals(CourseSpecificTypeActivity.class.getName(), application().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        CourseSpecificTypeActivity page = open(CourseSpecificTypeActivity.class, link);
        TextView title = page.findViewById(R.id.tv_toolbar_title);
        // type_id=2 leads to the "Fat burning" title, which appears once the page has loaded, and
        // to one course.
        await(() -> "Fat burning".contentEquals(title.getText()));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_view_specific_course)).getAdapter().getItemCount());
    }

    @Test
    public void descriptionShowsTheCourseText() throws Exception {
        CourseDetailActivity detail = course();
        detail.findViewById(R.id.tv_course_description).performClick();
        CourseActionDescriptionActivity description = open(CourseActionDescriptionActivity.class, started(CourseActionDescriptionActivity.class));
        WebView page = description.findViewById(R.id.web_view_common);
        // The description page loads exactly the detail text that the course page fetched.
        assertEquals(detail.courseDetail.getDetail(), shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void joinedCourseIsOnTheCourseTab() throws Exception {
        CourseDetailActivity detail = course();
        // With the course not yet joined, the first tap on the bar joins it.
        detail.findViewById(R.id.downloadProcessBar_cause).performClick();
        await(() -> detail.courseDetail.getIs_join() == 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_train_completed).getVisibility());
        // The joined course then leads the list that the course tab reads.
        assertEquals("101", myCourses().get(0).getCourse_id());
    }

    @Test
    public void downloadUnpacksTheWorkPackage() throws Exception {
        CourseDetailActivity detail = downloadedCourse();
        String video = detail.courseDetail.getActions().get(0).getVideo().getUrl();
        // A non-null local path means the video was unpacked from the work package.
        assertNotNull(MusicFileHelper.getLocalPath("101", video, detail.courseDetail.getWorkpackage_url()));
        assertTrue(detail.findViewById(R.id.iv_toolbar_right_setting).isEnabled());
    }

    @Test
    public void playsTheCourseToTheEnd() throws Exception {
        CourseDetailActivity detail = downloadedCourse();
        // Once the course is downloaded, this further tap starts the player.
        detail.findViewById(R.id.downloadProcessBar_cause).performClick();
        VideoPlayerActivity player = open(VideoPlayerActivity.class, started(VideoPlayerActivity.class));
        // 60 s of sections and 10 s of rest.
        for (int second = 0; second < 90 && shadowOf(application()).peekNextStartedActivity() == null; second++) {
            // Each turn idles one second, stopping as soon as a screen starts or at 90 s, well
            // past the 70 s of sections and rest.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // If nothing started within 90 s, result is null and the next line fails.
        Intent result = shadowOf(application()).getNextStartedActivity();
        CourseRecord record = (CourseRecord) result.getSerializableExtra("course_entity");
        assertEquals("101", record.getCourse_id());
        // Both actions are counted as finished, and the calorie value is the one the result screen
        // receives.
        assertEquals(2, record.getFinished_action_num());
        assertEquals(45000, record.getCalorie());
        assertEquals(1, result.getIntExtra("params_course_finish_times", 0));
        assertTrue(player.isFinishing());
    }

    @Test
    public void pauseSkipsToTheNextMove() throws Exception {
        CourseDetailActivity detail = downloadedCourse();
        detail.findViewById(R.id.downloadProcessBar_cause).performClick();
        VideoPlayerActivity player = open(VideoPlayerActivity.class, started(VideoPlayerActivity.class));
        // Moves of 10 s and 20 s and 10 s of rest: the third move plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        // 10 + 20 + 10 = 40 s have passed before 42 s, so the third move is 2 s in; a touch down
        // on the video brings up the pause dialog.
        player.findViewById(R.id.videoView_course).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        PauseDialog pause = (PauseDialog) ShadowDialog.getLatestDialog();
        // The dialog names the move that is playing.
        assertEquals("Alternate feet", pause.getNameText().getText().toString());
        // Next skips the third move, so the step counter reads 4/4.
        pause.getNextButton().performClick();
        await(() -> !pause.isShowing());
        assertEquals("4/4", ((TextView) player.findViewById(R.id.tv_video_step)).getText().toString());
    }

    @Test
    public void actionDetailStepsThroughTheActions() throws Exception {
        CourseDetailActivity detail = downloadedCourse();
        ListView actions = detail.findViewById(R.id.lv_course_actions_list);
        // Tapping action 0 opens the action-detail screen for it.
        actions.performItemClick(null, 0, 0);
        CourseActionDetailActivity action = open(CourseActionDetailActivity.class, started(CourseActionDetailActivity.class));
        // The TextureView callback is called by hand with a 720×400 surface, since no surface is
        // made in the test.
        action.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 400);
        action.findViewById(R.id.iv_next_action).performClick();
        // From action 1 of 2, the next arrow moves to 2/2.
        assertEquals("2/2", ((TextView) action.findViewById(R.id.tv_current_action_num)).getText().toString());
    }

    @Test
    public void quitCourseLeavesTheCourseTab() throws Exception {
        CourseDetailActivity detail = course();
        // Joining first gives the settings menu a course to quit.
        detail.findViewById(R.id.downloadProcessBar_cause).performClick();
        await(() -> detail.courseDetail.getIs_join() == 1);
        detail.findViewById(R.id.iv_toolbar_right_setting).performClick();
        // The settings icon opens a popup, and its tv_ok2 view confirms the quit.
        shadowOf(application()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok2).performClick();
        await(() -> detail.courseDetail.getIs_join() == 0);
        // After quitting, the course tab's list is empty.
        assertTrue(myCourses().isEmpty());
    }

    /** Closes the screens, so that none hears the events of the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : opened) {
            // Each screen goes through its full shutdown, so nothing it registered outlives the
            // test.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Inserted at index 0, so closeScreens shuts down the newest screen first.
        opened.add(0, screen);
        return screen.get();
    }

    /** The course page of course 101, its course loaded. */
    private CourseDetailActivity course() throws Exception {
        Intent intent = new Intent(application(), CourseDetailActivity.class).putExtra(CourseDetailActivity.COURSE_ID, "101");
        CourseDetailActivity detail = open(CourseDetailActivity.class, intent);
        // actionVideoPlayer is set once course 101 has arrived; the callers read courseDetail only
        // after this wait.
        await(() -> detail.actionVideoPlayer != null);
        return detail;
    }

    private CourseDetailActivity downloadedCourse() throws Exception {
        CourseDetailActivity detail = course();
        View bar = detail.findViewById(R.id.downloadProcessBar_cause);
        // The first tap joins the course and the second starts the download; the wait on is_join
        // keeps the second tap from landing while the join is still pending.
        bar.performClick();
        await(() -> detail.courseDetail.getIs_join() == 1);
        bar.performClick();
        // The method returns only when the player reports STATE_DOWNLOADED.
        await(() -> detail.actionVideoPlayer.getState() == ActionVideoPlayer.STATE_DOWNLOADED);
        return detail;
    }

    /** Waits for the next started activity, which must be of the type, and hands back its intent. */
    private static Intent started(Class<? extends Activity> type) throws Exception {
        // Screens start after server answers, so the wait comes before the intent is popped.
        await(() -> shadowOf(application()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(application()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<RespCourseEntity> myCourses() throws Exception {
        AtomicReference<RespMyJoinEntity> joined = new AtomicReference<>();
        // onFailure and onError leave joined null, so a failed fetch keeps await waiting rather
        // than failing at once.
        HttpRequester.getInstance().fetchMyJoin(application(), "", true, new ResponseCallback<RespMyJoinEntity>() {
            @Override
            public void onSuccess(RespMyJoinEntity data, String msg) {
                joined.set(data);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        await(() -> joined.get() != null);
        // getCourse holds the joined courses that the course tab shows.
        return joined.get().getCourse();
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }
}
