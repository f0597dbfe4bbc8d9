/*
 * Opens the share screen from four places and checks the share targets each one hands over. logIn
 * prepares a stored user, optionally with a session on the server, and share taps the share button
 * and reads the target list from the intent the screen started without removing it. Because the
 * intent stays queued, a test can still build the share screen from it afterwards. The tests cover
 * a course, a training summary, a leaderboard place and the experience key page.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.http.SignUtils;
import com.bradetro.frame.moudle.httplayer.ConfigHttpClient;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.logiclayer.share.ShareDialogContract;
import com.syrevia.loop.logiclayer.share.ShareListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sharing a course, a training result and a leaderboard place through the share screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogActivityTest extends ServerTestBase {

    @Test
    public void courseIsSharedAndWechatMissingSaysSo() throws Exception {
        // No turns, so no session is uploaded; the course needs none.
        logIn("13700000011", 0);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra(CourseDetailActivity.COURSE_ID, "101")).setup().get();
        // The share content is built from courseDetail, so sharing before it loads would have
        // nothing to share.
        await(() -> detail.courseDetail != null);
        List<IShare> targets = share(detail, R.id.iv_toolbar_right_share);
        // Five targets in this order; index 1 is the "weixin_friend" entry checked below.
        assertEquals(Arrays.asList("weixin_friends", "weixin_friend", "qq_zone", "qq_friend", "weibo"), namesOf(targets));
        assertEquals("Train the course First steps with me on Loop", targets.get(1).getTitle());
        assertEquals("http://localhost:8086/share/course?id=101", targets.get(1).getWeb_url());

        // share only peeked, so the same intent is still queued for building the share screen.
        ShareDialogActivity shareScreen = Robolectric.buildActivity(ShareDialogActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // No WeChat app is installed in the test's package manager, so tapping it must show the
        // install hint in the custom toast view.
        shareScreen.findViewById(R.id.iv_share_weichat).performClick();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(shareScreen.getString(R.string.tips_install_weixin), toast.getText().toString());
    }

    @Test
    public void trainingResultIsShared() throws Exception {
        String uid = logIn("13700000012", 0);
        TrainStatisticsActivity statistics = Robolectric.buildActivity(TrainStatisticsActivity.class).setup().get();
        List<IShare> targets = share(statistics, R.id.iv_toolbar_right);
        // The link names the user and the period shown (all time), signed.
        long[] period = ClockUtil.getTimeRange("t", 0);
        // The link carries Base64 of "uid@t@start@end" for the period shown; for uid 7 and a
        // period of 0 to 99 that is the encoding of "7@t@0@99".
        assertEquals("http://localhost:8086/share/statistics?uuid=" + SignUtils.encodeBase64(uid + "@t@" + period[0] + "@" + period[1]),
                targets.get(1).getWeb_url());
    }

    @Test
    public void leaderboardPlaceIsShared() throws Exception {
        // 300 uploaded turns give the user a place on the rope board.
        logIn("13700000013", 300);
        Activity board = Robolectric.buildActivity(BoardActivity.class, new Intent().putExtra("type", "rope")).setup().get();
        // The place is known once the board has come from the server.
        await(() -> {
            // Tapping is repeated until a share screen starts, since a tap before the board has
            // loaded starts nothing.
            board.findViewById(R.id.iv_toolbar_right).performClick();
            return shadowOf(board).peekNextStartedActivity() != null;
        });
        // 0 because the share button was already tapped by the loop above.
        List<IShare> targets = share(board, 0);
        // The content is passed as the failure message, so a mismatch shows what was shared.
        assertTrue(targets.get(4).getContent(), targets.get(4).getContent().contains("I am number 1 of the"));
    }

    @Test
    public void theExperienceKeyIsShownAndShared() throws Exception {
        logIn("13700000014", 0);
        // The experience screen depends on the fetched settings, so they are fetched and awaited
        // before it starts.
        AtomicBoolean configured = new AtomicBoolean(); // the settings, as the app fetches them at its start
        ConfigHttpClient.getInstance().fetchNetConfig(JumpApplication.getInstance(), 5000).subscribe(config -> configured.set(true));
        await(configured::get);
        Activity experience = Robolectric.buildActivity(ExperienceLoopActivity.class).setup().get();
        experience.findViewById(R.id.layout_get_key).performClick();
        await(() -> shadowOf(experience).peekNextStartedActivity() != null);
        // This page offers only two targets.
        assertEquals(Arrays.asList("tencent", "weibo"), namesOf(share(experience, 0)));
        // the bold part is the key
        CharSequence key = ((TextView) experience.findViewById(R.id.tv_get_key)).getText();
        // Characters 6 to 12 of the text must be the seven-digit key.
        assertTrue(key.toString(), key.subSequence(6, 13).toString().matches("[0-9]{7}"));
    }

    /** A user logged in as the login screen leaves one, with a rope record of turns (none if 0); its uid. */
    private String logIn(String mobile, int turns) throws Exception {
        RespLoginEntity user = registerAndLogin(mobile, "e10adc3949ba59abbe56e057f20f883e");
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(), user);
        // With turns of 0 or less no record is sent, and the user stays without sessions.
        if (turns > 0) {
            long end = System.currentTimeMillis() / 1000;
            AtomicBoolean uploaded = new AtomicBoolean();
            // The session ends now and starts 300 seconds earlier.
            JumpRopeHttpClient.getInstance().uploadRopeRecords(Collections.singletonList(
                    new ReqRopeRecord("mobile_fn", 40, end - 300, end, turns, 300, "[]")), new ResponseCallback<RespUploadAchievementEntity>() {
                @Override
                public void onSuccess(RespUploadAchievementEntity data, String msg) {
                    uploaded.set(true);
                }

                @Override
                public void onFailure(int code, String msg, Throwable e) {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            // Only a success sets the flag, so this returns only after the server has accepted the
            // record.
            await(uploaded::get);
        }
        // The uid is returned for building expected share links.
        return user.getUid();
    }

    /** Taps the share button (0: already tapped) and hands back the targets the share screen is opened with. */
    private static List<IShare> share(Activity activity, int shareButton) {
        // An id of 0 means the caller has already tapped the button.
        if (shareButton != 0) {
            activity.findViewById(shareButton).performClick();
        }
        // peek leaves the intent queued, so the caller can still build the share screen from it.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), intent.getComponent().getClassName());
        // The targets come from the ShareListEntity extra, in the order the screen will show them.
        return ((ShareListEntity) intent.getSerializableExtra(ShareDialogContract.IShareContent.SHARE_CONTENT)).getShareList();
    }

    private static List<String> namesOf(List<IShare> targets) {
        // Keeps the targets' order, so tests compare the exact sequence.
        List<String> names = new ArrayList<>();
        for (IShare target : targets) {
            names.add(target.getName());
        }
        return names;
    }
}
