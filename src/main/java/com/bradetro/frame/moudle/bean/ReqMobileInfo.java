/*
 * Gathers four strings about the phone with getters and setters and no checks; each field is null
 * until its setter runs.
 */
package com.bradetro.frame.moudle.bean;

/**
 * The phone's details sent for the experience key.
 */
public class ReqMobileInfo {

    private String type;
    /**
     * systemVersion is text, so versions compared as strings order by characters; for example,
     * "10" sorts before "9".
     */
    private String systemVersion;
    private String manufacturer;
    private String model;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
