package com.kuaishou.config.core;

import android.content.Context;
import android.provider.Settings;

import com.kuaishou.config.core.support.AppContextStore;

/**
 * The Android id of this device, read through the context the SDK was given.
 */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    public static String getDeviceId() {
        Context context = AppContextStore.Holder.INSTANCE.context;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
