package com.kwai.sdk.libkpg;

import android.content.Context;

/**
 * Stand-in for the KPG image decoder library's switch between its two HEVC decoders (a native
 * library no registry serves). It keeps the choice the app makes; the decoders themselves are not
 * part of this build.
 */
public final class KpgUtil {
    private static volatile boolean sQy265Enabled;

    private KpgUtil() {
    }

    public static void enableQy265(boolean enable, Context context) {
        sQy265Enabled = enable;
    }

    public static boolean isQy265ActuallyEnabled() {
        return sQy265Enabled;
    }
}
