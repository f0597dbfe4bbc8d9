/*
 * Drives BleScanActivity under Robolectric against a StandInRope that advertises while the screen
 * scans. The first test waits for the rope's row and taps it. It then checks that BleDevicesMode
 * stored the address and the lowercase name, and that the rope has a subscriber. The second test
 * stores the address before the screen is built, so the screen connects with no tap. Both tests
 * end when the screen finishes, which await polls for.
 */
package com.syrevia.loop.task.blejump.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.standin.StandInRope;
import com.zenderio.blelogic.utils.BleDevicesMode;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The scan screen finds the rope, connects the one picked and saves it; the saved one it connects by itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScanActivityTest {
    private static final String MAC = "C0:4C:00:00:00:15";
    private Application app;
    private StandInRope rope;

    @Before
    public void rope() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, so the scan screen starts with both location
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        rope = new StandInRope(app, MAC, "loop0015");
    }

    @Test
    public void theRopePickedConnectsAndIsSaved() throws Exception {
        BleScanActivity scan = Robolectric.setupActivity(BleScanActivity.class);
        RecyclerView list = scan.findViewById(R.id.recyv_ble_scan);
        // Each pass moves the clock one second and then advertises at -55, so an advertisement
        // falls inside one of the screen's scan windows within a few passes.
        while (list.getAdapter().getItemCount() == 0) { // the screen scans two seconds in three
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            rope.advertise(-55);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The row shows the name with a capital first letter, while the firmware name stored below
        // keeps the advertised lowercase form.
        assertEquals("Loop0015", ((TextView) row.itemView.findViewById(R.id.tv_ble_item_name)).getText().toString());
        row.itemView.performClick();
        await(scan::isFinishing);

        assertEquals(MAC, BleDevicesMode.getBleAddress(app));
        assertEquals("loop0015", BleDevicesMode.getFirmwareName(app));
        assertTrue(rope.isSubscribed());
    }

    @Test
    public void theSavedRopeIsConnectedByItself() throws Exception {
        // Storing the address before the screen exists is what makes the screen connect on its
        // own, with no row tapped.
        BleDevicesMode.setBleAddress(app, MAC);
        BleScanActivity scan = Robolectric.setupActivity(BleScanActivity.class);
        await(scan::isFinishing);
        assertTrue(rope.isSubscribed());
    }

    /** Runs the main looper until the condition holds, as the screen's delayed connect comes on another thread. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Five seconds of wall time bound the wait; the short sleep lets the connecting thread
        // post its work before the main looper is drained again.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("waited in vain", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
