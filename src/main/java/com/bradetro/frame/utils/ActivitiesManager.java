/*
 * Activities register with pushActivity and leave with popActivity, all in one shared ordered
 * list. The other methods scan that list to test for an activity, finish some activities or finish
 * all of them. The list has no locking of its own.
 */
package com.bradetro.frame.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created, so a screen can close others
 * or the whole app.
 */
public class ActivitiesManager {
    private static final ActivitiesManager INSTANCE = new ActivitiesManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitiesManager getActivitiesManager() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        // Duplicates are not checked: pushing the same activity twice leaves two entries, and
        // popActivity removes only the first.
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity of the given class.
     */
    public void popSpecialActivity(Class<?> cls) {
        // Loops over a copy because the body removes from the live list, which would otherwise
        // throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class only, so a subclass of cls is neither counted nor finished.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public boolean existActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every activity; with killProcess the process ends too.
     */
    public void Exit(Activity current, boolean killProcess) {
        // Loops over a copy so the list may change during the finish calls without breaking the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is emptied at once, so existActivity returns false right away, even before the
        // activities are destroyed.
        activities.clear();
        if (killProcess) {
            // Ends the process right after the finish calls, so activities may not reach their
            // later lifecycle callbacks.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
