// Stand-in (com.kwai.breakpad, served by no registry): a work-around for a system bug on some
// devices. The stand-in carries no patches; apply only reports whether this device is one the fix
// is meant for.
package com.kwai.breakpad.compat;

import android.os.Build;

public final class CompatFix {
    private final int mMinSdk;
    private final int mMaxSdk;
    private final String mManufacturer;

    CompatFix(int minSdk, int maxSdk, String manufacturer) {
        mMinSdk = minSdk;
        mMaxSdk = maxSdk;
        mManufacturer = manufacturer;
    }

    public boolean apply() {
        return Build.VERSION.SDK_INT >= mMinSdk && Build.VERSION.SDK_INT <= mMaxSdk
                && (mManufacturer == null || mManufacturer.equalsIgnoreCase(Build.MANUFACTURER));
    }
}
