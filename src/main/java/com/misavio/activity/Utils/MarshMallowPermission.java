/*
 * Checks whether this Activity already holds camera or storage access, and requests a set of
 * permissions through ActivityCompat. The user's answer arrives later in the Activity's own
 * permission-result callback, tagged with PERMISSION_REQUEST_CODE so it can be told apart from
 * other requests.
 */
package com.misavio.activity.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks; requests answer under request code 30.
 */
public class MarshMallowPermission {

    public static final int PERMISSION_REQUEST_CODE = 30;
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    private boolean granted(String permission) {
        // Denied and never-asked permissions both read as false.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForCamera() {
        return granted(Manifest.permission.CAMERA);
    }

    public boolean checkPermissionForREAD_EXTERNAL_STORAGE() {
        return granted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionForWRITE_EXTERNAL_STORAGE() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermission(String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }
}
