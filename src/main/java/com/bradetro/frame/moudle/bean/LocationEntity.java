package com.bradetro.frame.moudle.bean;

import java.io.Serializable;

/**
 * Where a jump was made: latitude and longitude as text, empty when unknown.
 */
public class LocationEntity implements Serializable {
    private String latitude;
    private String longitude;

    public LocationEntity() {
    }

    public LocationEntity(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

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
