/*
 * Mutable holder for one BLE error record, with nested static beans for the app, firmware and
 * mobile sections that its JSON form carries as nested objects. Every field is a String set
 * through a plain setter with no checks, so any field, including the three sections, stays null
 * until a caller fills it. Nothing here builds, stores or uploads a record. If the JSON mapper
 * reads field names, renaming a field changes the keys.
 */
package com.zenderio.blelogic.record;

/**
 * One BLE error record: when, what (code and tip), and the app, rope and phone it happened on.
 * Stored and uploaded as JSON.
 */
public class BleExceptionEntity {
    /**
     * Kept as text: the class neither formats nor parses a time, so whoever fills it decides the
     * form.
     */
    private String time;
    private String deviceId;
    /**
     * A String, so a code with leading zeros or letters keeps its exact form.
     */
    private String code;
    private String tip;
    /**
     * The three sections start null and are never created on demand, so a getter returns null
     * until its setter has been called.
     */
    private AppBean app;
    private FirmwareBean firmware;
    private MobileBean mobile;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public FirmwareBean getFirmware() {
        return firmware;
    }

    public void setFirmware(FirmwareBean firmware) {
        this.firmware = firmware;
    }

    public MobileBean getMobile() {
        return mobile;
    }

    public void setMobile(MobileBean mobile) {
        this.mobile = mobile;
    }

    /**
     * App section. version is a String, as BleAppUtils.getVersionName returns it, while
     * BleAppUtils.getVersionCode returns an int that must be converted before it fits a field
     * here.
     */
    public static class AppBean {
        private String code;
        private String type;
        private String version;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Rope section: four free strings, with no check on the mac format.
     */
    public static class FirmwareBean {
        private String version;
        private String manufacturer;
        private String name;
        private String mac;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }

    /**
     * Phone section. manufacturer, systemVersion and model take the String values that
     * BleDeviceUtil reads from android.os.Build.
     */
    public static class MobileBean {
        private String type;
        private String manufacturer;
        private String systemVersion;
        private String model;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
