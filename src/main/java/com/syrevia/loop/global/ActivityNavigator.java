/*
 * Static helpers that each build one Intent, put in the extras the target screen reads, and start
 * it from the given Context or Activity; nothing is stored between calls. Screens on the compile
 * path are named by class literal. The others go through screen(), which names the class by
 * string, so a mistyped name only shows when it is started. result() and competitionJump() gather
 * extras that several screens share, and callers add their own on top. Each extra key must match
 * what the receiving screen reads: where the target declares a constant it is used, elsewhere the
 * literal has to agree.
 */
package com.syrevia.loop.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bradetro.frame.moudle.bean.RespMessage;
import com.syrevia.loop.task.blejump.jump.JumpScheduleActivity;
import com.syrevia.loop.task.module.schedule.ui.MyScheduleActivity;
import com.syrevia.loop.task.module.schedule.ui.SchedulePreviewActivity;
import com.bradetro.frame.utils.ActivitiesManager;
import com.syrevia.loop.logiclayer.share.ShareDialogContract;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.bradetro.frame.moudle.beanlogic.CourseRecord;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.task.ui.activity.CourseDetailActivity;
import com.syrevia.loop.task.ui.activity.EditProfileActivity;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.set.BleSettingActivity;
import com.syrevia.loop.task.module.group.ui.ApplyJoinGroupActivity;
import com.syrevia.loop.task.module.group.ui.CreateGroupActivity;
import com.syrevia.loop.task.module.group.ui.EditGroupProfileActivity;
import com.syrevia.loop.task.module.group.ui.EditMemberNicknameActivity;
import com.syrevia.loop.task.module.group.ui.GroupBoardActivity;
import com.syrevia.loop.task.module.group.ui.GroupDetailActivity;
import com.syrevia.loop.task.module.group.ui.GroupIntroDetailActivity;
import com.syrevia.loop.task.module.group.ui.GroupManageActivity;
import com.syrevia.loop.task.module.group.ui.InputInviteCode7GroupActivity;
import com.syrevia.loop.task.module.group.ui.InviteChooseGroupActivity;
import com.syrevia.loop.task.module.group.ui.InviteGroupMemberActivity;
import com.syrevia.loop.task.module.group.ui.MemberManageActivity;
import com.syrevia.loop.task.module.group.ui.NewApplyDetailActivity;
import com.syrevia.loop.task.module.group.ui.SearchGroupActivity;
import com.syrevia.loop.task.blejump.jump.competition.JpCptCountActivity;
import com.syrevia.loop.task.blejump.jump.competition.JpCptTimeActivity;
import com.syrevia.loop.task.module.competition.ui.CompetitionActivity;
import com.syrevia.loop.task.module.competition.ui.CptGroupRecordActivity;
import com.syrevia.loop.task.module.competition.ui.CptInviteActivity;
import com.syrevia.loop.task.module.competition.ui.CptInviteBoardActivity;
import com.syrevia.loop.task.module.competition.ui.CptPersonalRecordActivity;
import com.syrevia.loop.task.ui.activity.ShareDialogActivity;

/**
 * Opens the app's screens with the extras they read, and closes them.
 */
public class ActivityNavigator {

    /**
     * Closes every open screen.
     */
    public static void finishAll() {
        // Delegates entirely to ActivitiesManager; nothing in this class tracks open screens.
        ActivitiesManager.getActivitiesManager().Exit(null, false);
    }

    // ---- the links of the main screen's tabs. The rope screen is opened by class name.

    /**
     * The rope part's main screen.
     */
    public static void openRopePage(Context context) {
        // Starts from a plain Context with no extras.
        context.startActivity(screen(context, "com.syrevia.loop.task.blejump.JumpMainActivity"));
    }

    public static void openGroupRecord(Context context, int groupWinTimes) {
        // One int extra; the record screen gets it under group_win_times.
        context.startActivity(new Intent(context, CptGroupRecordActivity.class)
                .putExtra("group_win_times", groupWinTimes));
    }

    public static void openPersonalRecord(Context context, int champion, int runnerUp, int thirdRunner) {
        // Three int extras, one per podium place, each under its own key.
        context.startActivity(new Intent(context, CptPersonalRecordActivity.class)
                .putExtra("champion_key", champion).putExtra("runner_up_key", runnerUp)
                .putExtra("third_runner_key", thirdRunner));
    }

    /**
     * A link the server gives (an ad's path): whatever screen or page it names.
     */
    public static void openPath(Activity activity, String path) {
        // An implicit VIEW intent: Android picks whichever activity handles the URI's scheme,
        // which may be an app screen or a browser. If none handles it, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
    }

    /**
     * A web page in the app's browser.
     */
    public static void openWebPage(Context context, String url) {
        // The browser screen takes the address under urlPath; openBuyLoop and toLineRecommend both
        // route through here.
        context.startActivity(screen(context, "com.syrevia.loop.task.ui.activity.H5NormalActivity").putExtra("urlPath", url));
    }

    public static void openGroupDetail(Activity activity, String groupId) {
        // The key comes from GroupDetailActivity itself, so renaming it there keeps both sides in
        // step.
        activity.startActivity(new Intent(activity, GroupDetailActivity.class)
                .putExtra(GroupDetailActivity.EXTRA_GROUP_ID, groupId));
    }

    public static void openSearchGroup(Activity activity) {
        activity.startActivity(new Intent(activity, SearchGroupActivity.class));
    }

    /**
     * The application to create a group.
     */
    public static void openApplyGroup(Activity activity) {
        activity.startActivity(new Intent(activity, CreateGroupActivity.class));
    }

    // ---- achievements, messages, boards and web pages. The screens come into the build
    // with BaseActivity, so they are opened by class name.

    /**
     * The challenges: the achievement list.
     */
    public static void toChallenge(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.ui.activity.AchievementActivity"));
    }

    /**
     * The Alipay page.
     */
    public static void toAlipay(Activity activity) {
        // Opens WebAnalysisActivity with no address extra, unlike openWebPage's urlPath.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.ui.activity.WebAnalysisActivity"));
    }

    public static void openMessages(Activity activity) {
        // No extras here; the detail screen below is the one that needs a message.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.ui.activity.MessageActivity"));
    }

    public static void openMessageDetail(Activity activity, RespMessage message) {
        // RespMessage goes in whole, which putExtra allows only for a Serializable or Parcelable
        // type.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.ui.activity.MessageDetailActivity")
                .putExtra("extra_message", message));
    }

    private static Intent screen(Context context, String className) {
        // An explicit intent by package and class name. No class reference is needed at compile
        // time, and a name that matches no declared activity fails when started.
        return new Intent().setClassName(context, className);
    }

    // ---- share

    /**
     * The share screen over activity with the targets of shareList; point is the screen it is
     * shared from (ShareDialogContract.ISharePoint), position BOTTOM or CENTER (IDialogPosition).
     */
    public static void openShare(Activity activity, ShareListEntity shareList, int point, int position) {
        Intent intent = new Intent(activity, ShareDialogActivity.class);
        intent.putExtra(ShareDialogContract.IShareContent.SHARE_CONTENT, shareList);
        intent.putExtra(ShareDialogContract.ISharePoint.POINT_KEY, point);
        intent.putExtra(ShareDialogContract.IDialogPosition.POSITION_KEY, position);
        // Started from activity, so by default the share screen opens on top of it in the same
        // task.
        activity.startActivity(intent);
    }

    // ---- courses ----

    public static void openCourseDetail(Activity activity, String courseId) {
        // The course id goes under CourseDetailActivity's own constant.
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra(CourseDetailActivity.COURSE_ID, courseId);
        activity.startActivity(intent);
    }

    /**
     * The course result screen (task/blejump/upload/PopUploadActivity, named here until it is in
     * the build) with the course's record in its local mode.
     */
    public static void openCourseFinish(Activity activity, String name, int finishedNum, int times, CourseRecord record) {
        // Built by hand rather than through screen(), with the same effect: an explicit intent by
        // class name.
        Intent intent = new Intent();
        intent.setClassName(activity, "com.syrevia.loop.task.blejump.upload.PopUploadActivity");
        intent.putExtra("params_name", name);
        intent.putExtra("params_group", finishedNum);
        intent.putExtra("params_course_finish_times", times);
        // The record goes in whole and, below, its calorie and duration go in again as separate
        // extras. record must be non-null, since both getters run before the screen starts.
        intent.putExtra("course_entity", record);
        intent.putExtra("params_kka", record.getCalorie());
        intent.putExtra("params_times", record.getFinished_duration());
        activity.startActivity(intent);
    }

    /**
     * The profile editor, where the weight is set, opened once as a prompt.
     */
    public static void openWeightSetting(Activity activity, String entranceFlag) {
        // The prompt is marked as shown before the editor opens, so it counts even if the user
        // leaves without setting a weight.
        AchievementStore.setWeightPromptShown(activity);
        openProfile(activity, entranceFlag);
    }
    // ---- the "me" tab's links to screens of other areas, opened by class name until those
    // come into the build.

    /**
     * The account and settings screen: bindings, password, log out.
     */
    public static void openSettings(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.ui.activity.AccountManageActivity"));
    }

    /**
     * The profile editor; from is the entrance_flag it reads to know who opened it.
     */
    public static void openProfile(Activity activity, String from) {
        // The from value goes under EditProfileActivity.PROFILE_ENTRANCE_FLAG; openWeightSetting
        // also reaches the editor through here.
        activity.startActivity(new Intent(activity, EditProfileActivity.class).putExtra(EditProfileActivity.PROFILE_ENTRANCE_FLAG, from));
    }

    /**
     * The shop page of the rope, in the app's browser.
     */
    public static void openBuyLoop(Activity activity) {
        // Plain concatenation with no slash added, unlike ImageUrlUtil: the page is base_url
        // directly followed by shop.
        openWebPage(activity, activity.getString(com.syrevia.loop.R.string.base_url) + "shop");
    }

    /**
     * One leaderboard, training or rope, by its board id (the type extra BoardActivity reads).
     */
    public static void openBoard(Context context, String boardId) {
        // boardId is passed through as a string under type; nothing here checks that it names a
        // board.
        context.startActivity(screen(context, "com.syrevia.loop.task.ui.activity.BoardActivity").putExtra("type", boardId));
    }

    /**
     * A past rope record, in the rope result screen's remote mode.
     */
    public static void openJumpRecord(Activity activity, String itemId, String jumpType) {
        // Only the two ids go along, with none of the record extras that result() adds.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.upload.PopUploadWidthLineActivity")
                .putExtra("item_id", itemId).putExtra("jump_type", jumpType));
    }

    /**
     * A past training record, in the course result screen's remote mode.
     */
    public static void openTrainRecord(Context context, String itemId) {
        // The same PopUploadActivity that openCourseFinish fills with a whole record; here it gets
        // only item_id.
        context.startActivity(screen(context, "com.syrevia.loop.task.blejump.upload.PopUploadActivity").putExtra("item_id", itemId));
    }

    // ---- after logging in or signing up

    /**
     * The main screen, once the user has logged in (by phone or a third party) or signed up.
     */
    public static void navigateAfterLogin(Context context) {
        // No flags are set, so the screens below it stay on the back stack unless the caller
        // finishes them.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    // ---- the jump screens. They extend BaseActivity, which comes into the build with the
    // main screen, and the result screens come separately, so they are opened by class name.

    /**
     * The mode chooser's modes.
     */
    public static void openJumpPage(Activity activity) {
        // Each mode is a separate screen opened with no extras; the class name alone picks the
        // mode.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.normal.JumpNormalCountActivity"));
    }

    public static void openCountdown(Activity activity) {
        // Countdown is the time screen of the normal package, where openJumpPage opens the count
        // screen.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.normal.JumpNormalTimeActivity"));
    }

    public static void openTarget(Activity activity) {
        // JumpCount0Activity, also in the normal package, serves the target mode.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.normal.JumpCount0Activity"));
    }

    public static void openFreeJump(Activity activity) {
        // Free and number jumps both come from the unarmed package: the free one is
        // JpTimeFreeActivity, the number one JpTimeActivity.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.unarmed.JpTimeFreeActivity"));
    }

    public static void openNumberJump(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.unarmed.JpTimeActivity"));
    }

    /**
     * The mode chooser's two plans: the training plan's session and the trial.
     */
    public static void openScheme(Activity activity) {
        // The same JumpScheduleActivity that openLesson starts by class literal, here without
        // schedule_id, lesson_id or lesson_bpm.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.JumpScheduleActivity"));
    }

    public static void openSchemeAlt(Activity activity) {
        // The trial, JumpTryTimeActivity, opened with no extras.
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.JumpTryTimeActivity"));
    }

    /**
     * A challenge: one with a time condition is jumped against the clock, one without against its
     * count.
     */
    public static void openChallenge(Activity activity, AchievedBean challenge) {
        // A positive time condition picks the timed screen: time_condition 60 opens
        // JumpChallengeTimeActivity, while 0 or below opens JumpChallengeCountActivity.
        String screen = challenge.getTime_condition() > 0 ? "JumpChallengeTimeActivity" : "JumpChallengeCountActivity";
        activity.startActivity(screen(activity, "com.syrevia.loop.task.blejump.jump.challenge." + screen)
                .putExtra("params_challenge", challenge));
    }

    /**
     * The rope's settings over a jump screen: running and started tell the session's state
     * (state is its button's).
     */
    public static void showMoreMenu(Activity activity, boolean running, boolean started, int state) {
        // Passes a null challengeKey, which goes into the intent as a null string extra.
        showMoreMenu(activity, running, started, state, null);
    }

    /**
     * challengeKey "challenge_time" keeps the music to the fast tracks a time challenge needs.
     */
    public static void showMoreMenu(Activity activity, boolean running, boolean started, int state, String challengeKey) {
        // All four extras always go in, challenge_key included even when it is null.
        activity.startActivity(new Intent(activity, BleSettingActivity.class)
                .putExtra("is_running", running).putExtra("is_started", started).putExtra("state", state)
                .putExtra("challenge_key", challengeKey));
    }

    /**
     * A session's result with its speed curve (none for a session without the rope).
     */
    public static void openResultWithLine(Activity activity, ReqRopeRecord record, AchievedBean challenge, DataLineEntity line) {
        // Result screens share result(): the record, the challenge and the line go under fixed
        // keys, and any of them may be null.
        activity.startActivity(result(activity, "PopUploadWidthLineActivity", record, challenge, line));
    }

    public static void openChallengeResult(Activity activity, ReqRopeRecord record, AchievedBean challenge, DataLineEntity line) {
        activity.startActivity(result(activity, "PopUploadWidthLineChallengeActivity", record, challenge, line));
    }

    /**
     * The screen name is appended to the upload package, so a dotted name such as
     * unarmed.PopUploadUnarmedActivity reaches a subpackage. A null challenge or line is stored as
     * a null extra, so the screen reads it back as null.
     */
    private static Intent result(Activity activity, String screen, ReqRopeRecord record, AchievedBean challenge, DataLineEntity line) {
        return screen(activity, "com.syrevia.loop.task.blejump.upload." + screen).putExtra("params_rope_record", record)
                .putExtra("params_challenge", challenge).putExtra("params_draw_line_entity", line);
    }

    // ---- groups. Each screen's group id and add_time go under the key and in the type it
    // reads them.

    /** The administrator's panel; addTime is the group's creation time, as its text. */
    public static void startGroupManage(Activity activity, String groupId, String addTime) {
        // Both keys are GroupManageActivity constants; addTime stays a String here.
        activity.startActivity(new Intent(activity, GroupManageActivity.class)
                .putExtra(GroupManageActivity.EXTRA_GROUP_ID, groupId).putExtra(GroupManageActivity.EXTRA_ADD_TIME, addTime));
    }

    /** The group's boards. */
    public static void startGroupRank(Activity activity, String groupId, String addTime) {
        // Unlike the manage screen, the board screen's keys are the literals group_id and
        // add_time.
        activity.startActivity(new Intent(activity, GroupBoardActivity.class).putExtra("group_id", groupId).putExtra("add_time", addTime));
    }

    /** A member's nickname in the group: type 0 the user's own, 1 another's, set by the administrator. */
    public static void startEditNickname(Context context, String uid, String groupId, int type, String name) {
        // All four keys are the screen's own constants; type goes as an int.
        context.startActivity(new Intent(context, EditMemberNicknameActivity.class)
                .putExtra(EditMemberNicknameActivity.EXTRA_UID, uid).putExtra(EditMemberNicknameActivity.EXTRA_GROUP_ID, groupId)
                .putExtra(EditMemberNicknameActivity.EXTRA_TYPE, type).putExtra(EditMemberNicknameActivity.EXTRA_NAME, name));
    }

    public static void startGroupIntro(Activity activity, String intro) {
        // Passes the intro text itself rather than a group id.
        activity.startActivity(new Intent(activity, GroupIntroDetailActivity.class).putExtra(GroupIntroDetailActivity.EXTRA_INTRO, intro));
    }

    /** Joining the group with its invite code. */
    public static void startInviteCode(Activity activity, String groupId) {
        // Literal key group_id, the same one the board and edit screens take.
        activity.startActivity(new Intent(activity, InputInviteCode7GroupActivity.class).putExtra("group_id", groupId));
    }

    /** The user's written application to join the group. */
    public static void startGroupApply(Activity activity, String groupId) {
        // This overload puts the id under groupId and starts ApplyJoinGroupActivity. The
        // three-argument overload uses group_id and a different screen, so the argument count
        // alone decides which screen opens.
        activity.startActivity(new Intent(activity, ApplyJoinGroupActivity.class).putExtra("groupId", groupId));
    }

    /** The applications to join the group, for its administrator. */
    public static void startGroupApply(Activity activity, String groupId, String groupName) {
        activity.startActivity(new Intent(activity, NewApplyDetailActivity.class).putExtra("group_id", groupId).putExtra("group_name", groupName));
    }

    public static void startMemberManage(Context context, String groupId, int userCount) {
        // The member count goes as an int here, while startInviteGroupMember passes its count as a
        // String.
        context.startActivity(new Intent(context, MemberManageActivity.class)
                .putExtra(MemberManageActivity.EXTRA_GROUP_ID, groupId).putExtra(MemberManageActivity.EXTRA_GROUP_USER_COUNT, userCount));
    }

    /** The group's name and intro, for its administrator. */
    public static void startEditGroup(Activity activity, String groupId, String name, String description) {
        // Three literal keys; the name and description are whatever current values the caller
        // passes.
        activity.startActivity(new Intent(activity, EditGroupProfileActivity.class).putExtra("group_id", groupId)
                .putExtra("group_name", name).putExtra("group_description", description));
    }

    /** The user's groups, to invite members of one to a competition. */
    public static void startInviteGroup(Activity activity, String competitionId) {
        // Only competition_id goes along; no group id is passed yet.
        activity.startActivity(new Intent(activity, InviteChooseGroupActivity.class).putExtra("competition_id", competitionId));
    }

    /**
     * The members of a group, to invite one to a competition; count is the number of members, as
     * text.
     */
    public static void startInviteGroupMember(Activity activity, String competitionId, String groupId, String count) {
        // count travels as text under count, so the screen receives a String, not an int.
        activity.startActivity(new Intent(activity, InviteGroupMemberActivity.class).putExtra("competition_id", competitionId)
                .putExtra("group_id", groupId).putExtra("count", count));
    }

    // ---- the training schedule

    /**
     * One of the user's schedules, from the course tab's header.
     */
    public static void openSchedule(Context context, String scheduleId) {
        // schedule_id alone, the same key that openPreview and openLesson use.
        context.startActivity(new Intent(context, MyScheduleActivity.class).putExtra("schedule_id", scheduleId));
    }

    /**
     * The schedule's overview and its reminder.
     */
    public static void openPreview(Context context, String scheduleId) {
        context.startActivity(new Intent(context, SchedulePreviewActivity.class).putExtra("schedule_id", scheduleId));
    }

    /**
     * A lesson of the schedule, jumped with the rope at the lesson's pace.
     */
    public static void openLesson(Activity activity, String scheduleId, String lessonId, int bpm) {
        // JumpScheduleActivity by class literal with the lesson's ids and pace; bpm goes as an int
        // under lesson_bpm.
        activity.startActivity(new Intent(activity, JumpScheduleActivity.class).putExtra("schedule_id", scheduleId)
                .putExtra("lesson_id", lessonId).putExtra("lesson_bpm", bpm));
    }

    // ---- the result screens' routes and links

    /**
     * The page on jumping on without a break, which the speed curve's recommendation links to.
     */
    public static void toLineRecommend(Activity activity) {
        // Same concatenation as openBuyLoop: base_url directly followed by line_recommend.
        openWebPage(activity, activity.getString(com.syrevia.loop.R.string.base_url) + "line_recommend");
    }

    /**
     * A competition attempt's result, with the attempts left of the attempts there are.
     */
    public static void openCompetitionResult(Activity activity, ReqRopeRecord record, DataLineEntity line, int remainTimes, int total) {
        // result() with no challenge, then the attempts: remain 2 of total 3 go in as
        // params_remain 2 and params_total 3.
        activity.startActivity(result(activity, "PopUploadCompotitionActivity", record, null, line)
                .putExtra("params_remain", remainTimes).putExtra("params_total", total));
    }

    /**
     * A session jumped without the rope: the user gives its count.
     */
    public static void openUnarmedResult(Activity activity, ReqRopeRecord record, DataLineEntity line) {
        // The dotted name opens PopUploadUnarmedActivity in the upload.unarmed package.
        activity.startActivity(result(activity, "unarmed.PopUploadUnarmedActivity", record, null, line));
    }

    public static void openScheduleResult(Activity activity, ReqRopeRecord record, DataLineEntity line) {
        // The schedule session's result, again through result() with no challenge.
        activity.startActivity(result(activity, "PopUploadScheduleActivity", record, null, line));
    }

    // ---- the competitions (the group invite screens are in the groups' block).

    public static void openCompetition(Activity activity, String competitionId) {
        // The id goes under CompetitionActivity's own constant, unlike the invite screens' literal
        // competition_id.
        activity.startActivity(new Intent(activity, CompetitionActivity.class)
                .putExtra(CompetitionActivity.EXTRA_COMPETITION_ID, competitionId));
    }

    public static void startInviteFriend(Activity activity, String competitionName, String competitionId, String inviteCode) {
        // All three values are Strings, taken in the order name, id, code.
        activity.startActivity(new Intent(activity, CptInviteActivity.class).putExtra("competition_id", competitionId)
                .putExtra("competition_name", competitionName).putExtra("invite_code", inviteCode));
    }

    public static void startInviteBoard(Activity activity, String competitionId) {
        activity.startActivity(new Intent(activity, CptInviteBoardActivity.class).putExtra("competition_id", competitionId));
    }

    /**
     * A timed competition's jump: remainTimes attempts left of times (0: no limit), duration
     * seconds each.
     */
    public static void startCountdownJump(Activity activity, String competitionId, int remainTimes, Integer times,
                                          Integer duration, String name) {
        // params_duration is added after the shared competition extras. An Integer goes in through
        // the Serializable overload, so a null is stored as null.
        activity.startActivity(competitionJump(activity, JpCptTimeActivity.class, competitionId, remainTimes, times, name)
                .putExtra("params_duration", duration));
    }

    /** A count competition's jump: turnCount turns each attempt. */
    public static void startCountJump(Activity activity, String competitionId, int remainTimes, Integer times,
                                      Integer turnCount, String name) {
        // Same shape as startCountdownJump, with the turn count under params_turn_count instead of
        // a duration.
        activity.startActivity(competitionJump(activity, JpCptCountActivity.class, competitionId, remainTimes, times, name)
                .putExtra("params_turn_count", turnCount));
    }

    private static Intent competitionJump(Activity activity, Class<? extends Activity> screen, String competitionId,
                                          int remainTimes, Integer times, String name) {
        // remainTimes is an int and takes the int overload, while times is an Integer and takes
        // the Serializable one. A null times is therefore stored as null, and getIntExtra then
        // returns its default. openCompetitionResult uses the same params_remain and params_total
        // keys.
        return new Intent(activity, screen).putExtra("competition_id", competitionId).putExtra("params_remain", remainTimes)
                .putExtra("params_total", times).putExtra("params_name", name);
    }
}
