/*
 * Makes the launcher wait until five permissions are all granted: fine and coarse location, phone
 * state, and external storage read and write. requestLocationPermissions opens the main screen at
 * once if every permission is already held. Otherwise it either shows a rationale dialog whose
 * callback asks again, or asks the system directly. The system's answer comes back through
 * onPermissionsResult under the same request code, where anything short of full approval leads to
 * one of two dialogs.
 */
package com.dorrodor.kds.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    private static final int REQUEST_ALL_PERMISSION = 0;

    /**
     * All five are requested as one batch, so hasSelfPermissions and verifyPermissions pass only
     * when each one is granted.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestLocationPermissions(LauncherActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.openMainScreen();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            // If the user accepts the rationale, proceed() sends the same batch request that the
            // else branch below sends.
            target.showRationaleDialog(new ActivityPermissionCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS,REQUEST_ALL_PERMISSION);
        }
    }

    // Requests the permissions again once the rationale was accepted
    private static final class ActivityPermissionCallback implements PermissionRequest {

        /**
         * Held weakly so a pending dialog callback does not keep a destroyed activity alive; if it
         * has been collected, proceed() does nothing.
         */
        private final WeakReference<LauncherActivity> activityRef;

        private ActivityPermissionCallback(LauncherActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LauncherActivity target = activityRef.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_ALL_PERMISSION);
        }

        @Override
        public void cancel() {
            // Not called: the rationale dialog's 取消 exits the app itself
        }

    }

    /**
     * Other request codes are ignored, so permission results from other requests in this activity
     * fall through untouched.
     */
    static void onPermissionsResult(LauncherActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ALL_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openMainScreen();
                } else {
                    // After a denial, a false rationale flag is the usual Android sign that the
                    // user chose not to be asked again, so only the settings-style dialog can
                    // help.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.showPermissionNeverAskDialog();
                    } else {
                        target.showPermissionDeniedDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

}
