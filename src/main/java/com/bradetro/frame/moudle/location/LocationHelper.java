/*
 * Gives the phone's position as latitude and longitude strings. startLocation registers one shared
 * LocationListener with every enabled provider, and each fix it hears becomes latest and is passed
 * on to an optional extra listener. The getters read latest first and fall back to the newest
 * last-known fix, turning no fix or a missing permission into empty strings. stopLocation
 * unregisters the listener but keeps latest, so later reads still return the last fix.
 */
package com.bradetro.frame.moudle.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.bradetro.frame.moudle.bean.LocationEntity;

/**
 * Where the phone is, from Android's LocationManager: the latest fix it has, kept up to date
 * between startLocation and stopLocation. Without a fix or without the permission the values
 * are empty.
 */
public class LocationHelper {
    private final LocationManager manager;
    /**
     * Stays set after stopLocation. Once it is non-null, the last-known fallback in location() is
     * never consulted again.
     */
    private Location latest;
    /**
     * Cleared by stopLocation and replaced by each startLocation, so only the listener from the
     * latest start hears fixes.
     */
    private LocationListener extraListener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
            if (extraListener != null) {
                extraListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationHelper(Context context) {
        // The manager comes from the application context, so this helper does not hold on to the
        // Context it was given.
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks for network and GPS fixes; listener (may be null) hears each one too.
     */
    public void startLocation(LocationListener listener) {
        // Replaces any earlier extra listener. Registering updates again for the same provider and
        // listener replaces that earlier request rather than adding a second one.
        extraListener = listener;
        try {
            // getProviders(true) lists only the providers that are enabled now; a provider enabled
            // later is not picked up until startLocation runs again.
            for (String provider : manager.getProviders(true)) {
                // 60000 and 100 are the minimum time in ms and the minimum distance in m between
                // updates, as passed to LocationManager.
                manager.requestLocationUpdates(provider, 60000, 100, updates);
            }
        } catch (SecurityException e) {
            // A missing permission is only printed, so callers learn of it only through empty
            // values later.
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
        extraListener = null;
    }

    public String getLatitude() {
        Location location = location();
        // For example, a latitude of 31.5 gives "31.5", and no fix gives "".
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    public String getLongitude() {
        Location location = location();
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public LocationEntity getLocation() {
        LocationEntity entity = new LocationEntity();
        entity.setLatitude(getLatitude());
        entity.setLongitude(getLongitude());
        return entity;
    }

    /**
     * The newest fix: our own, or the last one any provider knows.
     */
    private Location location() {
        if (latest != null) {
            return latest;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location known = manager.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp: for providers whose fixes are at times
                // 1000 and 2000, the one at 2000 wins. Providers with no fix are skipped.
                if (known != null && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            }
        } catch (SecurityException e) {
            // A missing permission here reads as no fix, which the getters turn into empty
            // strings.
            return null;
        }
        return best;
    }
}
