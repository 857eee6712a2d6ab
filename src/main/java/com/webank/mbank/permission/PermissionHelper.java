/*
 * Asks for Android runtime permissions and reports one outcome to its Listener. request stores the
 * list and, if everything is already granted, calls onGranted without asking the system. The
 * activity must forward onRequestPermissionsResult, which checks the stored list again. A
 * permission that is still denied, with no rationale to show, counts as denied for good: the
 * listener gets a SettingsCallback whose confirm opens the app's settings page and whose cancel
 * reports the denial. request has to run before results are forwarded, because allGranted reads
 * mPermissions.
 */
package com.webank.mbank.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Asks for runtime permissions and tells its listener the outcome: all granted; denied; or denied
 * for good, when the listener may send the user to the app's settings page.
 */
public final class PermissionHelper {
    /**
     * Filters the forwarded results and is also the request code for the settings page.
     */
    private static final int REQUEST_CODE = 1024;
    private final Activity mActivity;
    private final Listener mListener;
    private String[] mPermissions;

    public PermissionHelper(Activity activity, Listener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public final void request(String... permissions) {
        mPermissions = permissions;
        // Below API 23 allGranted returns true, so requestPermissions, an API 23 method, is never
        // reached there.
        if (allGranted()) {
            mListener.onGranted();
            return;
        }
        mActivity.requestPermissions(permissions, REQUEST_CODE);
    }

    /** Forwarded from the activity's onRequestPermissionsResult. */
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Checks again against the stored list, not grantResults, so a grant made elsewhere also
        // counts.
        if (allGranted()) {
            mListener.onGranted();
            return;
        }
        for (String permission : permissions) {
            // No rationale after a denial is read as "don't ask again": the first such permission
            // triggers the settings offer, and the return stops onDenied from also running.
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !mActivity.shouldShowRequestPermissionRationale(permission)) {
                // Kept for cancel, which reports the same results as a plain denial.
                final int[] results = grantResults;
                mListener.onShowSettings(new SettingsCallback() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivityForResult(intent, REQUEST_CODE);
                    }

                    @Override
                    public void cancel() {
                        mListener.onDenied(results);
                    }
                });
                return;
            }
        }
        mListener.onDenied(grantResults);
    }

    private boolean allGranted() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : mPermissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface Listener {
        void onGranted();

        void onShowSettings(SettingsCallback callback);

        void onDenied(int[] grantResults);
    }

    public interface SettingsCallback {
        void confirm();

        void cancel();
    }
}
