/*
 * Starts the app the way a phone does, from the manifest's launch intent with the manifest's
 * application rather than a test one. Then it skips any started intent without a component, such
 * as a permission request, until the first screen of the app appears. A fresh install must lead to
 * the guide pages, with the launcher screen finishing.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bradetro.frame.moudle.httplayer.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A first start, as the phone runs it: the manifest's application and launcher. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest extends ServerTestBase {

    @Test
    public void aFreshStartReachesTheGuidePages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the test follows whatever activity is
        // declared as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity flash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        Intent next;
        do { // the location permission request is not a screen of the app
            // peek leaves the intent queued; the get below then takes it off, so each pass removes
            // exactly one intent.
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            next = shadowOf(app).getNextStartedActivity();
        } while (next.getComponent() == null);

        assertEquals(GuidePagesActivity.class.getName(), next.getComponent().getClassName());
        // The launcher screen must close itself once it has moved on.
        assertTrue(flash.isFinishing());
    }
}
