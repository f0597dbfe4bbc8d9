/*
 * Groups the two listener interfaces through which BleLogic reports scan results and the connected
 * rope's events.
 */
package com.zenderio.blelogic.operate;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * What BleLogic reports to its owner.
 */
public class BleListeners {

    public interface ScanListener {
        /** Every scan result, before the name filter. */
        void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

        /** The kept devices; isOnlyRssiChange is true when a known device was seen again. */
        void onDevicesUpdated(boolean isOnlyRssiChange, List<BleDeviceEx> devices);
    }

    public interface ParseDataListener {
        /** 2 once the services are discovered, 0 on a disconnect. */
        void onConnectStatusChanged(int status);

        /**
         * The connected rope's GATT services have been found.
         */
        void onServicesDiscovered();

        /** A notify of the data characteristic (BleUuids.DATA_UUID). */
        void onDataReceived(byte[] data);

        /** A notify of any other characteristic. */
        void onNotifyReceived(String uuid, byte[] data);

        /**
         * The subscription to the data characteristic's notifications has been sent.
         */
        void onNotifyEnabled();
    }
}
