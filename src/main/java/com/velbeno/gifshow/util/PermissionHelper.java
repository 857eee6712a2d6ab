/*
 * Three independent permission checks as static calls: a granted check for runtime permissions,
 * the system overlay setting, and a request that reports back through an Observable. Nothing is
 * stored between calls, so they can be used in any order.
 */
package com.velbeno.gifshow.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * Runtime permission checks and requests.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // Anything other than PERMISSION_GRANTED, such as a denied permission, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Asks for the permission (answered at once when already held) and emits the result.
     */
    public static Observable<Permission> requestPermission(FragmentActivity activity, String permission) {
        return new RxPermissions(activity).requestEach(permission);
    }
}
