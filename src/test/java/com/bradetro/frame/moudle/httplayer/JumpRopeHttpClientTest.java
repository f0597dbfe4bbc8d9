/*
 * Logs in a fresh user, uploads one rope record through JumpRopeHttpClient and checks the
 * achievements earned. It then asks for the rank of the record's month and expects that user on
 * top. Each Reply.get waits on the main looper, so the upload is finished before the rank is asked
 * for.
 */
package com.bradetro.frame.moudle.httplayer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespJumpRopeRank;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.syrevia.loop.global.JumpApplication;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rope client: an uploaded record earns its achievements and is seen in the month's rank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JumpRopeHttpClientTest extends ServerTestBase {

    @Test
    public void uploadedRecordIsSeenInTheRank() throws Exception {
        RespLoginEntity user = registerAndLogin("13700000001", "e14fcd72fc01736928c70c08a0328de5");
        // Seconds since the epoch; end * 1000 below turns it back into milliseconds for the month.
        long end = System.currentTimeMillis() / 1000;
        ReqRopeRecord record = new ReqRopeRecord("mobile_fn", 40, end - 300, end, 520, 300, "[]");

        // The empty anonymous body keeps the type argument in the class's generic superclass,
        // where it can be read at run time.
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Collections.singletonList(record), uploaded);
        // 520 turns earn "100 turns", "500 turns" and "Strong heart 1" (300) of the seed.
        assertEquals(3, uploaded.get().getAchievement().size());

        Reply<RespJumpRopeRank> rank = new Reply<RespJumpRopeRank>() { };
        JumpRopeHttpClient.getInstance().getJumpRopeRank(JumpApplication.getInstance(),
                new SimpleDateFormat("yyyy-MM").format(new Date(end * 1000)), rank);
        RespJumpRopeRank data = rank.get();

        assertEquals(user.getUid(), data.getList().get(0).getUid());
        assertEquals(1, data.getMy().getRank());
        // 520 is the count passed in the record above.
        assertEquals(520, data.getMy().getNumber());
    }
}
