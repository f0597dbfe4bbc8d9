/*
 * Both public checks go through check. It tests each permission in turn and, at the first one not
 * granted, requests the whole group and returns false. The answer then arrives later in
 * onRequestPermissionsResult, where the request code tells which check asked.
 */
package com.bradetro.frame.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks a runtime permission and asks for it when missing; the answer comes to the activity's
 * onRequestPermissionsResult with the request code below.
 */
public class CheckRuntimePermission {
    public static final int REQUEST_POSITION = 11;
    public static final int REQUEST_READ_STORAGE = 12;

    /**
     * True when location may be read now; otherwise it is asked for.
     */
    public static boolean checkPositionPermission(Activity activity, String message) {
        // Returns true only when both fine and coarse location are granted. If either is missing,
        // both are requested under REQUEST_POSITION.
        return check(activity, REQUEST_POSITION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean checkReadExternalStoragePermission(Activity activity, String message) {
        return check(activity, REQUEST_READ_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean check(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Requests every permission in the array, not just the missing one, under the same
                // request code.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                // false means a permission dialog may now be showing, so the caller must wait for
                // the result callback instead of retrying.
                return false;
            }
        }
        return true;
    }
}
