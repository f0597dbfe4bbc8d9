/*
 * Prepares StandInRope devices by address: the old rope switched off, a new one with battery and
 * firmware, and later a lent one without the rope service. It then drives the scan, connect,
 * settings and reconnect screens through StartExample. Timing matters. Thread.sleep lets real time
 * pass, while idleFor runs the main looper, so the scan's automatic attempt on the saved rope can
 * start and give up before the tour taps a rope. The server's report count is taken before the
 * relaunch, so bleLog() only looks at reports sent after it.
 */
package com.syrevia.loop.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;
import com.syrevia.loop.StartExample;
import com.syrevia.loop.standin.StandInRope;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.zenderio.blelogic.utils.BleDevicesMode;

import org.robolectric.RuntimeEnvironment;

/**
 * The rope over Bluetooth, from the screen the tour before left. The rope of the jump tour
 * (loop0016) is switched off and a new one (loop0015) is at hand. The rope button of the course
 * tab opens the mode chooser; the free jump's start finds no rope and opens the scan, which asks
 * for location (allowed), finds the new rope, connects the one tapped and saves it. The jump
 * screen's settings show the rope's name, battery and firmware. The rope is switched off and on
 * again: the settings' connection row opens the scan, which connects the saved rope by itself.
 * Then a lent rope whose firmware lacks the rope's service is connected, which the BLE error log
 * keeps, and the app's next start uploads that log. It leaves the main screen on screen.
 */
public class BleTour implements StartExample.Tour {
    private static final String OLD_MAC = "C0:4C:00:00:00:16";
    private static final String MAC = "C0:4C:00:00:00:15";
    private static final String LENT_MAC = "C0:4C:00:00:00:17";
    private StartExample start;

    @Override
    public void run(StartExample start) throws Exception {
        this.start = start;
        Application app = RuntimeEnvironment.getApplication();
        // With the old rope off, the rope the app has saved cannot be reached.
        new StandInRope(app, OLD_MAC, "loop0016").switchOff();
        StandInRope rope = new StandInRope(app, MAC, "loop0015");
        rope.setBattery(82);
        rope.setFirmware("1.2.7");

        // If the previous tour left another screen, MainActivity is opened first so its tabs
        // exist.
        if (!(start.current() instanceof MainActivity)) {
            start.current().startActivity(new Intent(start.current(), MainActivity.class));
            start.next();
        }
        start.current().findViewById(R.id.layout_tabbuttom_1).performClick();
        start.idleFor(500);
        start.current().findViewById(R.id.iv_toolbar_left).performClick();
        Activity chooser = start.next();
        ((RecyclerView) chooser.findViewById(R.id.recycler_view_jump_main)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity jump = start.next();
        ((RadialButtonLayout) jump.findViewById(R.id.radialButtonLayout_ble)).getStartView().performClick();

        // No rope is connected, so pressing start opens the scan.
        Activity scan = start.next();
        allowLocation(scan);
        start.screen("rope-scan");
        // The scan first tries the saved rope (loop0016, off), 100 ms of the phone's own time after
        // it opens; a tap while it connects is not taken, so the user waits until it gives up.
        Thread.sleep(500);
        start.idleFor(6000);
        pick(scan, rope, "Loop0015");
        // Connecting finishes the scan activity, which is what the tour waits for.
        start.await(scan::isFinishing);
        // Reads back what BleDevicesMode stored for the connected rope.
        System.out.println("   connected, saved: " + BleDevicesMode.getBleAddress(app) + " " + BleDevicesMode.getFirmwareName(app));
        start.back();
        start.idleFor(500);
        start.screen("free-jump-with-the-new-rope");

        jump.findViewById(R.id.iv_toolbar_right).performClick();
        Activity settings = start.next();
        start.idleFor(500);
        start.screen("rope-settings");

        rope.switchOff();
        start.idleFor(500);
        // After 500 ms of looper time, the connection row shows the disconnected state.
        System.out.println("   the rope switched off: " + text(settings, R.id.tv_bleset_connect));
        rope.switchOn();
        // The saved rope is on again, so the scan connects it and finishes without any tap.
        settings.findViewById(R.id.layout_bleset_connect).performClick();
        scan = start.next();
        start.await(scan::isFinishing);
        System.out.println("   the scan connected the saved rope by itself");
        start.back();
        start.idleFor(500);
        start.screen("rope-settings-reconnected");

        // A lent rope: the user's rope is switched off, the lent one picked in the scan.
        StandInRope lent = new StandInRope(app, LENT_MAC, "loop0017");
        // This rope lacks the rope's service, so connecting it records an entry in the BLE error
        // log.
        lent.withoutRopeService();
        rope.switchOff();
        start.idleFor(500);
        settings.findViewById(R.id.layout_bleset_connect).performClick();
        scan = start.next();
        Thread.sleep(500); // the scan's try of the saved rope starts 100 ms of the phone's own time on
        start.idleFor(6000); // the saved rope out of reach: the phone gives up on it
        pick(scan, lent, "Loop0017");
        start.await(scan::isFinishing);
        start.back();

        // The app's next start uploads the BLE error log.
        int reports = start.server.reports.size();
        // The launch intent is started from the Application context, which Android requires to
        // carry FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The first screen of the new start, during which the log upload is awaited; the second
        // next() waits for the screen that follows it.
        start.next();
        start.await(() -> bleLog(reports) != null);
        // The app and mobile fields are removed before printing; fluentRemove returns the same
        // object, so the calls chain.
        System.out.println("   the server got the BLE error log: " + bleLog(reports).getJSONObject(0)
                .fluentRemove("app").fluentRemove("mobile").toJSONString());
        start.next();
        start.idleFor(1000);
        start.screen("main-after-the-upload");
    }

    /** The BLE error log among the server's reports from the given one on, or null. */
    private JSONArray bleLog(int from) {
        // Returns the first report after from that has ble_exceptions, or null while there is
        // none; await polls it until it is not null.
        return start.server.reports.subList(from, start.server.reports.size()).stream()
                .filter(r -> r.containsKey("ble_exceptions")).map(r -> r.getJSONArray("ble_exceptions")).findFirst().orElse(null);
    }

    /** The scan asks for location; the user allows it. */
    private void allowLocation(Activity scan) {
        // Gives the scan 100 ms of looper time to ask for the permission.
        start.idleFor(100);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Acts only if the scan asked: the permissions are granted to the application first, then
        // the result is delivered to the activity by hand, since no system dialog will answer.
        if (shadowOf(scan).getLastRequestedPermission() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
            scan.onRequestPermissionsResult(shadowOf(scan).getLastRequestedPermission().requestCode, location,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            System.out.println("   the scan asked for location: allowed");
        }
    }

    /** The rope advertises until the scan lists it; the user taps it. */
    private void pick(Activity scan, StandInRope rope, String name) throws Exception {
        RecyclerView list = scan.findViewById(R.id.recyv_ble_scan);
        // The list stays empty until the scan sees an advertisement, so the rope advertises again
        // after each second of looper time.
        while (list.getAdapter().getItemCount() == 0) {
            start.idleFor(1000);
            rope.advertise(-58);
        }
        start.idleFor(300);
        start.screen("rope-scan-found-" + name.toLowerCase());
        // Every listed row is checked, and each whose shown name equals name exactly is clicked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (name.equals(text(row.itemView, R.id.tv_ble_item_name))) {
                row.itemView.performClick();
            }
        }
    }

    /**
     * Two overloads read a TextView's text: one from an activity, one from a list row's view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
