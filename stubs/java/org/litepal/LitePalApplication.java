// Stand-in for LitePal's org.litepal.LitePalApplication: holds the application context that LitePal
// opens its database with. The app's own Application is another class, so it hands its context
// over with initialize at start.
package org.litepal;

import android.content.Context;

/**
 * Unlike LitePal's class, this one does not extend Application.
 */
public class LitePalApplication {
    private static Context context;

    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal has no context: call LitePalApplication.initialize at start");
        }
        return context;
    }
}
