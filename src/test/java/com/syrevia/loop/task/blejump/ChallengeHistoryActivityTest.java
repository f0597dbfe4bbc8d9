/*
 * Tests ChallengeHistoryActivity against the server that ServerTestBase provides, using its
 * registerAndLogin and await. It uploads rope records tied to achievement 1, opens the history
 * with that challenge in the intent, and reads the list. upload turns the callback API into a
 * blocking call by polling a flag. After one more upload, an EndJumpReturnEvent posted on the
 * default EventBus is expected to make the screen reload.
 */
package com.syrevia.loop.task.blejump;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.event.EndJumpReturnEvent;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A challenge's history lists the user's attempts at it, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengeHistoryActivityTest extends ServerTestBase {

    @Test
    public void theChallengeHistoryListsTheUsersAttempts() throws Exception {
        registerAndLogin("13700000016", "e14fcd72fc01736928c70c08a0328de5");
        long end = System.currentTimeMillis() / 1000;
        // Times are epoch seconds: the first record ends 540 s ago, the second ends now, and both
        // last 60 s.
        ReqRopeRecord first = new ReqRopeRecord("mobile_fn", 12, end - 600, end - 540, 90, 60, "[]");
        ReqRopeRecord second = new ReqRopeRecord("mobile_fn", 20, end - 100, end, 130, 60, "[]");
        // Both records carry achievement id 1, the same id the challenge below carries as the
        // string "1".
        first.setAchievement_id(1);
        second.setAchievement_id(1);
        upload(first, second);

        AchievedBean challenge = new AchievedBean();
        challenge.setAchievement_id("1");
        challenge.setName("100 turns");
        ChallengeHistoryActivity history = Robolectric.buildActivity(ChallengeHistoryActivity.class,
                new Intent().putExtra("params_challenge", challenge)).setup().get();
        RecyclerView list = history.findViewById(R.id.chistory_RecyclerView);
        // The adapter is set only once the server answers, so await polls for it before the list
        // is measured.
        await(() -> list.getAdapter() != null);
        // A RecyclerView binds no rows until it is laid out; measuring and a 720x1280 layout make
        // position 1 findable.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Three items for two uploads, one more than the attempts; position 1 must show 130 and
        // 60, the values of the second record.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(history.getString(R.string.challenge_history_attempt, 130, 60, 0, 0),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_history_values)).getText());

        // a completed attempt, after which the history reloads
        ReqRopeRecord third = new ReqRopeRecord("mobile_fn", 30, end - 60, end, 150, 60, "[]");
        third.setAchievement_id(1);
        upload(third);
        // Both flags true; await then polls until the reloaded list has one item more, 4.
        EventBus.getDefault().post(new EndJumpReturnEvent(true, true));
        await(() -> list.getAdapter().getItemCount() == 4);
    }

    /**
     * Blocks until onSuccess sets the flag. Failures and errors are ignored and leave it false, so
     * a failed upload shows up only as the await not being met.
     */
    private void upload(ReqRopeRecord... records) throws InterruptedException {
        AtomicBoolean uploaded = new AtomicBoolean();
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Arrays.asList(records),
                new ResponseCallback<RespUploadAchievementEntity>() {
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
        await(uploaded::get);
    }
}
