/*
 * Keeps latitude and longitude as strings, null until set, so a caller must parse them before any
 * arithmetic, and the parse can fail on bad text.
 */
package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * Where a record was made.
 */
public class LocationEntity implements Serializable {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
