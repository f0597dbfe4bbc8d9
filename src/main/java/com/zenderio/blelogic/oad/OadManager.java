package com.zenderio.blelogic.oad;

/**
 * The rope's firmware updater (over-the-air download). BleManagerCallback.onOADDiscovered hands it
 * over; no caller uses any of its members, so it holds none.
 */
public class OadManager {
}
