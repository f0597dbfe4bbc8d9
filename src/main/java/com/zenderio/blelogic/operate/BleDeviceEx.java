/*
 * Pairs a scanned Bluetooth device with the signal strength last seen for it; rssi is public and
 * mutable, so the scan callback updates it in place on later sightings.
 */
package com.zenderio.blelogic.operate;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BleDeviceEx implements Serializable {
    public BluetoothDevice device;
    public int rssi;

    public BleDeviceEx(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "BleDeviceEx{" +
                "device=" + device +
                ", rssi=" + rssi +
                '}';
    }
}
