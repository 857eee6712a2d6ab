// Stand-in (com.kwai.breakpad, served by no registry): the Oreo system work-around's entry point.
package com.kwai.breakpad.compat;

public final class OreoCompatFix {
    private static final OreoCompatFix sInstance = new OreoCompatFix();

    public static OreoCompatFix getInstance() {
        return sInstance;
    }

    public CompatFixBuilder forSdkRange(int minSdk, int maxSdk) {
        return new CompatFixBuilder(minSdk, maxSdk);
    }
}
