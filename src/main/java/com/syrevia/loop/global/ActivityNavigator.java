package com.syrevia.loop.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.utils.ActivitiesManager;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;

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

    // ---- #8: the links of the main screen's tabs. The group, competition and rope screens come
    // into the build with their own issues, so they are opened by class name.

    /**
     * The rope part's main screen.
     */
    public static void openRopePage(Context context) {
        context.startActivity(screen(context, "com.syrevia.loop.task.blejump.JumpMainActivity"));
    }

    public static void openGroupRecord(Context context, int groupWinTimes) {
        context.startActivity(screen(context, "com.syrevia.loop.task.module.competition.ui.CptGroupRecordActivity")
                .putExtra("group_win_times", groupWinTimes));
    }

    public static void openPersonalRecord(Context context, int champion, int runnerUp, int thirdRunner) {
        context.startActivity(screen(context, "com.syrevia.loop.task.module.competition.ui.CptPersonalRecordActivity")
                .putExtra("champion_key", champion).putExtra("runner_up_key", runnerUp)
                .putExtra("third_runner_key", thirdRunner));
    }

    /**
     * A link the server gives (an ad's path): whatever screen or page it names.
     */
    public static void openPath(Activity activity, String path) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
    }

    /**
     * A web page in the app's browser.
     */
    public static void openWebPage(Context context, String url) {
        context.startActivity(screen(context, "com.syrevia.loop.task.ui.activity.H5NormalActivity").putExtra("urlPath", url));
    }

    public static void openGroupDetail(Activity activity, String groupId) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.module.group.ui.GroupDetailActivity")
                .putExtra("extra_group_id", groupId));
    }

    public static void openSearchGroup(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.module.group.ui.SearchGroupActivity"));
    }

    /**
     * The application to create a group.
     */
    public static void openApplyGroup(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.module.group.ui.CreateGroupActivity"));
    }

    // ---- #16: the jump screens. They extend BaseActivity, which comes into the build with the
    // main screen, and the result screens come with #17, so they are opened by class name.

    /**
     * The mode chooser's modes.
     */
    public static void openJumpPage(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.normal.JumpNormalCountActivity"));
    }

    public static void openCountdown(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.normal.JumpNormalTimeActivity"));
    }

    public static void openTarget(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.normal.JumpCount0Activity"));
    }

    public static void openFreeJump(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.unarmed.JpTimeFreeActivity"));
    }

    public static void openNumberJump(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.unarmed.JpTimeActivity"));
    }

    /**
     * The mode chooser's two plans: the training plan's session and the trial.
     */
    public static void openScheme(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.JumpScheduleActivity"));
    }

    public static void openSchemeAlt(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.JumpTryTimeActivity"));
    }

    /**
     * A challenge: one with a time condition is jumped against the clock, one without against its
     * count.
     */
    public static void openChallenge(Activity activity, AchievedBean challenge) {
        String screen = challenge.getTime_condition() > 0 ? "JumpChallengeTimeActivity" : "JumpChallengeCountActivity";
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.challenge." + screen)
                .putExtra("params_challenge", challenge));
    }

    /**
     * The rope's settings over a jump screen: running and started tell the session's state
     * (state is its button's).
     */
    public static void showMoreMenu(Activity activity, boolean running, boolean started, int state) {
        showMoreMenu(activity, running, started, state, null);
    }

    /**
     * challengeKey "challenge_time" keeps the music to the fast tracks a time challenge needs.
     */
    public static void showMoreMenu(Activity activity, boolean running, boolean started, int state, String challengeKey) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.set.BleSettingActivity")
                .putExtra("is_running", running).putExtra("is_started", started).putExtra("state", state)
                .putExtra("challenge_key", challengeKey));
    }

    /**
     * A session's result with its speed curve (none for a session without the rope).
     */
    public static void openResultWithLine(Activity activity, ReqRopeRecord record, AchievedBean challenge, DataLineEntity line) {
        activity.startActivity(result(activity, "PopUploadWidthLineActivity", record, challenge, line));
    }

    public static void openChallengeResult(Activity activity, ReqRopeRecord record, AchievedBean challenge, DataLineEntity line) {
        activity.startActivity(result(activity, "PopUploadWidthLineChallengeActivity", record, challenge, line));
    }

    private static Intent result(Activity activity, String screen, ReqRopeRecord record, AchievedBean challenge, DataLineEntity line) {
        return screen(activity, "com.syrevia.loop.task.blejump.upload." + screen).putExtra("params_rope_record", record)
                .putExtra("params_challenge", challenge).putExtra("params_draw_line_entity", line);
    }

    private static Intent screen(Context context, String className) {
        return new Intent().setClassName(context, className);
    }
}
