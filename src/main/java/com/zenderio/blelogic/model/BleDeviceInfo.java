/*
 * Holds the battery and firmware values read from the rope as plain strings, filled in one field
 * at a time by BleSuperManager's read chain.
 */
package com.zenderio.blelogic.model;

/**
 * The rope's firmware version and battery, kept as JSON by BleDevicesMode.
 */
public class BleDeviceInfo {
    /**
     * The firmware revision characteristic's bytes, decoded as UTF-8.
     */
    private String version;
    /**
     * battery holds the plain decimal level, such as "85". batteryScale holds the same level with
     * a percent sign, "85%".
     */
    private String battery;
    private String batteryScale;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getBatteryScale() {
        return batteryScale;
    }

    public void setBatteryScale(String batteryScale) {
        this.batteryScale = batteryScale;
    }
}
