/*
 * Keeps whether the jump types list is open in AchievementStore under one key, through a single
 * shared instance, stored as the string "1" or "0".
 */
package com.bradetro.frame.moudle.store;

import android.content.Context;

/**
 * Remembers whether the jump page's list of jump types was left open.
 */
public class ExpandStateHelper {
    private static final String KEY = "jump_types_expanded";
    private static final ExpandStateHelper INSTANCE = new ExpandStateHelper();

    public static ExpandStateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isExpanded(Context context) {
        // Only the exact stored string "1" reads as open; anything else reads as closed.
        return "1".equals(AchievementStore.getString(context, KEY, "0"));
    }

    public void setExpanded(Context context, boolean expanded) {
        AchievementStore.putString(context, KEY, expanded ? "1" : "0");
    }
}
