/*
 * Connects a StandInRope with battery 76 and firmware 2.1.0 through the scan screen, which
 * connects the stored address on its own. It then checks that BleSettingActivity shows the rope's
 * name, its battery as a percentage, its firmware and the connected label. The scan screen must
 * finish before the settings screen is built, so the connection already exists when the settings
 * screen opens.
 */
package com.syrevia.loop.task.blejump.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.blejump.scan.BleScanActivity;
import com.zenderio.blelogic.utils.BleDevicesMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings screen shows the connected rope's name, battery and firmware, read from the rope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleSettingActivityTest {
    private static final String MAC = "C0:4C:00:00:00:25";

    @Test
    public void theConnectedRopesNameBatteryAndFirmwareAreShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test runs with a plain Application, so the app's static instance is assigned by hand
        // before any screen is built.
        JumpApplication.instance = app;
        StandInRope rope = new StandInRope(app, MAC, "loop0025");
        rope.setBattery(76);
        rope.setFirmware("2.1.0");
        BleDevicesMode.setBleAddress(app, MAC);
        BleDevicesMode.setFirmwareName(app, "loop0025");
        BleScanActivity scan = Robolectric.setupActivity(BleScanActivity.class); // connects the saved rope
        await(scan::isFinishing);

        BleSettingActivity settings = Robolectric.setupActivity(BleSettingActivity.class);
        // Runs whatever the screen posted to the main looper while it opened, before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("loop0025", text(settings, R.id.tv_bleset_devices_name));
        // The rope's battery value 76 must appear with a percent sign.
        assertEquals("76%", text(settings, R.id.tv_bleset_battery));
        assertEquals("2.1.0", text(settings, R.id.tv_bleset_firmware));
        assertEquals(settings.getString(R.string.ble_setting_connected), text(settings, R.id.tv_bleset_connect));
    }

    private static String text(BleSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Polls the condition every 5 ms and drains the main looper each time; it fails once five
     * seconds of wall time have passed.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("waited in vain", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
