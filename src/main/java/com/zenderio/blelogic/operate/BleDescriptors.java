/*
 * Holds the descriptor UUID that is written to switch on a characteristic's notifications.
 */
package com.zenderio.blelogic.operate;

import java.util.UUID;

public class BleDescriptors {
    /**
     * The Client Characteristic Configuration descriptor (0x2902) that switches notifications on.
     */
    public static UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
