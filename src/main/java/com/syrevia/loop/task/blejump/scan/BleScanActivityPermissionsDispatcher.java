/*
 * Guards the BLE scan activity behind both location permissions and reports the outcome back to
 * the activity. The check path calls needPermission at once when both permissions are held.
 * Otherwise it hands the activity a rationale request or asks the system directly. The activity
 * must forward its permission result here so that the outcome maps to needPermission, denied or
 * never. The rationale request holds the activity only weakly, so a pending prompt does not keep
 * it alive.
 */
package com.syrevia.loop.task.blejump.scan;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BleScanActivityPermissionsDispatcher {
    /**
     * The two location permissions are checked and requested as one set, and hasSelfPermissions
     * passes only when every one of them is held.
     */
    private static final String[] PERMISSION_NEEDPERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * This request code is sent with requestPermissions and matched again in
     * onRequestPermissionsResult, so both places must keep the same value.
     */
    private static final int REQUEST_NEEDPERMISSION = 0;

    private BleScanActivityPermissionsDispatcher() {
    }

    static void needPermissionWithCheck(BleScanActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPERMISSION)) {
            target.needPermission();
        } else {
            // When a rationale is due, the activity shows it and later calls proceed or cancel on
            // the request it is given.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPERMISSION)) {
                target.rationable(new NeedPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDPERMISSION, REQUEST_NEEDPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(BleScanActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDPERMISSION:
                // For apps targeting below M, the result array is not consulted; the current
                // permission state alone decides, and a missing permission gives denied.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPERMISSION)) {
                    target.denied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.needPermission();
                    } else {
                        // A refusal with no rationale due, such as after the user chose not to be
                        // asked again, is reported as never rather than denied.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPERMISSION)) {
                            target.never();
                        } else {
                            target.denied();
                        }
                    }
                }
                break;
            // Other request codes fall through untouched, so the activity can pass every
            // permission result here.
            default:
                break;
        }
    }

    private static final class NeedPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<BleScanActivity> weakTarget;

        private NeedPermissionPermissionRequest(BleScanActivity target) {
            this.weakTarget = new WeakReference<BleScanActivity>(target);
        }

        @Override
        public void proceed() {
            BleScanActivity target = weakTarget.get();
            // If the activity has been collected before the user answers, proceed does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDPERMISSION, REQUEST_NEEDPERMISSION);
        }

        @Override
        public void cancel() {
            BleScanActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
