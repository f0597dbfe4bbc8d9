/*
 * Ties a screen to the BLE stack. init binds BleExService. When the service is connected and
 * initialised, a BleLogic is built, and any connect requested earlier is replayed. Scan and
 * connection events then flow from BleLogic's listeners to the BleManagerCallback. Characteristic
 * reads come back as local broadcasts, which chain the battery read into the firmware read.
 * release stops the scan, unregisters, and unbinds.
 */
package com.zenderio.ble.manager;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.zenderio.blelogic.model.BleDeviceInfo;
import com.zenderio.blelogic.operate.BleDeviceEx;
import com.zenderio.blelogic.operate.BleExService;
import com.zenderio.blelogic.operate.BleListeners;
import com.zenderio.blelogic.operate.BleLogic;
import com.zenderio.blelogic.operate.BleScanHelper;
import com.zenderio.blelogic.record.BleWatcher;
import com.zenderio.blelogic.utils.BleDevicesMode;
import com.zenderio.blelogic.utils.BleLogUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * The manager a screen drives: it binds BleExService and, through BleLogic, scans for the rope,
 * connects to it and reports the connection and the rope's data to a BleManagerCallback.
 * Scan does nothing until onServiceConnected has been reported; a connect asked for before that
 * starts once the service is bound.
 */
public class BleSuperManager {
    private static final String TAG = "BleSuperManager";
    // The standard GATT battery and device information services: the battery level (one byte,
    // percent) and the firmware revision (a string).
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final UUID DEVICE_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    private static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BleManagerCallback callback;
    private final BleScanHelper bleScanHelper;
    /**
     * This is null until the service is bound and initialised, and null again after releaseLogic.
     * Every public operation checks it.
     */
    private BleLogic bleLogic;
    private BleExService bleExService;
    /**
     * This is non-null only while a battery-then-firmware read chain is running. The receiver
     * ignores read broadcasts whenever it is null.
     */
    private BleDeviceInfo deviceInfo;
    /**
     * Only the last MAC is kept, so a later connect before binding replaces an earlier one.
     */
    private String pendingMac;
    /**
     * Records whether bindService succeeded, so release unbinds only once and only a service that
     * was bound.
     */
    private boolean bound;

    public BleSuperManager(Context context, BleManagerCallback callback) {
        this.context = context;
        this.callback = callback;
        this.bleScanHelper = new BleScanHelper(context);
    }

    /**
     * This must be called once after construction. It returns this, so it can be chained. A failed
     * bind is reported through onServiceError and leaves every later call without effect.
     */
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
            // The binder is cast to BleExService's local binder, which holds only when the service
            // runs in this process.
            bleExService = ((BleExService.LocalBinder) service).getService();
            // If initialisation fails, bleLogic stays null. Scans then do nothing, and connects
            // are only stored in pendingMac.
            if (!bleExService.initialize()) {
                callback.onServiceError();
                return;
            }
            // This uses the same monitor as the synchronized connect. A racing connect either sees
            // the new bleLogic or leaves pendingMac set for this block to replay.
            synchronized (BleSuperManager.this) {
                bleLogic = new BleLogic(context, bleExService, bleScanHelper, scanListener, parseDataListener);
                if (pendingMac != null) {
                    bleLogic.connect(pendingMac);
                    pendingMac = null;
                }
            }
            bleLogic.registerParceData();
            // This registration is paired with the unregister in releaseLogic. It is made only
            // after bleLogic exists, so that releaseLogic unregisters only a registered receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(readReceiver, new IntentFilter(BleExService.ACTION_DATA_READ));
            // The flag lets the screen decide whether to scan now or first ask for Bluetooth to be
            // switched on.
            callback.onServiceConnected(bleScanHelper.isBluetoothEnabled());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This drops the logic and the receiver but does not unbind, since the binding itself
            // is still held.
            releaseLogic();
            callback.onServiceDisconnected();
        }
    };

    /**
     * Passes both scan events to the callback unchanged.
     */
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

    /**
     * Maps BleLogic's data events onto the callback's method names one to one.
     */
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

    /**
     * Reads the connected rope's battery level and then its firmware revision, keeps them in
     * BleDevicesMode and reports them through onChangeDevice. A rope without them is written to the
     * BLE error log.
     */
    public void readDeviceInfo() {
        // A fresh object starts the chain. The firmware read is started from readReceiver only
        // after the battery value arrives.
        deviceInfo = new BleDeviceInfo();
        read(BATTERY_SERVICE, BATTERY_LEVEL);
    }

    private void read(UUID serviceUuid, UUID characteristicUuid) {
        // Without a service or a GATT connection, this returns with nothing read and no error
        // recorded.
        BluetoothGatt gatt = bleExService != null ? bleExService.getBluetoothGatt() : null;
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(characteristicUuid) : null;
        if (characteristic == null) {
            // A missing service or characteristic is logged through BleWatcher. The chain stops at
            // that point.
            BleWatcher.getInstance((Application) context.getApplicationContext()).recordDeviceInfoGetError(context);
            return;
        }
        // The value comes back later as an ACTION_DATA_READ broadcast handled by readReceiver.
        bleExService.readCharacteristic(characteristic);
    }

    private final BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String uuid = intent.getStringExtra(BleExService.EXTRA_UUID);
            byte[] data = intent.getByteArrayExtra(BleExService.DATA_EXTRA);
            // Other managers' reads reach this receiver too: only this one's are taken.
            if (data == null || deviceInfo == null) {
                return;
            }
            if (BATTERY_LEVEL.toString().equals(uuid)) {
                // The mask reads the byte as unsigned. A value of 0x55 gives battery "85" and
                // batteryScale "85%".
                deviceInfo.setBattery(String.valueOf(data[0] & 0xff));
                deviceInfo.setBatteryScale((data[0] & 0xff) + "%");
                // Chains the second read from the first one's result, so that only one
                // characteristic read runs at a time.
                read(DEVICE_INFORMATION, FIRMWARE_REVISION);
            } else if (FIRMWARE_REVISION.toString().equals(uuid)) {
                // The firmware revision bytes are decoded as UTF-8 text.
                deviceInfo.setVersion(new String(data, StandardCharsets.UTF_8));
                BleDevicesMode.setBleHareInfoEvent(context, deviceInfo);
                // Clearing the field ends the chain, so later read broadcasts are ignored until
                // the next readDeviceInfo.
                deviceInfo = null;
                callback.onChangeDevice();
            }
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

    /**
     * This is synchronized with the bind callback, so a MAC requested before binding is connected
     * exactly once.
     */
    public synchronized void connect(String mac) {
        if (bleLogic != null) {
            bleLogic.connect(mac);
        } else {
            pendingMac = mac;
        }
    }

    /**
     * BleExService's state, whose values are BluetoothProfile's STATE_DISCONNECTED,
     * STATE_CONNECTING and STATE_CONNECTED.
     */
    public int getConnectState() {
        // Reports disconnected while there is no BleLogic, whether before binding or after
        // release.
        return bleLogic != null ? bleLogic.getConnectStatus() : BluetoothProfile.STATE_DISCONNECTED;
    }

    public boolean isConnecting() {
        return getConnectState() == BluetoothProfile.STATE_CONNECTING;
    }

    /**
     * Stops the scan, stops listening and unbinds the service; the manager is done after this.
     */
    public void release() {
        // The scan is stopped first, while bleLogic still exists, because stopScan does nothing
        // once releaseLogic has cleared it.
        stopScan();
        releaseLogic();
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    /**
     * This does nothing when no BleLogic was built. In that case the receiver was never
     * registered, so there is nothing to unregister.
     */
    private void releaseLogic() {
        if (bleLogic != null) {
            bleLogic.destroyParceData();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(readReceiver);
            bleLogic = null;
            bleExService = null;
        }
    }
}
