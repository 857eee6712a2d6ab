// Stand-in (com.kwai.breakpad, served by no registry): which devices (SDK range, manufacturer or
// null for any) a system work-around is for.
package com.kwai.breakpad.compat;

public final class CompatFixBuilder {
    private final int mMinSdk;
    private final int mMaxSdk;
    public String manufacturer;

    CompatFixBuilder(int minSdk, int maxSdk) {
        mMinSdk = minSdk;
        mMaxSdk = maxSdk;
    }

    public CompatFix build() {
        return new CompatFix(mMinSdk, mMaxSdk, manufacturer);
    }
}
