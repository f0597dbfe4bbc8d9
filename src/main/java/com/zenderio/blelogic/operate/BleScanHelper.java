/*
 * Wraps the default Bluetooth adapter for LE scanning. The adapter is looked up once and may be
 * null on a device without Bluetooth. Every method checks for that, so calls do nothing or return
 * false instead of failing.
 */
package com.zenderio.blelogic.operate;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The adapter's LE scan and its availability checks.
 */
public class BleScanHelper {
    private final BluetoothAdapter bluetoothAdapter;

    public BleScanHelper(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null when the system has no Bluetooth service or no adapter.
        bluetoothAdapter = manager != null ? manager.getAdapter() : null;
    }

    /**
     * Does nothing while Bluetooth is off.
     */
    public void startScan(BluetoothAdapter.LeScanCallback callback) {
        if (isBluetoothEnabled()) {
            bluetoothAdapter.startLeScan(callback);
        }
    }

    public void stopScan(BluetoothAdapter.LeScanCallback callback) {
        // Only the adapter is checked here, not whether it is enabled, so a stop is still
        // attempted after Bluetooth has been switched off.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(callback);
        }
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isBluetoothSupported(Context context) {
        // Both conditions are needed: an adapter must exist, and the system must declare the LE
        // feature.
        return bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
