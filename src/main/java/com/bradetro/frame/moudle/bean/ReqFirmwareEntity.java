/*
 * Carries the rope's firmware as four strings, Serializable so it can go with a record through
 * Java serialization.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * The rope's firmware, sent with a record.
 */
public class ReqFirmwareEntity implements Serializable {

    private String name;
    private String manufacturer;
    private String version;
    /**
     * battery is text like the rest; reading it as a number needs a parse, which throws
     * NumberFormatException on null or bad text.
     */
    private String battery;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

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
}
