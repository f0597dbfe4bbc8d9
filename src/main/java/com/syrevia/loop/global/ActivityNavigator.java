package com.syrevia.loop.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bradetro.frame.moudle.bean.RespMessage;
import com.bradetro.frame.utils.ActivitiesManager;
import com.syrevia.loop.logiclayer.share.ShareDialogContract;
import com.syrevia.loop.logiclayer.share.ShareListEntity;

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

    // ---- #10: achievements, messages, boards and web pages. The screens come into the build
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
        activity.startActivity(screen(activity, "com.syrevia.loop.task.ui.activity.WebAnalysisActivity"));
    }

    public static void openMessages(Activity activity) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.ui.activity.MessageActivity"));
    }

    public static void openMessageDetail(Activity activity, RespMessage message) {
        activity.startActivity(screen(activity, "com.syrevia.loop.task.ui.activity.MessageDetailActivity")
                .putExtra("extra_message", message));
    }

    /**
     * The monthly board of a type, "training" or "rope".
     */
    public static void openBoard(Context context, String type) {
        context.startActivity(screen(context, "com.syrevia.loop.task.ui.activity.BoardActivity").putExtra("type", type));
    }

    private static Intent screen(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    // ---- issue 18: share. The share screen extends BaseActivity, which comes into the build with
    // the main screen, so it is opened by class name until then.

    /**
     * The share screen over activity with the targets of shareList; point is the screen it is
     * shared from (ShareDialogContract.ISharePoint), position BOTTOM or CENTER (IDialogPosition).
     */
    public static void openShare(Activity activity, ShareListEntity shareList, int point, int position) {
        Intent intent = new Intent().setClassName(activity, "com.syrevia.loop.task.ui.activity.ShareDialogActivity");
        intent.putExtra(ShareDialogContract.IShareContent.SHARE_CONTENT, shareList);
        intent.putExtra(ShareDialogContract.ISharePoint.POINT_KEY, point);
        intent.putExtra(ShareDialogContract.IDialogPosition.POSITION_KEY, position);
        activity.startActivity(intent);
    }}
