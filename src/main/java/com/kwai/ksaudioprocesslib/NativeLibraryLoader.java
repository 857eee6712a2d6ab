package com.kwai.ksaudioprocesslib;

public final class NativeLibraryLoader {
    private static LibraryLoader loader = new LibraryLoader() {
        public void loadLibrary(String libname) {
            System.loadLibrary(libname);
        }
    };
    // Only the first two version parts have to match the bundled library.
    public static void verifyAndLoad(String requestVersion,
                                     LibraryLoader overrideLoader) {
        boolean verified = false;
        // An empty request never verifies and goes straight to the exception; a null one throws
        // NullPointerException here.
        if (!requestVersion.isEmpty()) {
            String[] parts = requestVersion.split("\\.");
            String[] myParts = "v1.3.0.2".split("\\.");
            if (parts.length >= 2 && myParts.length >= 2) {
                // "v1.3.9" splits into v1, 3, 9 and passes; "1.3" fails because "1" differs from
                // "v1".
                verified = parts[0].equals(myParts[0])
                        && parts[1].equals(myParts[1]);
            }
        }
        if (!verified) {
            throw new RuntimeException(
                    "Wrong AudioProcessor version. Contact library's owner. "
                            + "Check if AudioProcessor's commit matches AudioProcessor's. "
                            + "distributed version: v1.3.0.2"
                            + "+, requested version: " + requestVersion);
        }
        // Reached only after the check passes.
        overrideLoader.loadLibrary("ksaudioprocesslib");
    }

    public static interface LibraryLoader {
        void loadLibrary(final String libname);
    }
}
