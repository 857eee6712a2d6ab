/*
 * Stand-in for the CGE effects engine's cache manager handle (org.wysaid, not served by any
 * registry): a native cache the Lua filters share, held by address (0 when released).
 */
package org.wysaid.nativePort;

public class CGECacheManagerWrapper {
    static {
        NativeLibraryLoader.load();
    }

    private long mNativeAddress = nativeCreate();

    public long getNativeAddress() {
        return mNativeAddress;
    }

    public void release() {
        nativeRelease(mNativeAddress);
        mNativeAddress = 0;
    }

    protected native long nativeCreate();

    protected native void nativeRelease(long addr);
}
