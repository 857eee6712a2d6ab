// Stand-in (com.kwai.breakpad, served by no registry): the Lollipop system work-around's entry point.
package com.kwai.breakpad.compat;

public final class LollipopCompatFix {
    private static final LollipopCompatFix sInstance = new LollipopCompatFix();

    public static LollipopCompatFix getInstance() {
        return sInstance;
    }

    public CompatFixBuilder forSdkRange(int minSdk, int maxSdk) {
        return new CompatFixBuilder(minSdk, maxSdk);
    }
}
