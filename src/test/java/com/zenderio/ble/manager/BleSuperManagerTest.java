/*
 * Runs the app's BleSuperManager against a StandInRope inside Robolectric and checks each stage
 * through the callbacks it reports to Recorder. The rope advertises during a scan, and the manager
 * connects to the address found and subscribes to the rope. Each of three jumps then reaches
 * onDeviceParceData as one notification whose decoded count rises by one. idle() runs the main
 * looper's queued work after each step, so callbacks posted there have arrived before the asserts.
 */
package com.zenderio.ble.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.zenderio.blelogic.oad.OadManager;
import com.zenderio.blelogic.operate.BleDeviceEx;
import com.zenderio.blelogic.operate.BleExService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own BLE code finds the stand-in rope, connects to it and reads its turns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleSuperManagerTest {
    /**
     * Replaced on each onScanListChange, so it holds the latest scan list.
     */
    private final List<BleDeviceEx> found = new ArrayList<>();
    /**
     * Every connection state reported, in order.
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> counts = new ArrayList<>();

    @Test
    public void theRopeIsFoundConnectedAndItsTurnsArriveAsCounts() {
        Application app = RuntimeEnvironment.getApplication();
        // Pretends to be a rope with this address and advertised name.
        StandInRope rope = new StandInRope(app, "C0:4C:00:00:00:01", "loop0001");
        // init() returns the manager itself; the idle() after it lets the work it posts to the
        // main looper run.
        BleSuperManager manager = new BleSuperManager(app, new Recorder()).init();
        idle();

        manager.startScan();
        // One advertisement at RSSI -60, made while the scan is running, is all the manager gets
        // to see.
        rope.advertise(-60);
        manager.stopScan();
        assertEquals("loop0001", found.get(0).device.getName());

        manager.connect(found.get(0).device.getAddress());
        idle();
        assertEquals(BluetoothProfile.STATE_CONNECTED, manager.getConnectState());
        // Exactly one state change is expected: connecting reports no other status on the way.
        assertEquals(List.of(BluetoothProfile.STATE_CONNECTED), states);
        // The manager must have enabled the rope's notifications, or the jumps below would never
        // reach it.
        assertTrue(rope.isSubscribed());

        rope.jump(3);
        idle();
        // Each notification carries the running total, decoded by BleJumpData.read, so three jumps
        // give 1, 2, 3.
        assertEquals(List.of(1, 2, 3), counts);
        manager.release();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private class Recorder implements BleManagerCallback {
        @Override public void onChangeDevice() {}
        @Override public void onDeviceParceOtherData(String uuid, byte[] datas) {}
        @Override public void onDeviceParceData(byte[] datas) {
            counts.add(BleJumpData.read(datas).getCount());
        }
        @Override public void onDeviceConnectChange(int status) {
            states.add(status);
        }
        @Override public void onServiceConnected(boolean isScan) {}
        @Override public void onServiceDisconnected() {}
        @Override public void onServiceError() {}
        @Override public void onDeviceServicesDiscovered() {}
        @Override public void onDeviceValidCDiscovered() {}
        @Override public void onOADDiscovered(BleExService exService, OadManager dfu) {}
        @Override public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {}
        @Override public void onScanListChange(boolean isOnlyRssiChange, List<BleDeviceEx> list) {
            // Cleared first because every call passes the whole list, not only what changed.
            found.clear();
            found.addAll(list);
        }
    }
}
