package com.zenderio.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenderio.blelogic.operate.BleDeviceEx;
import com.zenderio.blelogic.operate.BleExService;
import com.zenderio.blelogic.operate.BleListeners;
import com.zenderio.blelogic.operate.BleLogic;
import com.zenderio.blelogic.operate.BleScanHelper;
import com.zenderio.blelogic.utils.BleLogUtil;

import java.util.List;

/**
 * The manager a screen drives: it binds BleExService and, through BleLogic, scans for the rope,
 * connects to it and reports the connection and the rope's data to a BleManagerCallback.
 * Scan and connect do nothing until onServiceConnected has been reported.
 */
public class BleSuperManager {
    private static final String TAG = "BleSuperManager";

    private final Context context;
    private final BleManagerCallback callback;
    private final BleScanHelper bleScanHelper;
    private BleLogic bleLogic;
    private boolean bound;

    public BleSuperManager(Context context, BleManagerCallback callback) {
        this.context = context;
        this.callback = callback;
        this.bleScanHelper = new BleScanHelper(context);
    }

    public BleSuperManager init() {
        bound = context.bindService(new Intent(context, BleExService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            BleLogUtil.e(TAG, "bind BleExService failed");
            callback.onServiceError();
        }
        return this;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleExService bleExService = ((BleExService.LocalBinder) service).getService();
            if (!bleExService.initialize()) {
                callback.onServiceError();
                return;
            }
            bleLogic = new BleLogic(context, bleExService, bleScanHelper, scanListener, parseDataListener);
            bleLogic.registerParceData();
            callback.onServiceConnected(bleScanHelper.isBluetoothEnabled());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            releaseLogic();
            callback.onServiceDisconnected();
        }
    };

    private final BleListeners.ScanListener scanListener = new BleListeners.ScanListener() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            callback.onScanResult(device, rssi, scanRecord);
        }

        @Override
        public void onDevicesUpdated(boolean isOnlyRssiChange, List<BleDeviceEx> devices) {
            callback.onScanListChange(isOnlyRssiChange, devices);
        }
    };

    private final BleListeners.ParseDataListener parseDataListener = new BleListeners.ParseDataListener() {
        @Override
        public void onConnectStatusChanged(int status) {
            callback.onDeviceConnectChange(status);
        }

        @Override
        public void onServicesDiscovered() {
            callback.onDeviceServicesDiscovered();
        }

        @Override
        public void onDataReceived(byte[] data) {
            callback.onDeviceParceData(data);
        }

        @Override
        public void onNotifyReceived(String uuid, byte[] data) {
            callback.onDeviceParceOtherData(uuid, data);
        }

        @Override
        public void onNotifyEnabled() {
            callback.onDeviceValidCDiscovered();
        }
    };

    public boolean isBluetoothEnabled() {
        return bleScanHelper.isBluetoothEnabled();
    }

    public void startScan() {
        if (bleLogic != null) {
            bleLogic.scan();
        }
    }

    public void stopScan() {
        if (bleLogic != null) {
            bleLogic.stopscan();
        }
    }

    public void connect(String mac) {
        if (bleLogic != null) {
            bleLogic.connect(mac);
        }
    }

    /**
     * BleExService's state, whose values are BluetoothProfile's STATE_DISCONNECTED,
     * STATE_CONNECTING and STATE_CONNECTED.
     */
    public int getConnectState() {
        return bleLogic != null ? bleLogic.getConnectStatus() : BluetoothProfile.STATE_DISCONNECTED;
    }

    public boolean isConnecting() {
        return getConnectState() == BluetoothProfile.STATE_CONNECTING;
    }

    /**
     * Stops the scan, stops listening and unbinds the service; the manager is done after this.
     */
    public void release() {
        stopScan();
        releaseLogic();
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    private void releaseLogic() {
        if (bleLogic != null) {
            bleLogic.destroyParceData();
            bleLogic = null;
        }
    }
}
