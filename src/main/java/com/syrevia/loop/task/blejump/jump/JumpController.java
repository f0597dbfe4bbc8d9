/*
 * Runs one rope session at a time on top of BleSuperManager, which calls back here with connection
 * changes and raw packets. checkConnection reconnects the saved rope, and start, pause, resume and
 * finish or reset set the counting state. Each decoded packet adds its difference from the packet
 * before to the session's turns and seconds and to the two curve managers. Differences are used
 * because the rope sends running totals that may restart. The listener hears the connection state,
 * every counted packet and the final result.
 */
package com.syrevia.loop.task.blejump.jump;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.text.TextUtils;

import com.syrevia.loop.task.blejump.jump.listener.JumpListener;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.blejump.logic.Coordinate.BleLineManager;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.blejump.logic.Coordinate.SrcPoint;
import com.syrevia.loop.task.blejump.logic.Coordinate.TargetManager;
import com.zenderio.ble.manager.BleManagerCallback;
import com.zenderio.ble.manager.BleSuperManager;
import com.zenderio.blelogic.oad.OadManager;
import com.zenderio.blelogic.operate.BleDeviceEx;
import com.zenderio.blelogic.operate.BleExService;
import com.zenderio.blelogic.utils.BleDevicesMode;

import java.util.List;

/**
 * A jump session on the rope. It connects to the saved rope, reports the connection to its
 * listener and, while a session counts, adds up the turns and seconds of the rope's packets and
 * keeps the points of the speed curve. Paused, the packets are read but not counted.
 */
public class JumpController implements BleManagerCallback {
    /**
     * Times the rope was lost while a session ran.
     */
    public int bleExceptionCount;

    private final Activity activity;
    private final JumpListener listener;
    private final BleSuperManager manager;
    /**
     * Set by requestReady, and cleared on finish, on reset and on any disconnect.
     */
    private boolean ready;
    private boolean jumping;
    private boolean paused;
    private boolean scanEnabled = true;
    private int duration;
    private int count;
    /**
     * The last decoded packet. It is kept even while paused or idle, so differences are always
     * taken from the most recent packet.
     */
    private BleJumpData.BleRefreshInfo lastPacket;
    private TargetManager targetManager = new TargetManager();
    private BleLineManager lineManager = new BleLineManager();

    public JumpController(Activity activity, JumpListener listener) {
        this.activity = activity;
        this.listener = listener;
        manager = new BleSuperManager(activity, this).init();
    }

    /**
     * Connects to the saved rope when it is not connected, and reports the connection.
     */
    public void checkConnection() {
        String mac = BleDevicesMode.getBleAddress(activity);
        // Connects only when reconnecting is allowed, a rope is saved and the rope is fully
        // disconnected, so a connect already under way is not started again. The state is reported
        // either way.
        if (scanEnabled && !TextUtils.isEmpty(mac)
                && manager.getConnectState() == BluetoothProfile.STATE_DISCONNECTED) {
            manager.connect(mac);
        }
        listener.onStateChanged(manager.getConnectState());
    }

    public boolean isConnected() {
        return manager.getConnectState() == BluetoothProfile.STATE_CONNECTED;
    }

    public Integer getConnectState() {
        return manager.getConnectState();
    }

    /**
     * Asks the rope for a session: a connected rope is ready and sends its turns.
     */
    public void requestReady() {
        // This reflects the connection at this moment only; isReady checks the connection again,
        // so a later drop makes the rope not ready.
        ready = isConnected();
    }

    public boolean isReady() {
        return ready && isConnected();
    }

    /**
     * Whether the saved rope may be reconnected (off while the phone counts a session alone).
     */
    public void setScanEnabled(boolean enabled) {
        scanEnabled = enabled;
    }

    public void start() {
        jumping = true;
        paused = false;
        duration = 0;
        count = 0;
        // New managers drop the previous session's curve points.
        targetManager = new TargetManager();
        lineManager = new BleLineManager();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Ends the session and reports its seconds and turns.
     */
    public void finish() {
        // Guards against reporting a session twice.
        if (!jumping) {
            return;
        }
        jumping = false;
        ready = false;
        listener.onJumpFinished(duration, count);
    }

    /**
     * Ends the session without a result; its seconds and turns stay readable.
     */
    public void reset() {
        jumping = false;
        ready = false;
    }

    public boolean isJumping() {
        return jumping;
    }

    public int getDuration() {
        return duration;
    }

    public int getJumpCount() {
        return count;
    }

    /**
     * The session's speed curve, closed at the end point.
     */
    public DataLineEntity buildDataLine(SrcPoint endPoint) {
        // The curve is built from the points collected since start.
        return new DataLineEntity().build(targetManager, lineManager, endPoint);
    }

    public void onResume() {
        checkConnection();
    }

    public void onPause() {
        manager.stopScan();
    }

    public void release() {
        manager.release();
    }

    @Override
    public void onDeviceParceData(byte[] datas) {
        BleJumpData.BleRefreshInfo packet = BleJumpData.read(datas);
        if (packet == null) {
            return;
        }
        // lastPacket is updated before the paused check. After resume, the first counted packet is
        // therefore compared with the last one heard while paused, so turns jumped while paused
        // are never added.
        BleJumpData.BleRefreshInfo previous = lastPacket;
        lastPacket = packet;
        if (!jumping || paused) {
            return;
        }
        count += turnsSince(previous, packet);
        duration += secondsSince(previous, packet);
        // Both curve managers get the running totals, not the differences; SrcPoint is given the
        // duration twice.
        targetManager.addPoint(duration, count);
        lineManager.addPoint(new SrcPoint(duration, duration, count, 0));
        listener.onJumpData(duration, count, packet);
    }

    /**
     * The turns a packet adds to the one before: the first one this controller hears is one turn
     * (the rope may have counted others before); a rope that started counting again counts from
     * its own zero.
     */
    public static int turnsSince(BleJumpData.BleRefreshInfo previous, BleJumpData.BleRefreshInfo packet) {
        if (previous == null) {
            return 1;
        }
        // Example: 40 then 45 adds 5. 40 then 3 means the rope restarted its count, so 3 is added.
        return packet.getCount() < previous.getCount() ? packet.getCount() : packet.getCount() - previous.getCount();
    }

    public static int secondsSince(BleJumpData.BleRefreshInfo previous, BleJumpData.BleRefreshInfo packet) {
        if (previous == null) {
            return 0;
        }
        // A restart is judged by count, as in turnsSince, so the two methods agree. A time of 20
        // then 22 adds 2, and a restart adds the packet's whole time. A time that goes back
        // without a drop in count adds 0.
        return packet.getCount() < previous.getCount() ? packet.getTime() : Math.max(0, packet.getTime() - previous.getTime());
    }

    @Override
    public void onDeviceConnectChange(int status) {
        if (status == BluetoothProfile.STATE_CONNECTED) {
            listener.onStateChanged(status);
            listener.onConnected();
        } else {
            ready = false;
            // Only losses during a session are counted. ready is cleared on any loss, so a new
            // requestReady is needed.
            if (jumping) {
                bleExceptionCount++;
            }
            listener.onStateChanged(status);
        }
    }

    @Override
    public void onDeviceValidCDiscovered() {
    }

    @Override
    public void onServiceConnected(boolean isScan) {
        // Reports whether the service came up scanning, then tries to connect at once.
        listener.onConnectChanged(isScan);
        checkConnection();
    }

    @Override
    public void onServiceError() {
        listener.onConnectChanged(false);
    }

    @Override
    public void onChangeDevice() {
    }

    @Override
    public void onDeviceParceOtherData(String uuid, byte[] datas) {
    }

    @Override
    public void onServiceDisconnected() {
    }

    @Override
    public void onDeviceServicesDiscovered() {
    }

    @Override
    public void onOADDiscovered(BleExService exService, OadManager dfu) {
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }

    @Override
    public void onScanListChange(boolean isOnlyRssiChange, List<BleDeviceEx> list) {
    }
}
