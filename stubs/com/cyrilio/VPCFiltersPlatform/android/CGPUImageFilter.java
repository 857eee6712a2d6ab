/*
 * Stand-in for the VPC filters platform's base filter (com.cyrilio.VPCFiltersPlatform, a native filter
 * library no registry serves): holds the native handle that each subclass allocates through
 * CFilter_alloc(), and lets it go in onDestroy(). No native library is here: the handle stays as the
 * subclass makes it, and nothing is released natively.
 */
package com.cyrilio.VPCFiltersPlatform.android;

public abstract class CGPUImageFilter {
    protected long mFilter;

    public CGPUImageFilter() {
        mFilter = CFilter_alloc();
    }

    protected abstract long CFilter_alloc();

    public void onDestroy() {
        mFilter = 0;
    }
}
