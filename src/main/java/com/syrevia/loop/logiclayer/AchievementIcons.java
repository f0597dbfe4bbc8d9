/*
 * Looks up bundled mipmap resources by name at run time; getIdentifier returns 0 when no resource
 * has that name.
 */
package com.syrevia.loop.logiclayer;

import com.syrevia.loop.global.JumpApplication;

/**
 * The pictures that come with the app for challenges: the badge of challenge n is mipmap
 * z0000n (five digits), the level icon of strong-heart level n is mipmap level_n. 0 when the
 * app has none.
 */
public class AchievementIcons {

    public static int getIconRes(int achievementId) {
        // Locale.US keeps the digits ASCII. Id 42 gives z00042, and ids longer than five digits
        // are not cut.
        return mipmap(String.format(java.util.Locale.US, "z%05d", achievementId));
    }

    public static int getLevelIcon(int level) {
        return mipmap("level_" + level);
    }

    private static int mipmap(String name) {
        return JumpApplication.getInstance().getResources()
                .getIdentifier(name, "mipmap", JumpApplication.getInstance().getPackageName());
    }
}
