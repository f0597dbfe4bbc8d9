/*
 * Reads the logged-in user's id from the login entity that AchievementStore holds. Logging out
 * clears both that entity and the token.
 */
package com.bradetro.frame.moudle.user;

import android.content.Context;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.global.JumpApplication;

/**
 * The logged-in user as AchievementStore keeps it.
 */
public class CurrentUserHelper {

    /**
     * The user's id, or "" when nobody is logged in.
     */
    public static String getUid() {
        // Uses the application instance as the context, so it works without an activity at hand.
        return getUserId(JumpApplication.getInstance());
    }

    public static String getUserId(Context context) {
        RespLoginEntity user = AchievementStore.getLoginEntity(context);
        // A missing entity and an entity with a null uid both give "", so callers never get null.
        return user == null || user.getUid() == null ? "" : user.getUid();
    }

    /**
     * Forgets the user and the token (log out).
     */
    public static void clearUser(Context context) {
        AchievementStore.saveLoginEntity(context, null);
        AchievementStore.setToken(context, "");
    }
}
