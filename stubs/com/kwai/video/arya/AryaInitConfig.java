// Stand-in for the Arya push/RTC engine's native library loader (outside native SDK).
package com.kwai.video.arya;

/** The stand-in engine is plain Java, so there is no native library to load; loads are recorded. */
public class AryaInitConfig {
    private static final java.util.Set<String> sLoaded = new java.util.HashSet<>();

    public static synchronized void loadLibrary(String name) {
        sLoaded.add(name);
    }
}
