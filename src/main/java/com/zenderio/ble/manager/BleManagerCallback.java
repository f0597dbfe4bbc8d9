/*
 * Declares the events that BleSuperManager forwards to its owner. These cover the service binding,
 * the scan list, the rope's connection, its data packets and its battery and firmware reading.
 * Most are relayed one-to-one from BleLogic's listeners.
 */
package com.zenderio.ble.manager;

import android.bluetooth.BluetoothDevice;

import com.zenderio.blelogic.oad.OadManager;
import com.zenderio.blelogic.operate.BleDeviceEx;
import com.zenderio.blelogic.operate.BleExService;

import java.util.List;

/**
 * What BleSuperManager reports to the screen that drives it.
 */
public interface BleManagerCallback {
    /** The rope's battery and firmware were read (BleSuperManager.readDeviceInfo) and saved in BleDevicesMode. */
    void onChangeDevice();

    /** A notify of a characteristic other than the data one. */
    void onDeviceParceOtherData(String uuid, byte[] datas);

    /** A notify of the data characteristic: the rope's packet. */
    void onDeviceParceData(byte[] datas);

    /** BluetoothProfile.STATE_CONNECTED once the rope's services are found, STATE_DISCONNECTED on a disconnect. */
    void onDeviceConnectChange(int status);

    /** BleExService is bound and ready; isScan tells whether Bluetooth is on, so a scan can run. */
    void onServiceConnected(boolean isScan);

    /**
     * Called when the bound service's connection is lost. BleSuperManager has already dropped its
     * BleLogic at that point, so scans and connects do nothing until the service is bound again.
     */
    void onServiceDisconnected();

    /** BleExService could not be bound or found no Bluetooth adapter. */
    void onServiceError();

    /**
     * The rope's GATT services were discovered. This is relayed from BleLogic's
     * onServicesDiscovered.
     */
    void onDeviceServicesDiscovered();

    /** The notify subscription of the data characteristic was sent. */
    void onDeviceValidCDiscovered();

    /**
     * Hands over the service together with an OadManager.
     */
    void onOADDiscovered(BleExService exService, OadManager dfu);

    /** Every scan result, before the name filter. */
    void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

    /** The rope-named devices found so far; isOnlyRssiChange when a known one was seen again. */
    void onScanListChange(boolean isOnlyRssiChange, List<BleDeviceEx> list);
}
