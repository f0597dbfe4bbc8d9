/*
 * Parses the rope's GATT service, notify and write UUIDs once into private constants and hands
 * them out through static getters. DATA_UUID keeps the notify UUID as a string for callers that
 * compare strings.
 */
package com.zenderio.blelogic.operate;

import java.util.UUID;

/**
 * The rope's GATT UUIDs: one service with a notify characteristic that carries the turn packets
 * (DATA_UUID) and a write characteristic for commands.
 */
public class BleUuids {
    /**
     * UUID.fromString throws on a malformed value, and that would fail class initialisation.
     */
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /**
     * The notify characteristic as BluetoothGattCharacteristic.getUuid().toString() gives it.
     */
    public static String DATA_UUID = NOTIFY.toString();

    public static UUID getServiceUuid() {
        return SERVICE;
    }

    public static UUID getNotifyCharacteristicUuid() {
        return NOTIFY;
    }

    public static UUID getWriteCharacteristicUuid() {
        return WRITE;
    }
}
