/*
 * Holds one app-update record as mutable fields with a getter and setter per field. Nothing is
 * checked or converted on the way in or out.
 */
package com.bradetro.frame.moudle.bean;

/**
 * 版本更新信息
 */

public class RespUpdateEntity {

    private String version_name;
    /**
     * The only numeric field. It stays 0 when never set, so 0 cannot be told apart from a missing
     * version code.
     */
    private int version_code;
    private String update_time;
    private String update_info;
    private String apk_url;
    /**
     * The force flag is kept as text, not a boolean, so callers must compare its string value; it
     * is null until set.
     */
    private String is_force;


    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, including the int version_code, so a record
        // with code 5 prints version_code='5'; null fields print as null.
        return "RespUpdateEntity{" +
                "version_name='" + version_name + '\'' +
                ", version_code='" + version_code + '\'' +
                ", update_time='" + update_time + '\'' +
                ", update_info='" + update_info + '\'' +
                ", apk_url='" + apk_url + '\'' +
                ", is_force='" + is_force + '\'' +
                '}';
    }
}
