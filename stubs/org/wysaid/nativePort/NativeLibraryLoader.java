/*
 * Stand-in for the CGE effects engine's library loader (org.wysaid, not served by any registry):
 * loads the engine's native libraries once. The libraries themselves aren't shipped, so on this
 * build load() throws UnsatisfiedLinkError to the wrapper class being initialised.
 */
package org.wysaid.nativePort;

public final class NativeLibraryLoader {
    private static boolean sLoaded;

    private NativeLibraryLoader() {
    }

    public static synchronized void load() {
        if (sLoaded) {
            return;
        }
        System.loadLibrary("CGE");
        System.loadLibrary("CGEExt");
        sLoaded = true;
    }
}
