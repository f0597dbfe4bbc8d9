/*
 * Sets the process up once the application starts. It keeps the Application in a static field for
 * code that has no Context, initializes LitePal with it, and turns off Umeng's automatic activity
 * timing and Bugly.
 */
package com.syrevia.loop.global;

import android.app.Application;
import android.content.Intent;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;

import org.litepal.LitePalApplication;

/**
 * The real application, created by the Tinker shell {@link LoopApplication}. {@link #instance} is the
 * Application itself, which the code uses as the app's Context.
 */
public class JumpApplication extends DefaultApplicationLike {
    /**
     * Null until onCreate runs; code that calls getInstance earlier, such as from a static
     * initializer, gets null.
     */
    public static Application instance;

    public JumpApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime,
                           Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before LitePal is initialized, since initialize receives this same instance.
        instance = getApplication();
        LitePalApplication.initialize(instance);
        // BaseActivity counts the pages itself (onPageStart/onPageEnd).
        MobclickAgent.openActivityDurationTrack(false);
        // Crash reports and scene tags would go to Bugly's servers, which are not here.
        CrashReport.enableBugly(false);
    }
}
