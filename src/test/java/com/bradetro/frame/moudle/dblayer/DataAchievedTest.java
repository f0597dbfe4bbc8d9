/*
 * Checks that achievements not yet shown are kept apart for each user who logs in on the phone.
 * The same achievement is saved under two users, and only the current user's copy counts as
 * pending. Marking that copy shown leaves the other user's copy pending.
 */
package com.bradetro.frame.moudle.dblayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.global.JumpApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The achievements not yet shown, kept on the phone for each user who logs in on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataAchievedTest {

    @Test
    public void aSecondUserOnThePhoneKeepsTheSameAchievementApart() {
        // The test runs on a plain Application, so the app singleton and LitePal's context are set
        // by hand before anything is saved.
        JumpApplication.instance = RuntimeEnvironment.getApplication();
        LitePalApplication.initialize(RuntimeEnvironment.getApplication());
        AchievedBean earned = new AchievedBean();
        earned.setAchievement_id("1");
        earned.setType("2");
        // logIn only replaces the stored login entity, so each save below belongs to whichever uid
        // was stored last.
        logIn("101");
        DataAchieved.getInstance().save(earned, 0);
        logIn("102");
        DataAchieved.getInstance().save(earned, 0);
        // There are two saves of one achievement, under users 101 and 102. While 102 is current,
        // only its own copy is listed, giving size 1 rather than 2.
        assertEquals(1, DataAchieved.getInstance().getNoPopAchieve().size());

        // Saving with flag 1 takes user 102's copy off the pending list. Switching back to 101
        // shows that user's copy is still pending.
        DataAchieved.getInstance().update(earned, 1);
        assertTrue(DataAchieved.getInstance().getNoPopAchieve().isEmpty());
        logIn("101");
        assertEquals(1, DataAchieved.getInstance().getNoPopAchieve().size());
    }

    private static void logIn(String uid) {
        RespLoginEntity user = new RespLoginEntity();
        user.setUid(uid);
        AchievementStore.saveLoginEntity(RuntimeEnvironment.getApplication(), user);
    }
}
