/*
 * Checks that a connection failure caused by a rope lacking its service reaches the server in the
 * app's report at the next launch. The rope's address is stored as the one to use, and
 * BleScanActivity is opened and left to finish itself. The app's launcher activity is then started
 * as a new start. Finally, the test server's collected reports are searched for a ble_exceptions
 * entry with code -9001 naming the rope's MAC.
 */
package com.zenderio.blelogic.record;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.blejump.scan.BleScanActivity;
import com.syrevia.loop.task.ui.activity.ScreenTestBase;
import com.zenderio.blelogic.utils.BleDevicesMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A rope without the rope's service is written to the BLE error log, which the next start uploads. */
@RunWith(RobolectricTestRunner.class)
public class BleExceptionUploadTest extends ScreenTestBase {
    private static final String MAC = "C0:4C:00:00:00:35";

    @Test
    public void aMissingServiceIsUploadedAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000035");
        StandInRope rope = new StandInRope(app, MAC, "loop0035");
        // The rope advertises but lacks the service the app looks for once it is connected.
        rope.withoutRopeService();
        // Stored as the saved rope address before the scan screen is opened.
        BleDevicesMode.setBleAddress(app, MAC);
        BleScanActivity scan = Robolectric.setupActivity(BleScanActivity.class);
        // The scan screen closes itself after the failed connection.
        await(scan::isFinishing);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the package manager rather than named, and setup() takes
        // it through to resumed.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        await(() -> server.reports.stream().anyMatch(r -> r.containsKey("ble_exceptions")));

        JSONObject report = server.reports.stream().filter(r -> r.containsKey("ble_exceptions")).findFirst().get();
        // The whole report is the failure message, so a mismatch shows what was actually sent.
        assertTrue(report.toJSONString(), report.getJSONArray("ble_exceptions").stream()
                .anyMatch(e -> "-9001".equals(((JSONObject) e).getString("code"))
                        && MAC.equals(((JSONObject) e).getJSONObject("firmware").getString("mac"))));
    }
}
