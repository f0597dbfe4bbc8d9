package com.syrevia.loop.task.blejump.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqCptDetail;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespMyStat;
import com.bradetro.frame.moudle.bean.RespStatDetail;
import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.bradetro.frame.moudle.dblayer.DataCourseRecord;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.widget.OperateView;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.blejump.dialog.InputJumpCountDialog;
import com.syrevia.loop.task.blejump.dialog.JumpResultDialog;
import com.syrevia.loop.task.blejump.jump.challenge.ChallengeJudge;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.jump.JumpScheduleActivity;
import com.syrevia.loop.task.blejump.jump.competition.JpCptCountActivity;
import com.syrevia.loop.task.blejump.jump.competition.JpCptTimeActivity;
import com.syrevia.loop.task.blejump.jump.unarmed.JpTimeActivity;
import com.syrevia.loop.task.blejump.upload.offline.PopUploadOfflineActivity;
import com.syrevia.loop.task.event.CompetitionRefreshEvent;
import com.syrevia.loop.task.ui.activity.TrainStatisticsActivity;
import com.syrevia.loop.task.ui.dialog.ChallengeFailDialog;
import com.syrevia.loop.task.ui.dialog.ChallengeInviteDialog;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.bradetro.frame.moudle.dblayer.DataRopeRecord;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.blejump.jump.normal.JumpNormalCountActivity;
import com.syrevia.loop.task.ui.activity.ScreenTestBase;
import com.syrevia.loop.task.ui.dialog.AchivCompleteDialogFragment;
import com.zenderio.blelogic.utils.BleDevicesMode;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePalApplication;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The result screens, opened as the jump screens open them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultScreensTest extends ScreenTestBase {
    /**
     * Every finishSession saves this address and builds its rope with it, so the jump screen
     * connects to that session's rope.
     */
    private static final String MAC = "C0:4C:00:00:00:17";
    /** The jump screen of the last finished session. */
    private Activity jumpScreen;

    @Before
    public void setUp() {
        // the database, as the app's application opens it at its start
        LitePalApplication.initialize(RuntimeEnvironment.getApplication());
        // the voice prompts: Robolectric's media player plays any source for 150 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    @Test
    public void aFreeSessionsResultShowsItsCurveUploadsAndShowsTheAchievementsEarned() throws Exception {
        // Each test logs in as its own phone number, so the server's stats and records do not mix
        // across tests.
        login("13700000001");
        // This is 120 turns, sixty 1 s steps of two each, in the free count mode, finished with
        // pause and OK.
        Activity result = finishSession(JumpNormalCountActivity.class, new Intent(), 120);
        assertEquals("120", ((TextView) result.findViewById(R.id.tv_statistics_count)).getText().toString());
        ReqRopeRecord session = (ReqRopeRecord) result.getIntent().getSerializableExtra("params_rope_record");
        // The average shown is turns per minute, turns × 60 / seconds with integer division. For
        // example, 120 turns over 61 s shows 118.
        assertEquals(String.valueOf(120 * 60 / session.getFinished_duration()),
                ((TextView) result.findViewById(R.id.tv_ble_aver_v)).getText().toString());
        // The line chart must have data to draw the session's curve.
        assertFalse(((LineChart) result.findViewById(R.id.line_chart)).getData().isEmpty());
        // The finished record is kept locally as waiting for upload before OK is pressed, as one
        // entry.
        assertEquals(1, DataRopeRecord.getInstance().getEUpdateRecords().size());

        // OK uploads the record. Afterwards the earned-achievement dialog fragment appears and
        // nothing is left waiting.
        result.findViewById(R.id.btn_ble_pop_ok).performClick();
        await(() -> ((FragmentActivity) result).getSupportFragmentManager().findFragmentByTag("achiv_complete_dialog") != null);
        AchivCompleteDialogFragment earned = (AchivCompleteDialogFragment) ((FragmentActivity) result)
                .getSupportFragmentManager().findFragmentByTag("achiv_complete_dialog");
        assertNotNull(earned);
        assertTrue(DataRopeRecord.getInstance().getEUpdateRecords().isEmpty());
    }

    @Test
    public void aChallengesResultShowsCompletedOrFailed() throws Exception {
        AchievedBean challenge = new AchievedBean();
        challenge.setAchievement_id("2");
        challenge.setName("500 turns");
        challenge.setCount_condition(500);
        // An achieved challenge's result adds a completion fragment to the screen.
        Activity completed = challengeResult(challenge, ChallengeJudge.ACHIEVED);
        assertNotNull(completed.getFragmentManager().findFragmentByTag(""));
        // the invitation's badge, challenge 1's
        ChallengeInviteDialog invite = new ChallengeInviteDialog(completed);
        invite.initData();
        invite.show();
        // The badge image arrives asynchronously, so the test waits until the view holds a
        // drawable.
        await(() -> ((ImageView) invite.findViewById(R.id.iv_achiv_pic)).getDrawable() != null);

        // The same challenge judged not achieved gets a 120-turn record, and its result shows a
        // ChallengeFailDialog instead.
        challengeResult(challenge, ChallengeJudge.NOT_ACHIEVED);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChallengeFailDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCountCompetitionsAttemptEndsAtItsTurnsIsUploadedAndRefreshesTheStandings() throws Exception {
        login("13700000003");
        // These are seconds since the epoch. The competition is created to run from one hour to
        // two hours ahead, then joined, and then startCompetition is called on it.
        long now = System.currentTimeMillis() / 1000;
        // The competition is created with 3 attempts and a 60-turn target. The reply's data is the
        // new competition's id, which the joins, start and detail calls below use.
        String id = post("competition/create", "{\"competition\":{\"name\":\"Cup\",\"times\":3,\"item_type\":\"1\",\"turn_count\":60,"
                + "\"group_type\":\"1\",\"start_time\":" + (now + 3600) + ",\"end_time\":" + (now + 7200) + "}}");
        // Each Reply is created as an anonymous subclass, and each call's result is read with
        // get() before the next step.
        Reply<String> joined = new Reply<String>() { };
        ApiManager.getInstance().joinCompetition(id, "1", "1", joined);
        joined.get();
        Reply<String> started = new Reply<String>() { }; // the creator starts it
        ApiManager.getInstance().startCompetition(id, started);
        started.get();
        // The subscriber is registered before the session so the refresh sent after the upload is
        // caught. It is unregistered before its events are counted.
        Refreshes subscriber = new Refreshes();
        EventBus.getDefault().register(subscriber);

        // 60 turns at two a second
        Activity result = finishSession(JpCptCountActivity.class, new Intent().putExtra("competition_id", id)
                .putExtra("params_remain", 3).putExtra("params_total", 3).putExtra("params_turn_count", 60), 124);
        // The count competition ends by itself at its 60 turns. finishSession then finds the
        // result already started and presses nothing. The remaining turns of the 124 fed in are
        // not recorded.
        assertTrue(result instanceof PopUploadCompotitionActivity);
        await(() -> ShadowDialog.getLatestDialog() instanceof JumpResultDialog);
        JumpResultDialog dialog = (JumpResultDialog) ShadowDialog.getLatestDialog();
        // Starting from 3 of 3 attempts, this one leaves 2.
        assertEquals("2 of 3 attempts left", ((TextView) dialog.findViewById(R.id.tv_jump_result_remain)).getText().toString());
        EventBus.getDefault().unregister(subscriber);
        // Exactly one refresh event reaches the standings, not one per turn or per retry.
        assertEquals(1, subscriber.events.size());
        Reply<ReqCptDetail> standings = new Reply<ReqCptDetail>() { };
        ApiManager.getInstance().getCompetitionDetail(id, standings);
        ReqRopeRecord attempt = (ReqRopeRecord) result.getIntent().getSerializableExtra("params_rope_record");
        assertEquals(id, attempt.getCompetition_id());
        assertEquals(60, attempt.getTurn_count());
        // The user's own row in the standings matches the uploaded attempt's turns.
        assertEquals(attempt.getTurn_count(), standings.get().getMy().getTurn_count());
    }

    @Test
    public void aCompetitionsResultClosedAsItsUploadStartsOpensNoDialog() throws Exception {
        login("13700000011");
        long end = System.currentTimeMillis() / 1000;
        // The line entity gets an empty target-point list and is passed to the screen with the
        // record.
        DataLineEntity line = new DataLineEntity();
        line.targetPoints = new ArrayList<>();
        // The result is opened from a bare activity, with 3 of 3 attempts remaining and a record
        // ending now.
        ActivityNavigator.openCompetitionResult(Robolectric.setupActivity(Activity.class),
                new ReqRopeRecord("8", 40, end - 60, end, 120, 60, null), line, 3, 3);
        Activity result = Robolectric.buildActivity(PopUploadCompotitionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // the upload's timer is due as the user closes the screen
        Thread.sleep(1600);
        // Closing the screen about 1.6 s after opening, while the upload is due, still lets the
        // upload finish and empty the waiting list. No dialog may open for the closed screen.
        result.findViewById(R.id.btn_ble_pop_lefttop).performClick();
        await(() -> DataRopeRecord.getInstance().getEUpdateRecords().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRopelessResultAsksForTheCountAndRefusesAnImpossibleOne() throws Exception {
        login("13700000004");
        // This is a 40-turn time session. Its result asks for the count in an input dialog.
        Activity result = finishSession(JpTimeActivity.class, new Intent(), 40);
        await(() -> ShadowDialog.getLatestDialog() instanceof InputJumpCountDialog);
        InputJumpCountDialog dialog = (InputJumpCountDialog) ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.textInputEditText_jumpnum);
        int seconds = ((ReqRopeRecord) result.getIntent().getSerializableExtra("params_rope_record")).getFinished_duration();
        // Seven turns for each second of the session is refused: the error text shows and submit
        // is disabled. For a 20 s session that input is 140.
        count.setText(String.valueOf(7 * seconds));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_jp_error).getVisibility());
        assertFalse(dialog.getSubmitView().isEnabled());

        // Fifty is accepted. Submitting uploads the record, and the user's stats then report 50
        // turns.
        count.setText("50");
        dialog.getSubmitView().performClick();
        Reply<RespMyStat> stat = new Reply<RespMyStat>() { };
        await(() -> DataRopeRecord.getInstance().getEUpdateRecords().isEmpty());
        JumpRopeHttpClient.getInstance().fetchMyStat(result, stat);
        assertEquals("50", stat.get().getTurn_count());
    }

    @Test
    public void aRecordMadeWithTheServerDownIsKeptAndUploadedLaterFromTheOfflineScreen() throws Exception {
        login("13700000005");
        // With the server down the upload fails. The OK button turns clickable again to retry, and
        // the 30-turn record stays kept locally.
        server.down = true;
        Activity result = finishSession(JumpNormalCountActivity.class, new Intent(), 30);
        result.findViewById(R.id.btn_ble_pop_ok).performClick();
        await(() -> result.findViewById(R.id.btn_ble_pop_ok).isClickable());
        assertEquals(1, DataRopeRecord.getInstance().getEUpdateRecords().size());

        server.down = false;
        // With the server back, the offline screen lists the kept record under its day, group 0.
        // OK uploads it, and the back icon shows once it is done.
        Activity offline = Robolectric.setupActivity(PopUploadOfflineActivity.class);
        ExpandableListView days = offline.findViewById(R.id.elistView_offline);
        assertEquals(1, days.getExpandableListAdapter().getChildrenCount(0));
        offline.findViewById(R.id.btn_ble_pop_ok).performClick();
        await(() -> offline.findViewById(R.id.iv_jump_finish_back).getVisibility() == View.VISIBLE);
        assertTrue(DataRopeRecord.getInstance().getEUpdateRecords().isEmpty());
        Reply<RespMyStat> stat = new Reply<RespMyStat>() { };
        JumpRopeHttpClient.getInstance().fetchMyStat(offline, stat);
        // The server now counts the 30 turns made while it was down.
        assertEquals("30", stat.get().getTurn_count());
    }

    @Test
    public void aPastRecordOpensFromTheStatisticsInRemoteMode() throws Exception {
        login("13700000006");
        // The inherited upload puts a 333-turn record on the server for this user, with nothing
        // kept locally.
        upload(333, null);
        TrainStatisticsActivity statistics = Robolectric.setupActivity(TrainStatisticsActivity.class);
        ExpandableListView list = statistics.findViewById(R.id.expandable_list_view);
        TextView turns = statistics.findViewById(R.id.tv_train_counts);
        // The statistics load asynchronously, so the test waits for the total to read 333 before
        // touching the list.
        await(() -> "333".equals(turns.getText().toString()));
        // the record's row (a day without records has a placeholder row, which opens nothing)
        for (int group = 0; shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; group++) {
            // Groups are expanded one by one, and each group's first child is clicked. The loop
            // stops as soon as a click has started an activity.
            list.expandGroup(group);
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        }
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PopUploadWidthLineActivity.class.getName(), opened.getComponent().getClassName());
        // The record opened from the statistics fills its count from the server, so the test waits
        // for 333 to appear.
        Activity record = Robolectric.buildActivity(PopUploadWidthLineActivity.class, opened).setup().get();
        TextView count = record.findViewById(R.id.tv_statistics_count);
        await(() -> "333".equals(count.getText().toString()));
        // The back icon shows on the record opened from the statistics.
        assertEquals(View.VISIBLE, record.findViewById(R.id.iv_jump_finish_back).getVisibility());
    }

    @Test
    public void aCoursesResultIsKeptUploadedAndOpensAgainFromTheServer() throws Exception {
        login("13700000007");
        CourseRecord course = new CourseRecord();
        course.setCourse_id("101");
        // The course record has 600 s and 5 actions. The screen opened from the server later shows
        // 600 s as 10:00.
        course.setCalorie(30000);
        course.setFinished_duration(600);
        course.setFinished_action_num(5);
        course.setFinished_time(String.valueOf(System.currentTimeMillis() / 1000));
        Activity player = Robolectric.setupActivity(Activity.class);
        ActivityNavigator.openCourseFinish(player, "First steps", 5, 1, course);
        // The finish screen is built from the intent that openCourseFinish started.
        Activity result = Robolectric.buildActivity(PopUploadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Opening the finish screen keeps the course record locally for upload before any button
        // is pressed.
        CourseRecord kept = DataCourseRecord.getInstance().getEUpdateRecords().get(0);
        assertEquals(600, kept.getFinished_duration());
        assertEquals(5, kept.getFinished_action_num());

        result.findViewById(R.id.btn_ble_pop_ok).performClick();
        // OK uploads the course, and the waiting list empties.
        await(() -> DataCourseRecord.getInstance().getEUpdateRecords().isEmpty());
        long now = System.currentTimeMillis() / 1000;
        Reply<RespStatDetail> trainings = new Reply<RespStatDetail>() { };
        // This asks for trainings within an hour either side of now, first page of 20. The course
        // just uploaded is the first entry, and its item id reopens it.
        StatisticHttpService.getInstance().getStatDetail("d", now - 3600, now + 3600, 1, 20, trainings);
        ActivityNavigator.openTrainRecord(player, trainings.get().getList().get(0).getItem_id());
        Activity remote = Robolectric.buildActivity(PopUploadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView title = remote.findViewById(R.id.tv_honor_title);
        // The title loads from the server and must end with the course name passed in.
        await(() -> title.getText().toString().endsWith("First steps"));
        assertEquals("10:00", ((TextView) remote.findViewById(R.id.tv_statistics_times)).getText().toString());
    }

    @Test
    public void aTimedCompetitionsAttemptLastsTheCompetitionsSecondsAndShowsItsAverage() throws Exception {
        login("13700000008");
        // This is a timed competition of 30 s. The 80 turns fed outlast it, so it ends by itself.
        Activity result = finishSession(JpCptTimeActivity.class, new Intent().putExtra("competition_id", "1")
                .putExtra("params_remain", 3).putExtra("params_total", 3).putExtra("params_duration", 30), 80);
        ReqRopeRecord attempt = (ReqRopeRecord) result.getIntent().getSerializableExtra("params_rope_record");
        assertEquals(30, attempt.getFinished_duration());
        // Average speed is turns per minute, so over 30 s it is twice the turns. For example, 60
        // turns give 120.
        assertEquals(attempt.getTurn_count() * 2, attempt.getAvg_speed());
        // The start is at most 31 s before the end, one second more than the 30 s attempt.
        assertTrue(attempt.getStart_time() >= attempt.getEnd_time() - 31);
        assertEquals(String.valueOf(attempt.getAvg_speed()), ((TextView) result.findViewById(R.id.tv_ble_aver_v)).getText().toString());
    }

    @Test
    public void leavingAPlansResultFreesItsJumpScreen() throws Exception {
        login("13700000009");
        // the session ends by itself at its time (the timed session's setting, a minute)
        Activity result = finishSession(JumpScheduleActivity.class, new Intent(), 130);
        ReqRopeRecord session = (ReqRopeRecord) result.getIntent().getSerializableExtra("params_rope_record");
        // The result screen shows the record's average speed as it is, with nothing recomputed.
        assertEquals(String.valueOf(session.getAvg_speed()), ((TextView) result.findViewById(R.id.tv_ble_aver_v)).getText().toString());
        // the result uploads by itself once shown
        TextView upload = result.findViewById(R.id.btn_ble_pop_ok);
        // Once the upload succeeds, the OK text turns to the upload-success message.
        await(() -> upload.getText().toString().equals(result.getString(R.string.ble_tip_upload_success)));
        // After the result is closed, pressing back on the jump screen left behind must finish it.
        result.findViewById(R.id.btn_ble_pop_lefttop).performClick();
        jumpScreen.onBackPressed();
        assertTrue(jumpScreen.isFinishing());
    }

    @Test
    public void aPlansResultShowsItsOkRowAgainWhenItsUploadFails() throws Exception {
        login("13700000010");
        server.down = true;
        Activity result = finishSession(JumpScheduleActivity.class, new Intent(), 130);
        // the result uploads by itself once shown; after the failure its OK row is there to retry
        await(() -> result.findViewById(R.id.layout_blepop_ok).getVisibility() == View.VISIBLE);
        // After the failed upload, OK is clickable again as well as visible.
        assertTrue(result.findViewById(R.id.btn_ble_pop_ok).isClickable());
    }

    /** What the competition's standings screen hears. */
    public static class Refreshes {
        /**
         * Events are collected in arrival order so the test can count how many refreshes one
         * attempt caused.
         */
        final List<CompetitionRefreshEvent> events = new ArrayList<>();

        @Subscribe
        public void onRefresh(CompetitionRefreshEvent event) {
            events.add(event);
        }
    }

    /**
     * Builds a record ending now, with 500 turns when achieved and 120 otherwise. It sets the
     * judged flag on both the record and the challenge. It then opens the challenge result from a
     * bare activity and builds that screen from the started intent.
     */
    private Activity challengeResult(AchievedBean challenge, int achieved) {
        Activity jump = Robolectric.setupActivity(Activity.class);
        long end = System.currentTimeMillis() / 1000;
        ReqRopeRecord record = new ReqRopeRecord("5", 40, end - 60, end, achieved == ChallengeJudge.ACHIEVED ? 500 : 120, 60, null);
        record.setIs_achieved(achieved);
        challenge.setIs_achieved(achieved);
        ActivityNavigator.openChallengeResult(jump, record, challenge, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(PopUploadWidthLineChallengeActivity.class, started).setup().get();
        // Draining the looper lets the completion fragment or fail dialog appear before the caller
        // checks for it.
        idle(0);
        return result;
    }

    /** Posts to the stand-in server as the user, as the competition screens do; the reply's data. */
    private String post(String path, String json) throws Exception {
        // The path is appended to the app's base_url string resource.
        HttpURLConnection connection = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.base_url) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The stored token makes the server treat the request as the logged-in user's.
        connection.setRequestProperty("token", AchievementStore.getToken(RuntimeEnvironment.getApplication()));
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // The reply is JSON, and only its data field is returned, as a string.
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("data");
    }

    /**
     * A session of these turns on the stand-in rope, two a second, finished (unless it ended by
     * itself at its time); its result screen open.
     */
    private Activity finishSession(Class<? extends Activity> mode, Intent intent, int turns) {
        // Each session gets a new rope at the shared address, which is then saved as the rope to
        // connect.
        StandInRope rope = new StandInRope(RuntimeEnvironment.getApplication(), MAC, "loop0017");
        BleDevicesMode.setBleAddress(RuntimeEnvironment.getApplication(), MAC);
        Activity screen = Robolectric.buildActivity(mode, intent.setClass(RuntimeEnvironment.getApplication(), mode)).setup().get();
        jumpScreen = screen;
        idle(0);
        // The button is either inside an OperateView or is the RadialButtonLayout itself,
        // depending on the mode.
        RadialButtonLayout button = screen.findViewById(R.id.radialButtonLayout_ble) instanceof OperateView
                ? ((OperateView) screen.findViewById(R.id.radialButtonLayout_ble)).radialButtonLayout
                : (RadialButtonLayout) screen.findViewById(R.id.radialButtonLayout_ble);
        button.getStartView().performClick();
        idle(6000);
        // Each step idles 1 s and then jumps twice. An odd count rounds up: for example, 125 turns
        // take 63 steps, giving 126.
        for (int i = 0; i < turns; i += 2) {
            idle(1000);
            rope.jump(2);
        }
        idle(100);
        // A result already queued means the session ended on its own, at its target or time.
        // Otherwise pause and OK finish it here.
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            button.getStartView().performClick();
            button.getOkView().performClick();
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result screen's class is read from the started intent, so each mode's own upload
        // screen is built.
        return Robolectric.buildActivity(activityClass(started), started).setup().get();
    }

    /**
     * A class name that cannot be loaded fails the test as an assertion error.
     */
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * This moves the main looper's clock forward by millis, running tasks due within it, then
     * drains whatever is due at the new time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
