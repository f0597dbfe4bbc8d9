package com.syrevia.loop.global;

import com.bradetro.frame.utils.ActivitiesManager;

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
}
