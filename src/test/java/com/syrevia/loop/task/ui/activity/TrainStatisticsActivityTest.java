/*
 * Checks against the test server that the training statistics screen totals the logged-in user's
 * uploaded records for the period of the chosen tab. A user is registered, logged in and saved
 * where the app reads its login. Two records are then uploaded through the app's own HTTP client:
 * one ending now with 520 and one ending forty days ago with 200. The screen opens on a tab whose
 * period holds both, so its count reads 720 over two day groups. Clicking the day tab narrows it
 * to the 520 record alone.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The statistics screen shows the user's records of the period of the tab chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainStatisticsActivityTest extends ServerTestBase {

    @Test
    public void eachTabShowsTheRecordsOfItsPeriod() throws Exception {
        RespLoginEntity user = registerAndLogin("13600000011", "e14fcd72fc01736928c70c08a0328de5");
        // Saved before the activity starts, so the screen loads this user's records.
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(), user);
        long now = System.currentTimeMillis() / 1000;
        // 40 * 86400 = 3,456,000 seconds back, far enough that the day tab must leave this record
        // out while the first tab keeps it.
        long fortyDaysAgo = now - 40 * 86400;
        // A one-element array, because the anonymous callback may only change the contents of an
        // effectively final local.
        boolean[] uploaded = new boolean[1];
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Arrays.asList(
                new ReqRopeRecord("mobile_fn", 40, now - 300, now, 520, 300, "[]"),
                new ReqRopeRecord("mobile_fn", 20, fortyDaysAgo - 120, fortyDaysAgo, 200, 120, "[]")),
                new ResponseCallback<RespUploadAchievementEntity>() {
                    @Override
                    public void onSuccess(RespUploadAchievementEntity data, String msg) {
                        uploaded[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
        // Only onSuccess sets the flag, so the screen opens only once the server has accepted both
        // records.
        await(() -> uploaded[0]);

        TrainStatisticsActivity activity = Robolectric.setupActivity(TrainStatisticsActivity.class);
        TextView turns = activity.findViewById(R.id.tv_train_counts);
        ExpandableListView list = activity.findViewById(R.id.expandable_list_view);
        // The totals load asynchronously: 720 is 520 + 200, the fifth arguments of the two
        // records. The group assertion after it holds only when getGroupCount() is 2, since 2 * 2
        // + 1 = 5, one group per record's day.
        await(() -> "720".equals(turns.getText().toString()));
        // The header, then per day its group and its one record.
        assertEquals(1 + 4, list.getExpandableListAdapter().getGroupCount() * 2 + 1);

        // Switching to the day tab reloads the list; only the record ending now falls in it.
        activity.findViewById(R.id.tv_statistics_day).performClick();
        await(() -> "520".equals(turns.getText().toString()));
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }
}
