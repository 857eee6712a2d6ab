/*
 * Returns six build properties of the running device, each read straight from android.os.Build on
 * every call with no caching, defaulting or null check: brand, model, manufacturer, hardware,
 * build fingerprint and, from readValue6, the user-visible OS release string.
 */
package com.kuaishou.config.core.device.probe;

import android.os.Build;

/**
 * Build properties that go into the device-info hash.
 */
public final class DeviceProbe {
    private DeviceProbe() {
    }

    public static String readValue1() {
        return Build.BRAND;
    }

    public static String readValue2() {
        return Build.MODEL;
    }

    public static String readValue3() {
        return Build.MANUFACTURER;
    }

    public static String readValue4() {
        return Build.HARDWARE;
    }

    public static String readValue5() {
        return Build.FINGERPRINT;
    }

    public static String readValue6() {
        return Build.VERSION.RELEASE;
    }
}
