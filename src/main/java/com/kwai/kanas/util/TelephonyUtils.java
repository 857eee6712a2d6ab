/*
 * Reads telephony identifiers and returns an empty string instead of null when the
 * TelephonyManager is missing, the value is null, or a SecurityException is thrown for lack of
 * permission.
 */
package com.kwai.kanas.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class TelephonyUtils {
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @android.support.annotation.NonNull
    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            try {
                // nullToEmpty keeps the NonNull contract when the platform returns null.
                subscriberId = StringUtils.nullToEmpty(manager.getSubscriberId());
            } catch (SecurityException ignored) {
            }
        }
        return subscriberId;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            try {
                // Same fallbacks as getSubscriberId: no manager, a null value or a
                // SecurityException all give an empty string.
                deviceId = StringUtils.nullToEmpty(manager.getDeviceId());
            } catch (SecurityException ignored) {
            }
        }
        return deviceId;
    }

    @android.support.annotation.NonNull
    public static String getMeid(int phoneId, Context context) {
        // getMeid(int) exists only from API 26 (O), so older devices get an empty string without a
        // call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        String meid = "";

        try {
            // phoneId selects the SIM slot; DeviceInfoTask passes each slot index from 0 up to the
            // phone count minus one.
            meid = StringUtils.nullToEmpty(manager.getMeid(phoneId));
        } catch (SecurityException ignored) {
        }
        return meid;
    }
}
