/*
 * Holds a work package's code, size and download address as plain strings with getters and
 * setters.
 */
package com.bradetro.frame.moudle.bean;

/**
 * 工作包信息
 */

public class WorkpackageEntity {
    private String workpackage_code;
    /**
     * The size is stored as text, so any arithmetic on it requires the caller to parse it first.
     */
    private String workpackage_size;
    private String workpackage_url;

    public String getWorkpackage_code() {
        return workpackage_code;
    }

    public void setWorkpackage_code(String workpackage_code) {
        this.workpackage_code = workpackage_code;
    }

    public String getWorkpackage_size() {
        return workpackage_size;
    }

    public void setWorkpackage_size(String workpackage_size) {
        this.workpackage_size = workpackage_size;
    }

    public String getWorkpackage_url() {
        return workpackage_url;
    }

    public void setWorkpackage_url(String workpackage_url) {
        this.workpackage_url = workpackage_url;
    }

    @Override
    public String toString() {
        // Quotes all three values; a field that was never set prints as 'null'.
        return "WorkpackageEntity{" +
                "workpackage_code='" + workpackage_code + '\'' +
                ", workpackage_size='" + workpackage_size + '\'' +
                ", workpackage_url='" + workpackage_url + '\'' +
                '}';
    }
}
