/*
 * Holds one configuration response as eight String fields, with a plain getter and setter for each
 * and a toString that lists them all. Every value is kept as text, including the version code and
 * the force flag, so any numeric or boolean reading is left to the caller. Two URL and
 * build-version pairs, prefixed a and b, are stored side by side, and nothing here links one pair
 * to the other.
 */
package com.bradetro.frame.moudle.bean;

public class RespOADConfigEntity {

    private String version;
    /**
     * Stored as text, so String.compareTo puts "10" before "9"; parse the value to a number before
     * comparing versions.
     */
    private String version_code;
    /**
     * Kept as a String with no parsing, so a null, empty or unexpected value reaches callers
     * unchanged.
     */
    private String is_force;
    private String desc;
    private String a_url;
    private String a_build_version;
    private String b_url;
    private String b_build_version;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getA_url() {
        return a_url;
    }

    public void setA_url(String a_url) {
        this.a_url = a_url;
    }

    public String getA_build_version() {
        return a_build_version;
    }

    public void setA_build_version(String a_build_version) {
        this.a_build_version = a_build_version;
    }

    public String getB_url() {
        return b_url;
    }

    public void setB_url(String b_url) {
        this.b_url = b_url;
    }

    public String getB_build_version() {
        return b_build_version;
    }

    public void setB_build_version(String b_build_version) {
        this.b_build_version = b_build_version;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes; a field that was never set prints as 'null',
        // because string concatenation renders a null reference as the text null.
        return "RespOADConfigEntity{" +
                "version='" + version + '\'' +
                ", version_code='" + version_code + '\'' +
                ", is_force='" + is_force + '\'' +
                ", desc='" + desc + '\'' +
                ", a_url='" + a_url + '\'' +
                ", a_build_version='" + a_build_version + '\'' +
                ", b_url='" + b_url + '\'' +
                ", b_build_version='" + b_build_version + '\'' +
                '}';
    }
}
