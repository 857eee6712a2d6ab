package com.kuaishou.godzilla;

/**
 * Stand-in for the entry point of the godzilla native networking library (no registry serves it):
 * it keeps the loader the app hands it for native libraries; the Java stand-ins load none.
 */
public final class Godzilla {

    public interface LibraryLoader {
        void loadLibrary(String libraryName);
    }

    private static LibraryLoader sLibraryLoader;

    private Godzilla() {}

    public static void setLibraryLoader(LibraryLoader loader) {
        sLibraryLoader = loader;
    }

    public static LibraryLoader getLibraryLoader() {
        return sLibraryLoader;
    }
}
