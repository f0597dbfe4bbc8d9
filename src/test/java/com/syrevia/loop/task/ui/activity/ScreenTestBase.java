/*
 * Gives screen tests a logged-in user and a way to put jump sessions on the server. login
 * registers a user with a fixed password hash and saves the entity where the app keeps its login.
 * upload sends one session that ends now and waits for the server's reply, so the caller can open
 * a screen that already sees it.
 */
package com.syrevia.loop.task.ui.activity;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.global.JumpApplication;

import java.util.Collections;

/**
 * A screen against the stand-in server, for a user who is logged in as the app keeps it.
 */
public abstract class ScreenTestBase extends ServerTestBase {

    /**
     * Must run before a screen is built, because the saved entity is what the app reads as the
     * current user; the entity is returned for its uid and other fields.
     */
    protected RespLoginEntity login(String mobile) throws Exception {
        RespLoginEntity user = registerAndLogin(mobile, "e10adc3949ba59abbe56e057f20f883e");
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(), user);
        return user;
    }

    /** Uploads a session of the given turns, ended now; a lesson id makes it a training. */
    protected void upload(int turns, String lessonId) throws Exception {
        // Seconds since the epoch, as the record's times are kept.
        long end = System.currentTimeMillis() / 1000;
        // The session starts 300 seconds before it ends, with the given turns.
        ReqRopeRecord record = new ReqRopeRecord("mobile_fn", 40, end - 300, end, turns, 300, "[]");
        record.setLesson_id(lessonId);
        // The empty body makes an anonymous subclass, so the reply type is kept in its class
        // signature.
        Reply<RespUploadAchievementEntity> uploaded = new Reply<RespUploadAchievementEntity>() { };
        JumpRopeHttpClient.getInstance().uploadRopeRecords(Collections.singletonList(record), uploaded);
        // Blocks until the upload has been answered, so the session is on the server when this
        // returns.
        uploaded.get();
    }
}
